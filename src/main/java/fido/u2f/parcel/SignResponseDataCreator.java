/*
 * Rebuilds SignResponseData from a Parcel with SafeParcelReader. Field id 2 is the key handle, 3
 * the version, 4 the signature data and 5 the client data; unknown ids are skipped, and three of
 * the four fields are read as byte arrays.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;

/** Parcelable Creator for SignResponseData */
public final class SignResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = SafeParcelReader.validateObjectHeader(parcel);

    byte[] clientData = null;
    byte[] keyHandle = null;
    byte[] signatureData = null;
    String version = null;
    while (parcel.dataPosition() < objectStart) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          keyHandle = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 3:
          version = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          signatureData = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 5:
          clientData = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that the loop ended exactly at the object's end position before construction.
    SafeParcelReader.ensureAtEnd(parcel, objectStart);
    // Arguments follow field ids 2 to 5, which differs from the order in which the locals are
    // declared; absent fields arrive as null.
    return new SignResponseData(keyHandle, version, signatureData, clientData);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new SignResponseData[length];
  }
}

/*
 * Rebuilds a RegisteredKey from a Parcel with SafeParcelReader. The object header gives the end
 * position, and each field header gives a field id: ids 2 to 4 fill the key handle, the app id
 * string and the version, and unknown ids are skipped. The key handle is read through
 * KeyHandle.CREATOR, so a whole nested KeyHandle is built first.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

/** Parcelable Creator for RegisteredKey */
public final class RegisteredKeyCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = SafeParcelReader.validateObjectHeader(parcel);

    String appIdString = null;
    KeyHandle keyHandle = null;
    String version = null;
    while (parcel.dataPosition() < objectStart) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          keyHandle = SafeParcelReader.createParcelable(parcel, header, KeyHandle.CREATOR);
          break;
        case 3:
          appIdString = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          version = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks, after the loop, that reading stopped exactly at the end position given by the object
    // header, before any object is built.
    SafeParcelReader.ensureAtEnd(parcel, objectStart);
    // Missing fields reach the constructor as null, a missing key handle included.
    return new RegisteredKey(keyHandle, appIdString, version);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new RegisteredKey[length];
  }
}

/*
 * Rebuilds RegisterResponseData from a Parcel, looping until the position reaches the bound read
 * first: case 2 gives the raw response bytes, case 3 the client data string and case 4 the
 * version, while other cases go to the default branch.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.RegisterResponseData;

/** Parcelable Creator for RegisterResponseData */
public final class RegisterResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    String version = null;
    String clientDataString = null;
    byte[] rawRegisterResponse = null;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 2:
          rawRegisterResponse = i8.a_2.g(parcel, header);
          break;
        case 3:
          clientDataString = i8.a_2.p(parcel, header);
          break;
        case 4:
          version = i8.a_2.p(parcel, header);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    // The argument order follows cases 2 to 4, the reverse of the order in which the locals are
    // declared; missing entries arrive as null.
    return new RegisterResponseData(rawRegisterResponse, clientDataString, version);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new RegisterResponseData[length];
  }
}

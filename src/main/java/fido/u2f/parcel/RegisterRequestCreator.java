/*
 * Rebuilds a RegisterRequest from a Parcel, looping until the position reaches the bound read
 * first. It fills the version (case 1), the client data string (case 2), the application id hash
 * bytes (case 3) and the challenge hash string (case 4).
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.RegisterRequest;

/** Parcelable Creator for RegisterRequest */
public final class RegisterRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    String clientDataString = null;
    byte[] applicationIdHash = null;
    String challengeHash = null;
    int versionCode = 0;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 1:
          versionCode = i8.a_2.F(parcel, header);
          break;
        case 2:
          clientDataString = i8.a_2.p(parcel, header);
          break;
        case 3:
          applicationIdHash = i8.a_2.g(parcel, header);
          break;
        case 4:
          challengeHash = i8.a_2.p(parcel, header);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    // The argument order follows case numbers 1 to 4 rather than the order in which the locals are
    // declared; locals that are never filled arrive as 0 or null.
    return new RegisterRequest(versionCode, clientDataString, applicationIdHash, challengeHash);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new RegisterRequest[length];
  }
}

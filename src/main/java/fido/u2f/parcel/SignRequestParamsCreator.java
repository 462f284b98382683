/*
 * Rebuilds SignRequestParams from a Parcel, looping until the position reaches the bound read
 * first. Cases 2 to 8 fill the request id, timeout, app id, challenge bytes, registered keys,
 * channel id value and origin; other cases go to the default branch.
 */
package fido.u2f.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

/** Parcelable Creator for SignRequestParams */
public final class SignRequestParamsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    Uri appId = null;
    byte[] challenge = null;
    ArrayList registeredKeys = null;
    // Boxed, like requestId, so a missing entry is passed as null rather than 0.
    Double timeoutSeconds = null;
    String origin = null;
    ChannelIdValue channelIdValue = null;
    Integer requestId = null;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 2:
          requestId = i8.a_2.G(parcel, header);
          break;
        case 3:
          timeoutSeconds = i8.a_2.A(parcel, header);
          break;
        case 4:
          appId = i8.a_2.o(parcel, header, Uri.CREATOR);
          break;
        case 5:
          // The challenge stays raw bytes here, while RegisterRequestCreator reads its challenge
          // hash as a string.
          challenge = i8.a_2.g(parcel, header);
          break;
        case 6:
          // Elements are built by RegisteredKey.CREATOR, and with no case 6 entry the list stays
          // null.
          registeredKeys = i8.a_2.t(parcel, header, RegisteredKey.CREATOR);
          break;
        case 7:
          channelIdValue = i8.a_2.o(parcel, header, ChannelIdValue.CREATOR);
          break;
        case 8:
          origin = i8.a_2.p(parcel, header);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    // The arguments follow case order 2 to 8, not the declaration order of the locals.
    return new SignRequestParams(requestId, timeoutSeconds, appId, challenge, registeredKeys, channelIdValue, origin);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new SignRequestParams[length];
  }
}

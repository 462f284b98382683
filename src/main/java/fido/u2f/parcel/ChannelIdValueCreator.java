/*
 * Rebuilds a ChannelIdValue from a Parcel. The loop runs until the parcel position reaches the
 * bound read first; each recognised case number fills one local, and other numbers go to the
 * default branch.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

/** Parcelable Creator for ChannelIdValue */
public final class ChannelIdValueCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    int versionCode = 0;
    String channelIdType = null;
    String publicKey = null;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 2:
          versionCode = i8.a_2.F(parcel, header);
          break;
        case 3:
          publicKey = i8.a_2.p(parcel, header);
          break;
        case 4:
          channelIdType = i8.a_2.p(parcel, header);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    // Locals that are never filled stay 0 or null; the arguments put publicKey (case 3) before
    // channelIdType (case 4).
    return new ChannelIdValue(versionCode, publicKey, channelIdType);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new ChannelIdValue[length];
  }
}

/*
 * Rebuilds a KeyHandle from a Parcel, looping until the position reaches the bound read first.
 * Case 1 is the version, case 2 the key handle bytes, case 3 the friendly name and case 4 the
 * transport list; other cases go to the default branch.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;

import java.util.ArrayList;

/** Parcelable Creator for KeyHandle */
public final class KeyHandleCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    ArrayList transports = null;
    String friendlyName = null;
    byte[] keyHandle = null;
    int versionCode = 0;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 1:
          versionCode = i8.a_2.F(parcel, header);
          break;
        case 2:
          keyHandle = i8.a_2.g(parcel, header);
          break;
        case 3:
          friendlyName = i8.a_2.p(parcel, header);
          break;
        case 4:
          // List elements are built by Transport.CREATOR; with no case 4 entry, the constructor
          // receives null rather than an empty list.
          transports = i8.a_2.t(parcel, header, Transport.CREATOR);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    return new KeyHandle(versionCode, keyHandle, friendlyName, transports);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new KeyHandle[length];
  }
}

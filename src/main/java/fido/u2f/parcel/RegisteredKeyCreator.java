package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

/** Parcelable Creator for RegisteredKey */
public final class RegisteredKeyCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    // objectStart is the end bound. Fields are matched by id while the parcel position is below
    // it.
    int objectStart = i8.a_2.N(parcel);

    // Absent fields stay null.
    String appIdString = null;
    KeyHandle keyHandle = null;
    String version = null;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 2:
          // The nested key handle is built with KeyHandle.CREATOR.
          keyHandle = i8.a_2.o(parcel, header, KeyHandle.CREATOR);
          break;
        case 3:
          appIdString = i8.a_2.p(parcel, header);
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
    return new RegisteredKey(keyHandle, appIdString, version);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new RegisteredKey[length];
  }
}

/*
 * Rebuilds ErrorResponseData from a Parcel, looping until the position reaches the bound read
 * first: case 2 fills the int code, case 3 the message, and other cases go to the default branch.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;

/** Parcelable Creator for ErrorResponseData */
public final class ErrorResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int objectStart = i8.a_2.N(parcel);

    String errorMessage = null;
    int errorCode = 0;
    while (parcel.dataPosition() < objectStart) {
      int header = i8.a_2.D(parcel);
      switch (i8.a_2.v(header)) {
        case 2:
          errorCode = i8.a_2.F(parcel, header);
          break;
        case 3:
          errorMessage = i8.a_2.p(parcel, header);
          break;
        default:
          i8.a_2.M(parcel, header);
          break;
      }
    }
    i8.a_2.u(parcel, objectStart);
    // The arguments go in (code, message) order; a parcel without case 3 gives a null message, and
    // one without case 2 gives a code of 0.
    return new ErrorResponseData(errorCode, errorMessage);
  }

  @Override
  public final Object[] newArray(final int length) {
    return new ErrorResponseData[length];
  }
}

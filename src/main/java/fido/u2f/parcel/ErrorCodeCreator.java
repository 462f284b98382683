/*
 * Reads one int from the Parcel and maps it to an ErrorCode with ErrorCode.toErrorCode, with no
 * header or framing around it.
 */
package fido.u2f.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorCode;

/** Parcelable Creator for ErrorCode */
public final class ErrorCodeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    return ErrorCode.toErrorCode(parcel.readInt());
  }

  @Override
  public final Object[] newArray(final int length) {
    return new ErrorCode[length];
  }
}

package sms.retriever;

import android.content.Context;

import b9.b_2;

/**
 * A factory to produce implementations of {@link SmsRetrieverBaseClient}
 */
public final class SmsRetrieverFactory {
  /**
   * Returns a new b_2 bound to the given context on every call.
   */
  public static SmsRetrieverBaseClient create(Context context) {
    return new b_2(context);
  }
}

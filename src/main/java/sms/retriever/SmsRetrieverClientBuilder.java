/*
 * Builder that SmsRetrieverBaseClient places in its API value; its override d builds the client
 * from the Context, Looper, settings and both connection listeners.
 */
package sms.retriever;

import android.content.Context;
import android.os.Looper;

import b9.i_2;

import f8.e_2;
import f8.l_2;

import h8.d_2;

/** Builder class for the client of SmsRetriever */
public final class SmsRetrieverClientBuilder extends e8.a_2.a_3 {

  @Override
  public final e8.a_2.f_2 d(
      Context context,
      Looper looper,
      d_2 clientSettings,
      Object optional,
      e_2 connectionCallbacks,
      l_2 onConnectionFailedListener) {

    // The optional argument is accepted but not passed on.
    return new i_2(
        context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
  }
}

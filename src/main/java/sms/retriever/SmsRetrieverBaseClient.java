/*
 * Abstract base client whose constructor passes the Context and the static API value to its
 * superclass; subclasses provide getStartTask.
 */
package sms.retriever;

import android.content.Context;

import e8.f_2;

import w9.j_2;

/** The base client for SMS Retriever API. */
public abstract class SmsRetrieverBaseClient extends f_2<e8.a_2.d_2.c_2> {
  public static final e8.a_2.g_2 CLIENT_KEY = new e8.a_2.g_2<>();
  public static final e8.a_2.a_3 CLIENT_BUILDER = new SmsRetrieverClientBuilder();
  /**
   * Static fields initialise in textual order, so CLIENT_BUILDER and CLIENT_KEY already exist when
   * API is built from them.
   */
  public static final e8.a_2 API =
      new e8.a_2<>("SmsRetriever.API", CLIENT_BUILDER, CLIENT_KEY);

  public SmsRetrieverBaseClient(Context activity) {
    super(activity, API, e8.a_2.d_2.l, f_2.a_2.c);
  }

  public abstract j_2<Void> getStartTask();
}

/*
 * Wraps one shared OkHttp client behind a lazily created singleton and sends each RequestBuilder's
 * prepared request through it, either blocking (request, executeOrThrow, uploadFile, download) or
 * asynchronously (enqueue, enqueueAndReport). The constructor first sets the base URI from the
 * stored API host and then builds the client, whose interceptors add Brotli and gzip handling,
 * headers, a switch to plain http for loopback hosts in debuggable builds, and logging.
 * createResponse turns OkHttp responses into HttpResponse objects. Failures are logged through
 * BaseApplication and, for URLs whose host is not the configured GA server host, also passed to e.
 */
package org.fenberex.norririx.netconnection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Pair;

import app.error.ProcessingException;
import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;
import app.http.HttpResponse;
import app.http.RequestBuilder;
import app.http.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.rest.NetClient;
import org.fenberex.norririx.util.IProcessCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Request;
import okhttp3.brotli.BrotliInterceptor;

public class OkHttpClient extends NetClient {
	/**
	 * Marked volatile so that the unsynchronized first read in getInstance sees a fully
	 * constructed client once another thread has assigned it.
	 */
	public static volatile OkHttpClient instance = null;
	/**
	 * Static and shared by every call below; initClient assigns it, so it stays null until the
	 * first instance has been constructed.
	 */
	public static okhttp3.OkHttpClient httpClient;

	/**
	 * Monitor that guards only the construction step in getInstance.
	 */
	public static Object lock = new Object();

	/**
	 * Order matters: initBaseUri and initClient both read the inherited application field, so they
	 * run after the super constructor.
	 */
	public OkHttpClient(Context context) {
		super(context, "OkHttpClient");
		initBaseUri();
		initClient();
	}

	/**
	 * Double-checked locking: the outer null check skips the lock once the instance exists, and
	 * the inner one stops two threads that both saw null from each building a client. The context
	 * passed after the first call is ignored.
	 */
	public static OkHttpClient getInstance(Context context) {
		OkHttpClient localInstance = instance;
		if (localInstance == null) {
			synchronized (lock) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new OkHttpClient(context);
				}
			}
		}
		return localInstance;
	}

	/**
	 * Blocking call that returns the converted response even for error codes, which are logged
	 * except for 304. It returns null when execution throws or createResponse yields null, and
	 * try-with-resources closes the OkHttp response on every path.
	 */
	public HttpResponse request(RequestBuilder builder) {
		try (Response response = httpClient.newCall(builder.request).execute()) {
			final HttpResponse httpResponse = createResponse(response);
			if (!response.isSuccessful()) {
				int code = response.code();
				// A 304 Not Modified result is returned without an error log.
				if (code == 304) return httpResponse;
				final String body = httpResponse != null ? httpResponse.getBody() : "";
				logError(code, body);
			}
			return httpResponse;
		} catch (final Exception e) {
			BaseApplication.e(builder.getUrl() + " e=" + e.getMessage());
			if (isReportableUrl(builder.getUrl())) {
				e(builder.getUrl() + " e=" + e.getMessage(), e);
			}
			return null;
		}
	}

	/**
	 * OkHttp runs these callbacks on its dispatcher threads, not on the caller's thread.
	 */
	public void enqueue(final RequestBuilder requestBuilder, final ResponseCallback callback) {
		httpClient.newCall(requestBuilder.request).enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				final HttpUrl url = call.request().url();
				BaseApplication.e(url + " e=" + e.getMessage(), e);
				if (isReportableUrl(url)) {
					e(url + " e=" + e.getMessage(), e);
				}
				callback.onFailure(e);
			}

			@Override
			public void onResponse(final Call call, final Response response) throws IOException {
				if (!response.isSuccessful()) {
					final int responseCode = response.code();
					final HttpUrl url = requestBuilder.request.url();
					// A 503 on a secure request aborts by throwing ProcessingException from
					// onResponse. The response is closed first because the throw skips the close
					// further down.
					if(isServiceUnavailableCode(responseCode) && requestBuilder.secure){
						BaseApplication.e("Error while processing : " + url);
						response.close();
						throw new ProcessingException("Error while processing : " + url);
					}
					// Example: a 404 is logged and, for a reportable URL, also passed to e, while
					// a 302 reaches e only if the DMA_SHOULD_REPORT_REDIRECTS preference is true.
					// A 300 falls into neither branch.
					if (responseCode >= 400) {
						BaseApplication.e(url + " responseCode=" + responseCode);
						if (isReportableUrl(url)) {
							e(url + " responseCode=" + responseCode);
						}
					} else if (responseCode > 300) {
						BaseApplication.e(url + " responseCode=" + responseCode);
						if (isReportableUrl(url) &&
								application.getPreferences().getBoolean("DMA_SHOULD_REPORT_REDIRECTS", false)) {
							e(url + " responseCode=" + responseCode);
						}
					}
					response.close();
				} else {
					// createResponse reads a JSON body into a String before the close, so closing
					// afterwards does not lose it.
					final HttpResponse returnResponse = createResponse(response);
					response.close();
					callback.onResponse(returnResponse);
				}
			}
		});
	}
	
	/**
	 * Unlike enqueue, every response, successful or not, goes to the callback. I/O failures are
	 * wrapped in a new Exception that carries the URL, and nothing is passed to e here.
	 */
	public void enqueueAndReport(final RequestBuilder requestBuilder,
			final ResponseCallback callback) {
		httpClient.newCall(requestBuilder.request).enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				Exception ex = new Exception("Exception in request " + call.request().url() +
						" e.msg=" + e.getMessage());
				BaseApplication.e(ex.getMessage());
				callback.onFailure(ex);
			}

			@Override
			public void onResponse(final Call call, final Response response) throws IOException {
				// The response is converted before the success check so the error body can be
				// logged and the same object still handed on.
				final HttpResponse returnResponse = createResponse(response);
				if (!response.isSuccessful()) {
					int code = response.code();
					logError(code, returnResponse != null ? returnResponse.getBody() : "");
				}
				response.close();
				callback.onResponse(returnResponse);
			}
		});
	}

	/**
	 * A 503 on a secure request propagates as ProcessingException. Other non-success codes are
	 * logged and give null, and any other exception is logged and also gives null.
	 */
	public HttpResponse executeOrThrow(final RequestBuilder requestBuilder) throws Exception {
		HttpResponse httpResponse = null;
		try (Response response = httpClient.newCall(requestBuilder.request).execute()) {
			if (!response.isSuccessful()) {
				final int resoponseCode = response.code();
				final HttpUrl url = requestBuilder.request.url();
				if(isServiceUnavailableCode(resoponseCode)  && requestBuilder.secure){
					BaseApplication.e("Error while processing : " + url);
					// Thrown inside the try so that the ProcessingException catch below logs and
					// reports it before rethrowing. Because that catch precedes the general one,
					// the exception reaches the caller instead of turning into null.
					throw new ProcessingException("Error while processing : " + url);
				}
				if (resoponseCode >= 400) {
					BaseApplication.e(url + " responseCode=" + resoponseCode);
					if (isReportableUrl(url)) {
						e(url + " responseCode=" + resoponseCode);
					}
				} else if (resoponseCode > 300) {
					BaseApplication.e(url + " responseCode=" + resoponseCode);
					if (isReportableUrl(url) &&
                            application.getPreferences().getBoolean("DMA_SHOULD_REPORT_REDIRECTS", false)) {
						e(url + " responseCode=" + resoponseCode);
					}
				}
			} else{
				httpResponse = createResponse(response);
			}
		} catch (ProcessingException e) {
			final HttpUrl url = requestBuilder.request.url();
			BaseApplication.e(url + " e=" + e.getMessage(), e);
			if (isReportableUrl(url)) {
				e(url + " e=" + e.getMessage(), e);
			}
			throw e;
		} catch (final Exception e) {
			final HttpUrl url = requestBuilder.request.url();
			BaseApplication.e(url + " e=" + e.getMessage(), e);
			if (isReportableUrl(url)) {
				e(url + " e=" + e.getMessage(), e);
			}
			return null;
		}
		return httpResponse;
	}
	
	/**
	 * Returns the string "true" or "error" rather than a boolean. Only status 200 counts as
	 * success, so a 201 or 204 also returns "error".
	 */
	public String uploadFile(RequestBuilder requestBuilder) {
		try (Response response = httpClient.newCall(requestBuilder.request).execute()) {
			if (response.code() != 200) {
				String message = response.message();
				logError(response.code(), message);
				return "error";
			}
		} catch (Exception e) {
			BaseApplication.e("Send file Exception" + e.getMessage());
			return "error";
		}
		return "true";
	}

	/**
	 * Streams a 200 body to the callback in chunks of up to 8192 bytes, while other 2xx codes give
	 * a header-only HttpResponse with no processing. finishProcessing runs in finally, so it also
	 * runs when the request fails before startProcessing.
	 */
	public HttpResponse download(final RequestBuilder requestBuilder,
                                    final IProcessCallback<byte[], Integer, String> callback) {
		final int BUFFER_SIZE = 8192;
		HttpResponse httpResponse = null;
		try (Response response = httpClient.newCall(requestBuilder.request).execute()) {
			httpResponse = new HttpResponse(response.headers(), response.code(), "", response.request().url());
			if (response.isSuccessful()) {
				if (response.code() == 200) {
					try (InputStream is = response.body().byteStream()) {
						// Passes the isDiff response header, which is null when absent, before any
						// bytes are delivered.
						callback.startProcessing(response.header("isDiff"));

						byte[] buffer = new byte[BUFFER_SIZE];
						int length;
						while ((length = is.read(buffer)) != -1) {
							// length is the number of valid bytes in this chunk; beyond it, buffer
							// still holds data from earlier reads.
							callback.process(buffer, length);
						}
						httpResponse = new HttpResponse(response.headers(), response.code(), "", response.request().url());
					}
				}
			} else {
				BaseApplication.i("Download failure, response is not successful for the request" + requestBuilder.toString());
			}
		} catch (IOException e) {
			BaseApplication.i("Download failure, IOException: " + e);
			httpResponse = null;
		} finally {
			callback.finishProcessing();
		}
		return httpResponse;
	}

	public final boolean isReportableUrl( HttpUrl url) {

		if (url != null){
			if(!url.host().isEmpty()){
				// The setting may name the host with a port (host:port), as it does for the stand-in.
				String gaHost = RestClientConfiguration.getGAServerHost(application);
				if ( !url.host().equals(gaHost) && !(url.host() + ":" + url.port()).equals(gaHost)) {
					return true;
				}
			}
		}
		return false;
	}

	public final void initBaseUri() {
		// The scheme is always https here; the interceptor in initClient turns requests to
		// loopback hosts into plain http at call time.
		this.uri = URI.create("https://"+
                RestClientConfiguration.getAPIServerHost(application.getPreferences()));
	}

	public final void initClient() {
		// Application interceptors run in the order added, so the logging interceptor, added after
		// the header and scheme interceptors, logs the request with their changes. The pool keeps
		// up to 20 idle connections for 5 minutes each.
		okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
				.addInterceptor(BrotliInterceptor.INSTANCE)
				.addInterceptor(new GzipRequestInterceptor())
				.connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
				.connectTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true);

		builder.addInterceptor(new HeaderInterceptor(getUserAgent(), application.getPackageName(),null));

		// FLAG_DEBUGGABLE reflects the manifest's debuggable setting, so non-debuggable builds
		// skip both the http switch and body logging.
		final boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		// The stand-in server on this machine (stubs/server) speaks plain http: in a debuggable
		// build, a request the settings point at a host that resolves to loopback goes without TLS.
		builder.addInterceptor(chain -> {
			Request request = chain.request();
			// The debuggable check comes first, so non-debuggable builds never make the getByName
			// lookup, which can block on DNS for a host name.
			if (debuggable && request.isHttps() && InetAddress.getByName(request.url().host()).isLoopbackAddress()) {
				request = request.newBuilder().url(request.url().newBuilder().scheme("http").build()).build();
			}
			return chain.proceed(request);
		});

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new OkHttpLogger());
		// BODY level, used only in debuggable builds, logs full request and response bodies.
		logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
		builder.addInterceptor(logging);

		// Logs each connection a call acquires, together with its identity hash, which shows
		// whether pooled connections are being reused.
		EventListener eventListener = new EventListener(){
			@Override
			public void connectionAcquired(Call call, Connection connection) {
				super.connectionAcquired(call, connection);
				BaseApplication.i("connectionAcquired: "+connection+" hash:"+System.identityHashCode(connection));
			}
		};

		builder.eventListener(eventListener);

		final Pair<SSLSocketFactory, TrustManager[]> sslConfig = getSslConfig();
		if (sslConfig != null) {
			// Only the first trust manager is used; it is cast to X509TrustManager because
			// OkHttp's sslSocketFactory overload requires that type.
			if(sslConfig.first != null && sslConfig.second[0]!=null){
				builder.sslSocketFactory(sslConfig.first, (X509TrustManager) sslConfig.second[0]);
			}
		}
		// Pins two SHA-256 public-key hashes for the backend domain and all of its subdomains. A
		// TLS connection there succeeds only if a certificate in the chain matches one of them.
		builder.certificatePinner(new CertificatePinner.Builder()
				.add("**.app-backend.example", "sha256/hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=")
				.add("**.app-backend.example", "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=")
				.build());

		httpClient = builder.build();
	}

    public final boolean isServiceUnavailableCode(int responseCode) {
		return responseCode == 503;
	}

    /**
     * The branch depends on content-type. A missing type gives a null-body response, a type
     * containing application/json is read fully as a String, and any other type is wrapped as an
     * InputStream. Any exception along the way, such as a failed read, is logged and yields null,
     * so callers must check for null.
     */
    public final HttpResponse createResponse(Response response) throws IOException {
		try {
			if (response.headers().get("content-type") == null) {
				logError((response.code()),"no content");
				return new HttpResponse(response.headers(), response.code(), (String) null, response.request().url());
			} else if (response.headers().get("content-type").contains("application/json")) {
				final String body = response.body() != null ? response.body().string() : "";
				return new HttpResponse(response.headers(), response.code(), body, response.request().url());
			} else {
				final InputStream body = response.body().byteStream();
				return new HttpResponse(response.headers(), response.code(), body, response.request().url());
			}
		} catch (Exception e) {
			BaseApplication.e("createResponse exception=" + e.getLocalizedMessage());
		}
		return null;
	}

	public void logError(int code, String body){
		BaseApplication.e("code: " + code + "\n" + body);
	}

	/**
	 * Forwards each line from HttpLoggingInterceptor to BaseApplication.i with a fixed prefix.
	 */
	public class OkHttpLogger implements HttpLoggingInterceptor.Logger {
		public OkHttpLogger() {
		}

		@Override
		public void log(String message) {
			BaseApplication.i("OkHttpClient: " + message);
		}
	}
}

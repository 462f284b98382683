/*
 * Keeps a Guava Bloom filter of UTF-8 strings and answers whether a given string is surely not in
 * it. The filter arrives as JSON whose "bloom" field holds Base64 of Guava's serialized filter. It
 * is read from a file in the app's files directory at construction and replaced by requestUpdate,
 * which fetches fresh JSON through AppComponent, loads it into this instance and then writes the
 * same bytes over that file. The field is swapped under this object's monitor, which
 * isDefinitelyAbsent also holds, so a lookup sees either the old filter or the new one.
 */
package app.core;

import android.util.Base64;

import app.observers.InterceptCallback;

import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.di.AppComponent;

public class SmBusinessBloomer {
	/**
	 * Null until a load succeeds. A failed load leaves whatever filter was there before.
	 */
	public BloomFilter<CharSequence> filter;

	public SmBusinessBloomer(BaseApplication context) {
		loadFromFile(context);
	}

	public static boolean loadStreamInto(SmBusinessBloomer bloomer, InputStream stream) {
		return bloomer.loadFromStream(stream);
	}

	/**
	 * Returns false while no filter is loaded, so an unloaded instance never reports a string as
	 * absent. A Bloom filter can give false positives but not false negatives, so a true result is
	 * certain.
	 */
	public synchronized boolean isDefinitelyAbsent(String number) {
		return filter != null && !filter.mightContain(number);
	}

	/**
	 * Throws JSONException when "bloom" is missing and IOException when the decoded bytes are not
	 * a readable Guava filter.
	 */
	public final BloomFilter<CharSequence> parseFilter(JSONObject obj)
		throws JSONException, IOException
	{
		String base64 = obj.getString("bloom");
		InputStream stream = new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT));
		return BloomFilter.readFrom(stream, Funnels.stringFunnel(StandardCharsets.UTF_8));
	}

	public boolean isEmpty() {
		return filter == null;
	}

	/**
	 * A missing file returns false and leaves filter unchanged. An IOException while opening it is
	 * swallowed and also returns false.
	 */
	public final boolean loadFromFile(BaseApplication context) {
		boolean loaded = false;
		try {
			File targetFile = new File(context.getFilesDir(), "sm_business_bloomer.bloom");

			if (targetFile.exists()) {
				loaded = loadFromStream(new FileInputStream(targetFile));
			}
		} catch (IOException ex) {

		}
		return loaded;
	}

	/**
	 * Reads the whole stream as text in the platform default charset and joins the lines without
	 * separators, which JSON does not need. It then parses the text and swaps in the new filter.
	 * Returns true only when the filter was replaced, and false on a null stream, a read error or
	 * bad JSON.
	 */
	public final boolean loadFromStream(InputStream stream) {
		if (stream == null) {
			return false;
		}

		try {
			BufferedReader bu = new BufferedReader(new InputStreamReader(stream));
			StringBuilder json = new StringBuilder();

			String nextLine;
			while ((nextLine = bu.readLine()) != null) {
				json.append(nextLine);
			}

			// Closing a ByteArrayInputStream has no effect, which lets requestUpdate reset and
			// reread the same stream after this load.
			stream.close();

			JSONObject obj = new JSONObject(json.toString());
			synchronized (SmBusinessBloomer.this) {
				filter = parseFilter(obj);
			}
			return true;
		} catch (IOException ex) {
			BaseApplication.e("read bloomer exception: " + ex);
		} catch (JSONException ex) {
			BaseApplication.e("failed to form JSONObject for bloom filter " + ex);
		}
		return false;
	}

	/**
	 * The fetch runs on an io thread and results arrive on the main thread, so the parse, the file
	 * write and callback.onResult all run there. callback may be null.
	 */
	public void requestUpdate(final BaseApplication context, final Callback callback) {
		BaseApplication.i("Requesting update of SmallBusinessBloomer");
		// A one-element array lets the anonymous observer store the Disposable it receives, since
		// captured locals must be effectively final.
		final Disposable[] disposable = new Disposable[1];
		AppComponent.Companion.getInstance()
			.getSmBusinessBloomer()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new InterceptCallback<JsonObject>() {

				@Override
				public void onSubscribe(Disposable d) {
					disposable[0] = d;
				}

				@Override
				public void onSuccess(JsonObject status) {
					BaseApplication.i("requestSmBusinessBloomer, onSuccess: " + status);
					boolean ok = true;
					try {
						if (status != null) {
							// Serializes the Gson object back to JSON text so it goes through the
							// same loader as the saved file.
							InputStream stream = new ByteArrayInputStream(
								status.toString().getBytes(StandardCharsets.UTF_8));
							// On a fresh ByteArrayInputStream, mark records position 0 and the
							// read limit is ignored. This lets reset rewind to the start even
							// after the whole buffer has been read.
							stream.mark(0);

							// Loading first means a payload that fails to parse throws here and
							// never overwrites the saved file.
							if (!SmBusinessBloomer.loadStreamInto(SmBusinessBloomer.this, stream)) {
								throw new Exception("requestSmBusinessBloomer: failed to read");
							}

							stream.reset();

							File targetFile = new File(context.getFilesDir(),
								"sm_business_bloomer.bloom");

							// Opening the stream truncates any existing file. The finally block
							// closes it even if a write fails.
							FileOutputStream fileOutputStream =
								new FileOutputStream(targetFile);
							try {

							int count = 0;
							byte[] buf = new byte[64 * 1024];
							// Copies in 64 KiB chunks until read returns -1 at the end of the
							// stream.
							do {
								count = stream.read(buf, 0, buf.length);
								if (count > 0) {
									fileOutputStream.write(buf, 0, count);
								}
							} while (count >= 0);

							} finally {
								fileOutputStream.close();
							}

							BaseApplication.i("Updated SmallBusinessBloomer successfully saved");
						} else {
							// A null response counts as a failure and is reported as false.
							throw new Exception("requestSmBusinessBloomer: bloomer is null");
						}
					} catch (IOException ex) {
						BaseApplication.e(ex.getLocalizedMessage());
						ok = false;
					} catch (Exception ex) {
						BaseApplication.i("requestSmBusinessBloomer: " + ex.getLocalizedMessage());
						ok = false;
					}

					if (callback != null) {
						callback.onResult(ok);
					}

					// Disposes the subscription once a result has been handled, on success or
					// failure alike.
					if (disposable[0] != null && !disposable[0].isDisposed()) {
						disposable[0].dispose();
					}
				}

				@Override
				public void onError(Throwable e) {
					BaseApplication.i("requestSmBusinessBloomer onError: " + e.getLocalizedMessage());
					if (callback != null) {
						callback.onResult(false);
					}

					if (disposable[0] != null && !disposable[0].isDisposed()) {
						disposable[0].dispose();
					}
				}
			});
	}

	/**
	 * Receives true only when the new filter was both loaded and saved.
	 */
	public interface Callback {
		void onResult(boolean ok);
	}
}

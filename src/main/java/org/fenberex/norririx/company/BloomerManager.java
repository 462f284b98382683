package org.fenberex.norririx.company;

import android.content.Context;
import android.util.Base64;

import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.Subsystem;
import org.fenberex.norririx.util.StreamUtils;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.JsonResponseParser;

/**
 * Holds the Bloom filter of every number some profile owns, so numbers that are surely not a
 * company's skip the server lookup. The address book names the filter's version ("bloomer");
 * a newer version is downloaded as {"bloom": base64 of Guava's serialized filter}.
 */
public class BloomerManager extends Subsystem {
    public static final String VERSION_KEY = "BloomerManager_version";

    public volatile BloomFilter<CharSequence> filter;
    public volatile boolean loading = true;
    public final List<BloomerUpdateListener> listeners = new ArrayList<BloomerUpdateListener>();

    public BloomerManager(Context context) {
        super(context, "BloomerManager");
        execute(new Runnable() {
            @Override
            public void run() {
                loadFromJson(StreamUtils.getStreamContents(bloomFile()));
                loading = false;
            }
        });
    }

    public final File bloomFile() {
        return new File(application.getFilesDir(), "profiles_bloomer.bloom");
    }

    /**
     * True until the stored filter has been read at startup.
     */
    public boolean isNotLoaded() {
        return loading;
    }

    /**
     * True only when a filter is loaded and rules the number out. Without a filter every number
     * may belong to a profile.
     */
    public boolean isDefinitelyAbsent(String number) {
        BloomFilter<CharSequence> current = filter;
        return current != null && !current.mightContain(number);
    }

    public final boolean loadFromJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            byte[] bytes = Base64.decode(new JSONObject(json).getString("bloom"), Base64.DEFAULT);
            filter = BloomFilter.readFrom(new ByteArrayInputStream(bytes), Funnels.stringFunnel(StandardCharsets.UTF_8));
            return true;
        } catch (JSONException | IOException | IllegalArgumentException e) {
            BaseApplication.e("failed to read bloomer: " + e);
            return false;
        }
    }

    /**
     * Downloads the filter when the server names a version other than the stored one. Version 0
     * (no "bloomer" given) changes nothing.
     */
    public void updateBloomer(final long version) {
        if (version <= 0 || version == preferences.getLong(VERSION_KEY, 0L)) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                String json = download(version);
                if (json != null && loadFromJson(json)) {
                    try {
                        FileOutputStream fos = new FileOutputStream(bloomFile());
                        fos.write(json.getBytes(StandardCharsets.UTF_8));
                        fos.close();
                    } catch (IOException e) {
                        BaseApplication.e("failed to store bloomer: " + e);
                    }
                    preferences.putLong(VERSION_KEY, version);
                    notifyUpdated();
                }
            }
        });
    }

    /**
     * GET /phone.bloomer?version=N on the API host; the answer's text, or null.
     */
    public final String download(long version) {
        HttpRequest request = new HttpRequest(HttpMethod.GET, "/phone.bloomer?version=" + version);
        request.setCacheable(Boolean.FALSE);
        request.setParser(new JsonResponseParser());
        HttpResponse response = NetworkClient.getInstance(application).executeSyncTask(request);
        if (response == null || !(response.getBody() instanceof JSONObject)) {
            return null;
        }
        return response.getBody().toString();
    }

    public final void notifyUpdated() {
        List<BloomerUpdateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<BloomerUpdateListener>(listeners);
        }
        for (BloomerUpdateListener listener : copy) {
            listener.onBloomerUpdated();
        }
    }

    public void addUpdateListener(BloomerUpdateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeUpdateListener(BloomerUpdateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public interface BloomerUpdateListener {
        void onBloomerUpdated();
    }
}

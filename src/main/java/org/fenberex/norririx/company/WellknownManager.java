package org.fenberex.norririx.company;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.ValueReportingSubsystem;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.JsonResponseParser;
import app.http.NetworkClient;

/**
 * Keeps the list of well-known zip views, the zips the server vouches for, so a zip:// profile
 * page from that list may open before its zip is cached. The list is fetched from /wellknown
 * ({"zips": [url, ...]}) and kept in preferences.
 */
public class WellknownManager extends ValueReportingSubsystem {
    public static final long DEFAULT_INTERVAL_MILLIS = 86400000L;
    public static final String LIST_KEY = "WellknownManager_list";

    public static volatile Set<String> wellknownZips = Collections.emptySet();

    public WellknownManager(Context context) {
        super(context, "WellknownManager", "/wellknown");
        loadList(preferences.getString(LIST_KEY, null));
    }

    public static void loadList(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray zips = new JSONObject(json).optJSONArray("zips");
            Set<String> set = new HashSet<String>();
            for (int i = 0; zips != null && i < zips.length(); i++) {
                set.add(zips.optString(i));
            }
            wellknownZips = set;
        } catch (JSONException e) {
        }
    }

    /**
     * zip://host/path/view.zip/page.html names the zip http://host/path/view.zip.
     */
    public static boolean isWellknown(String url) {
        if (url == null || !url.startsWith("zip://") || url.indexOf(".zip/") == -1) {
            return false;
        }
        String zipUrl = "http://" + url.substring("zip://".length());
        zipUrl = zipUrl.substring(0, zipUrl.indexOf(".zip/") + ".zip".length());
        return wellknownZips.contains(zipUrl);
    }

    @Override
    public boolean doSend(Object o) throws Exception {
        HttpRequest request = new HttpRequest(HttpMethod.GET, "/wellknown");
        request.setParser(new JsonResponseParser());
        HttpResponse response = NetworkClient.getInstance(application).executeSync(request);
        if (response == null || !(response.getBody() instanceof JSONObject)) {
            return false;
        }
        String json = response.getBody().toString();
        preferences.putString(LIST_KEY, json);
        loadList(json);
        setLastUpdate(System.currentTimeMillis());
        return true;
    }

    @Override
    public Object wantToSend() {
        if (!checkNetConnection()) {
            return null;
        }
        return Boolean.TRUE;
    }

    @Override
    public Long getFallbackInterval() {
        return DEFAULT_INTERVAL_MILLIS;
    }
}

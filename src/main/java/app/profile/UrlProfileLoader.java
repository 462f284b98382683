package app.profile;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.util.ITypedCallback;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.JsonResponseParser;

/**
 * Loads one profile from a full URL with a blocking request, then merges it into store. It must
 * run on a worker thread. On a failed download or parse the callback is never called.
 */
public class UrlProfileLoader implements Runnable {

    public final ProfileStore store;
    public final String profileName;
    public final String url;
    public final ITypedCallback callback;

    public UrlProfileLoader(ProfileStore store, String profileName, String url, ITypedCallback callback) {
        this.store = store;
        this.profileName = profileName;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        store.manager.i("checking " + profileName);

        store.manager.i("start downloadUrl for profile " + profileName);

        // The URL is used exactly as given. The profile name was taken from its "profile"
        // parameter and may be null.
        final HttpRequest request = new HttpRequest(HttpMethod.GET, url);
        request.setCacheable(Boolean.FALSE);
        request.setParser(new JsonResponseParser());

        final HttpResponse response = store.manager.networkClient.executeSyncTask(request);
        JSONObject responseString = null;

        if (response != null) {
            responseString = (JSONObject) response.getBody();
        }

        store.manager.i("end downloadUrl for profile " + profileName);

        if (responseString != null) {
            // The response must wrap the profile under "profile". Without that key the response is
            // dropped silently.
            JSONObject responseObject = responseString.optJSONObject("profile");

            if (responseObject != null) {
                final ProfileStore profileStore = new ProfileStore(store.manager);
                try {
                    if (profileStore.applyProfilesObject(responseObject)) {
                        // UrlProfileLoaderCallback reports the result once the merge completes.
                        store.mergeProfiles(profileStore, false, false, false, new UrlProfileLoaderCallback(this));
                    } else {
                        store.manager.i("failed to parse loaded " + profileName);
                    }
                } catch (JSONException e) {
                    store.manager.e(e);
                }
            }
        } else {
            store.manager.e("failed to load " + profileName);
        }

        store.manager.i("done with " + profileName);
    }
}

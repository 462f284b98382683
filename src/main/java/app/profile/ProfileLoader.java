package app.profile;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.util.ITypedCallback;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.JsonResponseParser;

/**
 * Loads one profile by name with a blocking request, then merges it into store. It must run on a
 * worker thread. On a failed download or parse the callback is never called.
 */
public class ProfileLoader implements Runnable {

    public final ProfileStore store;
    public final String profileName;
    public final ITypedCallback callback;

    public ProfileLoader(ProfileStore store, String profileName, ITypedCallback callback) {
        this.store = store;
        this.profileName = profileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The name is URL-encoded because it is sent as a query parameter.
        final String downloadUrl = "/phone.check?profile=" + URLEncoder.encode(profileName);

        store.manager.i("checking " + profileName);

        store.manager.i("start downloadUrl for profile " + profileName);

        final HttpRequest request = new HttpRequest(HttpMethod.GET, downloadUrl);
        request.setCacheable(Boolean.FALSE);
        request.setParser(new JsonResponseParser());

        // Blocks until the response arrives, or returns null on failure.
        final HttpResponse response = store.manager.networkClient.executeSyncTask(request);
        JSONObject responseString = null;

        if (response != null) {
            responseString = (JSONObject) response.getBody();
        }

        store.manager.i("end downloadUrl for profile " + profileName);

        if (responseString != null) {
            final ProfileStore profileStore = new ProfileStore(store.manager);

            try {
                if (profileStore.applyProfilesObject(responseString)) {
                    // The parsed profiles go into a fresh store first and are then merged.
                    // ProfileLoaderCallback reports the result once the merge completes.
                    store.mergeProfiles(profileStore, false, false, false, new ProfileLoaderCallback(this));
                } else {
                    store.manager.i("failed to parse loaded " + profileName);
                }
            } catch (JSONException e) {
                store.manager.e(e);
            }

        } else {
            store.manager.e("failed to load " + profileName);
        }

        store.manager.i("done with " + profileName);
    }
}

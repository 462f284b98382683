package app.profile;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.ITypedCallback;

import app.shell.BooleanConstants;
import parser.ConfigResponseHandler;
import parser.JsonResponseParser;
import jsonpatch.JsonPatchApplier;
import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseCallback;
import device.DeviceIdentifiers;

/**
 * Keeps the profiles this store knows, maps phone numbers to the profiles that own them, and
 * downloads updates. Update responses are parsed into a fresh temporary store, then merged into
 * this one.
 */
public class ProfileStore {
    /**
     * 23 hours in milliseconds: 60 * 60 * 23 * 1000 = 82,800,000.
     */
    public static final Long DEFAULT_UPDATE_INTERVAL = 60 * 60 * 23 * 1000L;

    public final CompanyProfileManager manager;

    public long version;

    /**
     * Placeholder value in phones. A lookup that finds it gets null back and no request is made.
     */
    public static final Object NONE = new Object();
    /**
     * Keyed by profile name.
     */
    public final ConcurrentHashMap<String, ProfileData> profiles = new ConcurrentHashMap<String, ProfileData>();
    /**
     * Each value is one of three things: a String with the owning profile's name, NONE, or a
     * LinkedList of callbacks waiting for a lookup that is still running. Only String values are
     * written to disk.
     */
    public final ConcurrentHashMap<String, Object> phones = new ConcurrentHashMap<String, Object>();

    public ProfileStore(final CompanyProfileManager manager) {
        this.manager = manager;
    }

    /**
     * Removes the entry whatever it holds, so the next getPhone starts a new lookup. Waiting
     * callbacks receive null.
     */
    public final void notifyPhoneCallbacks(String phone) {
        final Object object = this.phones.remove(phone);

        if (object instanceof LinkedList) {
            final LinkedList<ITypedCallback<CallEvent>> callbacks = (LinkedList<ITypedCallback<CallEvent>>) object;

            for (ITypedCallback<CallEvent> event : callbacks) {
                event.onSucceed(null);
            }
        }
    }

    /**
     * Phone entries are matched to the name ignoring case. Entries still waiting on a lookup are
     * left alone.
     */
    public void removeProfile(String profileName) {
        profiles.remove(profileName);
        List<String> phonesToRemove = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : phones.entrySet()) {
            if (entry.getValue() instanceof String && ((String)entry.getValue()).equalsIgnoreCase(profileName)) {
                phonesToRemove.add(entry.getKey());
            }
        }

        for (String phone : phonesToRemove) {
            phones.remove(phone);
        }
        saveConfiguration();
    }

    /**
     * Fetches one profile for a batch. When patchFrom > 0, it asks for a patch against that stored
     * version. Any failure on the patch path retries once with patchFrom = -1, which asks for the
     * full profile; that retry never retries again. Each request ends with exactly one decrement
     * of currentCounter and one call to callback.
     */
    public final void requestProfilePatch(final JSONArray profilesForUpdate, final AtomicInteger currentCounter, final String url,
                                     final long version, final long patchFrom, final String profileName,
                                     final ITypedCallback<JSONObject> callback) {

        // Example: version 12, patchFrom 9 gives "&v=12&patchfrom=9".
        String specialVersionName = "&v=" + version;
        if(patchFrom > 0) {
            specialVersionName += "&patchfrom=" + patchFrom;
        }
        final HttpRequest request = new HttpRequest(HttpMethod.GET, url + specialVersionName);
        request.setParser(new JsonResponseParser());
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                // Responses for several profiles append to the same JSONArray, which does not lock
                // itself, so appends are serialized on it.
                synchronized (profilesForUpdate) {

                    JSONObject responseObject = (JSONObject) response.getBody();
                    if (responseObject == null) {
                        BaseApplication.i("Null response in requesting profile " + profileName);
                        BaseApplication.i("currentCounter=" + currentCounter.decrementAndGet());
                        callback.onError(-1, "Null response in requesting profile " + profileName);
                        return;
                    }

                    // With a patch, an empty object falls back to a full download. Without one,
                    // the profile is counted as finished with nothing added.
                    if (responseObject.length() == 0) {
                        if(patchFrom > 0 ) {
                            GAManager.trackDefaultEvent(manager.application, profileName, "tech-patch-failed", "empty response", null,
                                    "&cd2=" + System.currentTimeMillis()
                                            + "&cd5=" + patchFrom
                                            + "&cd101=sdk:5845");
                            requestProfilePatch(profilesForUpdate, currentCounter, url, version, -1, profileName, callback);
                        } else {
                            BaseApplication.i("failed to get profile " + profileName);
                            int currentCounterValue = currentCounter.decrementAndGet();
                            BaseApplication.i("currentCounter=" + currentCounterValue);
                            callback.onSucceed(responseObject);
                        }
                        return;
                    }

                    // The header name is matched ignoring case. Without the header, the body is
                    // treated as a full profile.
                    String contentType = "";
                    if(response.getHeaders() != null) {
                        for (Map.Entry<String, String> stringEntry : response.getHeaders().entrySet()) {
                            if("content-type".equalsIgnoreCase(stringEntry.getKey())) {
                                contentType = stringEntry.getValue();
                                break;
                            }
                        }
                    }

                    if(contentType != null && contentType.toLowerCase().contains("application/json-patch+json")) {
                        String companyNameForErrorLog = "";
                        Long actualVersion = -1L;
                        try {
                            //apply patch array to prev version and put to profilesForUpdate array
                            String companyName = responseObject.keys().next();
                            companyNameForErrorLog = companyName;

                            // A patch body is keyed by company name, and only its first key is
                            // used.
                            JSONObject jsonPatch = responseObject.optJSONObject(companyName);

                            ProfileData existingProfile = profiles.get(companyName);
                            JSONObject existingProfileObject = existingProfile.getJson();
                            if(existingProfileObject !=  null) {
                                actualVersion = existingProfileObject.optLong("version", -1);
                            }
                            // A patch only applies to the version it was made from. A stored
                            // version that differs, or is missing (-1), means a full reload.
                            if(actualVersion != patchFrom) {
                                GAManager.trackDefaultEvent(manager.application, companyName, "tech-patch-wrong-version", "requested=" + patchFrom + " actual=" + actualVersion, null,
                                        "&cd2=" + System.currentTimeMillis()
                                                + "&cd5=" + actualVersion
                                                + "&cd101=sdk:5845");
                                requestProfilePatch(profilesForUpdate, currentCounter, url, version, -1, profileName, callback);
                                return;
                            }
                            // The patched document replaces responseObject, so the callback
                            // receives the merged profile rather than the patch.
                            responseObject = JsonPatchApplier.applyPatch(existingProfileObject, jsonPatch);

                            profilesForUpdate.put(responseObject);
                        } catch (Exception e) {
                            BaseApplication.i("exception during applying patch, reload");
                            String errorMessage = e.getMessage();
                            // The reported message is cut to its first 100 characters.
                            if (errorMessage != null && errorMessage.length() > 100) {
                                errorMessage = errorMessage.substring(0, 100);
                            }
                            GAManager.trackDefaultEvent(manager.application, companyNameForErrorLog, "tech-patch-failed", errorMessage, null,
                                    "&cd2=" + System.currentTimeMillis()
                                            + "&cd5=" + actualVersion
                                            + "&cd101=sdk:5845");
                            requestProfilePatch(profilesForUpdate, currentCounter, url, version, -1, profileName, callback);
                            return;
                        }
                    } else {
                        try {
                            // A full response wraps the profile under "profile". If that key is
                            // absent, the array gets no usable entry.
                            profilesForUpdate.put(responseObject.optJSONObject("profile"));
                        } catch (Exception e) {
                            BaseApplication.i("profilesForUpdate.put err: " + e.getLocalizedMessage());
                        }
                    }

                    // Decremented only after this profile's outcome has been added to the array.
                    int currentCounterValue = currentCounter.decrementAndGet();
                    if (responseObject == null) {
                        return;
                    }

                    BaseApplication.i("currentCounter=" + currentCounterValue);
                    callback.onSucceed(responseObject);
                }
            }

            @Override
            public void onFailure(final Exception exception) {

                // A failed patch request also falls back to a full download. A failed full request
                // reports -1 as its error code.
                if(patchFrom > 0) {
                    String errorMessage = exception.getMessage();
                    if (errorMessage != null && errorMessage.length() > 100) {
                        errorMessage = errorMessage.substring(0, 100);
                    }
                    GAManager.trackDefaultEvent(manager.application, profileName, "tech-patch-failed", errorMessage, null,
                            "&cd2=" + System.currentTimeMillis()
                                    + "&cd5=" + patchFrom
                                    + "&cd101=sdk:5845");
                    requestProfilePatch(profilesForUpdate, currentCounter, url, version, -1, profileName, callback);
                } else {
                    BaseApplication.i("currentCounter=" + currentCounter.decrementAndGet());
                    callback.onError(-1, exception.getMessage());
                }
            }
        });

        // Runs asynchronously. The callback fires later, possibly on another thread.
        manager.networkClient.enqueueAsync(request);
    }

    public final void requestPhone(final String phone) {
        requestPhoneAttempt(phone, 0);
    }

    /**
     * Makes up to 4 tries (attempt 0 to 3). After the last failure the waiting callbacks are given
     * null, so none of them waits forever.
     */
    public final void requestPhoneAttempt(final String phone, final int attempt) {
        final String hashedPhone = sha256Hex(phone);

        manager.i("requesting " + phone);

        // Delay grows with each attempt: 1, 51, 101 and 151 ms.
        manager.executeDelayed(new Runnable() {
            @Override
            public void run() {
                // The server receives only the hex SHA-256 of the number, never the number itself.
                final String downloadUrl = "/phone.check?profile=" + URLEncoder.encode(hashedPhone);

                manager.i("checking " + phone);

                manager.i("start downloadUrl for phone number " + phone);

                final HttpRequest request = new HttpRequest(HttpMethod.GET, downloadUrl);
                request.setCacheable(Boolean.FALSE);
                request.setParser(new JsonResponseParser());

                final HttpResponse response = manager.networkClient.executeSyncTask(request);
                JSONObject responseString = null;

                if (response != null) {
                    responseString = (JSONObject) response.getBody();
                }

                manager.i("end downloadUrl for phone number " + phone);

                if (responseString != null) {
                    final ProfileStore profileStore = new ProfileStore(manager);

                    try {
                        if (profileStore.applyProfilesObject(responseString)) {
                            mergeProfiles(profileStore, false, false, false, new ITypedCallback<String>() {
                                @Override
                                public void onSucceed(String object) {
                                    manager.i("successfully processed " + phone);
                                    // No profile owns the number: its waiters get null.
                                    if (phones.get(phone) instanceof LinkedList) {
                                        notifyPhoneCallbacks(phone);
                                    }
                                }
                            });
                        } else {
                            manager.i("failed to parse loaded " + phone);
                        }
                    } catch (JSONException e) {
                        manager.e(e);
                        if(attempt < 3) requestPhoneAttempt(phone, attempt+1);
                        else notifyPhoneCallbacks(phone);
                    }

                } else {
                    manager.e("failed to load " + phone);
                    if(attempt < 3) requestPhoneAttempt(phone, attempt+1);
                    else notifyPhoneCallbacks(phone);
                }

                manager.i("done with " + phone);
            }
        }, 1 + 50*attempt, TimeUnit.MILLISECONDS);
    }

    /**
     * The profile name comes from the "profile" query parameter and is null when that parameter is
     * absent.
     */
    public void requestProfileByUrl(final String profileUrl, final ITypedCallback<ProfileData> callbackIp) {
        manager.i("requesting profile from url:" + profileUrl);
        Uri profileUri = Uri.parse(profileUrl);
        final String profileNameIp = profileUri.getQueryParameter("profile");
        manager.execute(new UrlProfileLoader(this, profileNameIp, profileUrl, callbackIp));
    }

    public final void requestProfile(final String profileNameIp, final ITypedCallback<ProfileData> callbackIp) {
        manager.i("requesting profile" + profileNameIp);

        manager.execute(new ProfileLoader(this, profileNameIp, callbackIp));
    }

    /**
     * Writes a short index only: name, logo, version and search title for each profile, plus the
     * String phone mappings. Callback lists and NONE are never written.
     */
    public void saveConfiguration() {
        manager.i("Saving configuration,version=" + version);

        try {
            JSONObject store = new JSONObject();
            final JSONArray array = new JSONArray();

            for (final ProfileData data : profiles.values()) {
                final JSONObject companyObject = new JSONObject();

                companyObject.put("profile", data.getName());
                companyObject.put("logo", data.getLogo());
                companyObject.put("version", data.getVersion());
                companyObject.put("search-title", data.getSearchTitle());
                array.put(companyObject);
            }

            store.put("profiles", array);

            final JSONObject phonesObject = new JSONObject();

            for (final Map.Entry<String, Object> entry : phones.entrySet()) {
                if (entry.getValue() instanceof String) {
                    phonesObject.put(entry.getKey(), entry.getValue());
                }
            }

            store.put("phones", phonesObject);
            // Format 3 is the layout applyConfiguration reads back, including the phones map.
            store.put("format", 3);
            store.put("version", version);

            final String configuration = store.toString(2);

            final File configurationFile = CompanyProfileManager.addressBookFile(manager.application);

            try {
                final FileOutputStream fos = new FileOutputStream(configurationFile);

                final PrintWriter pw = new PrintWriter(fos);
                // The "v1_" prefix is written in front of the encoded JSON text.
                pw.print("v1_" + BaseApplication.encode(configuration));
                pw.flush();
                pw.close();

                fos.flush();
                fos.close();

                manager.i("address_book stored " + store);
            } catch (IOException exception) {
            }
        } catch (JSONException exception) {
        }
    }

    /**
     * Returns lower-case hex. If SHA-256 is unavailable, the input comes back unchanged. The bytes
     * use the platform's default charset.
     */
    public final String sha256Hex(final String src) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return src;
        }

        md.update(src.getBytes());
        byte[] digest = md.digest();
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < digest.length; ++i) {
            result.append(Integer.toHexString(digest[i] & 0xFF));
        }
        return result.toString();
    }

    public final void saveLastUpdateTime() {
        manager.application.getPreferences().putLong("CompanyProfileManagerState_lastUpdate", System.currentTimeMillis());
    }

    /**
     * Skips the update unless it is forced, the full address book is wanted, or the interval has
     * passed. The callback gets error code 0 in that case.
     */
    public synchronized void updateProfilesIfDue(final ITypedCallback<String> callbackIp, final boolean loadPreviousQuery, boolean hasFullAddressBook, boolean forceFullUpdate, boolean hasAssetAddressBook, final String... profilesToUpdate) {
        if ((!forceFullUpdate) && (!hasFullAddressBook) && (!isUpdateDue())) {
            callbackIp.onError(0, "Period not passed");
            return;
        }

        // Stored before the request starts, so a request that fails still counts toward the next
        // interval.
        saveLastUpdateTime();

        // When the CDN flag is on, the CDN address book is used. In that branch callbackIp is
        // never called, because the fetch gets NOOP.
        boolean fetchFullAddressBook = manager.application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN", BooleanConstants.USE_PROFILES_FROM_CDN);
        if (fetchFullAddressBook) {
            List<String> profilesList = Arrays.asList(profilesToUpdate);
            fetchAddressBook(ITypedCallback.NOOP, false, hasFullAddressBook, hasAssetAddressBook, profilesList);
            return;
        }

        JSONObject requestObject = buildUpdateRequest(profilesToUpdate, hasFullAddressBook);

        BaseApplication.i("jsonObject for update profiles: " + requestObject);

        postAddressBookUpdate(callbackIp, loadPreviousQuery, hasFullAddressBook, forceFullUpdate, requestObject, profilesToUpdate);
    }

    public synchronized void updateProfiles(ITypedCallback<String> callbackIp, boolean loadPreviousQuery, boolean hasFullAddressBook, boolean hasAssetAddressBook, final String... profilesToUpdate) {
        updateProfilesIfDue(callbackIp, loadPreviousQuery, hasFullAddressBook, false, hasAssetAddressBook, profilesToUpdate);
    }

    /**
     * Blocks until the address book response arrives. Changed profiles are then fetched in batches
     * through requestChangedProfiles.
     */
    public synchronized void fetchAddressBook(final ITypedCallback<String> callbackIp, final boolean loadPreviousQuery, boolean hasFullAddressBook, boolean isFromAssets, final List<String> profilesToUpdate) {

        // The domain suffix is dropped, so only the short host name is sent as &host.
        final String currentHost = RestClientConfiguration.getAPIServerHost(manager.application.getPreferences(), "phone_address").replace(".vendor.example", "");
        final String currentHostParamStr =  "&host=" + currentHost;

        final String osVersionParamStr = "?osVersion=" + Build.VERSION.RELEASE;
        String fullParam = (isFromAssets ? "&full=true" : "");
        final String storageHost = RestClientConfiguration.getStorageServerHost(manager.application, "phone_address3");
        final String addressBookAddress = "https://" + storageHost + "/phone.address3" + osVersionParamStr + currentHostParamStr + fullParam;

        JsonResponseParser parser = null;

        final HttpRequest request = new HttpRequest(HttpMethod.GET, addressBookAddress);
        final String eTagFromLocal = manager.application.getPreferences().getString("DMA_PROFILES_ETAG_KEY");

        BaseApplication.i("CompanyProfileManager: etag in preferences=" + eTagFromLocal);

        // A stored ETag makes the server able to answer 304 with no body.
        if (eTagFromLocal != null) {
            request.addHeader("If-None-Match", eTagFromLocal);
        }
        request.setParser(new ConfigResponseHandler());

        final HttpResponse mediaDownloaded = manager.networkClient.executeSync(request);
        if (mediaDownloaded == null) {
            callbackIp.onError(-1, "No response from server");
            return;
        }

        // The header name is matched ignoring case.
        String eTagHeader = null;
        if (mediaDownloaded.getHeaders() != null) {
            for (Map.Entry<String, String> header : mediaDownloaded.getHeaders().entrySet()) {
                if ("etag".equalsIgnoreCase(header.getKey())) {
                    eTagHeader = header.getValue();
                    break;
                }
            }
        }
        final String eTagFromServer = eTagHeader;

        JSONObject responseObject = null;
        String responseText = "";
        BaseApplication.i("responsecode for GET " + "phone.address3" + "=" + mediaDownloaded.getStatus());

        parser = new JsonResponseParser();

        try {
            // A 304 reuses the body stored alongside the ETag. The same JSON is then processed
            // again.
            if (304 == mediaDownloaded.getStatus()) {
                responseText = manager.application.getPreferences().getString("DMA_PROFILES_ETAG_VALUE", null);
                // A 304 without a stored body clears the ETag, so the next request gets a full
                // response. Reports error code -2.
                if(responseText == null) {
                    callbackIp.onError(-2, "Response not change, but we don't have previous one, reset eTag");
                    manager.application.getPreferences().putString("DMA_PROFILES_ETAG_KEY", "");
                    return;
                }
            } else {
                // The ETag and body are stored together so a later 304 can be answered from them.
                responseText = (String) mediaDownloaded.getBody();
                manager.application.getPreferences().putString("DMA_PROFILES_ETAG_KEY", eTagFromServer);
                manager.application.getPreferences().putString("DMA_PROFILES_ETAG_VALUE", responseText);
            }

            responseObject = parser.parse(responseText);
            if (responseObject == null) {
                callbackIp.onError(0, "no data");
                return;
            }

            BaseApplication.i("response object for " + "phone.address3" + ":" + responseObject);
            JSONObject responseObject2 = responseObject;
            requestChangedProfiles(responseObject2, callbackIp, loadPreviousQuery, hasFullAddressBook, profilesToUpdate);
        } catch (JSONException exception) {
            BaseApplication.i(exception);
            callbackIp.onError(0, exception.getMessage());
        }
    }

    /**
     * POST variant of the update. The request body comes from buildUpdateRequest. Network failures
     * reach callbackIp as error -1.
     */
    public synchronized void postAddressBookUpdate(final ITypedCallback<String> callbackIp, final boolean loadPreviousQuery, boolean hasFullAddressBook, boolean isFromAssets, JSONObject requestObject, final String... profilesToUpdate) {
        final HttpRequest request = new HttpRequest(HttpMethod.POST, "/phone.address2");
        request.setBody(requestObject.toString());
        request.setAuthenticated(true);
        request.setParser(new JsonResponseParser());

        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                JSONObject responseObject = (JSONObject) response.getBody();
                if (responseObject == null) {

                    callbackIp.onError(0, "no data");
                    return;
                }
                final ProfileStore profileStore = new ProfileStore(manager);

                try {
                    if (profileStore.applyProfilesObject(responseObject)) {
                        mergeProfiles(profileStore, loadPreviousQuery, false, false, new ITypedCallback<String>() {
                            @Override
                            public void onSucceed(final String value) {
                                callbackIp.onSucceed(value);
                            }
                        });
                    }
                } catch (final JSONException exception) {
                    callbackIp.onError(0, exception.getMessage());
                }
            }

            @Override
            public void onFailure(final Exception exception) {
                callbackIp.onError(-1, exception.getMessage());
            }
        });

        manager.networkClient.enqueueAsync(request);
    }

    /**
     * Example with the defaults: 0.9 * 82,800,000 = 74,520,000 ms, about 20.7 hours. With no
     * stored time the default 0 is used, so the first check is always due.
     */
    public boolean isUpdateDue() {
        final float passedPeriodCoef = manager.application.getPreferences().getFloat("KEY_DEFAULT_PASSED_PERIOD_COEF_CPMS", 0.9F);
        return System.currentTimeMillis() - manager.application.getPreferences().getLong("CompanyProfileManagerState_lastUpdate", 0) >= (long) (passedPeriodCoef * getUpdateInterval());
    }

    public void putProfile(final String name, final ProfileData profile) {
        profiles.put(name, profile);
    }

    /**
     * The profiles collected from the CDN are inserted as the "profiles" array, then parsed into
     * requestStore and merged. callbackIp may be null.
     */
    public final void applyCdnProfiles(final JSONObject requestObject, final JSONArray profilesForUpdate, final ProfileStore requestStore, final boolean loadPreviousQuery, final ITypedCallback<String> callbackIp) {
        try {
            requestObject.put("profiles", profilesForUpdate);

            if (requestStore.applyProfilesObject(requestObject)) {
                mergeProfiles(requestStore, loadPreviousQuery, false, false, new ITypedCallback<String>() {
                    @Override
                    public void onSucceed(final String value) {
                        if(callbackIp != null) {
                            callbackIp.onSucceed(value);
                        }
                    }
                });
            }
        } catch (final JSONException exception) {
            exception.printStackTrace();
        }

        BaseApplication.i("finish requested profiles from cdn");
    }

    /**
     * Merges profiles from update into this store. callbackIp runs once, after the last profile
     * finishes prefetching and storing, or at once when update holds no profiles.
     */
    public void mergeProfiles(final ProfileStore update, final boolean loadPreviousQueryIp, boolean hasFullAddressBook, boolean hasAssetAddressBook, final ITypedCallback<String> callbackIp) {
        final LinkedList<Runnable> runnables = new LinkedList<Runnable>();

        for (Map.Entry<String, ProfileData> stringProfileDataEntry : update.profiles.entrySet()) {
            final ProfileData data = ((ProfileData) (((Map.Entry) (stringProfileDataEntry)).getValue()));
            manager.i("Got update: " + data.getName() + " " + data.getVersion());
        }

        // Runs once all profiles are done. It saves the index first, then runs the queued phone
        // callbacks and the notifyProfileNames call, then calls callbackIp.
        final ITypedCallback<Void> callback = new ITypedCallback<Void>() {
            @Override
            public void onSucceed(final Void value) {
                manager.i("update.version=" + update.version);

                // A version of 0 or less in the update leaves the store's version as it is.
                if (update.version > 0) {
                    version = update.version;
                }

                saveConfiguration();

                String companies = "";

                for (final ProfileData profile : update.profiles.values()) {
                    companies += profile.getName() + "\n";
                }

                final String companiesIp = companies;

                if (!loadPreviousQueryIp) {
                    manager.execute(new Runnable() {
                        @Override
                        public void run() {
                            manager.onProfileLoaded(companiesIp, false);
                        }
                    });
                }

                // Queued after the phone callbacks from each profile, so listeners waiting on a
                // number hear back before the profile names are announced.
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        manager.i(companiesIp);
                        manager.notifyProfileNames(companiesIp);
                    }
                });

                for (final Runnable runnable : runnables) {
                    runnable.run();
                }

                callbackIp.onSucceed(companiesIp);
            }
        };

        // One count per profile in update.
        final AtomicInteger counter = new AtomicInteger(update.profiles.entrySet().size());
        if (update.profiles.isEmpty()) {
            callback.onSucceed(null);
        }

        for (final Map.Entry<String, ProfileData> stringProfileDataEntry : update.profiles.entrySet()) {

            final ProfileData value = ((ProfileData) (((Map.Entry) (stringProfileDataEntry)).getValue()));
            final String name = value.getName();

            manager.i("processing company" + name);

            // Taken before the merge, so only profiles already known have their old phone mappings
            // cleared.
            final ProfileData existing = profiles.get(name);
            final JSONObject profileJson = value.getJson();

            final HashSet<String> resourcesToPrefetch = new HashSet<String>();

            final String profileUrl = value.getUrl();
            if (profileUrl != null) {
                if (profileUrl.startsWith("zip://")) {
                }
            }

            final JSONArray jsonArray = profileJson.optJSONArray("prefetch");
            if (jsonArray != null) {
                for (int ind = 0, cnt = jsonArray.length(); ind != cnt; ++ind) {
                    resourcesToPrefetch.add(jsonArray.optString(ind));
                }
            }

            value.getWebView();

            if ("SUNY".equals(name)) {
                final String inbox = profileJson.optString("inbox-view", null);
                if (!TextUtils.isEmpty(inbox)) {
                    resourcesToPrefetch.add(value.resolveUrl(inbox));
                }
            }

            final ITypedCallback<Void> callback2 = new ITypedCallback<Void>() {
                @Override
                public void onSucceed(Void object) {
                    if (existing != null) {
                        // Numbers owned by the old version are dropped first, so a number no
                        // longer in the profile stops resolving to it.
                        for (Iterator<Map.Entry<String, Object>> it = phones.entrySet().iterator(); it.hasNext(); ) {
                            if (name.equals(it.next().getValue())) {
                                it.remove();
                            }
                        }
                    }

                    // A disabled profile is removed and counts as done.
                    if (value.getJson().optBoolean("disabled", false)) {
                        profiles.remove(name);

                        manager.i("removed company " + name + " because of disabled");

                        if (counter.decrementAndGet() == 0) {
                            callback.onSucceed(null);
                        }
                        return;
                    }

                    for (final CallEvent number : value.getCallEvents()) {
                        final String phone = number.getPhone();
                        if (phone == null) {
                            continue;
                        }

                        // If the number had a pending callback list, each waiter is handed this
                        // event once the merge completes.
                        final Object oldValue = phones.put(phone, name);
                        if (oldValue instanceof LinkedList) {
                            final LinkedList<ITypedCallback<CallEvent>> callbacks = (LinkedList<ITypedCallback<CallEvent>>) oldValue;
                            for (final ITypedCallback<CallEvent> event : callbacks) {
                                runnables.add(new Runnable() {
                                    @Override
                                    public void run() {
                                        event.onSucceed(number);
                                    }
                                });
                            }
                        }
                    }

                    final File preparedProfile = manager.versionedProfileFile(name);

                    // The full JSON is written to a versioned file.
                    manager.storeProfile(preparedProfile, profileJson);

                    // The map keeps a ProfileData built only from name, logo and version, not the
                    // downloaded JSON.
                    profiles.put(name, new ProfileData(manager, name, value.getLogo(), value.getVersion()));

                    manager.i("added to companies =" + name);

                    // Only the call that brings the count to zero runs the final callback.
                    if (counter.decrementAndGet() == 0) {
                        manager.i("Execute when all loaded");
                        callback.onSucceed(null);
                    }

                    manager.evictCaches();

                    System.gc();
                }
            };

            // Assets already contain the resources, so prefetching is skipped.
            if (hasAssetAddressBook) {
                callback2.onSucceed(null);
            } else {
                manager.prefetchManager.prefetchAll(resourcesToPrefetch, callback2);
            }
        }
    }

    /**
     * With no names given, every known profile is asked for from its stored version, or from 0
     * when updateForced. Named profiles are always asked for from 0. JSON errors leave the request
     * partly filled.
     */
    public JSONObject buildUpdateRequest(String[] profilesToUpdate, boolean updateForced) {
        final JSONObject stuff = new JSONObject();
        try {
            final long sync = version;
            JSONArray update = new JSONArray();
            if (profilesToUpdate == null || profilesToUpdate.length == 0) {
                for (Map.Entry<String, ProfileData> entry : profiles.entrySet()) {
                    JSONObject object = new JSONObject();
                    object.put("name", entry.getKey());
                    if (!updateForced) {
                        object.put("sync", entry.getValue().getVersion());
                    } else {
                        object.put("sync", 0);
                    }
                    update.put(object);
                    manager.i("Req update: " + entry.getKey() + " " + entry.getValue().getVersion() + " object.sync=" + object.get("sync"));
                }
            }

            for (final String profileName : profilesToUpdate) {
                final JSONObject object = new JSONObject();

                object.put("name", profileName);
                object.put("sync", 0L);
                update.put(object);
                manager.i("Req update: " + profileName + " " + 0);
            }

            stuff.put("sync-since", sync);
            stuff.put("query", update);
            stuff.put("me", DeviceIdentifiers.collect(manager.application));

        } catch (JSONException e) {
        }
        return stuff;
    }

    /**
     * Fetches one batch in parallel and blocks until every profile has reported back or 45 seconds
     * pass. Whatever arrived is then merged.
     */
    public final void downloadCdnProfiles(final JSONArray profilesForUpdate, final ITypedCallback<String> callbackIp, final boolean loadPreviousQueryIp, boolean hasFullAddressBook, final String version, final String bloomer) {
        try {
            final int size = profilesForUpdate.length();
            final JSONArray companiesForUpdate = new JSONArray();
            final ProfileStore tmpStore = new ProfileStore(manager);
            final AtomicInteger counter = new AtomicInteger(size);

            JSONObject store = new JSONObject();
            store.put("version", version);
            store.put("bloomer", bloomer);

            // Counted down exactly once per profile, on success and on error alike.
            final CountDownLatch alldone = new CountDownLatch(size);

            for (int ind = 0; ind != size; ++ind) {
                final JSONObject profileNode = profilesForUpdate.getJSONObject(ind);

                final String companyName = profileNode.optString("n");
                Long requiredProfileVersion = profileNode.optLong("v");
                final String url = profileNode.optString("u");
                Long currentProfileVersion = profileNode.optLong("cv", -1);

                BaseApplication.i("requesting " + companyName + " profile from cdn with url=" + url + " version=" + version + " currentVersion=" + currentProfileVersion);

                requestProfilePatch(companiesForUpdate, counter, url, requiredProfileVersion, currentProfileVersion, companyName, new ITypedCallback<JSONObject>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        alldone.countDown();
                    }

                    @Override
                    public void onSucceed(final JSONObject object) {
                        alldone.countDown();
                    }
                });
            }

            // The return value is ignored. After a timeout, the profiles that are still missing
            // are left out of this merge.
            alldone.await(45, TimeUnit.SECONDS);

            BaseApplication.i("counter=" + counter);

            applyCdnProfiles(store, companiesForUpdate, tmpStore, loadPreviousQueryIp, callbackIp);
        } catch (final JSONException | InterruptedException exception) {
            BaseApplication.i(exception);

            callbackIp.onError(0, exception.getMessage());
        }
    }

    /**
     * A live view over profiles, not a copy. Its size and iteration follow later changes to the
     * map.
     */
    public Collection<ProfileData> profileList() {
        return new AbstractCollection<ProfileData>() {
            @Override
            public Iterator<ProfileData> iterator() {
                return profiles.values().iterator();
            }

            @Override
            public int size() {
                return profiles.size();
            }
        };
    }

    public Long getUpdateInterval() {
        return manager.application.getPreferences().getLong("UPDATE_INTERVAL_FROM_SERVER_CompanyProfileManagerState", DEFAULT_UPDATE_INTERVAL);
    }

    public CallEvent getPhone(final String phone) {
        manager.i("getPhone phone=" + phone + " callback null");
        return getPhone(phone, null);
    }

    /**
     * Returns the event at once when the number's profile is loaded. Otherwise it returns null
     * and, when a lookup starts or is already running, queues ifFoundLater for its result.
     */
    public CallEvent getPhone(final String phone, final ITypedCallback<CallEvent> ifFoundLater) {
        manager.i("getPhone=" + phone);
        manager.i("phones list START");
        for (Map.Entry<String, Object> entry : phones.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Entries whose text contains "LoadProfileActivity" are removed before the lookup.
            if (value.toString().contains("LoadProfileActivity")) {
                manager.i("remove: key=" + key + " value=" + value.toString());
                phones.remove(key);
            } else {
                manager.i("key = " + key);
                manager.i("value = " + value);
            }
        }
        manager.i("phones list END");
        // Loops only when a concurrent change beats the replace below.
        while (true) {
            final Object result = phones.get(phone);
            manager.i("phones.get(phone)-> result = " + result);
            if (result == null) {
                manager.i("phones.get(phone)-> result == null START");
                // If the filter rules the number out, the lookup ends with null and no request is
                // made.
                if (manager.bloomerManager.isDefinitelyAbsent(phone)) {
                    manager.i("bloomerManager.isDefinitelyAbsent(phone) == true, ifFoundLater = " + ifFoundLater);
                    if (ifFoundLater != null) {
                        ifFoundLater.onSucceed(null);
                    }
                    return null;
                }

                final LinkedList<ITypedCallback<CallEvent>> callbacks = new LinkedList<ITypedCallback<CallEvent>>();
                if (ifFoundLater != null) {
                    callbacks.add(ifFoundLater);
                }

                // Only the caller that installs the list starts the request. Other callers see the
                // list on the next loop pass and join it.
                final Object ifAbsent = phones.putIfAbsent(phone, callbacks);
                manager.i("ifAbsent = " + ifAbsent);
                if (ifAbsent == null) {
                    requestPhone(phone);
                    return null;
                }
                manager.i("phones.get(phone)-> result == null END");
            } else {
                manager.i("phones.get(phone)-> result != null START");
                if (result == NONE) {
                    manager.i("phones.get(phone)-> result ==" + " NONE");
                    return null;
                }

                if (result instanceof LinkedList) {
                    manager.i("phones.get(phone)-> (result instanceof LinkedList)==true");
                    if (ifFoundLater != null) {
                        LinkedList<ITypedCallback<CallEvent>> old = (LinkedList<ITypedCallback<CallEvent>>) result;
                        final LinkedList<ITypedCallback<CallEvent>> callbacks = new LinkedList<ITypedCallback<CallEvent>>();
                        callbacks.addAll(old);
                        callbacks.add(ifFoundLater);
                        manager.i("phones.get(phone)-> before phones.replace");
                        // A new list replaces the old one instead of changing it. The swap only
                        // happens if the entry still equals the list that was read.
                        if (!phones.replace(phone, old, callbacks)) {
                            manager.i("phones.get(phone)-> before phones.replace -> continue");
                            continue;
                        }
                    }
                    manager.i("phones.get(phone)-> return null");
                    return null;
                }
                manager.i("phones.get(phone)-> after (result instanceof LinkedList)");

                // Reached when the number maps to a profile name whose profile is not loaded. A
                // new phone lookup starts, with this call's ifFoundLater queued for its result.
                final ProfileData profile = getProfile2((String) result);
                if (profile == null) {
                    manager.i("phones.get(phone)-> getProfile((String) result) == null");
                    final LinkedList<ITypedCallback<CallEvent>> callbacks = new LinkedList<ITypedCallback<CallEvent>>();
                    if (ifFoundLater != null) {
                        callbacks.add(ifFoundLater);
                    }
                    if (!phones.replace(phone, result, callbacks)) {
                        continue;
                    }

                    requestPhone(phone);

                    return null;
                } else {
                    manager.i("phones.get(phone)-> result != null END, before getPhoneInner()");
                    return getPhoneInner((String) result, phone, ifFoundLater);
                }
            }
        }
    }

    public CallEvent getPhoneInner(final String profileName, final String phone, final ITypedCallback<CallEvent> ifFoundLater) {
        final ProfileData profile = getProfile2(profileName);
        CallEvent event = null;

        if (profile != null) {
            for (CallEvent event2 : profile.getCallEvents()) {
                if (phone.equals(event2.getPhone())) {
                    event = event2;
                    break;
                }
            }
        }

        // Called even when no event matches, in which case it receives null.
        if (ifFoundLater != null) {
            ifFoundLater.onSucceed(event);
        }

        return event;
    }


    /**
     * Never starts a request. It returns null unless the number is mapped to a profile name.
     */
    public CallEvent getCachedPhone(final String phone) {
        final Object cached = phones.get(phone);
        if (cached == null) {
            return null;
        } else if (cached == NONE) {
            return null;
        } else if (cached instanceof LinkedList) {
            return null;
        } else {
            return getPhoneInner((String) cached, phone, null);
        }
    }

    public ProfileData getProfile2(final String profileName) {
        return profiles.get(profileName);
    }

    /**
     * A profile already loaded is returned at once. When not urgent, a full update runs. When
     * urgent, only this profile is requested directly. The callback may still receive null if the
     * profile is not found.
     */
    public void fetchProfile(final String nameIp, final boolean urgently, final ITypedCallback<ProfileData> callbackIp) {
        ProfileData profile = profiles.get(nameIp);

        if (profile != null) {
            callbackIp.onSucceed(profile);
            return;
        }

        if (!urgently) {
            boolean fetchFullAddressBook = manager.application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN", BooleanConstants.USE_PROFILES_FROM_CDN);

            if (fetchFullAddressBook) {
                List<String> profilesToRequest = new ArrayList<String>();
                profilesToRequest.add(nameIp);
                fetchAddressBook(new ITypedCallback<String>() {
                    @Override
                    public void onSucceed(final String missing) {
                        callbackIp.onSucceed(profiles.get(nameIp));
                    }
                }, false, false, false, profilesToRequest);
            } else {
                updateProfiles(new ITypedCallback<String>() {
                    @Override
                    public void onSucceed(final String profileList) {
                        callbackIp.onSucceed(profiles.get(nameIp));
                    }
                }, false, false, false);
            }
            return;
        }

        requestProfile(nameIp, new ITypedCallback<ProfileData>() {
            @Override
            public void onSucceed(final ProfileData object) {
                callbackIp.onSucceed(object);
            }
        });
    }

    public final JSONObject decodeProfile(JSONObject profileObject) {
        return ProfileData.decode(manager.application, profileObject);
    }

    public boolean loadFromString(final String configuration) {
        return loadFromStringWithCallback(configuration, ITypedCallback.NOOP);
    }

    public boolean loadFromStringWithCallback(final String configuration, ITypedCallback<String> callback) {
        return parseConfiguration(configuration, callback);
    }

    /**
     * Accepts three layouts chosen by "format". Without a "profiles" array, only the version and
     * the filter value are applied.
     */
    public final boolean applyConfiguration(final JSONObject object, final ITypedCallback<String> callbackIp) throws JSONException {
        final JSONArray companies = object.optJSONArray("profiles");
        if (companies != null) {
            final int length = companies.length();

            final int format = object.optInt("format");

            if (format == 0) {
                final ProfileStore update = new ProfileStore(manager);
                final boolean result = update.applyProfilesObject(object);

                if (result) {
                    mergeProfiles(update, false, false, false, callbackIp);
                    return result;
                }
            } else if (format == 2) {
                // Format 2: each entry is decoded first, and a version missing from an entry falls
                // back to the store's version.
                for (int ind = 0; ind != length; ++ind) {
                    final JSONObject object2 = decodeProfile(companies.optJSONObject(ind));
                    if (object2 != null) {
                        final String profileName = object2.optString("profile");
                        if (profileName != null) {
                            final ProfileData profileData = new ProfileData(manager, profileName, null, object2.optLong("version", version));
                            final String companyName = profileData.getName();
                            if (companyName != null) {
                                profiles.put(companyName, profileData);
                            }
                        }
                    }
                }
            } else if (format == 3) {
                // Format 3 is the layout that saveConfiguration writes: plain entries plus a
                // phones map from number to profile name.
                for (int ind = 0; ind != length; ++ind) {
                    final JSONObject object2 = companies.optJSONObject(ind);
                    if (object2 != null) {
                        final String profileName = object2.optString("profile");
                        final String logoName = object2.optString("logo");
                        final String searchTitle = object2.optString("search-title", null);
                        if (profileName != null) {
                            final ProfileData profileData = new ProfileData(manager, profileName, logoName, object2.optLong("version", version));
                            final String companyName = profileData.getName();
                            profileData.setSearchTitle(searchTitle);
                            if (companyName != null) {
                                profiles.put(companyName, profileData);
                            }
                        }
                    }
                }

                final JSONObject phones2 = object.optJSONObject("phones");
                if (phones2 != null) {
                    for (final Iterator<String> iterator = phones2.keys(); iterator.hasNext(); ) {
                        final String key = iterator.next();
                        final String value = phones2.optString(key);
                        phones.put(key, value);
                    }
                }
            } else {
                // Unknown formats are not caught by parseConfiguration, so the exception reaches
                // its caller.
                throw new IllegalStateException();
            }
        }

        // The store version only moves forward.
        if (version < object.optLong("version", version)) {
            version = object.optLong("version", version);
        }

        // A missing "bloomer" key passes 0.
        manager.bloomerManager.updateBloomer(object.optLong("bloomer"));

        return true;
    }

    public boolean parseConfiguration(final String configuration, final ITypedCallback<String> callbackIp) {
        try {
            return applyConfiguration(new JSONObject(configuration), callbackIp);
        } catch (JSONException exception) {
        }

        // An unparsable configuration empties the profile map and returns false.
        profiles.clear();

        return false;
    }

    /**
     * Reads either a "profiles" array or one profile object given directly. Every profile gets the
     * store's current version as its default. Always returns true.
     */
    public boolean applyProfilesObject(final JSONObject object) throws JSONException {
        final JSONArray companies = object.optJSONArray("profiles");
        if (companies != null) {
            int len = companies.length();
            for (int i = 0; i != len; ++i) {
                final JSONObject object2 = decodeProfile(companies.optJSONObject(i));
                if (object2 == null || object2.optString("profile") == null) {
                    continue;
                }

                final ProfileData company = new JsonProfile(manager, object2, version);
                final String name = company.getName();
                if (name != null) {
                    profiles.put(name, company);
                }
            }
        } else {
            if (object.optString("profile") != null) {
                final ProfileData company = new JsonProfile(manager, object, version);
                final String name = company.getName();
                if (name != null) {
                    profiles.put(name, company);
                }
            }
        }

        if (version < object.optLong("version", version)) {
            version = object.optLong("version", version);
        }

        manager.bloomerManager.updateBloomer(object.optLong("bloomer"));

        return true;
    }

    /*
        Each entry of "profiles" holds the profile name (n), its version (v), its url (u)
        and a flag (a) that asks to load the profile even when it is not stored yet.
     */

    public final void requestChangedProfiles(final JSONObject requestObject, final ITypedCallback<String> callbackIp, final boolean loadPreviousQueryIp, boolean hasFullAddressBook, final List<String> profilesToUpdate) {

        try {
            final String version = requestObject.optString("version");
            final String bloomer = requestObject.optString("bloomer");
            final JSONArray profilesForUpdate = requestObject.optJSONArray("profiles");
            final JSONArray resultProfilesForUpdate = new JSONArray();

            if (profilesForUpdate != null && profilesForUpdate.length() > 0) {
                int len = profilesForUpdate.length();
                for (int i = 0; i < len; i++) {
                    JSONObject profileUpdateDescriptor = profilesForUpdate.getJSONObject(i);
                    final String companyName = profileUpdateDescriptor.optString("n");
                    Long profileVersion = profileUpdateDescriptor.optLong("v");
                    final String url = profileUpdateDescriptor.optString("u");
                    // "a" equal to 1 asks for the profile to be downloaded even when it is not
                    // stored.
                    boolean isRequest = profileUpdateDescriptor.optInt("a", 0) == 1;
                    // Profiles named by the caller are also downloaded when not stored.
                    boolean containsInPreload = profilesToUpdate != null && profilesToUpdate.contains(companyName);
                    ProfileData profileData = profiles.get(companyName);

                    if(profileData != null && profileVersion == profileData.getVersion() ) { // skip update if versions the same
                        BaseApplication.i("skipping update profile " + companyName + " as versions are identical " + profileVersion);
                    } else if(profileData == null && (isRequest || containsInPreload) ||  profileData != null && profileData.getVersion() < profileVersion) {
                        BaseApplication.i("requesting " + companyName + " profile from cdn with url=" + url + " version=" + profileVersion);
                        // "cv" is the stored version, or -1 when none is stored.
                        // requestProfilePatch asks for a patch only when it is above 0.
                        profileUpdateDescriptor.put("cv", profileData == null ? -1 : profileData.getVersion());
                        resultProfilesForUpdate.put(profileUpdateDescriptor);
                    } else {
                        BaseApplication.i("skipping profile and it is not in preload: " + companyName);
                    }
                }

                len = resultProfilesForUpdate.length();
                BaseApplication.i("will request " + len + " profiles from cdn");
                // Batch size defaults to 10. Example with 25 profiles: i runs from 0 to 2, giving
                // batches of 10, 10 and 5.
                int partitionSize = manager.application.getPreferences().getInt("DMA_CDN_UPDATE_PROFILE_PORTION_SIZE", 10);

                for (int i = 0; i <= len / partitionSize; i++) {
                    JSONArray profileArr = new JSONArray();
                    for(int j = 0; j < partitionSize; j++) {
                        int index = i * partitionSize + j;
                        if(index < len) {
                            BaseApplication.i("added profile to be downloaded: " + resultProfilesForUpdate.get(index));
                            profileArr.put(resultProfilesForUpdate.get(index));
                        }
                    }
                    // Each call blocks for its own batch, so batches run one after another.
                    downloadCdnProfiles(profileArr, callbackIp, loadPreviousQueryIp, hasFullAddressBook, version, bloomer);
                }

                BaseApplication.i("Requested " + len + " profiles from cdn");
            }
        } catch (JSONException exception) {
            BaseApplication.i(exception);

            callbackIp.onError(0, exception.getMessage());
        }
    }
}

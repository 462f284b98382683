/*
 * Keeps company profiles for call lookup. configure() loads the address book from disk, predefined
 * profiles from app assets are merged on first launch and after a package update, and doSend()
 * refreshes profiles and block lists from the CDN. Each profile's JSON is a file under
 * profiles.dir named by the URL-safe Base64 of its key; an encoded "v1_" file is preferred over a
 * plain legacy one. Two LruCaches sit on top, a 400-entry cache of a four-field summary and a
 * 40-entry cache of full objects, and both fill a miss through loadProfile. Lookups and fetches go
 * to the ProfileStore in profileState, and listeners registered under the list's lock receive sets
 * of profile names.
 */
package org.fenberex.norririx.company;

import app.profile.CallEvent;
import app.profile.ProfileData;
import app.profile.ProfileStore;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import app.http.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ValueReportingSubsystem;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.PrefetchManager;
import org.fenberex.norririx.util.StreamUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.shell.BooleanConstants;
import solvoza.BlockListManager;

@TargetApi(12)
public class CompanyProfileManager extends ValueReportingSubsystem {
    /**
     * 24 h × 3,600 s × 1,000 ms = 86,400,000 ms.
     */
    public static final Long ONE_DAY_MILLIS = 86400000L;

    public PrefetchManager prefetchManager;
    public BloomerManager bloomerManager;
    /**
     * One-shot flag shared by findCompany and findProfile: once either method has retried, neither
     * retries again for the life of this manager.
     */
    public boolean retried = false;
    /**
     * Field initializers run after the superclass constructor returns, so this reads application
     * as that constructor left it.
     */
    public NetworkClient networkClient = NetworkClient.getInstance(application);

    public final ProfileStore profileState;
    public final PreferencesHolder userPrefs;

    public CompanyProfileManager(final Context context) {
        super(context, "CompanyProfileManager", "<unused url>");
        this.profileState = new ProfileStore(this);
        // User data goes in a private preferences file of its own, kept apart from the
        // application's main preferences.
        this.userPrefs = new PreferencesHolder(application.getSharedPreferences("UserDataManager", Context.MODE_PRIVATE));
    }

    /**
     * Returns null when the configuration has no predefined content; loadPredefinedProfiles then
     * does nothing.
     */
    public static String loadPredefinedJson(final BaseApplication application) {
        return application.getConfiguration().getPredefinedJsonContent(application);
    }

    public static JSONObject loadProfileJson(final CompanyProfileManager manager, final String key) {
        return manager.loadProfile(key);
    }

    public static File addressBookFile(final BaseApplication application) {
        return new File(application.getConfiguration().getFilesDir(application), "address_book.json");
    }

    /**
     * Legacy, unprefixed profile file. mkdirs runs on every call so the directory exists before
     * any read or write. The key "ab" has the bytes 0x61 0x62 and encodes to "YWI" with no
     * padding; the URL-safe alphabet uses '-' and '_' in place of '+' and '/', so a key cannot add
     * path separators.
     */
    public File profileFile(final String key) {
        final File dir = new File(application.getConfiguration().getFilesDir(application), "profiles.dir");
        dir.mkdirs();
        String fileName = null;
        try {
            fileName = Base64.encodeToString(key.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (final UnsupportedEncodingException e) {
        }
        return new File(dir, fileName);
    }

    /**
     * Same naming as profileFile with a "v1_" prefix, e.g. key "ab" gives "v1_YWI". Shared-link
     * copies use the key plus "_temp", which produces a different Base64 name.
     */
    public File versionedProfileFile(final String key) {
        final File dir = new File(application.getConfiguration().getFilesDir(application), "profiles.dir");
        dir.mkdirs();
        String fileName = null;

        try {
            fileName = "v1_" + Base64.encodeToString(key.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
        }
        return new File(dir, fileName);
    }

    /**
     * Summary cache. On a miss, create copies four fields from the full profile. With no profile
     * on disk it returns an empty object, and LruCache keeps that object until the entry is
     * removed or evicted. The version is stored as a string, and optLong parses it back in
     * registerProfile.
     */
    public LruCache<String, JSONObject> profileCache = new LruCache<String, JSONObject>(400) {
        @Override
        public JSONObject create(final String key) {
            i("creating JSON object for key=" + key);
            final JSONObject jsonObject = loadProfileJson(CompanyProfileManager.this, key);
            final JSONObject json = new JSONObject();
            if (jsonObject != null) {
                try {
                    json.put("profile", jsonObject.optString("profile"));
                    json.put("logo", jsonObject.optString("logo"));
                    json.put("search-title", jsonObject.optString("search-title"));
                    json.put("version", jsonObject.optString("version"));
                } catch (JSONException e) {
                    BaseApplication.i("exception while load profile " + key + "  ex=" + e);
                }
            }
            return json;
        }
    };

    /**
     * Full-object cache. create returns null when no profile can be read, and LruCache does not
     * store null, so a missing profile is read from disk again on every get.
     */
    public LruCache<String, JSONObject> fullProfileCache = new LruCache<String, JSONObject>(40) {
        @Override
        public JSONObject create(final String key) {
            i("creating JSON object long for key=" + key);
            return loadProfileJson(CompanyProfileManager.this, key);
        }
    };

    /**
     * Returns the full profile, or null if none can be read. On a hit it also refreshes the
     * summary cache with the four fields, so both caches agree for this key.
     */
    public JSONObject loadFromFullCache(final String key) {
        final JSONObject jsonObject = this.fullProfileCache.get(key);
        JSONObject json = new JSONObject();
        if (jsonObject != null) {
            try {
                json.put("profile", jsonObject.optString("profile"));
                json.put("logo", jsonObject.optString("logo"));
                json.put("search-title", jsonObject.optString("search-title"));
                json.put("version", jsonObject.optString("version"));
                this.profileCache.put(key, json);
            } catch (JSONException e) {
                BaseApplication.i("exception while load profile " + key + "  ex=" + e);
            }
        }
        return jsonObject;
    }

    public CallEvent getCompany(final String company) {
        return requestCompany(company, null);
    }

    public CallEvent requestCompany(final String company, final ITypedCallback<CallEvent> callback) {
        return profileState.getPhone(company, callback);
    }

    public CallEvent requestCompanyPair(final String profile, final String pair, final ITypedCallback<CallEvent> callback) {
        return profileState.getPhoneInner(profile, pair, callback);
    }

    /**
     * If the cached lookup misses and no retry has happened yet, it repeats the same lookup once.
     * findProfile shares the flag, so this happens at most once per manager for either method.
     */
    public CallEvent findCompany(final String s) {
        CallEvent phone = this.profileState.getCachedPhone(s);
        if (phone == null && !this.retried) {
            this.retried = true;
            phone = this.profileState.getCachedPhone(s);
        }
        return phone;
    }

    public ProfileData findProfile(final String string) {
        ProfileData profile2 = this.profileState.getProfile2(string);
        if (profile2 == null && !this.retried) {
            this.retried = true;
            profile2 = this.profileState.getProfile2(string);
        }
        return profile2;
    }

    public void requestProfile(final String search, final ITypedCallback<ProfileData> callback) {
        requestProfileUpdate(search, false, callback);
    }

    public void requestProfileUpdate(final String search, final boolean fullRequest, final ITypedCallback<ProfileData> callback) {
        this.profileState.fetchProfile(search, fullRequest, callback);
    }

    public void fetchProfile(final String url, final ITypedCallback<ProfileData> callback) {
        this.profileState.requestProfileByUrl(url, callback);
    }

    public JSONObject getCachedProfileJson(final String key) {
        return this.profileCache.get(key);
    }

    public PreferencesHolder getUserPreferences() {
        return userPrefs;
    }

    /**
     * Files are tried in order: the temporary shared copy (only when allowToOpenSharedProfiles is
     * set and that file exists), then the v1 file, then the legacy plain-JSON file. A v1 file that
     * fails to decode or parse returns null with no fall back to the legacy file. If no file
     * exists, the result is null.
     */
    public final JSONObject loadProfile(String key) {
        i("loading JSON object for key=" + key);
        File profileFileV1 = versionedProfileFile(key);
        if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)) {
            File tempProfileFile = versionedProfileFile(key + "_temp");
            if (tempProfileFile.exists()) {
                profileFileV1 = tempProfileFile;
            }
        }
        if (profileFileV1.exists()) {
            String result = StreamUtils.getStreamContents(profileFileV1);
            try {
                // v1 files hold the JSON in BaseApplication's encoded form, the same form
                // storeProfile writes.
                result = BaseApplication.decode(result);
                return new JSONObject(result);
            } catch (JSONException e) {
                BaseApplication.e("exception in retrieving profile JSONException=" + e);
                return null;
            } catch (UnsupportedEncodingException e) {
                BaseApplication.e("exception in retrieving profile decoding error=" + e);
                return null;
            } catch(IllegalArgumentException e){
                BaseApplication.e("load profile; decoding error: " + e.getLocalizedMessage() + "; toDecode: " + result);
                return null;
            }
        }

        File profileFileV0 = profileFile(key);
        if (profileFileV0.exists()) {
            String profileStringV0 = StreamUtils.getStreamContents(profileFileV0);
            try {
                // Legacy files hold plain JSON with no encoding.
                return new JSONObject(profileStringV0);
            } catch (JSONException e) {
                return null;
            }
        }

        return null;
    }

    public final List<ProfileNamesListener> listeners = new ArrayList<ProfileNamesListener>();

    /**
     * Splits on newlines and removes duplicates, so "a\nb\na" becomes {a, b}. Empty or null input
     * notifies nobody. Every listener receives the same set instance.
     */
    public void notifyProfileNames(final String names) {
        if (!TextUtils.isEmpty(names)) {
            final String[] profiles = names.split("\n");
            final HashSet<String> res = new HashSet<String>(Arrays.asList(profiles));
            synchronized (this.listeners) {
                for (final ProfileNamesListener listener : this.listeners) {
                    listener.onProfileNames(res);
                }
            }
        }
    }


    /**
     * Drops both cache entries so the get below rereads the profile from disk. The summary cache's
     * create never returns null, so even a key with no file produces a ProfileData, with an empty
     * logo and version 0. The new data is put into the store and the store is asked to save its
     * configuration.
     */
    public ProfileData registerProfile(final String key) {
        ProfileData profileData = null;
        this.profileCache.remove(key);
        this.fullProfileCache.remove(key);
        final JSONObject jsonObject = this.profileCache.get(key);
        if (jsonObject != null) {
            profileData = new ProfileData(this, key, jsonObject.optString("logo"), jsonObject.optLong("version"));
            this.profileState.putProfile(key, profileData);
            this.profileState.saveConfiguration();
        }
        return profileData;
    }

    /** The profile a shared link opens becomes the temporary profile the call receivers look up. */
    public void registerSharedProfile(final String key) {
        application.getPreferences().putString("temp_profile", key);
    }

    /**
     * Removes the profile from the store and both caches, then deletes its v1 file, and also the
     * temporary shared copy when shared profiles are allowed. Any failure while deleting is logged
     * and swallowed.
     */
    public void deleteProfile(final String key) {
        this.profileState.removeProfile(key);
        this.profileCache.remove(key);
        this.fullProfileCache.remove(key);

        try {
            final File file = versionedProfileFile(key);
            if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)) {
                File tempLogoFile = versionedProfileFile(key + "_temp");
                if (tempLogoFile != null && tempLogoFile.exists()) {
                    BaseApplication.i("removing file: " + tempLogoFile.getName());
                    tempLogoFile.delete();
                }
            }
            if (file != null) {
                BaseApplication.i("removing file: " + file.getName());
                file.delete();
            }
        } catch (Throwable e) {
            BaseApplication.i("Cannot remove profile file: " + e);
        }
    }

    public void removeListener(final ProfileNamesListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * The summary is cached under the JSON's own "profile" field, not under the file name. This
     * happens before the file is written, so the summary cache is updated even if the write fails.
     * The full JSON is written in encoded form, which loadProfile decodes for v1 files.
     */
    public void storeProfile(final File pf, final JSONObject jsonObject) {
        try {
            final String s = jsonObject.toString();
            JSONObject json = new JSONObject();
            json.put("profile", jsonObject.optString("profile"));
            json.put("logo", jsonObject.optString("logo"));
            json.put("search-title", jsonObject.optString("search-title"));
            json.put("version", jsonObject.optString("version"));
            this.profileCache.put(jsonObject.optString("profile"), json);
            final FileOutputStream fos = new FileOutputStream(pf);
            final PrintWriter pw = new PrintWriter(fos);

            pw.print(BaseApplication.encode(s));

            pw.flush();
            pw.close();
        } catch (IOException e) {
            BaseApplication.e("exception in storing profile=" + e);
        } catch (JSONException e) {
            BaseApplication.e("exception in storing profile=" + e);
        }
    }

    public void onProfileLoaded(final String company, final boolean e) {
    }

    /**
     * A separate store collects the predefined profiles, and its version comes from the "time"
     * field of the asset config. If result is true, the merge is skipped unless that version is
     * newer than the current state: with update 100 and state 100 it is skipped, and with result
     * false it would load. configure and onPackageReplaced both pass true. A null asset or JSON
     * that fails to parse stops the load without changes.
     */
    public final void loadPredefinedProfiles(final boolean result) {
        final String jsonContent = loadPredefinedJson(application);
        if (jsonContent == null) {
            return;
        }

        ProfileStore update = new ProfileStore(this);

        try {
            String jsonConfig = StreamUtils.getStreamContents(StreamUtils.openAsset(application, "asset:///local/config.json"));
            JSONObject jo = new JSONObject(jsonConfig);
            update.version = jo.optLong("time");
        } catch (JSONException e) {
            return;
        }

        if (result && update.version <= this.profileState.version) {
            this.i("not loading update from predefined as update.verion=" + update.version + " and state.version=" + this.profileState.version + " and loaded=" + result);
        } else {
            this.i("loading update from predefined as update.verion=" + update.version + " and state.version=" + this.profileState.version + " and loaded=" + result);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonContent);
                update.applyProfilesObject(jsonObject);
            } catch (JSONException e) {
                return;
            }

            // After the merge succeeds, every profile now in the store is logged and a debug
            // broadcast signals completion.
            this.profileState.mergeProfiles(update, false, true, true, new ITypedCallback() {

                @Override
                public void onSucceed(Object result) {
                    Iterator it = CompanyProfileManager.this.profileState.profileList().iterator();
                    while (it.hasNext()) {
                        ProfileData ch = (ProfileData) it.next();
                        CompanyProfileManager.this.i("Predefined: " + ch.getName());
                    }
                    application.debugBroadcast("PREDEFINED LOADED");
                }
            });
        }
    }

    public void updateProfiles(final JSONArray profiles, final boolean forceUpdate) {
        queueProfileUpdates(profiles, forceUpdate, false, false);
    }

    /**
     * Each array element is either a plain profile name, always queued, or an object mapping names
     * to server versions, queued only when the profile is unknown or older. For
     * [{"acme":5},"beta"] with acme at version 3 the queue is [acme, beta]. The LinkedHashSet
     * drops duplicates and keeps first-seen order. An empty queue triggers no update.
     */
    public void queueProfileUpdates(final JSONArray profiles, final boolean forceUpdate, final boolean onlyKeyProfiles, final boolean updateVirtual) {
        AbstractCollection<String> list = new LinkedHashSet<String>();
        for (int i = 0; i != profiles.length(); ++i) {
            final JSONObject profile = profiles.optJSONObject(i);
            if (profile == null) {
                final String companyProfile = profiles.optString(i);
                if (companyProfile != null)
                    list.add(companyProfile);
            } else {
                final Iterator<String> keys = profile.keys();
                while (keys.hasNext()) {
                    String companyProfile = keys.next();
                    final long version = profile.optLong(companyProfile);
                    // findProfile may use up the shared retry flag here.
                    final ProfileData profileData = findProfile(companyProfile);
                    BaseApplication.i("companyProfile " + companyProfile + " check for update required " + profileData);
                    if (profileData == null || profileData.getVersion() < version) {
                        if (profileData != null) {
                            BaseApplication.i("companyProfile  " + companyProfile + "  version " + profileData.getVersion() + " less then current from server:" + version);
                        } else {
                            BaseApplication.i("companyProfile " + companyProfile + " is null, so try to update");
                        }
                        list.add(companyProfile);

                    }
                }
            }
        }

        if (!list.isEmpty()) {
            this.profileState.updateProfilesIfDue(ITypedCallback.NOOP, false, forceUpdate, onlyKeyProfiles, updateVirtual, list.toArray(new String[list.size()]));
        }
    }

    @Override
    public void configure() {
        super.configure();

        // The address book is either plain JSON or "v1_" followed by the encoded form. If decoding
        // fails, the file is ignored and the store starts empty.
        String json = StreamUtils.getStreamContents(addressBookFile(this.application));
        if (json != null && json.startsWith("v1_")) {
            json = json.replaceFirst("v1_", "");
            try {
                json = BaseApplication.decode(json);
            } catch (UnsupportedEncodingException e) {
                BaseApplication.i("failed to load address_book");
                json = null;
            }
        }

        if (json != null) {
            this.profileState.loadFromString(json);
        }

        application.debugBroadcast("ADDRESS BOOK LOADED");

        // Predefined profiles are only merged here on a first launch, and only if they are newer
        // than what was just loaded.
        if (this.isFirstLaunch()) {
            loadPredefinedProfiles(true);
        }
    }

    @Override
    public boolean doSend(final Object o) throws Exception {
        // The CDN address-book fetch and the last-update timestamp depend on this preference; the
        // block-list updates below run whether it is set or not.
        if (this.application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN", BooleanConstants.DEFAULT_USE_PROFILES_FROM_CDN)) {
            i("inside doSend before updateFullCDN");
            this.profileState.fetchAddressBook(ITypedCallback.NOOP, false, false, false, null);
            this.setLastUpdate(System.currentTimeMillis());
        }
        // The spam and outgoing number lists come from the same CDN with the same sync; each
        // keeps its file while the CDN answers 304.
        BlockListManager.updateBlockList(this.application, this.networkClient);
        BlockListManager.updateOutgoingList(this.application, this.networkClient);

        return true;
    }

    @Override
    public Long getFallbackInterval() {
        // 23 h × 3,600,000 ms = 82,800,000 ms, one hour less than ONE_DAY_MILLIS.
        return 82800000L;
    }

    @Override
    public void onMessage(final JSONObject message) {
        // "update" queues profiles without forcing and "force_update" forces them. Both need a
        // "profiles" array, and any other command is ignored.
        final String cmd = message.optString("cmd");
        if ("update".equals(cmd)) {
            final JSONArray array = message.optJSONArray("profiles");
            if (array != null) {
                i("updating profiles - " + array);
                updateProfiles(array, false);
            }
        }
        if ("force_update".equals(cmd)) {
            final JSONArray array = message.optJSONArray("profiles");
            if (array != null) {
                i("updating profiles - " + array);
                updateProfiles(array, true);
            }
        }
    }

    @Override
    public void onPackageReplaced() {
        super.onPackageReplaced();

        loadPredefinedProfiles(true);
    }

    @Override
    public void onStartup() {
        super.onStartup();
        this.isFirstLaunch();
    }

    public void addListener(final ProfileNamesListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void evictCaches() {
        this.fullProfileCache.evictAll();
        this.profileCache.evictAll();
    }

    @Override
    public Object wantToSend() {
        // Returns null when there is no network connection, and Boolean.TRUE otherwise.
        if (!checkNetConnection()) {
            return null;
        }
        return Boolean.TRUE;
    }

    public void syncProfiles(final ITypedCallback<String> callback, final boolean forceUpdate) {
        // No profile keys are passed in the trailing arguments, unlike the call in
        // queueProfileUpdates.
        this.profileState.updateProfilesIfDue(callback, false, true, false, forceUpdate);
    }

    public Collection<ProfileData> getProfiles() {
        return this.profileState.profileList();
    }
    /**
     * Receives the deduplicated name set built by notifyProfileNames.
     */
    public static interface ProfileNamesListener {
        void onProfileNames(final HashSet<String> p0);
    }
}

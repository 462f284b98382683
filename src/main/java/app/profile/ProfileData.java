package app.profile;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.company.CompanyProfileManager;

/**
 * One company profile as the store's index knows it: name, logo, version and search title. The
 * full JSON is read on demand from the manager's profile cache.
 */
public class ProfileData {
    public final CompanyProfileManager manager;
    public final String name;
    public final String logo;
    public final long version;
    public String searchTitle;

    public ProfileData(CompanyProfileManager manager, String name, String logo, long version) {
        this.manager = manager;
        this.name = name;
        this.logo = logo;
        this.version = version;
    }

    /**
     * Profiles arrive as plain JSON objects; they are used as they come.
     */
    public static JSONObject decode(BaseApplication application, JSONObject profileObject) {
        return profileObject;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Set from the index, else read from the manager's summary cache.
     */
    public String getSearchTitle() {
        if (searchTitle != null) {
            return searchTitle;
        }
        return manager.getCachedProfileJson(name).optString("search-title", null);
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    /**
     * The profile's titles by language ("title", "title_<lang>") as a JSON string; "{}" when it
     * has none.
     */
    public String getLocalizedTitles() {
        JSONObject json = jsonOrEmpty();
        JSONObject titles = new JSONObject();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("title") || key.startsWith("title_")) {
                try {
                    titles.put(key, json.opt(key));
                } catch (org.json.JSONException e) {
                    // a key read from a JSON object is never null: nothing to do
                }
            }
        }
        return titles.toString();
    }

    /**
     * The full profile JSON, or null when none is stored.
     */
    public JSONObject getJson() {
        return manager.loadFromFullCache(name);
    }

    public JSONObject getData() {
        return getJson();
    }

    public final JSONObject jsonOrEmpty() {
        JSONObject json = getJson();
        return json != null ? json : new JSONObject();
    }

    /**
     * The profile's "config" object (options, outgoing-intent, forceDropNotification...); empty
     * when the profile has none.
     */
    public JSONObject getConfig() {
        JSONObject config = jsonOrEmpty().optJSONObject("config");
        return config != null ? config : new JSONObject();
    }

    public JSONObject getOptions() {
        return getConfig();
    }

    public JSONObject getGlobalConfig() {
        return getConfig();
    }

    public JSONObject getActivityJson() {
        return jsonOrEmpty().optJSONObject("activity");
    }

    public boolean isStateBased() {
        return jsonOrEmpty().optBoolean("state-based", false);
    }

    public boolean isDelayed() {
        return jsonOrEmpty().optBoolean("delayed", false);
    }

    public boolean isDayTimeOnly() {
        return jsonOrEmpty().optBoolean("daytime-only", false);
    }

    public JSONObject getDayTimeSettings() {
        return jsonOrEmpty().optJSONObject("daytime");
    }

    /**
     * The page that shows the profile; null when the profile names none.
     */
    public String getUrl() {
        return jsonOrEmpty().optString("url", null);
    }

    /**
     * The view the profile opens in the web view, resolved against its url.
     */
    public String getWebView() {
        String view = jsonOrEmpty().optString("view", null);
        return view == null ? getUrl() : resolveUrl(view);
    }

    /**
     * Resolves a relative reference against the profile's url; absolute references and profiles
     * without a url give the reference as it is.
     */
    public String resolveUrl(String reference) {
        String base = getUrl();
        if (reference == null || base == null || Uri.parse(reference).getScheme() != null) {
            return reference;
        }
        return java.net.URI.create(base).resolve(reference).toString();
    }

    public String getIcon() {
        return getIconUrl();
    }

    public String getIconUrl() {
        return resolveUrl(logo);
    }

    /**
     * One event per entry of the profile's "phones" array.
     */
    public List<CallEvent> getCallEvents() {
        List<CallEvent> events = new ArrayList<CallEvent>();
        JSONArray phones = jsonOrEmpty().optJSONArray("phones");
        if (phones != null) {
            for (int i = 0; i < phones.length(); i++) {
                JSONObject phone = phones.optJSONObject(i);
                if (phone != null) {
                    events.add(new CallEvent(this, phone));
                }
            }
        }
        return events;
    }

    @Override
    public String toString() {
        return name + " v" + version;
    }
}

package app.profile;

import org.json.JSONObject;
import org.fenberex.norririx.company.CompanyProfileManager;

/**
 * A profile just downloaded: it holds its full JSON in memory until the store merges it.
 */
public class JsonProfile extends ProfileData {
    public final JSONObject json;

    public JsonProfile(CompanyProfileManager manager, JSONObject json, long defaultVersion) {
        super(manager, json.optString("profile", null), json.optString("logo"), json.optLong("version", defaultVersion));
        this.json = json;
        setSearchTitle(json.optString("search-title", null));
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}

package app.profile;

import org.json.JSONObject;

/**
 * One phone number of a profile (an entry of its "phones" array) with the urls and flags that
 * decide how a call to or from it is intercepted.
 */
public class CallEvent {
    public final ProfileData profile;
    public final JSONObject json;
    public final InterceptRule interceptRule;

    public CallEvent(ProfileData profile, JSONObject json) {
        this.profile = profile;
        this.json = json;
        this.interceptRule = new InterceptRule(json.optJSONObject("intercept"), profile.getName());
    }

    public String getPhone() {
        return json.optString("phone", null);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getInfo() {
        return json;
    }

    /**
     * The number's own "url", else the profile's page.
     */
    public String getUrl() {
        String url = json.optString("url", null);
        return url != null ? profile.resolveUrl(url) : profile.getUrl();
    }

    public String getDefaultUrl() {
        return getUrl();
    }

    public String getIncomingUrl() {
        return urlOrDefault("incoming-url");
    }

    public String getFinishedUrl() {
        return urlOrDefault("finished-url");
    }

    public String getProfileUrl() {
        return urlOrDefault("outgoing-url");
    }

    public final String urlOrDefault(String key) {
        String url = json.optString(key, null);
        return url != null ? profile.resolveUrl(url) : getUrl();
    }

    /** Numbers that only ever call in are not intercepted on outgoing calls. */
    public boolean isIncoming() {
        return json.optBoolean("incoming", false);
    }

    public boolean isIgnored() {
        return json.optBoolean("ignored", false);
    }

    public boolean isHangupCall() {
        return json.optBoolean("hangup", false);
    }

    public boolean isShowAfterFinish() {
        return json.optBoolean("show-after-finish", false);
    }

    /** Seconds to wait before the profile is shown. */
    public int getShowDelay() {
        return json.optInt("show-delay", 0);
    }

    public long getAfterFinishDuration() {
        return json.optLong("after-finish-duration", 0);
    }

    public long getBillingUnit() {
        return json.optLong("billing-unit", 0);
    }

    /** A number only counted (its finished calls reported), never intercepted. */
    public boolean isAnalyticsEnabled() {
        return json.optBoolean("analytics", false);
    }

    public boolean isEnabledForOwner() {
        return json.optBoolean("enabled-for-owner", false);
    }

    public boolean isDddEligible() {
        return json.optBoolean("ddd", true);
    }

    /**
     * How often the number may be intercepted: at most maxCount times within intervalMillis,
     * counted per target profile (the owning profile unless "target" names another). A rule
     * without "max-count" or "interval" is off.
     */
    public static class InterceptRule {
        public final int maxCount;
        public final long intervalMillis;
        public final String targetProfile;

        public InterceptRule(JSONObject rule, String profileName) {
            this.maxCount = rule == null ? 0 : rule.optInt("max-count", 0);
            this.intervalMillis = rule == null ? 0 : rule.optLong("interval", 0);
            this.targetProfile = rule == null ? profileName : rule.optString("target", profileName);
        }

        public int getMaxCount() {
            return maxCount;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public String getTargetProfile() {
            return targetProfile;
        }
    }
}

package org.fenberex.norririx.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Typed access to one SharedPreferences file: the app's default preferences when built from a
 * Context, or the given file. A value stored under another type (e.g. a string written by a web
 * page) is converted when it can be, otherwise the default is returned.
 */
public class PreferencesHolder {
    private final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public PreferencesHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getNative() {
        return preferences;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        Object v = preferences.getAll().get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof String) return Boolean.valueOf((String) v);
        return defValue;
    }

    public String getString(String key, String defValue) {
        Object v = preferences.getAll().get(key);
        if (v == null || v instanceof Set) return defValue;
        return v.toString();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public Integer getInt(String key, Integer defValue) {
        Number n = number(key);
        return n != null ? Integer.valueOf(n.intValue()) : defValue;
    }

    public Long getLong(String key, Long defValue) {
        Number n = number(key);
        return n != null ? Long.valueOf(n.longValue()) : defValue;
    }

    public Long getLong(String key, long defValue) {
        return getLong(key, Long.valueOf(defValue));
    }

    public Float getFloat(String key, Float defValue) {
        Number n = number(key);
        return n != null ? Float.valueOf(n.floatValue()) : defValue;
    }

    private Number number(String key) {
        Object v = preferences.getAll().get(key);
        if (v instanceof Number) return (Number) v;
        if (v instanceof String) {
            try {
                return Double.valueOf((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * An empty set when nothing is stored; the set returned is a copy the caller may change.
     */
    public Set<String> getStringSet(String key) {
        try {
            return new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        } catch (ClassCastException e) {
            return new HashSet<>();
        }
    }

    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, Float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void setFloat(String key, Float value) {
        putFloat(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    /**
     * A map stored by saveMap under key (as one JSON object); empty when none is stored.
     */
    public Map<String, String> loadMap(String key) {
        Map<String, String> map = new HashMap<>();
        String json = getString(key, null);
        if (json == null) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.getString(k));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public void saveMap(String key, Map<String, String> map) {
        putString(key, new JSONObject(map).toString());
    }
}

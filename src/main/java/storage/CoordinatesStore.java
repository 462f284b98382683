package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the floating widget's last window position ("x|y") in the named preferences file. */
public class CoordinatesStore {
    private static final String KEY = "window_coordinates";

    private final SharedPreferences preferences;

    public CoordinatesStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void save(String coordinates) {
        preferences.edit().putString(KEY, coordinates).apply();
    }

    public String readCoordinates() {
        return preferences.getString(KEY, null);
    }
}

package org.fenberex.norririx.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.telephony.emergency.EmergencyNumber;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class EmergencyNumbersUtils {
    private static final String WERE_EMERG_NUMBERS_COLLECTED_EVER = "were_emerg_numbers_collected_ever";
    /**
     * returns the numbers saved in prefs if a SIM is present and they were collected before; otherwise collects them from the device
     */
    public static Set<String> getEmergencyNumbers(Context context, boolean isSimAbsent) {
        BaseApplication.i("getEmergencyNumbers: isSimAbsent == " + isSimAbsent);
        // With no SIM, numbers are always read fresh and never stored. The saved set is used only
        // after a collection that happened with a SIM present.
        return (!isSimAbsent && wereCollectedEver(context)) ? new PreferencesHolder(context).getStringSet("device_emergency_numbers") : collectDeviceEmergencyNumbers(context);
    }

    private static boolean wereCollectedEver(final Context context) {
        return new PreferencesHolder(context).getBoolean(WERE_EMERG_NUMBERS_COLLECTED_EVER, false);
    }

    private static void saveCollectedEverFlag(final Context context) {
        new PreferencesHolder(context).putBoolean(WERE_EMERG_NUMBERS_COLLECTED_EVER, true);
    }

    /**
     * Returns an empty set when READ_PHONE_STATE is missing or anything throws. Numbers from all
     * subscriptions merge into one set, so duplicates collapse.
     */
    public static Set<String> collectDeviceEmergencyNumbers(final Context context) {
        final Set<String> numbers = new HashSet<>();
        try {
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                BaseApplication.i("getDeviceEmergencyNumbers: READ_PHONE_STATE is not granted; return empty");
                return numbers;
            }

            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Map<Integer, List<EmergencyNumber>> map = tm.getEmergencyNumberList();
            for (List<EmergencyNumber> list : map.values()){
                for (EmergencyNumber number : list){
                    numbers.add(number.getNumber());
                }
            }

            final boolean simAbsent = tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT; // Absent indicates that there is no SIM card installed.
            // Persists only with a SIM present, so a SIM-less list never replaces the saved one.
            if (!simAbsent) {
                saveInPrefs(context, numbers);
                saveCollectedEverFlag(context);
            }
        }
        catch (Exception ex){
            BaseApplication.i("getDeviceEmergencyNumbers: " + ex.getLocalizedMessage());
        }
        return numbers;
    }

    private static void saveInPrefs(final Context context, final Set<String> list) {
        new PreferencesHolder(context).putStringSet("device_emergency_numbers", list);
        BaseApplication.i("getDeviceEmergencyNumbers: saved in prefs");
    }
}

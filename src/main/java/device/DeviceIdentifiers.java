package device;

import android.content.Context;
import android.os.Build;

/** What the app tells servers about the device it runs on. */
public class DeviceIdentifiers {
    /** Maker and device name, as the user agent carries them: "<manufacturer> <device>". */
    public static String getDeviceString(Context context) {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }
}

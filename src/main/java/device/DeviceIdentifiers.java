package device;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

/** What the app tells servers about the device it runs on. */
public class DeviceIdentifiers {
    /** Maker and device name, as the user agent carries them: "<manufacturer> <device>". */
    public static String getDeviceString(Context context) {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }

    /**
     * The "me" object of the address-book request: the library's device id, the app's package
     * and the Android release and model.
     */
    public static JSONObject collect(BaseApplication application) throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", application.getDmaDeviceId());
        me.put("package", BaseApplication.getPackageForNetwork(application));
        me.put("os", "android");
        me.put("osVersion", Build.VERSION.RELEASE);
        me.put("model", Build.MODEL);
        return me;
    }

    /** The library's id of this device. */
    public static String getDeviceId(BaseApplication application) {
        return application.getDmaDeviceId();
    }
}

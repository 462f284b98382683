package device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

/**
 * What the app tells the server about this device in its requests.
 */
public class DeviceIdentifiers {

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
}

/*
 * Reads the device's line phone number through the injected PhoneManager and returns it
 * date-stamped and encrypted by DateHelper.encodeWithDate.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneManager;

public class PhoneNumberHelper {

    public static String getPhoneNumber(Context context) {
        PhoneManager phoneManager = InjectingRef.getManager(context).get(PhoneManager.class);
        String line1PhoneNumber = phoneManager.getPhoneNumber();

        // Returning null here keeps a missing number apart from encodeWithDate's empty-string
        // result on failure.
        if (TextUtils.isEmpty(line1PhoneNumber)) {
            return null;
        }

        return DateHelper.encodeWithDate(line1PhoneNumber, "");
    }
}

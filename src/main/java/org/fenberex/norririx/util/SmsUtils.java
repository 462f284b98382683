package org.fenberex.norririx.util;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;

import org.fenberex.norririx.app.BaseApplication;

/** Sends a text message from the device (needs SEND_SMS). */
public class SmsUtils {
    public static void sendSMS(Context context, String to, String body, String locale) {
        if (TextUtils.isEmpty(to) || TextUtils.isEmpty(body)) {
            BaseApplication.i("sendSMS: no number or text");
            return;
        }
        try {
            SmsManager smsManager = context.getSystemService(SmsManager.class);
            if (smsManager == null) {
                smsManager = SmsManager.getDefault();
            }
            ArrayList<String> parts = smsManager.divideMessage(body);
            smsManager.sendMultipartTextMessage(to, null, parts, null, null);
            BaseApplication.i("sendSMS: sent in " + parts.size() + " part(s), locale " + locale);
        } catch (Exception e) {
            BaseApplication.e("sendSMS failed", e);
        }
    }
}

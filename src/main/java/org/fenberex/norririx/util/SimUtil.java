package org.fenberex.norririx.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import org.fenberex.norririx.app.BaseApplication;

/** SIM card details. */
public class SimUtil {
    /** ICCID of the first active SIM; "" without READ_PHONE_STATE or a SIM. */
    @SuppressLint("MissingPermission")
    public static String getIccId(Context context) {
        if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            if (subscriptions != null && !subscriptions.isEmpty() && subscriptions.get(0).getIccId() != null) {
                return subscriptions.get(0).getIccId();
            }
        } catch (SecurityException e) {
            BaseApplication.i("getIccId: " + e);
        }
        return "";
    }
}

package org.fenberex.norririx.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

import org.fenberex.norririx.app.BaseApplication;

/** The mobile network the device is registered on. */
public class MobileNetworkUtils {
    /** Id of the registered serving cell; -1 when unknown or without location permission. */
    @SuppressLint("MissingPermission")
    public static int getCellId(Context context) {
        if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return -1;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = telephonyManager.getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (!cell.isRegistered()) continue;
                    if (cell instanceof CellInfoLte) {
                        CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                        return id.getCi();
                    } else if (cell instanceof CellInfoWcdma) {
                        CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                        return id.getCid();
                    } else if (cell instanceof CellInfoGsm) {
                        CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                        return id.getCid();
                    }
                }
            }
        } catch (SecurityException e) {
            BaseApplication.i("getCellId: " + e);
        }
        return -1;
    }
}

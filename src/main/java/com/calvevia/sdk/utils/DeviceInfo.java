/*
 * Wraps the telephony service to read device identifiers and the model name. A SecurityException
 * from a missing phone-state permission becomes an empty string, and every call to instance builds
 * a new wrapper.
 */
package com.calvevia.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's identifiers; an IMEI the app may not read is empty.
 */
public class DeviceInfo {
    private final TelephonyManager telephonyManager;

    private DeviceInfo(Context context) {
        // Uses the application context, so the wrapper keeps no reference to an activity that was
        // passed in.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static DeviceInfo instance(Context context) {
        return new DeviceInfo(context);
    }

    public String getMImei() {
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMImei1() {
        return getImei(0);
    }

    public String getMImei2() {
        return getImei(1);
    }

    /**
     * Slot 0 is the first SIM slot and slot 1 the second. Only SecurityException is caught here;
     * any other exception from getImei reaches the caller.
     */
    private String getImei(int slot) {
        try {
            return telephonyManager.getImei(slot);
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }
}

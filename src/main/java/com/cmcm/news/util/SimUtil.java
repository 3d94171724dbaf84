/*
 * Extracts the mobile network code from the SIM operator string.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

    public static String getSimMnc(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mnc = null;
        String simOperator = null;
        try {
            simOperator = tm.getSimOperator();
        } catch (Exception e) {
            return mnc;
        }
        // The string starts with a three-digit MCC, and the two characters after it are taken, so
        // "40410" gives "10". A null context, a failed read or a string shorter than five
        // characters yields null.
        if (simOperator != null && simOperator.length() >= 5) {
            mnc = simOperator.substring(3, 5);
        }
        return mnc;
    }
}

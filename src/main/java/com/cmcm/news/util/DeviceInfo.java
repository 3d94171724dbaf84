/*
 * Reports device and app facts: language, ANDROID_ID, brand, model, and the app's package name and
 * version details. Package data is read from PackageManager and kept in static fields, so later
 * calls reuse it. Both loaders fill versionCode, versionName and packageName together.
 * getVersionName loads through a synchronized path guarded by versionCode, while getPackageName
 * loads through an unsynchronized path guarded by packageName.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.news.MainEntry;

import java.util.Locale;

public class DeviceInfo {

    private static String versionCode;
    private static String versionName;
    private static String packageName;
    private static int counter = 0;
    private static String pendingValue = null;

    private static String androidId = null;

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The id is cached only after a read that yields a value. An exception returns "" and leaves
     * the cache null, so the next call reads again.
     */
    public static String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(MainEntry.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return androidId;
    }

    /**
     * Get the user-visible version string of the current application as known
     * to the PackageInfo.
     *
     * @return The version string being reported by this application.
     */
    public static String getVersionName() {
        String result;
        if (versionName != null) {
            result = versionName;
        } else {
            // If the package lookup fails, versionName stays null and is returned as null, and
            // each later call repeats the lookup.
            loadPackageInfoSync();
            result = versionName;
        }
        return result;
    }

    public static String getPackageName() {
        String result;
        if (packageName != null) {
            result = packageName;
        } else {
            // On a failed lookup packageName stays null, so null is returned and the next call
            // tries again.
            loadPackageInfo();
            result = packageName;
        }
        return result;
    }

    private static void loadPackageInfo() {
        if (packageName != null) {
            return;
        }

        Context context = MainEntry.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests no optional package details; versionCode is kept as its decimal
            // string, so 42 becomes "42".
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppEnvUtils", "Package is not found: " + context.getPackageName());
        }
    }
    
    /**
     * Synchronized so concurrent first calls to getVersionName perform a single lookup.
     */
    private static synchronized void loadPackageInfoSync() {
        // versionCode is set in the same step as the other two fields, so an earlier load by
        // either loader skips this one.
        if (versionCode != null) {
            return;
        }

        Context context = MainEntry.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppEnvUtils", "Package is not found: " + context.getPackageName());
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        String model;
        try {
            model = SystemProperties.get("ro.product.model");
            // The system property is preferred, and Build.MODEL is used only when the property is
            // empty.
            if (TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            }
            if (!TextUtils.isEmpty(model)) {
                // Every & becomes _, so "A&B" becomes "A_B". An empty model yields "", and any
                // Throwable above yields "Android".
                model = model.replace("&", "_");
            } else {
                model = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            model = "Android";
        }
        return model;
    }
}

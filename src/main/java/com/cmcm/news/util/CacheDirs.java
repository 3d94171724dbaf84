/*
 * Returns named subdirectories of the app cache directory and creates them when they are missing.
 * When no Context is given, it uses the system download cache directory as the base.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

    private static int defaultWidth = 480;
    private static int defaultHeight = 800;
    private static String cachedString = "";
    private static float defaultDensity = 1.0f;
    private static int cachedInt = Integer.MIN_VALUE;

    private static File getBaseCacheDir(Context context) {
        if (context != null) {
            return context.getCacheDir();
        }
        return Environment.getDownloadCacheDirectory();
    }

    /**
     * The result of mkdirs is not checked, so the returned File may not exist; exceptions are
     * printed and ignored.
     */
    public static File getNetCacheDir(Context context) {
        File result = new File(getBaseCacheDir(context), "net_cache");
        try {
            if (!result.exists()) {
                result.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike getNetCacheDir, exceptions from exists or mkdirs reach the caller.
     */
    public static File getDownloadDir(Context context) {
        File result = new File(getBaseCacheDir(context), "download");
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }
}

package com.cmcm.news.detail;

import com.cmcm.news.prefs.CommonPrefs;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a token and two numeric bounds as strings in CommonPrefs.
 */
public class NewsBehotStore {
    public static void setLocalToken(String token) {
        CommonPrefs.getInstance().putString("key_news_local_token", token);
    }

    public static String getLocalToken() {
        return CommonPrefs.getInstance().getString("key_news_local_token", "");
    }

    public static String getLocalMinBehot() {
        // The default "-10" lets the first positive value be saved.
        return CommonPrefs.getInstance().getString("key_news_local_min_behot", "-10");
    }

    /**
     * Saves only when the new value is greater than the stored one. An unparsable stored value is
     * overwritten.
     */
    public static void setLocalMinBehot(long max_behot_time) {
        boolean bSave = true;
        try {
            if (Long.parseLong(getLocalMinBehot()) >= max_behot_time) {
                bSave = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (bSave) {
            CommonPrefs.getInstance().putString("key_news_local_min_behot", String.valueOf(max_behot_time));
        }
    }

    public static String getLocalMaxBehot() {
        // With nothing stored, the default is the current time in seconds.
        return CommonPrefs.getInstance().getString("key_news_local_max_behot", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
    }

    /**
     * Saves only when the new value is smaller than the stored one. An unparsable stored value is
     * overwritten.
     */
    public static void setLocalMaxBehot(long max_behot_time) {
        boolean bSave = true;
        try {
            if (max_behot_time >= Long.parseLong(getLocalMaxBehot())) {
                bSave = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (bSave) {
            CommonPrefs.getInstance().putString("key_news_local_max_behot", String.valueOf(max_behot_time));
        }
    }
}

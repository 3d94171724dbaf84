/*
 * Stores a token and two bounds per category in CommonPrefs; each setter moves its bound in one
 * direction only, and an unparsable stored value is simply overwritten.
 */
package com.cmcm.news.detail;

import com.cmcm.news.prefs.CommonPrefs;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a token, and two numeric bounds per category, as strings in CommonPrefs.
 */
public class NewsBehotStore {
    public static void setLocalToken(String token) {
        CommonPrefs.getInstance().putString("key_news_local_token", token);
    }

    public static String getLocalToken() {
        return CommonPrefs.getInstance().getString("key_news_local_token", "");
    }

    public static String getLocalMinBehot(String category) {
        // Unset categories read as "-10", so the first setLocalMinBehot call with any value above
        // -10 is stored.
        return CommonPrefs.getInstance().getString("key_news_local_min_behot" + category, "-10");
    }

    public static void setLocalMinBehot(String category, long minBehotTime) {
        boolean save = true;
        try {
            // Saves only when the new value exceeds the stored one, so this bound only grows: with
            // 100 stored, 150 is saved and 80 is skipped.
            if (Long.parseLong(getLocalMinBehot(category)) >= minBehotTime) {
                save = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (save) {
            CommonPrefs.getInstance().putString("key_news_local_min_behot" + category, String.valueOf(minBehotTime));
        }
    }

    public static String getLocalMaxBehot(String category) {
        // The default is the current time in seconds, computed on each read and never stored.
        return CommonPrefs.getInstance().getString("key_news_local_max_behot" + category, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
    }

    public static void setLocalMaxBehot(String category, long maxBehotTime) {
        boolean save = true;
        try {
            // Saves only when the new value is below the stored one, so this bound only shrinks:
            // with 200 stored, 150 is saved and 250 is skipped.
            if (maxBehotTime >= Long.parseLong(getLocalMaxBehot(category))) {
                save = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (save) {
            CommonPrefs.getInstance().putString("key_news_local_max_behot" + category, String.valueOf(maxBehotTime));
        }
    }
}

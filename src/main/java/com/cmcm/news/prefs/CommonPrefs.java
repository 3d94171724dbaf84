/*
 * Lazily builds one shared preferences store for the "common_prf" file, using the application
 * context from MainEntry so callers pass no Context.
 */
package com.cmcm.news.prefs;

import android.content.Context;

import com.cmcm.news.MainEntry;

public final class CommonPrefs extends PrefsBase {

    private static volatile CommonPrefs instance;

    public CommonPrefs(Context context) {
        super(context);
    }

    @Override
    protected String getPrefsName() {
        return "common_prf";
    }

    public static CommonPrefs getInstance() {
        if (instance == null) {
            synchronized (CommonPrefs.class) {
                // The second null check under the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new CommonPrefs(MainEntry.getAppContext());
                }
            }
        }
        return instance;
    }
}

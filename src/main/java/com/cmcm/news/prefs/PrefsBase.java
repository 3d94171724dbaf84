/*
 * Base for named preference stores: a subclass supplies the file name, and string reads and writes
 * go to that private SharedPreferences file.
 */
package com.cmcm.news.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsBase {

    protected SharedPreferences prefs;

    public PrefsBase(Context context) {
        // getPrefsName runs inside this constructor, before subclass fields are set, so overrides
        // must not depend on them.
        prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    protected abstract String getPrefsName();

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }
}

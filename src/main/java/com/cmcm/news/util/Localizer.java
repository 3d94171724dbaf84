/*
 * Provides a lazily created singleton that looks up localized strings, plus a static builder for
 * the locale tag sent with API requests. lookupString checks the in-memory strings map first, then
 * the app's string resources. If both miss, it returns a marker string, so callers never receive
 * null.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.content.res.Resources;

import com.cmcm.news.MainEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Localizer {

    public static boolean debug = false;
    public static int mode = 1;
    private static boolean loaded = false;
    private static volatile Localizer instance = null;
    private HashMap<String, Object> cache = new HashMap<String, Object>();
    private HashMap<String, String> strings = new HashMap();
    private boolean ready = false;
    public ArrayList<Object> observers = new ArrayList<Object>();
    public HashMap<String, Object> attributes = new HashMap<String, Object>();
    private ArrayList<Object> queue = new ArrayList<Object>();

    public static Localizer getInstance() {
        // The volatile field is read into a local so the common path reads it once; the recheck
        // under the lock keeps the instance single.
        Localizer localizer = instance;
        if (localizer == null) {
            synchronized (Localizer.class) {
                localizer = instance;
                if (localizer == null) {
                    localizer = new Localizer();
                    instance = localizer;
                }
            }
        }
        return localizer;
    }

    public static String getLocaleTag(Context context) {
        Resources resources;
        resources = context.getResources();
        // For example, country "IN" and default language "hi" give "IN_hi". The country comes from
        // the resources configuration and the language from the JVM default locale, and the two
        // can differ.
        return resources.getConfiguration().locale.getCountry() + "_" + Locale.getDefault().getLanguage();
    }

    /**
     * An entry in strings takes priority over the resource. A missing resource id makes getString
     * throw; that exception is swallowed and key "title" yields "LOC_ERR:title".
     */
    private String lookupString(String key, int resId) {
        String ret = strings.get(key);
        if (ret == null) {
            try {
                ret = MainEntry.getAppContext().getString(resId);
            } catch (Exception e) {
            }
        }
        if (ret == null) {
            ret = "LOC_ERR:" + key;
        }
        return ret;
    }

    public static String getLocalized(String key, int resId) {
        return getInstance().lookupString(key, resId);
    }
}

/*
 * Builds a URL query string of device parameters: Android ID, OS, model, locale, screen size and
 * density. commonParams gathers the values into a map, and toQueryString URL-encodes each value
 * and joins the pairs with &.
 */
package com.cmcm.news.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cmcm.news.MainEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NewsQueryBuilder {
    private static Map<String, String> commonParams() {
        // A HashMap, so the order of parameters in the output is not fixed.
        Map<String, String> ips = new HashMap<String, String>();

        Context c = MainEntry.getAppContext();

        // udid and clientudid both carry the Android ID.
        ips.put("udid", com.cmcm.news.util.DeviceInfo.getAndroidId());
        ips.put("clientudid", com.cmcm.news.util.DeviceInfo.getAndroidId());
        ips.put("os", "android");
        ips.put("os_version", Build.VERSION.RELEASE);
        ips.put("device_model", com.cmcm.news.util.DeviceInfo.getModel());

        String[] localeInfo = LocaleResolver.resolveLocale();
        String lang = localeInfo[0];
        String country = localeInfo[1];

        ips.put("language", lang);
        ips.put("region", country);

        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The pixel count, not a width-by-height pair: 1080 by 1920 gives "2073600".
        ips.put("resolution", "" + dm.widthPixels * dm.heightPixels);

        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        // Refills the same DisplayMetrics object from the default display before density is read.
        display.getMetrics(dm);
        ips.put("display_density", String.valueOf(dm.density));

        return ips;
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String toQueryString() {
        try {
            Map<String, String> ips = commonParams();

            StringBuilder builder = new StringBuilder();

            for (Map.Entry<String, String> entry : ips.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                // Only values are encoded; keys are written as they are.
                builder.append(urlEncode(entry.getValue()));
                builder.append("&");
            }

            // Removes the trailing &; the map always has nine entries, so there is one to remove.
            builder.deleteCharAt(builder.length() - 1);

            return builder.toString();

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}

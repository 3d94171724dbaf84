/*
 * Builds the device part of a query string: OS name, access type, OS release, brand, model,
 * language and region. Brand and model are URL-encoded when the object is built, and toString
 * joins the seven fields as key=value pairs.
 */
package com.cmcm.news.detail;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {
    private String osName;

    private String accessType;
    private String osVersion;
    private String brand;
    private String model;
    private String language;
    private String region;

    public DeviceInfo() {
        this(false);
    }

    public DeviceInfo(boolean useDefaultLocale) {
        this.osName = "Android";
        this.accessType = "mobile";
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = urlEncode(com.cmcm.news.util.DeviceInfo.getBrand());
        this.model = urlEncode(com.cmcm.news.util.DeviceInfo.getModel());

        // Passing true skips LocaleResolver and fixes the locale at en and us.
        if (useDefaultLocale) {
            this.language = "en";
            this.region = "us";
        } else {
            // Element 0 is taken as the language and element 1 as the region.
            String[] arr = LocaleResolver.resolveLocale();
            this.language = arr[0];
            this.region = arr[1];
        }
    }

    /**
     * On UnsupportedEncodingException the raw text is returned unencoded.
     */
    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Only brand and model were encoded; osVersion, language and region go into the string as they
     * are.
     */
    @Override
    public String toString() {
        // Example: "os=Android&ac=mobile&os_version=...&language=en&region=us".
        return "os=" + this.osName +
                "&ac=" + this.accessType +
                "&os_version=" + this.osVersion +
                "&device_brand=" + this.brand +
                "&dt=" + this.model +
                "&language=" + this.language +
                "&region=" + this.region;
    }
}

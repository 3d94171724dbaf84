/*
 * Gson model reading the JSON field url into url.
 */
package com.cmcm.news.detail;

import com.google.gson.annotations.SerializedName;

public class UrlModel {
    @SerializedName("url")
    public
    String url;
}

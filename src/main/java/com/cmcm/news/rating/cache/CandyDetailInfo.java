/*
 * Gson model of a candy's detail, read only through getters. Fields missing from the JSON stay
 * null.
 */
package com.cmcm.news.rating.cache;

import com.google.gson.annotations.SerializedName;

/**
 * One candy's detail as the detail endpoint sends it; Gson fills the fields.
 */
public class CandyDetailInfo {

    /**
     * The JSON names differ for logoUrl and contentText. The other fields use their own names as
     * keys.
     */
    @SerializedName("logo_url")
    private String logoUrl;
    private String title;
    @SerializedName("content")
    private String contentText;
    private ItemValue price;
    private String html;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public ItemValue getPrice() {
        return price;
    }

    public String getHtml() {
        return html;
    }
}

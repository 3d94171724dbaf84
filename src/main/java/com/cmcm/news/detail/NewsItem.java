/*
 * Gson model for one feed entry, with JSON keys bound through SerializedName; coverMode also
 * answers ListItem's getCoverMode.
 */
package com.cmcm.news.detail;

import com.google.gson.annotations.SerializedName;

import com.cmcm.news.ListItem;

import java.util.List;

public class NewsItem implements ListItem {

    @SerializedName("cover_image_list")
    public List<UrlModel> coverImages;
    @SerializedName("source")
    public String source;
    @SerializedName("behot_time")
    public int behotTime;
    @SerializedName("title")
    public String title;
    @SerializedName("has_gallery")
    public boolean hasGallery;
    @SerializedName("has_video")
    public boolean hasVideo;
    @SerializedName("has_gif")
    public boolean hasGif;
    @SerializedName("article_url")
    public String articleUrl;
    @SerializedName("statistics_info")
    public CommentCountModel statisticsInfo;
    /**
     * -1000 remains when the JSON has no cover_mode; isValidItem accepts only 0 to 3, so such
     * items are filtered out of the feed.
     */
    @SerializedName("cover_mode")
    public int coverMode = -1000;
    public int position = 0;

    @Override
    public int getCoverMode() {
        return coverMode;
    }
}

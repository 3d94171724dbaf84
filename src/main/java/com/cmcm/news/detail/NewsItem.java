package com.cmcm.news.detail;

import com.cmcm.news.ListItem;

import java.util.List;

public class NewsItem implements ListItem {

    @com.google.a.a.c_2(a = "cover_image_list")
    public List<UrlModel> coverImages;
    @com.google.a.a.c_2(a = "source")
    public String source;
    /**
     * These values become the min and max cursors in NewsBehotStore that the refresh and load-more
     * URLs use.
     */
    @com.google.a.a.c_2(a = "behot_time")
    public int behotTime;
    @com.google.a.a.c_2(a = "title")
    public String title;
    @com.google.a.a.c_2(a = "has_gallery")
    public boolean hasGallery;
    @com.google.a.a.c_2(a = "has_video")
    public boolean hasVideo;
    @com.google.a.a.c_2(a = "has_gif")
    public boolean hasGif;
    @com.google.a.a.c_2(a = "article_url")
    public String articleUrl;
    @com.google.a.a.c_2(a = "statistics_info")
    public CommentCountModel statisticsInfo;
    /**
     * Stays at -1000 when no cover_mode is set, and isValidItem then rejects the item.
     */
    @com.google.a.a.c_2(a = "cover_mode")
    public int coverMode = -1000;
    /**
     * Not mapped from the JSON; it starts at 0.
     */
    public int position = 0;

    @Override
    public int getCoverMode() {
        return coverMode;
    }
}

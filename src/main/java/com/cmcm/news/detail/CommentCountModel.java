/*
 * Gson model reading the JSON field comment_count into commentCount.
 */
package com.cmcm.news.detail;

import com.google.gson.annotations.SerializedName;

public class CommentCountModel {
    @SerializedName("comment_count")
    public
    int commentCount;
}

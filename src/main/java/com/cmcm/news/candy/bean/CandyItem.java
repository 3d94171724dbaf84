/*
 * Holds one candy entry as Gson fills it from JSON. Fields whose JSON keys differ from the Java
 * names carry @SerializedName, so logo_url, estimate_price and hottime map onto logoUrl,
 * estimatePrice and hotTime. Only some fields have getters; the rest reach other code only through
 * toString and through Gson serialization in CandyGroup.toTriples.
 */
package com.cmcm.news.candy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Group
 */
public class CandyItem {

    private int cid;
    private int id;
    @SerializedName("logo_url")
    private String logoUrl;
    private String symbol;
    private String identifier;
    private String currency;// 货币类型

    @SerializedName("estimate_price")
    private String estimatePrice;// 价格
    private int ifico;
    private int ifexch;
    private int elsecode;
    @SerializedName("hottime")
    private HotTime hotTime;
    private String industry;//行业
    private float timeline;
    private float rating;

    public int getCid() {
        return cid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getEstimatePrice() {
        return estimatePrice;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * When the candy's offer ends, in seconds since the epoch; 0 when it has no end.
     */
    public float getTimeline() {
        return timeline;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields, which makes it the only accessor for those that have no
        // getter.
        return "Group{" +
                "cid=" + cid +
                ", id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", symbol='" + symbol + '\'' +
                ", identifier='" + identifier + '\'' +
                ", currency='" + currency + '\'' +
                ", estimatePrice='" + estimatePrice + '\'' +
                ", ifico=" + ifico +
                ", ifexch=" + ifexch +
                ", elsecode=" + elsecode +
                ", hotTime=" + hotTime +
                ", industry='" + industry + '\'' +
                ", timeline=" + timeline +
                ", rating=" + rating +
                '}';
    }
}

/*
 * Declares no fields, so Gson turns any hottime object into an empty instance.
 */
package com.cmcm.news.candy.bean;

public class HotTime {

    public HotTime() {
    }

}

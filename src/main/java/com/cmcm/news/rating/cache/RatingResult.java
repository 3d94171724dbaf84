package com.cmcm.news.rating.cache;

/**
 * Wraps the ItemList content returned by fetchByKey.
 */
public class RatingResult {

    private ItemList content;

    public ItemList getContent() {
        return content;
    }
}

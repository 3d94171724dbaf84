package com.cmcm.news.rating.cache;

/**
 * Wraps a single string value, exposed only through a getter.
 */
public class ItemValue {

    private String value;

    public String getValue() {
        return value;
    }
}

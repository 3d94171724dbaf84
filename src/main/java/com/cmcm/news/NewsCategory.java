/*
 * Immutable value holding a news category's id, title resource and feed name.
 */
package com.cmcm.news;

import java.io.Serializable;

/**
 * One news category: its id, the string resource of its tab title and the feed's category name.
 * Serializable so NewsFragment can carry it in its arguments.
 */
public class NewsCategory implements Serializable {
    public final String id;
    /**
     * An Android string resource id, not the title text itself.
     */
    public final int titleRes;
    public final String name;

    public NewsCategory(String id, int titleRes, String name) {
        this.id = id;
        this.titleRes = titleRes;
        this.name = name;
    }
}

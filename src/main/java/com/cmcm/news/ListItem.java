/*
 * Entry in the news list; its cover mode picks the row layout.
 */
package com.cmcm.news;

public interface ListItem {
    int getCoverMode();
}

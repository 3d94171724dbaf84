/*
 * Adds two commands, reload and goBack, to the web event callbacks.
 */
package com.cmcm.news.view;

public interface KWebActionListener extends KWebEventListener {
    void reload();
    void goBack();
}

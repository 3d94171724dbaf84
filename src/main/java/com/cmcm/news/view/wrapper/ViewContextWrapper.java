/*
 * ContextWrapper subclass with no overrides, so it behaves just like the context it wraps.
 */
package com.cmcm.news.view.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context NewsDetailActivity attaches; it passes everything to the wrapped context.
 */
public class ViewContextWrapper extends ContextWrapper {

    public ViewContextWrapper(Context base) {
        super(base);
    }
}

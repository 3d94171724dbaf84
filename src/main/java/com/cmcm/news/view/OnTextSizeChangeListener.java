/*
 * Callback given a text view's new and previous size, in pixels when AutoSizeTextHelper calls it.
 */
package com.cmcm.news.view;

public interface OnTextSizeChangeListener {
    void onTextSizeChanged(float currentSize, float originalSize);
}

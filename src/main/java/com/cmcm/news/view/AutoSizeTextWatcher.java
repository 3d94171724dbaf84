/*
 * TextWatcher that passes only the after-change event to AutoSizeTextHelper; the other two
 * callbacks do nothing.
 */
package com.cmcm.news.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sizes the text again after each change of it.
 */
class AutoSizeTextWatcher implements TextWatcher {
    final AutoSizeTextHelper helper;

    AutoSizeTextWatcher(AutoSizeTextHelper helper) {
        this.helper = helper;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Running after the edit means the helper measures the new text, not the old one.
        helper.autoSizeText();
    }
}

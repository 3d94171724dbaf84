package com.cmcm.news.view;

import android.app.Dialog;

/**
 * Base for this package's dialogs; its only constructor takes no arguments.
 */
public abstract class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }

}

package com.cmcm.news.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base for this package's dialogs; its only constructor takes the dialog's context.
 */
public abstract class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
    }

}

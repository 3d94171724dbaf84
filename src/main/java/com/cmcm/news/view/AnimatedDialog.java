/*
 * Dialog that cancels its package-visible animator, if one was set, when it is detached from the
 * window, so the animation does not keep running afterward.
 */
package com.cmcm.news.view;

import android.animation.ObjectAnimator;
import android.content.Context;

public class AnimatedDialog extends BaseDialog {
    ObjectAnimator animator;

    public AnimatedDialog(Context context) {
        super(context);
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }
}

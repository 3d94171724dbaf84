/*
 * TextView styled in code as a centered tip banner, with linear fade-in and fade-out animators
 * driven by TipShowUpdateListener and TipHideUpdateListener. Each constructor creates a TipHandler
 * on the main looper before calling initView. The handler, the shown flag and showDuration are
 * package-visible for those helper classes.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextTipView extends TextView {

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;

    Handler handler;
    boolean shown = false;

    long showDuration;
    private long hideDuration;

    public TextTipView(Context context) {
        super(context);
        handler = new TipHandler(this, Looper.getMainLooper());
        initView();
    }

    public TextTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new TipHandler(this, Looper.getMainLooper());
        initView();
    }

    public TextTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new TipHandler(this, Looper.getMainLooper());
        initView();
    }


    private void initView() {
        // Defaults are 3000 ms shown and 200 ms to hide; the setters can change them later.
        setShowDuration(3000);
        setHideDuration(200);
        this.setMinHeight(dpToPx(getContext(), 34));
        int horizontal = dpToPx(getContext(), 16);
        int vertical = dpToPx(getContext(), 8);
        this.setPadding(horizontal, vertical, horizontal, vertical);
        this.setTextColor(0xffff5748);
        this.setBackgroundColor(0xe5f5c2bd);
        this.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp, so this is 15 sp.
        this.setTextSize(15);

        fadeInAnimator = ValueAnimator.ofFloat(0, 1f);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.addUpdateListener(new TipShowUpdateListener(this));

        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addUpdateListener(new TipHideUpdateListener(this));
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 plus 0.5, truncated to 23.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setShowDuration(long duration) {
        this.showDuration = duration;
    }

    public void setHideDuration(long duration) {
        this.hideDuration = duration;
    }

    public void fadeOut() {
        // A fade that is already running is left alone rather than restarted. The duration is
        // applied only when the fade starts.
        if (!fadeOutAnimator.isRunning()) {
            fadeOutAnimator.setDuration(hideDuration).start();
        }
    }

}

/*
 * TextView that can count a number in its text up from zero. When the animateOnDraw attribute is
 * set, the constructor adds a PreDrawNumberListener to the view tree. animateNumberTo builds the
 * template and runs one ValueAnimator whose FormatTextUpdateListener writes each value into the
 * text. The animator is cancelled when restarted or detached. parseNumber and formatWithCommas are
 * static helpers.
 */
package com.cmcm.news.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cmcm.onews.R;

public class CustomTextView extends AppCompatTextView {
    private final String numberRegex = "^.*?(\\d+).*?$";
    private ValueAnimator animator;
    private boolean animateOnDraw = false;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; otherwise animateOnDraw
            // stays false and no listener is added.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            if (ta != null) {
                animateOnDraw = ta.getBoolean(R.styleable.CustomTextView_animateOnDraw, false);
                ta.recycle();
            }
        }

        if (animateOnDraw) {
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new PreDrawNumberListener(this));
        }
    }

    /**
     * Builds a format template by replacing the first occurrence of number in the current text
     * with %s (any % in the text is kept as a literal), then animates 0 to its value over 2 s after
     * a 1 s delay. "Earn 500 coins" with "500" gives "Earn %s coins".
     */
    final void animateNumberTo(String number) {
        int to = parseNumber(number).intValue();
        // A running count is cancelled first so two animators never write the text at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }
        String str = getText().toString();
        String msg = str.replace("%", "%%").replaceFirst(number, "%s");
        animator = ValueAnimator.ofInt(0, to);
        animator.addUpdateListener(new FormatTextUpdateListener(this, msg));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2 * 1000);
        animator.setStartDelay(1 * 1000);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Wraps the text in a CharSequenceNumber; any Throwable is printed and null is returned
     * instead.
     */
    public static final Number parseNumber(CharSequence charSequence) {
        Number number = null;
        try {
            number = new CharSequenceNumber(charSequence);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return number;
    }

    public static final String formatWithCommas(long number) {
        return formatWithCommas(String.valueOf(number));
    }

    public static final String formatWithCommas(String number) {
        // Inserts a comma at each position that is preceded by a digit and followed by a multiple
        // of three digits up to the end. "1234567" becomes "1,234,567", and "-1234" becomes
        // "-1,234" because the sign is not a digit.
        return number.replaceAll("(?<=\\d)(?=(?:\\d\\d\\d)+$)", ",");
    }
}

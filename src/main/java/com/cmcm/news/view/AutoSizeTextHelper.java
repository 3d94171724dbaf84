/*
 * Shrinks a TextView's text size so the text fits the view's width within its maximum line count.
 * create reads the sizeToFit, maxTextSize and precision attributes and enables the helper, which
 * attaches a text watcher and a layout listener to the view. Any setting change that alters a
 * value reruns autoSizeText. autoSizeText calls the static autoSize, which measures the
 * transformed text with a scratch TextPaint copied from the view. If the text does not fit at the
 * start size, autoSize binary-searches a size between zero and that start size, then clamps the
 * result to the given floor. Registered listeners are told whenever a pass changes the size.
 */
package com.cmcm.news.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cmcm.onews.R;

import java.util.ArrayList;

public class AutoSizeTextHelper {

    private static void autoSize(
            TextView textView, TextPaint paint,
            float minTextSize, float maxTextSize,
            int maxLines, float precision) {
        // The -1 that getMaxLinesOf returns on old releases also ends here.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return; // Will not auto-size if the max number of lines is unknown.
        }

        // Width left for text after padding. Zero or less means the view has not been laid out
        // yet, so nothing is changed.
        final int targetWidth = textView.getWidth() - textView.getPaddingLeft() -
                textView.getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        // Measures the text as it is displayed, after any transformation such as single-line or
        // password replacement.
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }

        final Context context = textView.getContext();
        final Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // The scratch paint copies the view's typeface and style so measurements match. The view's
        // own paint is left alone until setTextSize.
        paint.set(textView.getPaint());
        paint.setTextSize(maxTextSize);
        // The search runs only if the start size overflows, either as single-line text wider than
        // the target or as a layout with more lines than allowed. Text that already fits keeps the
        // start size.
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
                || lineCountAt(
                text, paint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            maxTextSize = binarySearchSize(text, paint, targetWidth, maxLines, 0.0f,
                    maxTextSize, precision, displayMetrics);
        }
        // Never go below the minimum size.
        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }

        // The computed size is in pixels, so the unit here must be PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Recursive bisection over the pixel range low to high. Each step lays out the text at mid.
     * Too many lines moves high down, and too few moves low up. An exact line count compares the
     * widest line with the target. Once a range narrower than precision is checked, low is
     * returned. Example with low 0, high 60, precision 0.5, maxLines 2 and target 200: if 30 gives
     * 3 lines, the range becomes 0 to 30; if 15 then gives 2 lines with the widest at 180, it
     * becomes 15 to 30, and so on.
     */
    private static float binarySearchSize(CharSequence text, TextPaint paint,
                                          float targetWidth, int maxLines, float low, float high, float precision,
                                          DisplayMetrics metrics) {
        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged, so the paint gets mid
        // pixels.
        paint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

        float maxLineWidth = 0;
        // Single-line text is measured directly. lineCount stays 1, so it always reaches the
        // equal-count branch and is judged by width alone.
        if (maxLines != 1) {
            layout = new StaticLayout(
                    text, paint, (int) (targetWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    true);
            lineCount = layout.getLineCount();
        } else {
            maxLineWidth = paint.measureText(text, 0, text.length());
        }

        if (lineCount > maxLines) {
            // The attempted size was too big, try a smaller size.
            return (high - low) < precision ? low : binarySearchSize(text, paint, targetWidth,
                    maxLines,
                    low, mid, precision, metrics);
        } else if (lineCount < maxLines) {
            // The attempted size was smaller than what could fit, try a bigger size.
            return binarySearchSize(text, paint, targetWidth, maxLines, mid, high, precision,
                    metrics);
        } else {
            // For multi-line text, the widest laid-out line stands for the text's width.
            if (maxLines != 1) {
                maxLineWidth = 0;
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if ((high - low) < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return binarySearchSize(text, paint, targetWidth, maxLines, low, mid, precision,
                        metrics);
            } else if (maxLineWidth < targetWidth) {
                return binarySearchSize(text, paint, targetWidth, maxLines, mid, high, precision,
                        metrics);
            } else {
                // An exact width match ends the search at mid.
                return mid;
            }
        }
    }

    /**
     * Line count of text wrapped at targetWidth with the paint set to textSize pixels; the paint
     * is left at that size.
     */
    private static int lineCountAt(CharSequence text, TextPaint paint,
                                   float textSize, float targetWidth, DisplayMetrics metrics) {
        paint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));
        StaticLayout layout = new StaticLayout(text, paint, (int) (targetWidth),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * Line limit the view imposes: 1 for a single-line transformation, the view's max lines on API
     * 16 and later, and -1 before that, which autoSize treats as unknown.
     */
    private static int getMaxLinesOf(TextView textView) {
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            return 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return textView.getMaxLines();
        } else {
            return -1;
        }
    }

    /**
     * Builds a helper for the view. Without attrs it is enabled with defaults. With attrs, the
     * current max size and precision serve as fallbacks, and the max size is read as whole pixels.
     * Because enabled starts false, setEnabled(true) is what attaches the listeners and runs the
     * first pass; sizeToFit false leaves the helper detached.
     */
    public static AutoSizeTextHelper create(TextView textView, AttributeSet attrs, int defStyle) {
        final AutoSizeTextHelper helper = new AutoSizeTextHelper(textView);
        boolean enabled = true;
        if (attrs != null) {
            final Context context = textView.getContext();
            int maxTextSize = (int) helper.getMaxTextSize();
            float precision = helper.getPrecision();

            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.AutoSizeTextView, defStyle, 0);
            enabled = a.getBoolean(R.styleable.AutoSizeTextView_sizeToFit, true);
            maxTextSize = a.getDimensionPixelSize(
                    R.styleable.AutoSizeTextView_maxTextSize,
                    maxTextSize);
            precision = a.getFloat(
                    R.styleable.AutoSizeTextView_precision,
                    precision);
            a.recycle();
            helper.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
                    .setPrecision(precision);
        }
        helper.setEnabled(enabled);
        return helper;
    }

    private TextView textView;
    /**
     * Line limit captured from the view at construction; setMaxLines overrides it.
     */
    private int maxLines;
    private float maxTextSize;
    private float minTextSize;
    private boolean enabled;
    private float precision;

    private TextPaint textPaint;

    /**
     * Registered on the view only while enabled. autoSizeText is package-visible so classes in
     * this package can call it.
     */
    private TextWatcher textWatcher = new AutoSizeTextWatcher(this);
    private View.OnLayoutChangeListener layoutChangeListener = new AutoSizeLayoutListener(this);

    /**
     * Pixel size the view had before any auto-sizing. It is restored when the helper is disabled
     * and was copied into minTextSize at construction.
     */
    private float originalTextSize;
    /**
     * True only while autoSize runs, so setOriginalTextSize ignores sizes the helper sets itself.
     */
    private boolean inAutoSize;
    /**
     * Created on the first addListener call; stays null while none is added.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;

    /**
     * Reads the view's size before any sizing. The original size is stored before minTextSize
     * copies it. maxTextSize defaults to 8 times scaledDensity, for example 24 px at a scaled
     * density of 3, and precision defaults to half a pixel.
     */
    private AutoSizeTextHelper(TextView textView) {
        DisplayMetrics dm = textView.getContext().getResources().getDisplayMetrics();
        final float density = dm.scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        storeOriginalTextSize(textView.getTextSize());
        maxLines = getMaxLinesOf(textView);
        maxTextSize = density * 8;
        minTextSize = originalTextSize;
        this.precision = 0.5f;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public AutoSizeTextHelper addListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Like setMaxTextSize and setMaxLines, this reruns a pass only when the value actually
     * changes, so repeated equal calls do nothing.
     */
    public AutoSizeTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoSizeText();
        }
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Converts size in the given unit to pixels using the view's display metrics, or the system
     * metrics when there is no context. For example, 20 sp at a scaled density of 2 becomes 40 px.
     */
    public AutoSizeTextHelper setMaxTextSize(int unit, float size) {
        final Context context = textView.getContext();
        final Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        setMaxTextSizeInternal(
                TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void setMaxTextSizeInternal(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autoSizeText();
        }
    }

    public AutoSizeTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoSizeText();
        }
        return this;
    }

    public AutoSizeTextHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autoSizeText();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }

    /**
     * Records a new baseline size, converted to pixels, unless called during a pass, so the
     * helper's own setTextSize does not overwrite the baseline.
     */
    public void setOriginalTextSize(int unit, float size) {
        if (!inAutoSize) {
            final Context context = textView.getContext();
            final Resources r;
            if (context == null) {
                r = Resources.getSystem();
            } else {
                r = context.getResources();
            }
            storeOriginalTextSize(
                    TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        }
    }

    private void storeOriginalTextSize(float textSize) {
        if (this.originalTextSize != textSize) {
            this.originalTextSize = textSize;
        }
    }

    /**
     * Runs one pass with the current fields and compares the view's size before and after.
     */
    final void autoSizeText() {
        float originalSize = textView.getTextSize();
        inAutoSize = true;
        autoSize(textView, textPaint, maxTextSize, minTextSize, maxLines, precision);
        inAutoSize = false;

        float currentSize = textView.getTextSize();
        if (currentSize != originalSize) {
            // Arguments are the new size followed by the previous one, both in pixels.
            notifyListeners(currentSize, originalSize);
        }

    }

    private void notifyListeners(float currentSize, float originalSize) {
        if (listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged(currentSize, originalSize);
            }
        }
    }
}

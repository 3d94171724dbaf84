/*
 * Renders the app's custom views inside Robolectric activities with native graphics, so text
 * measurement and drawing produce real pixels. The main looper moves only when idle() is called,
 * so animations and delayed messages advance in steps the test controls. preDraw fires the view
 * tree's pre-draw callbacks by reflection, because no frame is ever drawn. The tests cover the
 * counting text, auto-sizing and restoring of text, the title bar's attributes and taps, the tip's
 * fade, and the loading bars drawable.
 */
package com.cmcm.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private static void idle(long millis) {
        // Runs every main-looper task due within this much simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void preDraw(View view) throws Exception {
        // dispatchOnPreDraw is not public, so it is looked up on the observer's own class and made
        // accessible.
        Method dispatch = view.getViewTreeObserver().getClass().getDeclaredMethod("dispatchOnPreDraw");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    @Test
    public void customTextViewCountsItsNumberUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With animateOnDraw set, counting starts when the view gets a pre-draw callback.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.animateOnDraw, "true").build();
        CustomTextView view = new CustomTextView(activity, attrs);
        view.setText("Earn 1500 coins");
        activity.setContentView(view);
        List<String> shown = new ArrayList<>();
        // Records every text the view shows while counting.
        view.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(android.text.Editable s) {
                shown.add(s.toString());
            }
        });
        preDraw(view);
        // 3500 ms of looper time lets the count run to its end.
        idle(3500);
        assertTrue(shown.toString(), shown.size() > 3);
        // Counting starts at 0, and the final text shows the number grouped as 1,500.
        assertEquals("Earn 0 coins", shown.get(0));
        // A frame from the middle must still be the same sentence with only the number changed.
        assertTrue(shown.toString(), shown.get(shown.size() / 2).matches("Earn [0-9,]+ coins"));
        assertEquals("Earn 1,500 coins", view.getText().toString());

        // Only the first run of digits counts, and a % in the text stays as it is.
        CustomTextView repeated = new CustomTextView(activity, attrs);
        repeated.setText("Earn 12% on 12 or 120 coins");
        activity.setContentView(repeated);
        preDraw(repeated);
        idle(3500);
        assertEquals("Earn 12% on 12 or 120 coins", repeated.getText().toString());
    }

    @Test
    public void autoSizeShrinksTextToFitItsWidthAndRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setSingleLine();
        // Starts at 60 px on a single line inside a 300 px wide frame.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(text, new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        // The helper is built with no attributes.
        AutoSizeTextHelper helper = AutoSizeTextHelper.create(text, null, 0);
        List<Float> changes = new ArrayList<>();
        helper.addListener((size, old) -> changes.add(size));
        text.setText("A headline far too long for three hundred pixels");
        idle(100);
        float size = text.getTextSize();
        // The text is too wide at 60 px, so the helper must shrink it until it measures no more
        // than 300 px.
        assertTrue(String.valueOf(size), size < 60);
        assertTrue(text.getPaint().measureText(text.getText().toString()) <= 300);
        // The last size reported to listeners equals the size the view now uses.
        assertEquals(size, changes.get(changes.size() - 1), 0f);

        helper.setEnabled(false);
        // Turning the helper off brings back the original 60 px.
        assertEquals(60, text.getTextSize(), 0f);
    }

    @Test
    public void titleBarAppliesAttributesAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleBarTitleText, "Wallet")
                .addAttribute(R.attr.titleBarLeftText, "Back")
                .addAttribute(R.attr.titleBarRightTextColor, "#ff0000")
                .build();
        TitleBarView bar = new TitleBarView(activity, attrs);
        assertEquals("Wallet", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Back", ((TextView) bar.findViewById(R.id.tv_left)).getText().toString());
        // The colour attribute "#ff0000" is applied to the right-hand text.
        assertEquals(Color.RED, ((TextView) bar.findViewById(R.id.tv_right)).getCurrentTextColor());

        List<String> taps = new ArrayList<>();
        // A tap before any listener is set must not throw and records nothing, so only the two
        // later taps appear.
        bar.findViewById(R.id.layout_left).performClick();
        bar.setTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick() {
                taps.add("left");
            }

            @Override
            public void onRightClick() {
                taps.add("right");
            }
        });
        bar.findViewById(R.id.layout_left).performClick();
        bar.findViewById(R.id.layout_right).performClick();
        assertEquals("[left, right]", taps.toString());
    }

    @Test
    public void tipFadesOutOnItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextTipView tip = new TextTipView(activity);
        activity.setContentView(tip);
        // After this message and 300 ms of looper time, the tip should be fully transparent and
        // gone.
        tip.handler.sendEmptyMessage(100);
        idle(300);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(0f, tip.getAlpha(), 0f);
    }

    @Test
    public void loadingBarsDrawThreeBarsWithGaps() {
        LoadingBarsDrawable drawable = new LoadingBarsDrawable(Color.BLUE, 20);
        // Three bars and their gaps fit in 92 px at a height of 20.
        assertEquals(92, drawable.getIntrinsicWidth());
        assertEquals(20, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(92, 20, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // x=10 falls inside the first bar, x=28 in a gap, and x=46 and x=82 inside later bars.
        assertEquals(Color.BLUE, bitmap.getPixel(10, 10));
        assertEquals(0, Color.alpha(bitmap.getPixel(28, 10)));
        assertTrue(Color.alpha(bitmap.getPixel(46, 10)) > 0);
        assertTrue(Color.alpha(bitmap.getPixel(82, 10)) > 0);
    }
}

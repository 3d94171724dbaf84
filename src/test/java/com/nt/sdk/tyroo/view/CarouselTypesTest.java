/*
 * Renders every ad type through AdWallView against the shared ad stub server. Each inline type
 * fills a LinearLayout and reports true through its callback, dialog types show a dialog, and the
 * banner reports a tap through a second callback. Between these steps the test fires the window's
 * scroll callbacks and counts impression hits on the stub, expecting each offer on screen to be
 * reported only once.
 */
package com.nt.sdk.tyroo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcm.news.Idle;
import com.nt.sdk.tyroo.util.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CarouselTypesTest {

    /**
     * Counts views without children; an empty ViewGroup counts as one.
     */
    private static int countLeaves(android.view.View view) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return 1;
        }
        int count = 0;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            count += countLeaves(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Renders one type with both product and app offers and returns what it reported. */
    private static Boolean render(AdType type, LinearLayout root) throws Exception {
        List<Boolean> results = new ArrayList<>();
        // Results arrive through the callback once the type has rendered; the test keeps only the
        // first.
        new AdWallView(root.getContext(), "shopping,recharge", root, type, "wall-1", 20, results::add);
        Idle.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void everyCarouselTypeRendersItsOffers() throws Exception {
        // The stub server is shared with other tests, so counts are compared with totals taken
        // beforehand, never with zero.
        AdServer server = AdServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdType[] inline = {AdType.NEWSFEED_CAROUSEL, AdType.BLOCK_CAROUSEL, AdType.MEDIUM_BLOCK_CAROUSEL,
                AdType.BLOCK_SINGLE, AdType.BIGBLOCK_SINGLE, AdType.NEWSFEED_LISTVIEW};
        for (AdType type : inline) {
            LinearLayout root = new LinearLayout(activity);
            activity.setContentView(root);
            assertTrue(type.getTypeName(), render(type, root));
            // Nine offers, each a card of several views.
            assertTrue(type.getTypeName(), countLeaves(root) >= 9 * 3);
        }

        int impressions = server.tracked("/track/impression").size();
        // What the window does when its content scrolls.
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(activity.getWindow().getDecorView().getViewTreeObserver());
        Idle.until(() -> server.tracked("/track/impression").size() > impressions);
        // Waits for late impression hits before taking the count that the second scroll must not
        // change.
        Thread.sleep(500);
        int tracked = server.tracked("/track/impression").size();
        // Each offer on screen is counted once, however often the content scrolls.
        scrolled.invoke(activity.getWindow().getDecorView().getViewTreeObserver());
        Thread.sleep(500);
        assertEquals(tracked, server.tracked("/track/impression").size());

        // Dialog types show a dialog, so their root is never attached to the activity.
        for (AdType type : new AdType[]{AdType.DIALOG_LISTVIEW, AdType.DIALOG_GRIDVIEW}) {
            LinearLayout root = new LinearLayout(activity);
            assertTrue(type.getTypeName(), render(type, root));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(type.getTypeName(), dialog.isShowing());
            dialog.dismiss();
        }

        // The banner's tap reaches the callback its caller handed in.
        LinearLayout root = new LinearLayout(activity);
        List<Boolean> results = new ArrayList<>();
        // Both callbacks append to the same list: the load adds the first true and the tap adds
        // the second.
        new AdWallView(activity, "shopping", root, AdType.BANNER, "wall-1", 20, results::add).setSecondaryCallback(results::add);
        Idle.until(() -> !results.isEmpty());
        assertEquals(1, root.getChildCount());
        root.getChildAt(0).performClick();
        assertEquals(Arrays.asList(true, true), results);
    }
}

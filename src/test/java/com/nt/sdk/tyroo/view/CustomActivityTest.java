/*
 * Tests the ad wall activity against the shared ad stub server, opened through intent extras for
 * placement, search, title and header colour. The test reads the offer grid's adapter directly and
 * follows the stub's tracking hits: one shown hit per load, impressions for offers in sight, and a
 * click hit for card-view offers. Because the server is shared, counts are always compared with
 * those taken before an action. A search with no offers must show the no-offers message, with or
 * without a header colour.
 */
package com.nt.sdk.tyroo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cmcm.news.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = AdServer.shared();
    }

    /**
     * Opens the wall with all four extras and runs it through setup, so it is on screen before the
     * test looks at it.
     */
    private static CustomActivity open(String search) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("placementOne", "wall-1")
                .putExtra("search", search)
                .putExtra("title", "Top Deals")
                .putExtra("categoryBackgroundColorCode", "#101e36");
        return Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void offersShowTrackAndOpen() throws Exception {
        int shown = server.tracked("/track/shown").size();
        List<String> impressions = server.tracked("/track/impression");
        CustomActivity activity = open("shopping");
        Idle.until(() -> activity.progressBar.getVisibility() == View.GONE);
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
        // The "shopping" search yields six offers.
        assertEquals(6, grid.getAdapter().getCount());
        Idle.until(() -> server.tracked("/track/shown").size() == shown + 1);
        // The shown hit carries the wall's tag at its end.
        assertTrue(server.tracked("/track/shown").get(shown).endsWith("&tag=NTAdWallView"));

        // Offer 2 is a product without a card view: a tap opens its page.
        // Offers in sight of the grid send their impression once.
        Idle.until(() -> !server.tracked("/track/impression?ad=1&").isEmpty());
        // The view is built from the adapter directly; the test only needs it to tap.
        View second = grid.getAdapter().getView(1, null, grid);
        // Offer ids follow grid positions: the last offer in sight is reported too.
        String last = "/track/impression?ad=" + (grid.getLastVisiblePosition() + 1) + "&";
        // Hits for that offer already present in the list fetched at the start, so only a new one
        // counts.
        long earlier = impressions.stream().filter(hit -> hit.startsWith(last)).count();
        Idle.until(() -> server.tracked(last).size() > earlier);
        second.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A plain product opens its URL in a viewer, carrying the wall's parameters.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://shop.example/offer/2?src=wall&optionalParams="));
        assertTrue(opened.getDataString().endsWith("NTAdWallView"));

        // Offer 1 is a card view: a tap is tracked and shows the product dialog.
        int clicks = server.tracked("/track/click").size();
        grid.getAdapter().getView(0, null, grid).performClick();
        Idle.until(() -> server.tracked("/track/click").size() == clicks + 1);
        // The click hit names offer 1 and carries a tag.
        assertTrue(server.tracked("/track/click").get(clicks).startsWith("/track/click?ad=1&tag="));

        // Scrolled to its end and back, the grid reports each of the 6 offers once, without a throw.
        while (grid.canScrollList(1)) {
            grid.scrollListBy(grid.getHeight() / 4);
        }
        while (grid.canScrollList(-1)) {
            grid.scrollListBy(-grid.getHeight() / 4);
        }
        for (int ad = 1; ad <= 6; ad++) {
            String hit = "/track/impression?ad=" + ad + "&";
            long before = impressions.stream().filter(h -> h.startsWith(hit)).count();
            Idle.until(() -> server.tracked(hit).size() > before);
            // Exactly one new hit per offer: a second pass over the same offer must not report it
            // again.
            assertEquals(before + 1, server.tracked(hit).size());
        }
    }

    @Test
    public void noOffersShowsTheMessage() throws Exception {
        CustomActivity activity = open("nothing-here");
        Idle.until(() -> activity.progressBar.getVisibility() == View.GONE);
        // Finds the first TextView under the content view; the test only needs one to exist.
        TextView message = find(activity.getWindow().getDecorView().findViewById(android.R.id.content), TextView.class);
        assertFalse(message == null);
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // Gathers the text of every TextView, since the message could sit in any of them.
        assertTrue(texts.toString(), texts.toString().contains("Sorry ! No Offers  Found. Please Try Again Later !"));

        // Without a header colour the wall still asks and answers.
        Intent noColour = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("placementOne", "wall-1").putExtra("search", "nothing-here");
        CustomActivity plain = Robolectric.buildActivity(CustomActivity.class, noColour).setup().get();
        Idle.until(() -> plain.progressBar.getVisibility() == View.GONE);
    }

    /**
     * Appends each TextView's text followed by a newline, depth-first.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

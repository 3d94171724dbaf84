/*
 * Checks that the category strip on the news tab and its view pager stay in step both ways:
 * tapping a tab moves the pager, and moving the pager moves the tab selection. There are twelve
 * categories, and the strip and the adapter must agree on that count.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.widget.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryStripTest {

    @Test
    public void tabTapSwitchesThePageAndPagingMovesTheSelection() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        activity.findViewById(R.id.ll_bottom_token_news).performClick();
        // The main looper is idled after each change so that the posted transactions and selection
        // callbacks have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        MagicIndicator indicator = activity.findViewById(R.id.indicator);
        // The tab row is found by taking the first child three levels down from the indicator, so
        // a change in the indicator's layout breaks this path.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0)).getChildAt(0);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(12, tabs.getChildCount());
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("For You", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Sports", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
        // The tab labelled "Sports" at index 3 maps to the category whose name is "sports".
        NewsFragment page = ((NewsPagerAdapter) pager.getAdapter()).getCurrentFragment();
        assertEquals("sports", page.getCategory().name);

        // Moving the pager in code, with no tap, must also move the highlight: 3 loses it and 5
        // gains it.
        pager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(5).isSelected());
        assertEquals(false, tabs.getChildAt(3).isSelected());
    }
}

/*
 * Checks the three-item bottom bar of the main screen. At start the first item is selected and the
 * token fragment is shown. Each tap shows its own fragment and hides the one before. Back then
 * finishes the activity. Fragments are found by their tags, so the tags used here must match the
 * ones the activity adds them with.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.indianews_for_oem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void threeTabsSwitchOnTapAndBackLeaves() {
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        NewsActivity activity = controller.get();
        // Idling commits the fragment transactions from setup before their hidden state is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup bar = activity.findViewById(R.id.ll_bottom_bar);
        assertEquals(3, bar.getChildCount());
        Fragment token = activity.getSupportFragmentManager().findFragmentByTag("tag_token_fragment");
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("tag_news_fragment");
        Fragment setting = activity.getSupportFragmentManager().findFragmentByTag("tag_setting_fragment");
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(token.isHidden());
        assertTrue(news.isHidden());

        activity.findViewById(R.id.ll_bottom_token_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(news.isHidden());
        assertTrue(token.isHidden());
        // Once the news tab is shown, its page pager is visible too.
        assertTrue(news.getView().findViewById(R.id.view_pager).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ll_bottom_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(setting.isHidden());
        assertTrue(setting.getView().findViewById(R.id.setting_policy).isShown());

        // Back from the settings tab finishes the activity rather than returning to an earlier
        // tab.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

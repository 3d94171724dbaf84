/*
 * Opens the candy detail screen with the id "tala" against the stub server and checks that the
 * title, content, price and step views are filled from that candy's record. freshRepository points
 * the repository at the stub first, and the finally block stops the stub even when an assertion
 * fails.
 */
package com.cmcm.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.Idle;
import com.cmcm.news.ui.CandyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CandyServer;

@RunWith(RobolectricTestRunner.class)
public class CandyDetailActivityTest {

    @Test
    public void loadsTheCandyOfItsIdAndBindsIt() throws Exception {
        CandyServer server = new CandyServer("stubs/data/candy.json");
        try {
            CandyActivityTest.freshRepository(server.url());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyDetailActivity.class).putExtra("id", "tala");
            CandyDetailActivity activity = Robolectric.buildActivity(CandyDetailActivity.class, intent).setup().get();
            // The views are filled only after the load finishes, so the test waits for a title
            // first.
            Idle.until(() -> activity.titleView.getText().length() > 0);
            assertEquals("Tala airdrop", activity.titleView.getText().toString());
            assertEquals("Play one match and receive 20 TALA.", activity.contentView.getText().toString());
            assertEquals("$1.10", activity.priceView.getText().toString());
            assertEquals("Step 1 Install the Tala game.", activity.stepView.getText().toString());

            activity.findViewById(R.id.title_bar_back).performClick();
            // The title bar's back button finishes the activity.
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}

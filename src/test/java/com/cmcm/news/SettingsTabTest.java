/*
 * Checks the settings tab and the privacy policy screen it opens. The tab shows the version name,
 * and the policy row starts PrivacyPolicyActivity. That screen shows its title, loads the policy
 * address into its web view, and finishes when its back control is tapped.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void versionShowsAndPrivacyRowOpensThePolicyWhoseBackClosesIt() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        activity.findViewById(R.id.ll_bottom_setting).performClick();
        // Idling lets the tab switch commit before the version text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.setting_version_name)).getText().toString());

        activity.findViewById(R.id.setting_policy).performClick();
        // Robolectric records the started intent without launching it, so the policy screen is
        // built from that intent here.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened).setup().get();
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.common_title)).getText().toString());
        assertEquals("http://www.news-app.example/protocol/site/privacy.html",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.web_view_policy)).getLastLoadedUrl());
        // The back control in the title bar finishes the screen directly.
        policy.findViewById(R.id.common_back).performClick();
        assertTrue(policy.isFinishing());
    }
}

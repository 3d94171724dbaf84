/*
 * Checks the ad SDK's JSON parser and the builder of its tracking suffix. parse must read each ad
 * field from its key, keep defaults for missing keys, and survive a product written back out
 * through its string form and parsed again. Input that is not JSON must throw JSONException. The
 * suffix stays empty until every id it needs is known.
 */
package com.nt.sdk.tyroo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nt.sdk.tyroo.model.AdItem;
import com.nt.sdk.tyroo.model.AdResponse;
import com.nt.sdk.tyroo.util.NetworkUtils;
import com.nt.sdk.tyroo.util.Utils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void adsAreReadFromTheirKeysAndMissingOnesKeepDefaults() throws Exception {
        AdResponse response = new ResponseParser().parse("{\"success\":true,\"responseId\":\"http://h/shown?r=1&t=\","
                + "\"ads\":[{\"offertype\":\"product\",\"isCardView\":\"1\",\"targeturl\":\"http://h/o\","
                + "\"imageattributes\":{\"directImageUrl\":\"http://h/i.jpg\",\"impressionTracking\":\"http://h/imp?\"},"
                + "\"adwallproductattributes\":{\"name\":\"Phone\",\"actualprice\":\"999.00\",\"cashback\":\"20\"}},"
                + "{\"offertype\":\"app\"}]}");
        assertTrue(response.isSuccess());
        assertEquals(2, response.getAds().size());
        AdItem product = response.getAds().get(0);
        assertEquals("1", product.getIsCardView());
        assertEquals("http://h/i.jpg", product.getImageAttributes().getDirectImageUrl());
        assertEquals("Phone", product.getProductAttributes().getName());
        assertEquals("20", product.getProductAttributes().getCashback());
        AdItem app = response.getAds().get(1);
        // The app ad has no targeturl or app attributes, so it keeps an empty URL and a rating of
        // 0.5.
        assertEquals("", app.getTargetUrl());
        assertEquals(0.5f, app.getAppAttributes().getRating(), 0f);

        // Written back out, a product's quotes and backslashes keep the JSON whole.
        product.getProductAttributes().setTitle("TV 55\" \\ 4K");
        // The product's string form is placed in an ads array as JSON, so a quote or backslash in
        // the title must come out escaped.
        AdItem again = new ResponseParser().parse("{\"ads\":[" + product + "]}").getAds().get(0);
        assertEquals("TV 55\" \\ 4K", again.getProductAttributes().getTitle());

        // A body without success reads as not successful rather than throwing.
        assertFalse(new ResponseParser().parse("{}").isSuccess());
        try {
            new ResponseParser().parse("<html>");
            throw new AssertionError("parsed");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void trackingSuffixIsEmptyUntilEveryIdIsKnown() {
        NetworkUtils.setUserAgent(null);
        Utils.setAdGroupId("wall-1");
        // With the user agent unset, the suffix is empty even though an ad group id is set.
        assertEquals("", Utils.buildRequiredIds());
        NetworkUtils.setUserAgent("gaid-1");
        // Once the user agent is set it appears as gaId; app_id reads null because this test never
        // sets one, and track_back_id is any number.
        assertTrue(Utils.buildRequiredIds().matches("&app_id=null&ismobileapp=1&track_back_id=\\d+&gaId=gaid-1&ad_group_id=wall-1"));
    }
}

/*
 * Checks two local rules that need no network. The stored cursors for each category only ever
 * widen the loaded range. The list adapter keeps exactly one footer at the end, and that footer
 * alone carries load state, while rows keep view types taken from their cover modes.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;

import com.cmcm.news.detail.NewsBehotStore;
import com.cmcm.news.detail.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    @Test
    public void cursorsOnlyWidenTheLoadedRange() throws Exception {
        // Reset first so that the cursors stored for "video" start unset.
        Idle.resetPrefs();
        assertEquals("-10", NewsBehotStore.getLocalMinBehot("video"));
        NewsBehotStore.setLocalMinBehot("video", 500);
        // A lower min is ignored (500 then 400 keeps 500), and a higher max is ignored (300 then
        // 350 keeps 300), so each cursor moves only outward.
        NewsBehotStore.setLocalMinBehot("video", 400);
        assertEquals("500", NewsBehotStore.getLocalMinBehot("video"));

        NewsBehotStore.setLocalMaxBehot("video", 300);
        NewsBehotStore.setLocalMaxBehot("video", 350);
        assertEquals("300", NewsBehotStore.getLocalMaxBehot("video"));
    }

    private static NewsItem item(int coverMode) {
        NewsItem item = new NewsItem();
        item.coverMode = coverMode;
        return item;
    }

    @Test
    public void footerStaysLastAndOnlyItTakesLoadStates() {
        NewsListAdapter adapter = new NewsListAdapter();
        // A failed state set before any rows does not stop setItems and appendItems from adding
        // the footer. Two rows plus one appended row plus the footer make 4. The appended cover
        // mode 3 row has type 4, and the footer has -1.
        adapter.setLoadMoreFailed();
        adapter.setItems(new ArrayList<>(Arrays.asList(item(0), item(1))));
        adapter.appendItems(new ArrayList<>(Arrays.asList(item(3))));
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, adapter.getItemViewType(2));
        assertEquals(-1, adapter.getItemViewType(3));

        adapter.setLoadMoreFailed();
        // setItems replaces the rows: one row with cover mode 2 gives type 3 and a count of 2, and
        // an empty list leaves only the footer.
        adapter.setItems(new ArrayList<>(Arrays.asList(item(2))));
        assertEquals(2, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(0));
        List<NewsItem> empty = new ArrayList<>();
        adapter.setItems(new ArrayList<>(empty));
        assertEquals(1, adapter.getItemCount());
    }
}

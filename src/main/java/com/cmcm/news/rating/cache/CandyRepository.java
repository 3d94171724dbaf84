package com.cmcm.news.rating.cache;

import com.cmcm.news.database.CacheRegistry;
import com.cmcm.news.database.Triple;
import com.cmcm.news.candy2.AirdropCandyGroup;
import com.cmcm.news.candy2.BitcoinCandyGroup;
import com.cmcm.news.candy2.CandyGroup;
import com.cmcm.news.candy.bean.CandyItem;
import com.cmcm.news.candy.bean.CandyResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves candy groups from the local cache table and replaces them from the network.
 */
public class CandyRepository {

    private com.cmcm.news.candy2.CandyRefresher feed;
    private final CandyDbHelper candyDb;
    private final RatingApi ratingApi;

    /**
     * Package-private; callers use getInstance so one database module and one client are shared.
     */
    CandyRepository() {
        candyDb = (CandyDbHelper) CacheRegistry.getInstance().getModule(CandyDbHelper.class);
        ratingApi = RatingApi.getInstance();
    }

    public void setFeed(com.cmcm.news.candy2.CandyRefresher feed) {
        this.feed = feed;
    }

    public static CandyRepository getInstance() {
        return CandyRepositoryHolder.instance;
    }

    /**
     * Reads cached rows only. Type 1 rows form a bitcoin group and type 2 rows an airdrop group;
     * an empty type adds no group.
     */
    public List<CandyGroup> getCandyCards() {
        List<CandyGroup> result = new ArrayList<>();

        List<Triple<String, Integer, String>> row1 = candyDb.getType1();
        List<Triple<String, Integer, String>> row2 = candyDb.getType2();
        if (row1 != null && !row1.isEmpty()) {
            result.add(new BitcoinCandyGroup(row1));
        }
        if (row2 != null && !row2.isEmpty()) {
            result.add(new AirdropCandyGroup(row2));
        }

        return result;
    }

    /**
     * Blocks on the network. Returns null and asks the feed to refresh on IOException or a
     * non-zero code, so setFeed must run before those paths.
     */
    public List<CandyGroup> fetchCards() {
        try {
            List<CandyGroup> result = null;
            Object res = ratingApi.fetchDefault();
            if (res != null && ((CandyResponse) res).getCode() == 0) {
                result = parseResponse((CandyResponse) res);
            } else {
                feed.requestRefresh();
            }
            return result;
        } catch (IOException e) {
            feed.requestRefresh();
        }
        return null;
    }

    /**
     * Clears the table before saving, so a response with no data leaves the cache empty.
     * Synchronized so clear and upserts of two parses do not interleave.
     */
    private synchronized List<CandyGroup> parseResponse(CandyResponse response) {
        candyDb.clearAll();

        List<CandyGroup> result = new ArrayList<>();
        List<CandyItem> data = response.getData();
        if (data != null && !data.isEmpty()) {
            BitcoinCandyGroup glist = new BitcoinCandyGroup();
            glist.setGroups(data);
            result.add(glist);
            saveCandies(glist.toTriples());
        }
        return result;
    }

    /**
     * Writes rows one by one; a null or empty list is a no-op.
     */
    private void saveCandies(List<Triple<String, Integer, String>> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }

        for (Triple<String, Integer, String> row : rows) {
            candyDb.upsert(row);
        }
    }
}

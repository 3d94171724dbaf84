/*
 * Gives one shared access point to candy cards, served either from the local candy table or from
 * the network. getCandyCards builds a bitcoin group from stored type 1 rows and an airdrop group
 * from type 2 rows. fetchCards calls the API and, on a code 0 response, replaces the stored rows
 * with the new data. On any other outcome it asks the refresher given to setFeed to refresh, so
 * setFeed must run before a fetch can fail.
 */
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

public class CandyRepository {

    private com.cmcm.news.candy2.CandyRefresher feed;
    private final CandyDbHelper candyDb;
    private final RatingApi ratingApi;

    CandyRepository() {
        // The cast relies on the registry returning a CandyDbHelper for this class key.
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
     * A group whose row list is null or empty is left out, so the result can be empty but is never
     * null.
     */
    public List<CandyGroup> getCandyCards() {
        List<CandyGroup> result = new ArrayList<>();

        List<Triple<String, Integer, String>> bitcoinRows = candyDb.getType1();
        List<Triple<String, Integer, String>> airdropRows = candyDb.getType2();
        if (bitcoinRows != null && !bitcoinRows.isEmpty()) {
            result.add(new BitcoinCandyGroup(bitcoinRows));
        }
        if (airdropRows != null && !airdropRows.isEmpty()) {
            result.add(new AirdropCandyGroup(airdropRows));
        }

        return result;
    }

    public List<CandyGroup> fetchCards() {
        try {
            List<CandyGroup> result = null;
            CandyResponse res = ratingApi.fetchDefault();
            // Only a non-null body with code 0 counts as success; any other code, a null body or
            // an IOException calls requestRefresh and returns null.
            if (res != null && res.getCode() == 0) {
                result = parseResponse(res);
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
     * Synchronized so two parses cannot interleave clearing and refilling the table. The table is
     * cleared before the data is checked, so an empty data list leaves the cache empty and returns
     * an empty list.
     */
    private synchronized List<CandyGroup> parseResponse(CandyResponse response) {
        candyDb.clearAll();

        List<CandyGroup> result = new ArrayList<>();
        List<CandyItem> data = response.getData();
        if (data != null && !data.isEmpty()) {
            BitcoinCandyGroup group = new BitcoinCandyGroup();
            group.setGroups(data);
            result.add(group);
            // The rows are written one at a time through upsert, and a failed write is not
            // reported.
            saveCandies(group.toTriples());
        }
        return result;
    }

    private void saveCandies(List<Triple<String, Integer, String>> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }

        for (Triple<String, Integer, String> row : rows) {
            candyDb.upsert(row);
        }
    }
}

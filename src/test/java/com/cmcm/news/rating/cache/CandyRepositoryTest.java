/*
 * Checks the candy repository over its database cache and a stub server. A second upsert under an
 * existing key replaces that row, and getCandyCards builds groups from the cached rows. fetchCards
 * replaces the cached rows with the server's list, and returns null, leaving the cache as it was,
 * once the server is gone. freshRepository runs first so the singletons point at this server and
 * start empty.
 */
package com.cmcm.news.rating.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cmcm.news.candy2.CandyGroup;
import com.cmcm.news.candy2.CandyRefresher;
import com.cmcm.news.database.CacheRegistry;
import com.cmcm.news.database.Triple;
import com.cmcm.news.ui.CandyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.CandyServer;

@RunWith(RobolectricTestRunner.class)
public class CandyRepositoryTest {

    @Test
    public void cacheKeepsOneRowPerKeyAndFetchesFillOrKeepIt() throws Exception {
        CandyServer server = new CandyServer("stubs/data/candy.json");
        CandyActivityTest.freshRepository(server.url());
        CandyRepository repository = CandyRepository.getInstance();
        repository.setFeed(new CandyRefresher(RuntimeEnvironment.getApplication()));
        CandyDbHelper cache = (CandyDbHelper) CacheRegistry.getInstance().getModule(CandyDbHelper.class);
        cache.clearAll();

        // The same key "7" with type 2 is written twice, so only "B" should remain; key "8" is
        // type 1.
        cache.upsert(new Triple<>("7", 2, "{\"cid\":7,\"symbol\":\"A\"}"));
        cache.upsert(new Triple<>("7", 2, "{\"cid\":7,\"symbol\":\"B\"}"));
        cache.upsert(new Triple<>("8", 1, "{\"cid\":8,\"symbol\":\"C\"}"));
        List<CandyGroup> cached = repository.getCandyCards();
        assertEquals(2, cached.size());
        // The type-1 group comes first, and the type-2 group is the one flagged as an airdrop.
        assertEquals("C", cached.get(0).getGroups().get(0).getSymbol());
        assertEquals(true, cached.get(1).isAirdrop());
        assertEquals("B", cached.get(1).getGroups().get(0).getSymbol());

        List<CandyGroup> fetched = repository.fetchCards();
        assertEquals(3, fetched.get(0).getGroups().size());
        // After a fetch the cache holds only the server's three type-1 rows, and the cached type-2
        // row is gone.
        assertEquals(0, cache.getType2().size());
        assertEquals(3, cache.getType1().size());

        server.stop();
        // With the server stopped the fetch yields null, and the rows from the last good fetch
        // stay.
        assertNull(repository.fetchCards());
        assertEquals(3, cache.getType1().size());
    }
}

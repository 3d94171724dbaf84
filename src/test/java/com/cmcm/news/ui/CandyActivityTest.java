/*
 * Tests the candy list fragment hosted in a plain FragmentActivity, against a stub server whose
 * answers are held back by 300. freshRepository swaps the app's static holders for new instances
 * by reflection, so each test starts with an empty cache registry and a repository bound to the
 * stub's URL; the repository and detail tests call it too. setOnline switches Robolectric's active
 * network, so the fragment either shows only cached rows without asking the server or fetches the
 * list. The tests cover cached rows giving way to server rows, row taps, and the error view
 * doubling as a retry button.
 */
package com.cmcm.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.Idle;
import com.cmcm.news.database.CacheRegistry;
import com.cmcm.news.database.Triple;
import com.cmcm.news.rating.cache.CandyDbHelper;
import com.cmcm.news.ui.activity.CandyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import stubs.CandyServer;

@RunWith(RobolectricTestRunner.class)
public class CandyActivityTest {

    private CandyServer server;

    /** Gives the app's process-wide holders fresh instances, as a new process would have. */
    public static void freshRepository(String candyServer) throws Exception {
        // The stub's URL is passed through this system property before the new instances are
        // built.
        System.setProperty("candy.server", candyServer);
        setStatic("com.cmcm.news.network.util.NetworkUtils", "manager", null);
        // Each holder's field is overwritten with a new instance, built through its no-argument
        // constructor, so nothing carries over from an earlier test in the same process.
        setStatic("com.cmcm.news.database.CacheRegistryHolder", "instance", create("com.cmcm.news.database.CacheRegistry"));
        setStatic("com.cmcm.news.rating.cache.RatingApiHolder", "api", create("com.cmcm.news.rating.cache.RatingApi"));
        setStatic("com.cmcm.news.rating.cache.CandyRepositoryHolder", "instance", create("com.cmcm.news.rating.cache.CandyRepository"));
    }

    private static Object create(String name) throws Exception {
        // getDeclaredConstructor plus setAccessible reaches a constructor even if it is private.
        Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, and set with a null
        // target writes a static field.
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        server = new CandyServer("stubs/data/candy.json");
        // Delays every answer, so the screen is in place before the list arrives.
        server.delayAnswers(300);
        freshRepository(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info reads as offline; otherwise a connected Wi-Fi network is
        // reported.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views can be looked up right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CandyActivity()).commitNow();
        return activity;
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, which is why the tests also
     * wait for getChildCount.
     */
    private static String symbol(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.candy_item_symbol))
                .getText().toString();
    }

    @Test
    public void cachedListThenServerListReplacesItAndRowsOpenOrWarn() throws Exception {
        CandyDbHelper cache = (CandyDbHelper) CacheRegistry.getInstance().getModule(CandyDbHelper.class);
        // One cached type-1 row whose identifier is "old", shown while offline.
        cache.upsert(new Triple<>("9", 1, "{\"cid\":9,\"symbol\":\"OLD\",\"identifier\":\"old\"}"));
        setOnline(false);
        FragmentActivity activity = host();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Idle.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("OLD", symbol(list, 0));
        // Offline, the screen fills from the cache and makes no list request.
        assertEquals(0, server.listRequests());

        setOnline(true);
        // Back online, a tap on the error view reloads from the server.
        activity.findViewById(R.id.web_error).performClick();
        Idle.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("NOVA", symbol(list, 0));
        assertEquals("ORBT", symbol(list, 2));
        // The server's three rows replace the cached one and are stored as type 1.
        assertEquals(3, cache.getType1().size());

        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CandyDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A row's identifier is passed to the detail screen as the "id" extra.
        assertEquals("nova", opened.getStringExtra("id"));
        list.getLayoutManager().findViewByPosition(2).performClick();
        // The third row is expired, so a tap shows a toast instead of opening anything.
        assertEquals("This candy has expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAnswerShowsTheErrorViewAndItsRetryLoads() throws Exception {
        setOnline(true);
        // Makes the first list answer empty.
        server.answerEmpty(1);
        FragmentActivity activity = host();
        View error = activity.findViewById(R.id.web_error);
        Idle.until(() -> server.listRequests() == 1 && error.getVisibility() == View.VISIBLE);
        // Waits 400 ms, past the 300 given to delayAnswers, then checks the error view is still
        // showing.
        Thread.sleep(400);
        Idle.until(() -> error.getVisibility() == View.VISIBLE);

        error.performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Idle.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
        // At least two requests: the empty one and the retry.
        assertTrue(server.listRequests() >= 2);
    }
}

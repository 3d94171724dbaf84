/*
 * Checks that opening the main screen and running the two background services ends in report posts
 * to a stub report server. The network is first marked as connected over Wi-Fi. The posts the
 * server already holds are counted, and then the activity and both services are driven in turn.
 * The reporter is flushed, the new posts are decoded into tables, and only the last four tables
 * are checked. The server comes from a static field of the application class named in the config,
 * so it is shared by everything that application starts.
 */
package com.cmcm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.infoc.QueryParams;
import com.cmcm.infoc.ReportManager;
import com.cmcm.news.service.GuardService;
import com.cmcm.news.service.PermanentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.AppStart;
import stubs.ReportServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartEntry.class)
public class AppReportingTest {

    /**
     * Flushes the reporter and waits up to ten seconds for its completion callback, then asks the
     * server for `posts` posts with a 5000 wait. Each post is decoded with the kfmt.dat asset from
     * byte 13 to its end, so a 113-byte post decodes 100 bytes. The tables of all the posts are
     * returned in post order.
     */
    private static List<QueryParams> tables(ReportServer server, int posts) throws Exception {
        CountDownLatch flushed = new CountDownLatch(1);
        ReportManager.getReporter().flush(flushed::countDown);
        assertTrue(flushed.await(10, TimeUnit.SECONDS));
        List<QueryParams> tables = new ArrayList<>();
        for (byte[] post : server.awaitPosts(posts, 5000)) {
            // The asset stream is opened again for each post, so every decode starts at the
            // asset's beginning.
            tables.addAll(ReportServer.decode(RuntimeEnvironment.getApplication().getAssets().open("kfmt.dat"),
                    post, 13, post.length - 13));
        }
        return tables;
    }

    @Test
    public void startAndServicesReportThroughTheReportServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ReportServer server = AppStart.StartEntry.reportServer;
        // A zero count and zero wait return the posts already there, so the later wait asks for
        // exactly two more than this.
        int before = server.awaitPosts(0, 0).size();

        // Activity setup starts PermanentService and then GuardService, and the two asserts below
        // fix that order.
        Robolectric.buildActivity(NewsActivity.class).setup();
        Intent guard = shadowOf(app).getNextStartedService();
        assertEquals(PermanentService.class.getName(), guard.getComponent().getClassName());
        guard = shadowOf(app).getNextStartedService();
        assertEquals(GuardService.class.getName(), guard.getComponent().getClassName());
        // Starting GuardService starts PermanentService once more.
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        assertEquals(PermanentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(PermanentService.class).create().startCommand(0, 1);

        List<QueryParams> tables = tables(server, before + 2);
        // Earlier posts may hold other tables, so only the four newest are checked.
        tables = tables.subList(tables.size() - 4, tables.size());
        assertEquals("blockchainnews_public", tables.get(0).name);
        assertEquals("5f3a9c0e21b7d846", tables.get(0).get("xaid"));
        assertEquals("com.cmcm.indianews_for_oem", tables.get(0).get("pachage"));
        assertEquals("1.0", tables.get(0).get("ver"));
        List<String> names = new ArrayList<>();
        // The three tables after the first are matched as a set of name=package strings, because
        // their order is not fixed.
        for (QueryParams table : tables.subList(1, 4)) {
            names.add(table.name + "=" + table.get("package"));
        }
        assertTrue(names.toString(), names.contains("blockchainnews_active=2"));
        assertTrue(names.toString(), names.contains("blockchainnews_active_service=2"));
    }
}

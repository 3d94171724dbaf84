/*
 * End-to-end tests of the report pipeline against a local ReportServer stub. ReportHelper.init and
 * reportCommon start a Reporter; events then post binary batches, which the test decodes with the
 * kfmt.dat asset, and when posting fails the cached files are read back. setUp clears the static
 * reporter by reflection and resets the switch and the network, so each test starts from the same
 * state.
 */
package com.cmcm.infoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.news.stats.ActiveEvent;
import com.cmcm.news.stats.ActiveServiceEvent;
import com.cmcm.news.stats.NoOpLogger;
import com.cmcm.report.DeviceInfo;
import com.cmcm.report.ReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    private Context context;
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ReportServer();
        // Lets the previous test's reporter finish its schema load before the reference to it is
        // dropped.
        awaitSchemaLoad();
        Field reporter = ReportManager.class.getDeclaredField("reporter");
        reporter.setAccessible(true);
        // Nulls the static field so the previous test's Reporter is no longer held there.
        reporter.set(null, null);
        // The switch is static, and one test turns it off, so it is reset here for every test.
        InfocSwitches.masterSwitch = true;
        // Wi-Fi is the starting network; some tests switch to mobile partway through.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Schemas share one entry list, so two loads must not overlap: waits for the current reporter's.
     */
    static void awaitSchemaLoad() throws Exception {
        Field field = ReportManager.class.getDeclaredField("reporter");
        field.setAccessible(true);
        Reporter reporter = (Reporter) field.get(null);
        if (reporter != null) {
            // getTables is called only to block until the schema is loaded; its result is ignored.
            reporter.encoder.getTables();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commonActiveAndServiceReportsArriveAndDecode() throws Exception {
        // An empty argument adds no kctrl lines beyond server0.
        Reporter reporter = start("");
        // A second common table before any post replaces the first.
        QueryParams common = ReportHelper.buildCommonRecord(context);
        // The changed xaid shows that the second common record, not the one start reported, is the
        // one sent.
        common.put("xaid", "xaid-2");
        reporter.report(common);
        new ActiveEvent().setPackage("2").send(true);
        // A flush after each event splits them into two separate posts.
        flush(reporter);
        new ActiveServiceEvent().setPackage("2").report();
        flush(reporter);

        List<byte[]> posts = server.awaitPosts(2, 5000);
        // The size check matters because awaitPosts can return fewer posts than asked for, as the
        // switched-off test relies on.
        assertEquals(2, posts.size());
        List<QueryParams> first = decode(posts.get(0));
        assertEquals(2, ReportServer.tableCount(posts.get(0)));
        assertEquals("blockchainnews_public", first.get(0).name);
        assertEquals("xaid-2", first.get(0).get("xaid"));
        // The mnc, given as the string "460" by FixedDeviceInfo, decodes as the int 460.
        assertEquals(460, first.get(0).get("mnc"));
        assertEquals("blockchainnews_active", first.get(1).name);
        assertEquals("2", first.get(1).get("package"));
        List<QueryParams> second = decode(posts.get(1));
        // The second post also leads with the public table, so the service event is at index 1.
        assertEquals("blockchainnews_active_service", second.get(1).name);
        assertEquals("2", second.get(1).get("package"));
    }

    @Test
    public void sampledOutTableIsDroppedAndBadRecordSkipped() throws Exception {
        // A rate of 0 for the active table drops its event, so the post holds the public table and
        // two service tables only.
        Reporter reporter = start("blockchainnews_active=0\n");
        new ActiveEvent().setPackage("2").send(true);
        // Sent with no package set, this event decodes with an empty package.
        new ActiveServiceEvent().send(true);
        QueryParams missingField = new QueryParams("blockchainnews_active_service", 1);
        // A record with no fields goes straight to deliver; it must be skipped without losing the
        // records around it.
        reporter.deliver(missingField, true);
        new ActiveServiceEvent().setPackage("7").send(true);
        flush(reporter);

        List<byte[]> posts = server.awaitPosts(1, 5000);
        assertEquals(1, posts.size());
        List<QueryParams> tables = decode(posts.get(0));
        // Public table, the empty-package service event and the one with package 7, in that order.
        assertEquals(3, tables.size());
        assertEquals("", tables.get(1).get("package"));
        assertEquals("7", tables.get(2).get("package"));
    }

    @Test
    public void failedPostsAreCachedAndNothingIsSentWhenSwitchedOff() throws Exception {
        Reporter reporter = start("");
        // While switched off, the package 1 event is dropped rather than cached or posted later.
        InfocSwitches.masterSwitch = false;
        new ActiveEvent().setPackage("1").send(true);
        InfocSwitches.masterSwitch = true;
        // With the stub stopped, the following posts fail and must be cached.
        server.stop();
        new ActiveEvent().setPackage("2").send(true);
        flush(reporter);
        // The package 3 report, made on the mobile network, is expected in kinfoc2/1 and the
        // package 2 one in kinfoc2/0.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        new ActiveServiceEvent().setPackage("3").report();
        flush(reporter);

        assertEquals("2", cachedTable(new File(context.getCacheDir(), "kinfoc2/0")).get("package"));
        assertEquals("3", cachedTable(new File(context.getCacheDir(), "kinfoc2/1")).get("package"));
        // Even after the short wait, nothing reached the server.
        assertEquals(0, server.awaitPosts(1, 100).size());
    }

    @Test
    public void reportsAfterAQuietSpellOrAFlushArriveWithinMaxWait() throws Exception {
        // Waits of 1 for both max_wait keys let reports go out without any flush.
        Reporter reporter = start("max_wait0=1\nmax_wait1=1\n");
        new ActiveEvent().setPackage("1").send(true);
        new ActiveServiceEvent().setPackage("2").report();
        // Two posts, one per report, arrive with no flush at all.
        assertEquals(2, server.awaitPosts(2, 3000).size());

        // Both senders' batch deadlines have passed.
        Thread.sleep(1500);
        // On mobile after the quiet spell, the next report must still post within 2500 ms.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        new ActiveEvent().setPackage("3").send(true);
        List<byte[]> posts = server.awaitPosts(3, 2500);
        // Made while the pass that posted "3" waits for the server's answer.
        new ActiveEvent().setPackage("4").send(true);
        assertEquals("3", lastTable(posts).get("package"));
        // A report made during a pass is not lost; it goes out in the next post.
        assertEquals("4", lastTable(server.awaitPosts(4, 2500)).get("package"));
        setNetwork(ConnectivityManager.TYPE_WIFI);
        new ActiveServiceEvent().setPackage("5").report();
        assertEquals("5", lastTable(server.awaitPosts(5, 2500)).get("package"));

        // A flush while both senders are idle leaves the next report's pass alone.
        flush(reporter);
        new ActiveEvent().setPackage("6").send(true);
        assertEquals("6", lastTable(server.awaitPosts(6, 2500)).get("package"));
    }

    private QueryParams lastTable(List<byte[]> posts) throws Exception {
        // Takes the final table of the final post, where these tests' newest report sits.
        List<QueryParams> tables = decode(posts.get(posts.size() - 1));
        return tables.get(tables.size() - 1);
    }

    private Reporter start(String kctrl) throws Exception {
        try (FileOutputStream out = new FileOutputStream(context.getFileStreamPath("kctrl.dat"))) {
            // server0 points at the stub, and the test's own lines follow, before init reads the
            // file.
            out.write(("server0=" + server.url() + "\n" + kctrl).getBytes("UTF-8"));
        }
        ReportHelper.init(context, new FixedDeviceInfo(), new NoOpLogger(), false);
        ReportHelper.reportCommon(context);
        Reporter reporter = ReportManager.getReporter();
        // Blocks until the schema is loaded, so later reports and decodes see the tables.
        reporter.encoder.getTables();
        return reporter;
    }

    private static void flush(Reporter reporter) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        reporter.flush(done::countDown);
        // The flush callback must come within 10 seconds, or the test fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow manager's active network with a connected one of the given type;
        // only the type differs between calls.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private List<QueryParams> decode(byte[] post) throws Exception {
        // The first 13 bytes of a post are skipped; the tables start after them.
        return decode(post, 13, post.length - 13);
    }

    private List<QueryParams> decode(byte[] data, int offset, int size) throws Exception {
        // Every call reads the table layout again from the app's kfmt.dat asset.
        return ReportServer.decode(context.getAssets().open("kfmt.dat"), data, offset, size);
    }

    /** The one file in dir: marker, table count, then the public table and the reported one. */
    private QueryParams cachedTable(File dir) throws Exception {
        File[] files = dir.listFiles();
        // Exactly one cached file is expected per directory.
        assertEquals(1, files.length);
        byte[] data = Files.readAllBytes(files[0].toPath());
        try (DataInputStream in = new DataInputStream(new FileInputStream(files[0]))) {
            assertEquals(1229866575, in.readInt());
            // Skipping those two ints, the tables start at byte 8.
            assertEquals(1, in.readInt());
        }
        List<QueryParams> tables = decode(data, 8, data.length - 8);
        // The count of 1 and the single decoded table must agree.
        assertEquals(1, tables.size());
        return tables.get(0);
    }

    /**
     * Fixed values, so decoded records can be compared with literals such as xaid-1 and the mnc
     * 460.
     */
    private static class FixedDeviceInfo implements DeviceInfo {
        public String getXaid() { return "xaid-1"; }
        public String getVersion() { return "1.0"; }
        public int getNetType() { return 1; }
        public String getModel() { return "model"; }
        public String getMnc() { return "460"; }
        public int getMcc() { return 0; }
        public String getCn2() { return "cn2"; }
        public String getCn() { return "cn"; }
        public String getCl() { return "en"; }
        public String getBrand() { return "brand"; }
        public String getApiLevel() { return "35"; }
        public String getPackageName() { return "com.cmcm.indianews_for_oem"; }
    }
}

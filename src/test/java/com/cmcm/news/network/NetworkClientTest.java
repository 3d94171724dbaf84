/*
 * Tests the network client against a JDK HttpServer that each test starts fresh on a free loopback
 * port. setUp registers one handler per path, and api() builds a Retrofit service for that port
 * through NetworkClient, so every call in a test reaches these handlers. The handlers for
 * /api/slow and /api/upload count hits per query string in the shared hits map. That count decides
 * whether a handler stalls, and it lets a test tell how many attempts a retrying call made. The
 * tests cover the converters for enveloped, plain, list, map and file bodies, the Timeout
 * annotation's read timeout and retries, and upload progress.
 */
package com.cmcm.news.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cmcm.news.Idle;
import com.cmcm.news.net.callback.StatusListener;
import com.cmcm.news.network.annotation.Timeout;
import com.cmcm.news.network.body2.ProgressRequestBody;
import com.cmcm.news.network.response.ApiResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * Target type for the JSON data; the fields are public so the converter can fill them, and a
     * key missing from the body, like count in the second element of /api/items, leaves its
     * default.
     */
    public static class Item {
        public String name;
        public int count;
    }

    public interface TestApi {
        @GET("api/item")
        Call<ApiResponse<Item>> item();

        @GET("api/items")
        Call<ApiResponse<List<Item>>> items();

        @GET("api/map")
        Call<ApiResponse<Map<String, Item>>> map();

        @GET("api/plain")
        Call<ApiResponse<Item>> plain();

        @GET
        Call<ApiResponse<Item>> itemAt(@Url String url);

        @GET("files/report.txt")
        Call<File> report();

        /**
         * The test expects this read timeout to expire during the handler's one-second sleep; with
         * no retries set, one stalled attempt fails the call.
         */
        @Timeout(readTimeout = 300)
        @GET("api/slow")
        Call<ApiResponse<Item>> slow(@Query("id") String id);

        /**
         * With two retries a call makes up to three attempts: hits 1 and 2 for an id stall past
         * the timeout, hit 3 answers at once, so the call succeeds on its last attempt.
         */
        @Timeout(readTimeout = 300, retries = 2)
        @GET("api/slow")
        Call<ApiResponse<Item>> slowRetried(@Query("id") String id);

        @POST("api/upload")
        Call<ApiResponse<Item>> upload(@Body RequestBody body);

        /**
         * The upload handler stalls only on an id's first hit, so with retries the second attempt
         * answers, which the test counts.
         */
        @Timeout(readTimeout = 300, retries = 2)
        @POST("api/upload")
        Call<ApiResponse<Item>> uploadRetried(@Query("id") String id, @Body RequestBody body);
    }

    private HttpServer server;
    /**
     * Keyed by the raw query string, for example "id=retried"; handlers run on a thread pool, so
     * every update holds the map's lock.
     */
    private final Map<String, Integer> hits = new HashMap<>();

    /**
     * One Item with name "a" and count 2, reused inside envelopes, lists and maps.
     */
    private static final String ITEM = "{\"name\":\"a\",\"count\":2}";

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/item", exchange -> answer(exchange, envelope(ITEM)));
        server.createContext("/api/items", exchange -> answer(exchange, envelope("[" + ITEM + ",{\"name\":\"b\"}]")));
        // The map's only key is "x", holding ITEM, so the test reads count 2 through get("x").
        server.createContext("/api/map", exchange -> answer(exchange, envelope("{\"x\":" + ITEM + "}")));
        // Sends ITEM bare, without the envelope, so the converter must take the whole body as the
        // data.
        server.createContext("/api/plain", exchange -> answer(exchange, ITEM));
        // Same envelope as /api/item but with msg emptied, to check that an empty message does not
        // drop the data.
        server.createContext("/api/quiet", exchange -> answer(exchange, envelope(ITEM).replace("\"ok\"", "\"\"")));
        server.createContext("/files/report.txt", exchange -> answer(exchange, "quarterly numbers"));
        // For each id the first two hits sleep one second before answering and later hits answer
        // at once, which is what lets the timeout and retry test count attempts.
        server.createContext("/api/slow", exchange -> {
            String id = exchange.getRequestURI().getQuery();
            int hit;
            synchronized (hits) {
                // merge stores and returns the new count: the first request with "id=once" gets 1,
                // so it stalls.
                hit = hits.merge(id, 1, Integer::sum);
            }
            if (hit <= 2) {
                sleep(1000);
            }
            answer(exchange, envelope(ITEM));
        });
        server.createContext("/api/upload", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String id = exchange.getRequestURI().getQuery();
            int hit;
            synchronized (hits) {
                // A request with no query, as upload() sends, counts as hit 0 and never stalls;
                // with an id only the first hit stalls.
                hit = id == null ? 0 : hits.merge(id, 1, Integer::sum);
            }
            if (hit == 1) {
                sleep(1000);
            }
            // The answer's count is the number of body bytes the server read, so a test can check
            // the whole body arrived, including on a retried attempt.
            answer(exchange, envelope("{\"name\":\"upload\",\"count\":" + body.length + "}"));
        });
        // A pool lets a handler that is sleeping run beside other requests instead of holding up
        // the next attempt.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String envelope(String data) {
        // Wraps data in the envelope the converter unwraps; the tests expect ret 1 to become code
        // 1 with isSuccess true.
        return "{\"ret\":1,\"msg\":\"ok\",\"stime\":1765800000,\"data\":" + data + "}";
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared when it threw, so the handler
            // thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at end of stream, which ends the loop.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Sending the exact length up front gives a fixed-length response that the client can read
        // to its end.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private TestApi api() {
        // A service whose relative paths resolve against this test's server.
        return NetworkClient.getInstance().getServiceForUrl(url(), TestApi.class);
    }

    @Test
    public void apiResponsesListsMapsAndFilesConvert() throws Exception {
        ApiResponse<Item> item = api().item().execute().body();
        assertTrue(item.isSuccess());
        assertEquals(1, item.code);
        assertEquals("a", item.data.name);
        assertFalse(item.fromCache);
        // The answer is kept in the HTTP cache for a minute, and the converter says so.
        assertTrue(api().item().execute().body().fromCache);

        ApiResponse<List<Item>> items = api().items().execute().body();
        // Two elements, the second holding only a name.
        assertEquals(2, items.data.size());
        assertEquals("b", items.data.get(1).name);
        assertEquals(2, api().map().execute().body().data.get("x").count);
        // A body without the envelope is read whole as the data.
        assertEquals("a", api().plain().execute().body().data.name);
        // An envelope with an empty message keeps its data.
        assertEquals("a", api().itemAt(url() + "api/quiet").execute().body().data.name);
        // The shared client serves any full URL.
        assertEquals("a", NetworkClient.getInstance().getService(TestApi.class)
                .itemAt(url() + "api/item").execute().body().data.name);

        // The test expects the File converter to save the body in a directory named download,
        // under a name ending in .txt taken from the path.
        File report = api().report().execute().body();
        assertEquals("download", report.getParentFile().getName());
        assertTrue(report.getName().endsWith(".txt"));
        assertEquals("quarterly numbers", new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void timeoutAnnotationSetsTimeoutsAndRetries() throws Exception {
        // "once" gets hit 1, which stalls, and slow has no retries, so execute must throw.
        try {
            api().slow("once").execute();
            fail("read timeout expected");
        } catch (IOException expected) {
        }
        assertEquals("a", api().slowRetried("retried").execute().body().data.name);
        // Three hits: two stalled attempts, then the one that answered.
        assertEquals(3, (int) hits.get("id=retried"));
    }

    @Test
    public void uploadReportsProgressThenDone() throws Exception {
        // 200 KiB, that is 204800 bytes, which the server's count must equal.
        byte[] payload = new byte[200 * 1024];
        // One-element arrays let the anonymous listener write results the test reads: last[0] is
        // the bytes loaded so far and last[1] is the total.
        long[] last = {0, 0};
        boolean[] done = {false};
        StatusListener listener = new StatusListener() {
            @Override
            public void onProgressUpdate(long loaded, long total) {
                // Progress must never go backwards.
                assertTrue(loaded >= last[0]);
                last[0] = loaded;
                last[1] = total;
            }

            @Override
            public void onError(int code, String msg) {
                fail(msg);
            }

            @Override
            public void onDone() {
                done[0] = true;
            }
        };
        RequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), payload), listener);
        assertEquals(payload.length, api().upload(body).execute().body().data.count);
        // Progress callbacks may still arrive after execute returns, so the test waits for the
        // final count before checking onDone and the total.
        Idle.until(() -> last[0] == payload.length);
        assertTrue(done[0]);
        assertEquals(payload.length, last[1]);

        // A retried upload sends its body again.
        body = new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), payload), null);
        assertEquals(payload.length, api().uploadRetried("late", body).execute().body().data.count);
        // Hit 1 stalled past the timeout and hit 2 answered; a count equal to payload.length shows
        // the second attempt carried all 204800 bytes again.
        assertEquals(2, (int) hits.get("id=late"));
    }
}

// Stand-in for the ad service the Tyroo ad wall asks (not rebuilt): on 127.0.0.1 it answers the
// ad API request AdRequestTask sends with ads from stubs/data/ads.json, chosen by the request's
// categories (contextualTags) and paged by its first slot's startIndex and size, in the form
// ResponseParser reads. Tracking URLs in the answer point back here and count each hit.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdServer {

    private static AdServer shared;

    private final HttpServer server;
    private final JsonArray ads;
    private final List<String> tracked = new ArrayList<>();
    private int requests;

    /**
     * One server for the run, named in the tyroo.ad.server setting, which the SDK reads once. The
     * setting is named again on each call, since each Robolectric sandbox has a server of its own.
     */
    public static synchronized AdServer shared() throws IOException {
        if (shared == null) {
            shared = new AdServer("stubs/data/ads.json");
        }
        System.setProperty("tyroo.ad.server", shared.url());
        return shared;
    }

    public AdServer(String dataFile) throws IOException {
        ads = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("ads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/www/api/v3/API.php", exchange -> Http.answer(exchange, ads(Http.param(exchange, "requestParams"))));
        server.createContext("/track/", exchange -> {
            synchronized (tracked) {
                tracked.add(exchange.getRequestURI().toString());
            }
            Http.answer(exchange, new JsonObject());
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int requests() {
        return requests;
    }

    /** The tracking URLs hit so far that start with the given path, such as "/track/shown". */
    public List<String> tracked(String path) {
        List<String> hits = new ArrayList<>();
        synchronized (tracked) {
            for (String hit : tracked) {
                if (hit.startsWith(path)) {
                    hits.add(hit);
                }
            }
        }
        return hits;
    }

    private synchronized JsonObject ads(String requestParams) {
        int request = ++requests;
        JsonObject query = new JsonParser().parse(requestParams).getAsJsonObject();
        JsonObject slot = query.getAsJsonArray("ads").get(0).getAsJsonObject();
        int offset = Integer.parseInt(slot.get("startIndex").getAsString());
        int limit = Integer.parseInt(slot.get("size").getAsString());
        String tags = query.get("contextualTags").getAsString();
        List<String> categories = Arrays.asList(tags.split(","));
        JsonArray page = new JsonArray();
        int matched = 0;
        for (JsonElement element : ads) {
            JsonObject ad = element.getAsJsonObject();
            if (!tags.isEmpty() && !categories.contains(ad.get("category").getAsString())) {
                continue;
            }
            if (matched++ >= offset && page.size() < limit) {
                JsonObject item = ad.deepCopy();
                String id = item.get("id").getAsString();
                item.getAsJsonObject("imageattributes").addProperty("impressionTracking",
                        url() + "/track/impression?ad=" + id + "&tag=");
                item.addProperty("clickTagForCardView", url() + "/track/click?ad=" + id + "&tag=");
                page.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("responseId", url() + "/track/shown?request=" + request + "&tag=");
        result.addProperty("message", page.size() + " ads");
        result.addProperty("errorCode", "");
        result.add("ads", page);
        return result;
    }


}

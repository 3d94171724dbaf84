// Stand-in for the candy server RatingApi talks to, on 127.0.0.1: the airdrop list and one candy's
// detail by identifier, both from stubs/data/candy.json.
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

public class CandyServer {

    private final HttpServer server;
    private final JsonArray candies;
    private int emptyAnswers;
    private int listRequests;
    private long delayMillis;

    public CandyServer(String dataFile) throws IOException {
        candies = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("candies");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/indian-news/airdropList", exchange -> {
            JsonObject list = list();
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Http.answer(exchange, list);
        });
        server.createContext("/indian-news/bitcion", exchange -> Http.answer(exchange, detail(Http.param(exchange, "identifier"))));
        server.start();
    }

    /** The value for the app's candy.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/indian-news/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The next count list requests get a successful answer with no candies. */
    public synchronized void answerEmpty(int count) {
        emptyAnswers = count;
    }

    /** Each list answer waits this long first, as a slow network would. */
    public synchronized void delayAnswers(long millis) {
        delayMillis = millis;
    }

    public synchronized int listRequests() {
        return listRequests;
    }

    private synchronized JsonObject list() {
        listRequests++;
        JsonArray data = new JsonArray();
        if (emptyAnswers > 0) {
            emptyAnswers--;
        } else {
            for (JsonElement candy : candies) {
                JsonObject item = candy.getAsJsonObject().deepCopy();
                item.remove("detail");
                data.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("msg", "ok");
        result.add("data", data);
        return result;
    }

    private JsonObject detail(String identifier) {
        JsonArray items = new JsonArray();
        for (JsonElement candy : candies) {
            if (candy.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                items.add(candy.getAsJsonObject().get("detail"));
            }
        }
        JsonObject content = new JsonObject();
        content.add("items", items);
        JsonObject result = new JsonObject();
        result.add("content", content);
        return result;
    }


}

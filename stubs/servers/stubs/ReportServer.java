// Stand-in for the infoc report server: takes the posts of com.cmcm.infoc's Reporter on 127.0.0.1,
// checks each one's 13-byte header (size, count, CRC32 of the rest) and answers "[common]" with
// result=1, or result=0 for a post whose header does not match. Accepted posts are kept.
package stubs;

import com.cmcm.infoc.QueryParams;
import com.cmcm.infoc.RecordDecoder;
import com.cmcm.infoc.SchemaMap;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ReportServer {

    public static final int HEADER_SIZE = 13;

    private final HttpServer server;
    private final List<byte[]> posts = new ArrayList<>();
    private int rejected;

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            boolean ok = checkHeader(body);
            synchronized (posts) {
                if (ok) {
                    posts.add(body);
                } else {
                    rejected++;
                }
                posts.notifyAll();
            }
            byte[] answer = ("[common]\nresult=" + (ok ? 1 : 0) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The address to put as server0 in the app's kctrl.dat. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/c/v2/";
    }

    /**
     * Little-endian: size (2, the post's length in its low 16 bits), 1 (1), product (4), table
     * count (2), CRC32 of the bytes after the header (4).
     */
    public static boolean checkHeader(byte[] body) {
        if (body.length < HEADER_SIZE) {
            return false;
        }
        ByteBuffer header = ByteBuffer.wrap(body, 0, HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        short size = header.getShort();
        byte version = header.get();
        header.getInt();
        short tables = header.getShort();
        int checksum = header.getInt();
        CRC32 crc = new CRC32();
        crc.update(body, HEADER_SIZE, body.length - HEADER_SIZE);
        return size == (short) body.length && version == 1 && tables > 0 && checksum == (int) crc.getValue();
    }

    /** The table count a post's header gives, the common table included. */
    public static int tableCount(byte[] post) {
        return ByteBuffer.wrap(post, 7, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    /**
     * The tables in data[offset, offset + size), read with the schema file the app ships
     * (kfmt.dat): the common table first in a post.
     */
    public static List<QueryParams> decode(InputStream schema, byte[] data, int offset, int size) throws IOException {
        SchemaMap schemas = new SchemaMap(4);
        schemas.load(schema);
        RecordDecoder decoder = new RecordDecoder(false);
        decoder.addTables(schemas.values());
        ArrayList<QueryParams> records = new ArrayList<>();
        decoder.decode(data, offset, size, records);
        return records;
    }

    /** Waits up to timeoutMillis for count accepted posts and returns those there are. */
    public List<byte[]> awaitPosts(int count, long timeoutMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + timeoutMillis;
        synchronized (posts) {
            long left;
            while (posts.size() < count && (left = until - System.currentTimeMillis()) > 0) {
                posts.wait(left);
            }
            return new ArrayList<>(posts);
        }
    }

    public int rejected() {
        synchronized (posts) {
            return rejected;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}

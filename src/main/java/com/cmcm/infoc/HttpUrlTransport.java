/*
 * Posts report bytes with HttpURLConnection and reuses the parsed URL while the address string
 * stays the same.
 */
package com.cmcm.infoc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpUrlTransport extends HttpTransport {

    private String lastUrl;
    private URL url;

    @Override
    public String post(String urlString, byte[] buffer, int length) throws IOException {
        // Reparses only when the string changes, so repeated posts to one server skip URL
        // construction.
        if (url == null || !urlString.equals(lastUrl)) {
            url = new URL(urlString);
            lastUrl = urlString;
        }
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url, "POST");
            // Declares the exact body length so the body streams without being buffered first.
            // Only the first length bytes of buffer are sent.
            connection.setFixedLengthStreamingMode(length);
            OutputStream out = connection.getOutputStream();
            out.write(buffer, 0, length);
            out.flush();
            out.close();
            InputStream in = connection.getInputStream();
            if (in == null) { in = connection.getErrorStream(); }
            return readResponse(in, connection.getContentLength());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens a connection with 60-second connect and read timeouts. Output is enabled for every
     * method except GET.
     */
    public static HttpURLConnection openConnection(URL url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(!"GET".equals(method));
        conn.setConnectTimeout(60 * 1000);
        conn.setReadTimeout(60 * 1000);
        conn.setRequestMethod(method);
        return conn;
    }
}

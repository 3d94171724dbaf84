/*
 * Performs one GET with 15-second connect and read timeouts, sending the system user agent when
 * NetworkUtils returns one. It reads the whole body into memory and decodes it as UTF-8. It blocks
 * the calling thread, so AdRequestTask calls it from doInBackground.
 */
package com.nt.sdk.tyroo.http;

import android.content.Context;

import com.nt.sdk.tyroo.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET; returns the body of a 2xx answer and throws on any other status or I/O failure.
 */
public class HttpRequester {

	private static final int TIMEOUT_MILLIS = 15000;

	public String request(Context context, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			String userAgent = NetworkUtils.getSystemUserAgent(context);
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			int status = connection.getResponseCode();
			// Example: 204 passes with an empty body, while 304 or 404 throw an IOException whose
			// message holds the status and the URL.
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP " + status + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including the status and read exceptions.
			connection.disconnect();
		}
	}
}

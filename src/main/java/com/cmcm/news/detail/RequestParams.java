/*
 * Builds the signed query string for token and feed requests. The string holds a partner id, a
 * millisecond timestamp, a short random nonce and a SHA-1 signature over the sorted nonce, secret
 * and timestamp. Feed requests also carry the stored token.
 */
package com.cmcm.news.detail;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestParams {
    static public String buildQuery(boolean isTokenRequest) {
        Map<String, String> queries = buildParams(isTokenRequest);
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so parameter order can vary. Each pair ends with
        // "&", and callers append further parameters directly after that trailing separator.
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            builder.append(entry.getKey()).append("=").append(encode(entry.getValue())).append("&");
        }
        return builder.toString();
    }

    static private String encode(String query) {
        String encodedQuery = query;
        try {
            // UTF-8 is a standard charset on every Java platform, so the catch is not expected to
            // run; if it did, the raw value would be used.
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encodedQuery;
    }

    static private Map<String, String> buildParams(boolean isTokenRequest) {
        Map<String, String> dict = new HashMap<>(5);
        dict.put("partner", "YOUR_PARTNER_ID");
        String timestamp = String.valueOf(System.currentTimeMillis());
        dict.put("timestamp", timestamp);
        // The first 8 characters of a UUID string are 8 hexadecimal digits.
        String nonce = UUID.randomUUID().toString().substring(0, 8);
        dict.put("nonce", nonce);

        // signature should be sorted before hash, in ascending order
        String[] signaturePresource = new String[3];
        signaturePresource[0] = nonce;
        signaturePresource[1] = "YOUR_PARTNER_SECRET";
        signaturePresource[2] = timestamp;
        // Sorted lexicographically with String.compareTo, so the order of concatenation depends on
        // the values, not on their roles.
        Arrays.sort(signaturePresource);
        String signatureSrc = signaturePresource[0] + signaturePresource[1] + signaturePresource[2];
        String signature = HashUtils.sha1(signatureSrc.getBytes());
        dict.put("signature", signature);

        // fetchToken passes true, so registration sends no token; feed URLs pass false and include
        // whatever NewsBehotStore currently holds.
        if (!isTokenRequest) {
            String token = NewsBehotStore.getLocalToken();
            dict.put("token", token);
        }
        return dict;
    }
}

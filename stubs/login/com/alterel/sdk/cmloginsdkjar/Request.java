// Stand-in for the sign-in service's client library (not rebuilt): a proxy reauth request whose
// answer is computed in process from the request itself, with no server behind it.
package com.alterel.sdk.cmloginsdkjar;

import com.alterel.sdk.cmloginsdkjar.model.CmRawObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Request {

    /** The proxy reauth callback. */
    public interface CmProxyReauthCallback {
        void onCompleted(CmRawObject rawObject, Response response);
    }

    private final String appId;
    private final String ssoToken;
    private final CmProxyReauthCallback callback;

    private Request(String appId, String ssoToken, CmProxyReauthCallback callback) {
        this.appId = appId;
        this.ssoToken = ssoToken;
        this.callback = callback;
    }

    public static Request newCmProxyReauthRequest(String appId, String ssoToken,
                                                  CmProxyReauthCallback callback) {
        return new Request(appId, ssoToken, callback);
    }

    /**
     * Runs on the caller's thread. A request without a token is refused: code 401 and no data.
     */
    public Response executeAndWait() {
        Map<String, Object> data = new HashMap<>();
        Response response;
        if (ssoToken == null || ssoToken.isEmpty()) {
            response = new Response(401, "no sso token");
        } else {
            String digest = sha1(appId + ":" + ssoToken);
            data.put("sid", digest.substring(0, 16));
            data.put("sso_token", digest.substring(16));
            response = new Response(200, "ok");
        }
        Map<String, Object> root = new HashMap<>();
        root.put("ret", response.getCode());
        root.put("data", data);
        callback.onCompleted(new CmRawObject(root), response);
        return response;
    }

    private static String sha1(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Rejects a null or empty hostname and any name listed in HttpUtils.excludedHosts; for every other
 * name it returns the verdict of the platform's default hostname verifier.
 */
package com.cmcm.news.network.util;

import android.text.TextUtils;

import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class LenientHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if(TextUtils.isEmpty(hostname)){
            return false;
        }
        return !Arrays.asList(HttpUtils.excludedHosts).contains(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

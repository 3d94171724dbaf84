/*
 * Static HTTP helpers: error-code filtering, a connectivity check, HTTP date formatting and
 * parsing, and the TLS pieces that OkHttpClientSupplier installs. Those pieces are used together:
 * the trust manager is passed to createSslSocketFactory, both go to the OkHttp builder, and the
 * hostname verifier checks excludedHosts.
 */
package com.cmcm.news.network.util;

import android.content.Context;

import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {

    /**
     * Codes 1 and 2000 to 2009 pass through unchanged, and any other value becomes 0; for example
     * 2003 stays 2003, while 2010 or -1 returns 0.
     */
    public static final int normalizeErrorCode(int errorCode) {
        int lastErrorCode = 0;
        switch (errorCode) {
            case 1:
                lastErrorCode = 1;
                break;
            case 2000:
                lastErrorCode = 2000;
                break;
            case 2001:
                lastErrorCode = 2001;
                break;
            case 2002:
                lastErrorCode = 2002;
                break;
            case 2003:
                lastErrorCode = 2003;
                break;
            case 2004:
                lastErrorCode = 2004;
                break;
            case 2005:
                lastErrorCode = 2005;
                break;
            case 2006:
                lastErrorCode = 2006;
                break;
            case 2007:
                lastErrorCode = 2007;
                break;
            case 2008:
                lastErrorCode = 2008;
                break;
            case 2009:
                lastErrorCode = 2009;
        }

        return lastErrorCode;
    }

    /**
     * Delegates to NetworkUtils, which gets its own application context instead of using the one
     * passed here.
     */
    public static final boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected();
    }

    public static final String formatHttpDate(long expires, TimeUnit timeUnit) {
        // Example: expires 2 with TimeUnit.HOURS formats the moment two hours from now, and a
        // negative value gives a time in the past.
        Date date = new Date(System.currentTimeMillis() + timeUnit.toMillis(expires));
        // Locale.US keeps day and month names in English, and GMT matches HTTP dates, whatever the
        // device settings. A new formatter is made per call because SimpleDateFormat instances
        // must not be shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }

    public static final Date parseHttpDate(String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.parse(date);
    }

    public static final SSLSocketFactory createSslSocketFactory(TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // With null key managers and a null random source, SSLContext uses its defaults, and
            // only the given trust manager decides which server certificates are accepted.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static final X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            // Trust manager backed by the platform's default trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; if none is found or setup
            // throws, null is returned.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trustManager;
    }

    public static final HostnameVerifier createHostnameVerifier() {
        return new LenientHostnameVerifier();
    }

    /**
     * Hosts that LenientHostnameVerifier rejects. The array is empty here and not final, so code
     * in this package can assign another array.
     */
    static String[] excludedHosts = new String[]{};

}

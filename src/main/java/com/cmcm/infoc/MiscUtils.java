/*
 * Static helpers shared by the reporting code. They cover hex encoding and decoding, stream
 * copying, quiet closing, picking an unused file name, loose conversion of record values to bytes,
 * numbers and strings, and reading the active network type.
 */
package com.cmcm.infoc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class MiscUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Uppercase digits, so bytesToHex output is always uppercase. hexValue accepts both cases.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};

    private static int hexValue(int c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'F') {
            // 'A' is 65, so 65 - 55 = 10. Likewise 'a' is 97, and 97 - 87 = 10.
            return c - 55;
        } else if (c >= 'a' && c <= 'f') {
            return c - 87;
        } else {
            return -1;
        }
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length string ignores its last char, so "ABC" gives the single byte 0xAB. An
        // empty string gives an empty array.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            char c1 = hex.charAt(i * 2);
            char c2 = hex.charAt(i * 2 + 1);
            int h = hexValue(c1);
            int l = hexValue(c2);
            if (h == -1 || l == -1) {
                throw new IllegalArgumentException(hex);
            }
            // For example, "7f" gives (7 << 4) + 15 = 127.
            bytes[i] = (byte) ((h << 4) + l);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] buf, int offset, int size) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        final int end = offset + size;
        for (int i = offset; i < end; ++i) {
            for (int j = 1; j >= 0; --j) {
                // j = 1 takes the high nibble and j = 0 the low one. The mask after the shift
                // strips sign extension, so byte -1 gives "FF".
                int value = (buf[i] >> (j * 4)) & 0x0F;
                sb.append(HEX_DIGITS[value]);
            }
        }
        return sb.toString();
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        long count = 0L;
        byte[] buf = new byte[8 * 1024];
        int len;
        // read on an 8 KB array blocks until it gets at least one byte or returns -1, so the loop
        // ends only at end of stream.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
            count += len;
        }
        return count;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // Close errors are printed and never thrown.
                e.printStackTrace();
            }
        }
    }

    public static File nextAvailableFile(File dir, String pattern, int max) {
        // Substitutes 0, 1, ... max - 1 for %d and returns the first file that doesn't exist. If
        // every candidate exists, it returns a file named by the raw pattern with %d still in it,
        // which may already exist.
        for (int i = 0; i < max; ++i) {
            File file = new File(dir, String.format(pattern, i));
            if (!file.exists()) {
                return file;
            }
        }
        return new File(dir, pattern);
    }

    public static byte[] toBytes(Object object) {
        // Byte arrays pass through unchanged. Anything else is parsed as hex text from toString,
        // so "0a" gives {10}.
        if (object instanceof byte[]) {
            return (byte[]) object;
        } else {
            return hexToBytes(object.toString());
        }
    }

    public static short toShort(Object object) {
        if (object instanceof Short) {
            return (Short) object;
        } else if (object instanceof Byte) {
            return (Byte) object;
        } else if (object instanceof Integer) {
            // Wider values keep only their low 16 bits, so Integer 65537 becomes 1.
            return ((Integer) object).shortValue();
        } else if (object instanceof Long) {
            return ((Long) object).shortValue();
        } else {
            // Other objects are parsed as decimal int text and then narrowed. A null argument
            // throws NullPointerException.
            return (short) Integer.parseInt(object.toString());
        }
    }

    public static int toInt(Object object) {
        if (object instanceof Integer) {
            return (Integer) object;
        } else if (object instanceof Byte) {
            return (Byte) object;
        } else if (object instanceof Short) {
            return (Short) object;
        } else if (object instanceof Long) {
            // Keeps the low 32 bits, so Long 4294967297 becomes 1.
            return (int) (long) (Long) object;
        } else {
            return Integer.parseInt(object.toString());
        }
    }

    public static long toLong(Object object) {
        if (object instanceof Long) {
            return (Long) object;
        } else if (object instanceof Byte) {
            return (Byte) object;
        } else if (object instanceof Short) {
            return (Short) object;
        } else if (object instanceof Integer) {
            return (Integer) object;
        } else {
            return Long.parseLong(object.toString());
        }
    }

    public static String toStr(Object object) {
        if (object instanceof String) {
            return (String) object;
        } else {
            // A null argument throws NullPointerException here.
            return object.toString();
        }
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            // Any connected network counts. WiFi and WiMAX map to WIFI and every other type to
            // MOBILE.
            if (active != null && active.isConnected()) {
                int type = active.getType();
                if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
                    try {
                        return NetworkType.WIFI;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return NetworkType.MOBILE;
            }
        } catch (Throwable e) {
            // Any failure, such as a missing service, yields NONE, the same as no connection.
            e.printStackTrace();
        }
        return NetworkType.NONE;
    }
}

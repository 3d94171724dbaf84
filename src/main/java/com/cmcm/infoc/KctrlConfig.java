/*
 * Integer settings map loaded from a key=value file named kctrl.dat, taken from app private
 * storage or else from the assets. load opens the file, parse copies it into memory and runs a
 * line state machine, and storeEntry turns each pair into an Integer entry or, for server0 and
 * server1, a server URL. The getters supply fixed defaults when a key is missing. In debug mode,
 * open and parse failures throw instead of returning false.
 */
package com.cmcm.infoc;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class KctrlConfig extends ConcurrentHashMap<String, Integer> {

    private final boolean isDebug;
    private String serverUrl;
    private String serverUrlBackup;

    public KctrlConfig(boolean debug) {
        // Default primary endpoint, replaced when the file sets server0. There is no backup until
        // server1 is set.
        serverUrl = "https://report.example/c/v2/";
        serverUrlBackup = null;
        isDebug = debug;
    }

    public File getConfigFile(Context context) {
        return context.getFileStreamPath("kctrl.dat");
    }

    public boolean load(Context context) {
        InputStream in = null;
        // The private file takes precedence. The bundled asset is tried only when opening the
        // private file throws.
        try {
            in = new FileInputStream(getConfigFile(context));
        } catch (Throwable e) {
            try {
                in = context.getAssets().open("kctrl.dat");
            } catch (Throwable ee) {
                if (isDebug) {
                    // In debug mode the private-file error is rethrown, not the asset error.
                    throw new RuntimeException(e);
                }
            }
        }
        if (in == null) {
            if (isDebug) {
                throw new RuntimeException("open failed + kctrl.dat");
            }
        } else {
            try {
                parse(in);
                //log info
                ReportLog.info("Config", "load " + super.size() + " items");
                return true;
            } catch (Throwable e) {
                if (isDebug) {
                    throw new RuntimeException("load failed + kctrl.dat", e);
                }
            } finally {
                MiscUtils.closeQuietly(in);
            }
        }
        return false;
    }

    private int parse(InputStream in) throws IOException {
        int line = 0;
        // available() is only a size hint. When it reports 0, an 8 KB starting buffer is used and
        // the stream grows as needed.
        int available = in.available();
        int capacity = available <= 0 ? 8 * 1024 : available;
        EndianOutputStream out = new EndianOutputStream(capacity);
        long count = MiscUtils.copy(in, out);
        byte[] buf = out.getBuffer();
        StringBuilder sb = new StringBuilder(64);
        int fsm = 1;
        String key = "";
        for (int cursor = 0; cursor < count; ) {
            // The cast sign-extends bytes above 0x7F into chars near U+FF80, so only ASCII keys
            // and values come through as written.
            final char c = (char) buf[cursor++];
            switch (c) {
                case '=':
                    // Only the first '=' splits key from value. Later '=' signs hit this case in
                    // state 2 and are dropped, so a=b=c stores "bc" under a.
                    if (fsm == 1) {
                        key = sb.toString().trim();
                        sb.setLength(0);
                        fsm = 2;
                    }
                    break;
                case '\r':
                case '\n':
                    // A line without '=' or with a blank key is discarded. A '\r' also ends the
                    // entry, so with "\r\n" the '\r' stores the pair and the '\n' only counts the
                    // line.
                    if (fsm == 2 && key.length() > 0) {
                        storeEntry(sb, key, line);
                    }
                    sb.setLength(0);
                    if (c == '\n') {
                        fsm = 1;
                        key = "";
                        line++;
                    } else {
                        fsm = 1;
                        key = "";
                    }
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        // Stores a last line that has no trailing newline.
        if (fsm == 2 && key.length() > 0) {
            storeEntry(sb, key, line);
            line++;
        }
        return line;
    }

    public int getProduct() {
        Integer value = get("product");
        // Missing keys default to 220 for product and to 10000 for any other key.
        return value != null ? value : 220;
    }

    public int getIntValue(String key) {
        Integer value = key != null ? get(key) : null;
        return value != null ? value : 10000;
    }

    public long getMaxWaitMillis(boolean primary) {
        Integer value = get(primary ? "max_wait0" : "max_wait1");
        // The file gives seconds, which are converted to milliseconds. Missing values mean 5 s
        // (5000 ms) for the primary server and 15 s for the backup.
        return TimeUnit.SECONDS.toMillis(value != null ? value : primary ? 5 : 15);
    }


    public String getServerUrl(boolean primary) {
        // Debug mode always uses the fixed URL, ignoring server0 and server1.
        if (isDebug) {
            return "https://report.example/c/v2/";
        } else {
            // The backup request falls back to the primary URL when server1 was never set.
            return primary ? serverUrl : (serverUrlBackup != null ? serverUrlBackup : serverUrl);
        }
    }

    private void storeEntry(StringBuilder sb, String key, int lineNumber) {
        String value = sb.toString().trim();
        sb.setLength(0);
        if (key.length() > 0 && value.length() > 0) {
            try {
                put(key, Integer.valueOf(value));
            } catch (Throwable e) {
                // non-numeric values: server addresses
                if ("server0".equals(key)) {
                    serverUrl = value;
                } else if ("server1".equals(key)) {
                    serverUrlBackup = value;
                } else {
                    if (isDebug) {
                        ReportLog.notice("Config", "wrong at line " + lineNumber);
                    }
                }
            }
        }
    }
}

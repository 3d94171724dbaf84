/*
 * Central entry point. It keeps a common table that opens every batch, the sampling rules, and two
 * RealtimeSender instances, one for forced and one for normal tables, all run on a four-thread
 * pool. report replaces the common table, while reportForced and deliver queue a table on the
 * sender for its priority. Senders call back into prepareHeader, encodeTable, shouldReport,
 * isNetworkAllowed and fillHeader as they build and post batches, and parseResult reads the server
 * reply.
 */
package com.cmcm.infoc;

import android.content.Context;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

public class Reporter implements ReportSender {

    /**
     * Stop marker queued by signalStop; RealtimeSender recognises it by identity.
     */
    static final QueryParams emptyTable = new QueryParams("", 0);
    /**
     * Holds the common table passed to report. prepareHeader takes it and blocks until one exists.
     */
    private final LinkedBlockingQueue<QueryParams> tableQueue = new LinkedBlockingQueue<QueryParams>();
    /**
     * Holds the 13 zero header bytes plus the encoded common table. It is built once and copied
     * into each later batch until report clears it.
     */
    private final AtomicReference<byte[]> cachedHeader = new AtomicReference<byte[]>();
    /**
     * Held while a sender takes or reads the common table, so only one of them takes it.
     */
    private final Object headerLock = new Object();
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ReporterThreadFactory(this));
    /**
     * Index 0 serves forced tables and index 1 normal ones; getSender creates each on first use.
     */
    private final RealtimeSender[] senders = new RealtimeSender[2];
    /**
     * Future of each sender's latest pass, which flush hands to FlushTask.
     */
    private final Future[] senderFutures = new Future[2];
    private final Random random = new Random();
    private final Future[] spareFutures = new Future[2];

    final KctrlConfig config;
    final RecordDecoder decoder;
    final DiskCache cache;
    final PayloadEncoder encoder;
    final ReportStats stats;
    final Context context;
    final boolean debug;

    /**
     * Product id read from config on first use. A value of 0 makes fillHeader ask config again.
     */
    private int cachedProduct;

    public Reporter(Context ctx, boolean debug) {
        this.context = ctx;
        this.debug = debug;
        cache = new DiskCache(new File(context.getCacheDir(), "kinfoc2"), debug);
        config = new KctrlConfig(debug);
        // The decoder and stats exist only in debug mode, and debug also makes encoder load
        // failures throw.
        decoder = debug ? new RecordDecoder(debug) : null;
        encoder = new PayloadEncoder(debug);
        stats = debug ? new ReportStats() : null;
        // Schema and config loading runs on the pool, and encoder lookups block until it finishes.
        executor.submit(new InitTask(this));
    }

    /**
     * Sets a new common table. Senders are stopped first, and an older table still queued and the
     * cached header are cleared so the next prepareHeader takes this table.
     */
    public void report(QueryParams params) {
        if (params != null) {
            // flush(null) only signals running senders to stop; it does not wait for them.
            flush(null);
            tableQueue.clear();
            cachedHeader.set(null);
            tableQueue.offer(params);
        }
    }

    public void reportForced(QueryParams params, boolean force) {
        // modified marks forced tables in RealtimeSender's debug log.
        params.modified = force;
        getSender(force, params);
        if (stats != null) {
            stats.countReport();
        }
    }

    @Override
    public void deliver(QueryParams params, boolean immediately) {
        reportForced(params, immediately);
    }

    public synchronized void flush(Runnable callback) {
        for (RealtimeSender sender : senders) {
            // An idle sender gets no stop marker, which would end its next pass at once.
            if (sender != null && sender.running) {
                sender.signalStop();
            }
        }
        if (callback != null) {
            // Copies the futures so a pass submitted after this call does not change what the
            // callback waits for.
            Future[] futures = new Future[senderFutures.length];
            System.arraycopy(senderFutures, 0, futures, 0, senderFutures.length);
            executor.execute(new FlushTask(this, futures, callback));
        }
    }

    /**
     * Queues the table, then resubmits the sender unless a pass is running. A pass ends only with
     * its queue empty, under this lock.
     */
    protected synchronized RealtimeSender getSender(boolean force, QueryParams params) {
        int index = force ? 0 : 1;
        if (senders[index] == null) {
            senders[index] = new RealtimeSender(this, force);
        }
        senders[index].tables.offer(params);
        if (!senders[index].running) {
            senders[index].running = true;
            senderFutures[index] = executor.submit(senders[index]);
        }
        return senders[index];
    }

    boolean isNetworkAllowed(boolean force) {
        NetworkType type = MiscUtils.getNetworkType(context);
        if (type == NetworkType.NONE) {
            return false;
        }
        // With no connection nothing is posted. Mobile data is used only for forced posts, while
        // Wi-Fi serves both.
        return force || type == NetworkType.WIFI;
    }

    boolean encodeTable(QueryParams params, EndianOutputStream buffer) {
        boolean res = true;
        try {
            encoder.encodeTable(buffer, params);
        } catch (Throwable e) {
            ReportLog.error("Reporter", "encode failed " + params.name + ", " + params.toString(), e);
            res = false;
            // In debug mode an encoding error propagates instead of the table being skipped.
            if (debug) {
                throw new RuntimeException(params.name, e);
            }
        }
        return res;
    }

    boolean prepareHeader(EndianOutputStream buffer) {
        boolean res  = true;
        synchronized (headerLock) {
            byte[] cached = cachedHeader.get();
            if (cached != null) {
                buffer.write(cached);
            } else {
                try {
                    // Blocks until report supplies a common table, holding headerLock so other
                    // senders wait as well.
                    QueryParams params = tableQueue.take();
                    buffer.write(new byte[13]); // zero header, will be filled later
                    encodeTable(params, buffer);
                    // Caches everything written so far, which relies on prepare having emptied the
                    // buffer before the header.
                    cached = buffer.toByteArray();
                    cachedHeader.set(cached);
                    if (debug) { ReportLog.debug("Reporter", "public table: " + params.name + ", " + encoder.formatTable(params)); }
                } catch (Throwable e) {
                    ReportLog.error("Reporter", "getInstance header failed!", e);
                    res = false;
                }
            }
        }
        return res;
    }

    boolean shouldReport(final String tableName) {
        int chance = config.getIntValue(tableName);
        // The chance is out of 10000: 2500 reports about a quarter of tables, 10000 or more
        // reports all of them, and 0 or less reports none.
        return chance >= 10000 || random.nextInt(10000) < chance;
    }

    final void fillHeader(byte[] buffer, int size, CRC32 crc, int numTables) {
        int product = cachedProduct;
        if (product == 0) {
            product = config.getProduct();
            cachedProduct = product;
        }
        crc.reset();
        // The checksum covers only the body after the 13 header bytes, because the header is
        // written afterwards.
        crc.update(buffer, 13, size - 13);
        int checksum = (int) crc.getValue();
        // The table count adds one for the common table at the front of every batch.
        encoder.writeHeader(product, buffer, size, numTables + 1, checksum);
    }

    @Override
    public String toString() {
        return (stats != null) ? stats.toString() : super.toString();
    }

    public static int findLineEnd(String text, int begin) {
        // The first '\r' or '\n' ends the line.
        int end = text.indexOf('\r', begin);
        int newline = text.indexOf('\n', begin);
        // For "ab\r\n" from 0, both characters are found and the earlier one, at 2, wins. With
        // neither present, the line runs to the end of the text.
        if (end == -1 || (newline != -1 && newline < end)) {
            end = newline;
        }
        if (end == -1) {
            end = text.length();
        }
        return end;
    }

    /**
     * Example: "[common]" followed by a line "result=1" gives 1. A missing section or key, or text
     * such as " 1" that Integer.parseInt rejects, gives -1.
     */
    public static int parseResult(String text) {
        int pos, result = -1;
        if (text != null) {
            // reads the number after "result=" that follows "[common]"
            pos = text.indexOf("[common]");
            if (pos != -1) {
                pos += "[common]".length();
                pos = text.indexOf("result=", pos);
                if (pos != -1) {
                    pos += "result=".length();
                    try {
                        String s = text.substring(pos, findLineEnd(text, pos));
                        result = Integer.parseInt(s);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}

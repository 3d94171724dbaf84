/*
 * Builds batches of encoded tables behind a common header in one reusable buffer and posts them.
 * When cacheOnFail is set, it saves a failed batch's body. run calls prepare, which writes the
 * header through Reporter.prepareHeader, then pulls tables through the subclass's collect into a
 * scratch buffer and appends them. Whenever exceedsLimit reports the combined size as too large,
 * the current batch is sent first. The header stays in the buffer across sends.
 */
package com.cmcm.infoc;

import java.util.ArrayList;
import java.util.zip.CRC32;

abstract class TableSender<V> implements Runnable {

    final Reporter reporter;
    protected final boolean force;
    protected final boolean cacheOnFail;
    /**
     * Items in the current batch, handed to onSent after each send attempt and then cleared.
     */
    protected ArrayList<V> pending;
    protected EndianOutputStream buffer;
    protected final CRC32 crc;
    protected String url;
    protected HttpTransport transport;

    public TableSender(Reporter reporter, boolean force, boolean cacheOnFail) {
        this.reporter = reporter;
        this.crc = new CRC32();
        this.force = force;
        this.cacheOnFail = cacheOnFail;
    }

    @Override
    public void run() {
        if (prepare()) {
            // Everything before this offset is header and survives each flush.
            int header = buffer.getCount();
            int numTables = 0, entries = 0;
            EndianOutputStream entryBuffer = new EndianOutputStream(4096);
            ArrayList<V> entryList = new ArrayList<V>(1);
            while ((entries = collect(entryBuffer, entryList)) > 0) {
                // The check runs before appending, so the batch is sent without the incoming
                // table, which then starts the next batch. A single table over 4096 bytes still
                // goes out alone.
                if (exceedsLimit(buffer.getCount() + entryBuffer.getCount())) {
                    flushBuffer(header, numTables);
                    numTables = 0;
                }
                // Zero-length results, such as dropped tables, add nothing to the batch.
                if (entryBuffer.getCount() > 0) {
                    buffer.writeBuffer(entryBuffer);
                    pending.addAll(entryList);
                    numTables += entries;
                }
                entryBuffer.setCount(0);
                entryList.clear();
            }
            // Sends whatever remains once collect returns 0.
            flushBuffer(header, numTables);
        }
    }

    protected boolean prepare() {
        boolean res = true;
        if (buffer == null) {
            buffer = new EndianOutputStream(4096);
        } else {
            buffer.setCount(0); // reuse buffer
        }
        // A header failure makes run skip the whole pass.
        if (!reporter.prepareHeader(buffer)) {
            res = false;
        } else {
            if (pending == null) {
                pending = new ArrayList<V>(16);
            } else {
                pending.clear();
            }
            // The server address is read again for each pass, so config changes take effect at the
            // next pass.
            url = reporter.config.getServerUrl(force);
            if (transport == null) {
                transport = new HttpUrlTransport();
            }
        }
        return res;
    }

    protected boolean exceedsLimit(int size) {
        return size > 4096;
    }

    protected abstract int collect(EndianOutputStream out, ArrayList<V> tables);
    protected abstract void onSent(boolean sent, ArrayList<V> tables, int count, int size);

    protected void flushBuffer(int flushPos, int count) {
        int size = buffer.getCount();
        // Nothing is posted when only the header is in the buffer.
        if (size > flushPos) {
            boolean sent = postBuffer(buffer.getBuffer(), size, flushPos, count);
            // count and size - flushPos describe only the body, not the header.
            onSent(sent, pending, count, size - flushPos);
            buffer.setCount(flushPos);
            pending.clear();
        }
    }

    protected boolean postBuffer(byte[] buf, int size, int flushPos, int count) {
        if (reporter.isNetworkAllowed(force)) {
            reporter.fillHeader(buf, size, crc, count);
            int res = postWithRetry(buf, size, force);
            if (res == 1) { // post ok
                if (reporter.debug) {
                    if (reporter.stats != null) { reporter.stats.addPosted(count, size); }
                    ReportLog.debug("Reporter", (force ? "force " : "") + "post tables: " + count + "(" + size + ")");
                }
                return true;
            } else {
                ReportLog.notice("Reporter", (force ? "force " : "") + "post failed " + count + "(" + size + "), result=" + res);
                if (reporter.decoder != null) {
                    ArrayList<QueryParams> decoded = new ArrayList<QueryParams>(count + 1);
                    // Debug builds decode the failed bytes after the header as a check, expecting
                    // count plus the common table.
                    int numTables = reporter.decoder.decode(buf, 13, size - 13, decoded);
                    if (numTables != count + 1) {
                        ReportLog.notice("Reporter", "decode failed: " + numTables + ", " + (count + 1));
                    }
                }
            }
        }
        // Reached when the network is not allowed or the post failed. Only the body from flushPos
        // onward is cached, without the header.
        size -= flushPos;
        if (cacheOnFail && size > 0) {
            if (reporter.cache.save(count, buf, flushPos, size, force) && reporter.debug) {
                if (reporter.stats != null) { reporter.stats.addCached(count, size); }
                ReportLog.debug("Reporter", "cached " + count + (force ? " force " : " normal ") + count + "(" + size + ")");
            }
        }
        return false;
    }

    protected int postWithRetry(byte[] buf, int size, boolean force) {
        // Makes at most two attempts, and only exceptions lead to a retry. Any reply is returned
        // at once, and the result is -1 when both attempts throw or the network is no longer
        // allowed.
        for (int i = 0; i < 2; i++) {
            try {
                String result = transport.post(url, buf, size);
                int statusCode = Reporter.parseResult(result);
                if (statusCode != 1) {
                    ReportLog.warning("Reporter", "server result=" + result);
                }
                return statusCode;
            } catch (Throwable e) {
                if (i == 1) {
                    ReportLog.error("Reporter", "post failed!", e);
                }
            }
            if (!reporter.isNetworkAllowed(force)) {
                break;
            }
        }
        return -1;
    }
}

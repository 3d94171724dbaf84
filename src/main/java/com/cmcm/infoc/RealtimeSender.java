/*
 * Sender for one reporting priority. It batches queued tables and posts a batch when the next
 * table would push it past 4096 bytes, when its wait time runs out, or when a stop marker arrives.
 * Reporter.getSender queues tables and submits a pass. Each pass repeats the TableSender loop,
 * whose collect takes one table per timed poll, and the pass ends once a poll yields nothing and
 * the queue is empty.
 */
package com.cmcm.infoc;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class RealtimeSender extends TableSender<QueryParams> {

    protected final LinkedBlockingQueue<QueryParams> tables = new LinkedBlockingQueue<QueryParams>();
    private long delayMs;
    private long lastSendTime = System.currentTimeMillis();
    /**
     * Set when the stop marker is polled and cleared again by the next real table.
     */
    private boolean stopping;
    /**
     * Guarded by the reporter's monitor: set by getSender when it submits a pass, cleared when the
     * pass ends.
     */
    boolean running;

    public RealtimeSender(Reporter reporter, boolean force) {
        super(reporter, force, true);
    }

    public void signalStop() {
        // Queues the shared empty marker. collect returns 0 on it, which ends the batch loop so
        // the queued data is sent at once.
        tables.offer(Reporter.emptyTable);
    }

    @Override
    public void run() {
        // Tables queued while a batch was sent are taken by another batch of the same pass.
        while (true) {
            super.run();
            synchronized (reporter) {
                if (tables.isEmpty()) {
                    running = false;
                    return;
                }
            }
        }
    }

    @Override
    protected boolean prepare() {
        delayMs = reporter.config.getMaxWaitMillis(force);
        return super.prepare();
    }

    @Override
    protected boolean exceedsLimit(int size) {
        // Also sends once the time since the last send reaches getDelay, so tables are not held in
        // the buffer past that window.
        return stopping || super.exceedsLimit(size) || System.currentTimeMillis() >= lastSendTime + getDelay();
    }

    @Override
    protected int collect(EndianOutputStream out, ArrayList<QueryParams> list) {
        QueryParams params = pollTable();
        int count = 0;
        if (params != null) {
            stopping = (params == Reporter.emptyTable);
            if (!stopping) {
                boolean canReport = reporter.shouldReport(params.name);
                // In debug mode, tables that the sampling rejects are still encoded, so schema
                // errors surface; the result is then discarded.
                boolean encoded = (canReport || reporter.debug) && reporter.encodeTable(params, out);
                if (!canReport || !encoded) {
                    out.setCount(0);
                    if (!canReport && reporter.debug) {
                        if (reporter.stats != null) { reporter.stats.addDropped(1); }
                        ReportLog.debug("Reporter", "drop table: " + params.name + ", " + params.toString());
                    }
                } else {
                    list.add(params);
                    if (reporter.debug) {
                        if (reporter.stats != null) { reporter.stats.addPending(1); }
                        ReportLog.debug("Reporter", (params.modified ? "force " : "") + "report table: " + params.name + ", " + reporter.encoder.formatTable(params));
                    }
                }
                // Returns 1 even for a dropped table, which keeps the loop polling. Its empty
                // buffer keeps it out of the batch.
                count = 1;
            }
        }
        return count;
    }

    @Override
    protected void onSent(boolean sent, ArrayList<QueryParams> tables, int count, int size) {
        for (QueryParams table : tables) {
            table.notifyListener(sent);
        }
        if (reporter.stats != null) { reporter.stats.addPending(-count); }
        // Restarts the wait window, so the next poll can wait a full delay.
        lastSendTime = System.currentTimeMillis();
    }

    private long getDelay() {
        // Enforces a one-second minimum: a configured 300 ms gives 1000.
        return (delayMs >= 1000) ? delayMs : 1000;
    }

    private QueryParams pollTable() {
        QueryParams params = null;
        try {
            long delay = getDelay();
            long until = lastSendTime + delay;
            long now = System.currentTimeMillis();
            // Waits only for what remains of the window. With a delay of 1000 and the last send
            // 300 ms ago, the wait is 700; a window that has already passed gives 0, an immediate
            // poll.
            if (delay > until - now) {
                delay = Math.max(until - now, 0);
            }
            // A timeout returns null, which sends the batch; the pass ends once the queue is
            // empty, and getSender restarts it on the next report.
            params = tables.poll(delay, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            ReportLog.error("Reporter", "poll failed!", e);
        }
        return params;
    }
}

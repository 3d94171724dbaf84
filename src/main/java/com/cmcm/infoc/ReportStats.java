/*
 * Thread-safe counters that exist only in debug mode and are updated by the reporter and its
 * senders. toString renders them as a single status line.
 */
package com.cmcm.infoc;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportStats {

    final AtomicInteger reportCount = new AtomicInteger();
    final AtomicInteger cachedCount = new AtomicInteger();
    final AtomicInteger cachedBytes = new AtomicInteger();
    final AtomicInteger dropCount = new AtomicInteger();
    /**
     * Rises when a table joins a batch and falls by the batch count after each send attempt, so it
     * counts tables taken but not yet sent.
     */
    final AtomicInteger pendingCount = new AtomicInteger();
    final AtomicInteger postedCount = new AtomicInteger();
    final AtomicInteger postedBytes = new AtomicInteger();

    public void countReport() {
        reportCount.incrementAndGet();
    }

    public void addCached(int num, int size) {
        cachedCount.addAndGet(num);
        cachedBytes.addAndGet(size);
    }

    public void addDropped(int num) {
        dropCount.addAndGet(num);
    }

    public void addPending(int num) {
        pendingCount.addAndGet(num);
    }

    public void addPosted(int num, int size) {
        postedCount.addAndGet(num);
        postedBytes.addAndGet(size);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        // Example: "Status: report=3, post=2(512), cache=0(0), drop=1, pending=0", where the
        // numbers in parentheses are byte totals.
        sb.append("Status: report=").append(reportCount.get())
          .append(", post=").append(postedCount.get())
          .append('(').append(postedBytes.get()).append(')')
          .append(", cache=").append(cachedCount.get())
          .append('(').append(cachedBytes.get()).append(')')
          .append(", drop=").append(dropCount.get())
          .append(", pending=").append(pendingCount.get());
        return sb.toString();
    }
}

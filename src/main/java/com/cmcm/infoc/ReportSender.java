/*
 * Contract for the component that takes one finished record and sends it, either right away or
 * later. BaseReport.report passes false for immediately.
 */
package com.cmcm.infoc;

public interface ReportSender {
    void deliver(QueryParams data, boolean immediately);
}

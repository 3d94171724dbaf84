/*
 * Base for report records. A subclass fills in fields, then report() or send() checks the master
 * switch, runs the onPreReport hook, hands a new QueryParams built from this object to the
 * reporter and calls onPostReport. onPostReport also runs once from the constructor, after the
 * superclass is set up with the table name and capacity 8.
 */
package com.cmcm.infoc;

public abstract class BaseReport extends QueryParams {

    protected static final String TAG = BaseReport.class.getSimpleName();

    public BaseReport(String tableName) {
        super(tableName, 8);
        onPostReport();
    }

    protected void onPreReport() {
    }

    public abstract void onPostReport();

    public void putNonNull(String key, String value) {
        if (value != null) {
            super.put(key, value);
        }
    }

    public final void report() {
        send(false);
    }

    /**
     * A failing onPreReport is only logged, so the record is still delivered. onPostReport runs
     * after delivery, not when the master switch is off.
     */
    public final void send(boolean immediately) {
        if (!InfocSwitches.masterSwitch) {
            ReportLog.debug(TAG, "INFOC_MASTER_SWITCH_ON has " +
                    "been turned off, never report");
            return;
        }
        try {
            onPreReport();
        } catch (Throwable e) {
            ReportLog.error(TAG, "onPreReport failed!", e);
        }
        //Copy one
        ReportManager.getReporter().deliver(new QueryParams(this),
                immediately);
        onPostReport();
    }

    @Override
    public String toString() {
        return name;
    }
}

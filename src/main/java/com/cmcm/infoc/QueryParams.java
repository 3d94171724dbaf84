/*
 * A HashMap from field names to values that also carries a table name, a modified flag and a
 * ReportSender listener. It turns itself into an ampersand-joined key=value string. With a
 * TypeSchema, keys are written in schema order; without one, the map's own iteration order is
 * used. notifyListener hands the map to the listener for delivery.
 */
package com.cmcm.infoc;

import java.util.HashMap;
import java.util.Set;

public class QueryParams extends HashMap<String, Object> {
    public String name;
    protected boolean modified;
    protected ReportSender listener;

    public QueryParams(String tableName, int initialSize) {
        super(initialSize);
        name = tableName;
    }

    /**
     * super(queryParams) copies the entries into a new map. The name, the flag and the listener
     * reference are then taken from the source, so both maps share one listener.
     */
    public QueryParams(QueryParams queryParams) {
        super(queryParams);
        name = queryParams.name;
        modified = queryParams.modified;
        listener = queryParams.listener;
    }

    /**
     * Does nothing while no listener is set; otherwise passes this map and the force flag to
     * deliver.
     */
    public void notifyListener(boolean force) {
        if (listener != null)
            listener.deliver(this, force);
    }

    @Override
    public String toString() {
        Set<String> keySet = keySet();
        StringBuilder builder = new StringBuilder(256);
        boolean first = true;
        for (String key : keySet) {
            if (first) {
                first = false;
            } else {
                builder.append('&');
            }
            // Keys follow HashMap iteration order, not insertion order, and a null value prints as
            // null, e.g. a=1&b=null.
            builder.append(key).append('=').append(String.valueOf(get(key)));
        }
        return builder.toString();
    }

    /**
     * Writes every schema key, primary entries before bit entries, even when the map lacks it, in
     * which case the value prints as null; a null schema falls back to toString.
     */
    public String toQueryString(TypeSchema typeSchema) {
        if (typeSchema != null) {
            StringBuilder buffer = new StringBuilder(256);
            boolean first = true;
            int len = typeSchema.getEntryCount();
            for (int i = 0; i < len; ++i) {
                SchemaEntry entry = typeSchema.getEntry(i);
                if (first)
                    first = false;
                else
                    buffer.append('&');

                buffer.append(entry.key).append('=').append(String.valueOf(get(entry.key)));
            }
            return buffer.toString();
        } else {
            return toString();
        }
    }
}

/*
 * An immutable pair of a field key and its numeric type id.
 */
package com.cmcm.infoc;

public class SchemaEntry {
    public final String key;
    public final short type;

    public SchemaEntry(final String key, final short type) {
        this.key = key;
        this.type = type;
    }
}

package com.cmcm.infoc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Orders schemas by rank. Entries are split into two groups: "bit" fields go in the bit group
 * and every other type goes in the primary group. Both groups are read back as one index
 * space, with primary entries first.
 */
public class TypeSchema implements Comparable {
    public String name;
    public short rank;

    /**
     * Must stay sorted, because indexOfType binary-searches it. Each position is the stored type
     * id, so reordering the array changes every id.
     */
    public static final String[] TYPE_NAMES =
            new String[]{"binary", "bit", "byte",
            "int", "int64", "short", "string"};

    /**
     * These lists are shared by all schemas. Each schema keeps its offset into them, so one
     * schema's entries must be added in an unbroken run.
     */
    private static final ArrayList<SchemaEntry> primaryEntries = new ArrayList<SchemaEntry>(1600);
    private static final ArrayList<SchemaEntry> bitEntries = new ArrayList<SchemaEntry>(200);
    private int primaryOffset = 0;
    private int bitOffset = 0;
    private short primaryCount = 0;
    private short bitCount = 0;

    @Override
    public int compareTo(Object anotherSchema) {
        return compareSchema((TypeSchema) anotherSchema);
    }

    public short addEntry(String key, String type) {
        // Unknown types return -1 and store nothing.
        short typeId = indexOfType(type);
        // Id 1 is "bit".
        if (typeId == 1) {
            // The first bit entry records where this schema's run starts in the shared list.
            if (bitCount++ == 0)
                bitOffset = bitEntries.size();
            bitEntries.add(new SchemaEntry(key, typeId));
        } else if (typeId != -1) {
            if (primaryCount++ == 0)
                primaryOffset = primaryEntries.size();
            primaryEntries.add(new SchemaEntry(key, typeId));
        }
        return typeId;
    }

    public SchemaEntry getEntry(int index) {
        // Example: with 3 primary and 2 bit entries, index 3 maps to bitOffset and
        // index 4 to bitOffset + 1.
        return index < primaryCount ? primaryEntries.get(index + primaryOffset)
                : bitEntries.get(index - primaryCount + bitOffset);
    }

    public final int getEntryCount() {
        return primaryCount + bitCount;
    }

    public final int getBitCount() {
        return bitCount;
    }

    /**
     * Ranks are shorts, so the difference cannot overflow an int.
     */
    public int compareSchema(TypeSchema anotherSchema) {
        return this.rank - anotherSchema.rank;
    }

    /**
     * Returns 0..6 for a listed type name and -1 otherwise.
     */
    protected static short indexOfType(final String type) {
        int idx = Arrays.binarySearch(TYPE_NAMES, type);
        if (!(idx < 0 || idx >= TYPE_NAMES.length))
            return (short) idx;
        else
            return -1;
    }
}

/*
 * Encodes one report table into binary using schemas loaded from a bundled asset, and writes the
 * 13-byte batch header. Schemas load once through load, and a ConditionVariable lets lookups wait
 * for that load. encodeTable writes the table's rank, a flag area, and then each schema entry in
 * order, patching the flags in last.
 */
package com.cmcm.infoc;

import android.content.Context;
import android.os.ConditionVariable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;

public class PayloadEncoder {

    /**
     * Opened when load finishes, whether or not it succeeded, so a failed load still releases
     * waiting threads.
     */
    private final ConditionVariable ready = new ConditionVariable();
    private final SchemaMap tableMap = new SchemaMap(1024);
    /**
     * When set, a load failure is rethrown as a RuntimeException instead of only being logged.
     */
    private final boolean throwOnError;

    public PayloadEncoder(boolean throwOnError) {
        this.throwOnError = throwOnError;
    }

    public boolean load(Context context) {
        boolean success = false;
        InputStream in = null;
        try {
            in = context.getAssets().open("kfmt.dat");
            long startTime = System.currentTimeMillis();
            tableMap.load(in);
            long usedTime = System.currentTimeMillis() - startTime;
            ReportLog.info("Encoder", "load " + tableMap.size() + ", used " + usedTime + " ms");
            success = true;
        } catch (Throwable e) {
            ReportLog.error("Encoder", "load failed!", e);
            if (throwOnError) {
                throw new RuntimeException(e);
            }
        } finally {
            ready.open();
            MiscUtils.closeQuietly(in);
        }
        return success;
    }

    public void encodeTable(EndianOutputStream out, QueryParams params) {
        TypeSchema table = getTable(params.name);
        if (table == null) {
            throw new IllegalArgumentException(params.name);
        }
        // Remembers where this table starts so the flag bytes can be patched at start + 2, just
        // after the two-byte rank.
        int start = out.getCount();
        out.writeShort(table.rank);
        int bitCount = table.getBitCount();
        // One flag bit per bit field, rounded up to whole bytes: 9 bit fields need 2
        // bytes.
        int flagBytes = (bitCount + 7) / 8;
        BitArray flags = null;
        int flagIndex = 0;
        if (flagBytes > 0) {
            flags = new BitArray(flagBytes * 8);
            // Reserves room for the flags in the stream. Their real values are known only after
            // every entry has been read.
            out.write(flags.getBytes());
        }
        int numEntries = table.getEntryCount();
        for (int i = 0; i < numEntries; i++) {
            SchemaEntry entry = table.getEntry(i);
            Object value = params.get(entry.key);
            if (value == null) {
                // A missing uptime2 is filled with the current time in whole seconds and stored
                // back into params, so later formatting shows the same value. Any other missing
                // field rejects the table.
                if ("uptime2".equals(entry.key)) {
                    value = Integer.valueOf((int) (System.currentTimeMillis() / 1000L));
                    params.put(entry.key, value);
                } else {
                    throw new IllegalArgumentException(table.name + " missing field: " + entry.key);
                }
            }
            try {
                switch (entry.type) {
                case 2: {
                    out.write(MiscUtils.toShort(value));
                    break;
                }
                case 3: {
                    out.writeInt(MiscUtils.toInt(value));
                    break;
                }
                case 4: {
                    out.writeLong(MiscUtils.toLong(value));
                    break;
                }
                case 5: {
                    out.writeShort(MiscUtils.toShort(value));
                    break;
                }
                case 6: {
                    // Strings are written as a two-byte byte length followed by UTF-8 bytes, with
                    // each byte passed through xorBytes. Raw byte values (type 0) use the same
                    // prefix without the XOR.
                    byte[] buffer = MiscUtils.toStr(value).getBytes(MiscUtils.UTF8);
                    xorBytes(buffer, buffer.length);
                    out.writeShort(buffer.length);
                    out.write(buffer);
                    break;
                }
                case 0: {
                    byte[] buffer = MiscUtils.toBytes(value);
                    out.writeShort(buffer.length);
                    out.write(buffer);
                    break;
                }
                case 1: {
                    if (flags != null) {
                        // Type 1 values go into flag bits in entry order, not into the stream; any
                        // nonzero value is true. With no bit fields the value is ignored.
                        flags.set(flagIndex++, MiscUtils.toInt(value) != 0);
                    }
                    break;
                }
                }
            } catch (Exception e) {
                // Logs which field failed and rethrows, so the caller decides whether the table is
                // dropped.
                ReportLog.warning("Encoder", table.name + ":" + entry.key + " invalid value: " + value);
                throw e;
            }
        }
        if (flags != null) {
            byte[] buffer = flags.getBytes();
            // Copies the collected flags into the reserved bytes of the stream's backing array.
            System.arraycopy(buffer, 0, out.getBuffer(), start + 2, buffer.length);
        }
    }

    public String formatTable(QueryParams params) {
        TypeSchema table = getTable(params.name);
        return params.toQueryString(table);
    }

    /**
     * Fills the first 13 bytes of buffer, little-endian: a two-byte total size (truncated to 16
     * bits), a constant byte 1, a four-byte product, a two-byte table count and a four-byte
     * checksum; 2+1+4+2+4 = 13.
     */
    public byte[] writeHeader(int product, byte[] buffer, int count, int numTables, int checksum) {
        ByteBuffer out = ByteBuffer.wrap(buffer);
        out.order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) count);
        out.put((byte) 1);
        out.putInt(product);
        out.putShort((short) numTables);
        out.putInt(checksum);
        return buffer;
    }

    /**
     * Looks in the map without waiting and blocks for the load only on a miss, so known tables
     * never wait. After a failed load a miss returns null.
     */
    public TypeSchema getTable(String name) {
        TypeSchema table = tableMap.get(name);
        if (table == null) {
            ready.block();
            table = tableMap.get(name);
        }
        return table;
    }

    public Collection<TypeSchema> getTables() {
        ready.block();
        return tableMap.values();
    }

    /**
     * XORs the first count bytes in place with one fixed mask, so applying it twice restores the
     * input.
     */
    protected static void xorBytes(byte[] src, int count) {
        for (int i = 0; i < count; i++) {
            src[i] ^= 0xffffff88;
        }
    }
}

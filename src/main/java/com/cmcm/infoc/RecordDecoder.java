/*
 * Decodes a binary blob of concatenated records back into QueryParams maps, using table schemas
 * registered by rank. decode reads each record's rank, looks up its TypeSchema, reads the packed
 * bool bitmap and then one value per schema entry in order. Byte fields become hex text and masked
 * strings are unmasked into UTF-8. Schemas must be added with addTables before decode can
 * recognise a record.
 */
package com.cmcm.infoc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class RecordDecoder {

    private final boolean debug;

    private final Charset charset;
    private final ConcurrentHashMap<Short, TypeSchema> tables;

    public RecordDecoder(boolean debug) {
        charset = Charset.forName("UTF-8");
        tables = new ConcurrentHashMap<Short, TypeSchema>();
        this.debug = debug;
    }

    public void addTables(Collection<TypeSchema> schemas) {
        for (TypeSchema table : schemas) {
            // A later schema with the same rank replaces the earlier one.
            tables.put(table.rank, table);
        }
    }


    /**
     * Each record is a little-endian short rank, then a bool bitmap of (bitCount + 7) / 8
     * bytes, then the entries in schema order. With a null recordArray, records are skipped and
     * only counted. Any error stops decoding and returns the count so far. Records already added
     * stay in the list.
     */
    public int decode(byte[] data, int offset, int size, ArrayList<QueryParams> recordArray) {
        // A bad offset is not checked here. ByteBuffer.wrap throws for an invalid range, the outer
        // catch handles it, and the call returns 0.
        if (data == null || size <= 0) {
            return 0;
        }
        int count = 0;
        try {
            // wrap sets position to offset and limit to offset + size, so remaining() counts only
            // this slice.
            ByteBuffer buffer = ByteBuffer.wrap(data, offset, size);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // One scratch array is reused for every variable-length field and grown by ensureSize.
            // When only counting, nothing is copied, so an empty array is enough.
            byte[] bytes = recordArray != null ? new byte[1024] : new byte[0];
            int remain;

            //遍历字节流
            while ((remain = buffer.remaining()) > 2) {
                //get表ID
                short rank = buffer.getShort();
                //提取对应表
                TypeSchema schema = tables.get(rank);
                // An unknown rank stops decoding. Without the schema the record's length is
                // unknown, so the records after it cannot be located.
                if (schema == null) {
                    ReportLog.notice("Decoder", "invalid table: " + rank);
                    break;
                }
                //表格Entry数
                int bitCount = schema.getBitCount();
                int entryCount = schema.getEntryCount();

                QueryParams record = recordArray != null ? new QueryParams(schema.name,
                        entryCount) : null;

                // For example, 10 bools need 2 bitmap bytes and 0 bools need none.
                int boolCount = (bitCount + 7) / 8;
                BitArray bitArray = null;
                if (boolCount > 0) {
                    try {
                        if (record != null) {
                            // boolCount * 8 makes BitArray allocate exactly boolCount bytes, so
                            // get fills the whole bitmap in one read.
                            bitArray = new BitArray(boolCount * 8);
                            buffer.get(bitArray.getBytes());
                        } else {
                            skipBytes(buffer, boolCount);
                        }

                    } catch (Throwable e) {
                        ReportLog.error("Decoder", "decode failed: " + schema.name, e);
                        // Rethrown so the outer catch ends decoding. Once a read fails, the
                        // position no longer lines up with a record start.
                        throw e;
                    }
                }
                // k counts the bool entries seen so far, which maps each bool entry to its own bit
                // in the bitmap.
                int k = 0;
                //具体读取每一个表项数据
                for (int j = 0; j < entryCount; ++j) {
                    try {

                        SchemaEntry entry = schema.getEntry(j);
                        switch (entry.type) {
                            case 2: { // byte
                                byte value = buffer.get();
                                if (record != null) {
                                    record.put(entry.key, value);
                                }
                                break;
                            }
                            case 5: { // short
                                short value = buffer.getShort();
                                if (record != null) {
                                    record.put(entry.key, value);
                                }
                                break;
                            }
                            case 3: { // int
                                int value = buffer.getInt();
                                if (record != null) {
                                    record.put(entry.key, value);
                                }
                                break;
                            }
                            case 4: { // long
                                long value = buffer.getLong();
                                if (record != null) {
                                    record.put(entry.key, value);
                                }
                                break;
                            }
                            case 0: {
                                //byte[]  16进制
                                short len = buffer.getShort();
                                // The length prefix is a little-endian signed short, read before
                                // the field bytes.
                                if (record != null) {
                                    bytes = ensureSize(bytes, len);
                                    buffer.get(bytes, 0, len);
                                    // For example, bytes {0x0A, 0xFF} are stored as "0AFF".
                                    record.put(entry.key, MiscUtils.bytesToHex(bytes, 0, len));
                                } else {
                                    skipBytes(buffer, len);
                                }
                                break;
                            }
                            case 6: { // masked string
                                short len = buffer.getShort();
                                if (record != null) {
                                    bytes = ensureSize(bytes, len);
                                    buffer.get(bytes, 0, len);
                                    // Unmasking works in place on the first len bytes, before they
                                    // are decoded as UTF-8.
                                    unmask(bytes, len);
                                    record.put(entry.key, new String(bytes, 0, len,
                                            charset));
                                } else {
                                    skipBytes(buffer, len);
                                }
                                break;
                            }
                            case 1: { // bool
                                // Bools take no stream bytes of their own, because their values
                                // come from the bitmap read above. In counting mode they are just
                                // passed over.
                                if (bitArray != null) {
                                    // Stored as byte 1 or 0, the same form a byte field takes.
                                    record.put(entry.key, bitArray.get(k) ? (byte) 1 : (byte) 0);
                                }
                                ++k;
                                break;
                            }
                            // Unknown entry types consume no bytes and add no key.
                            default:
                                break;
                        }
                    } catch (Throwable e) {
                        ReportLog.error("Decoder", "decode failed: " + schema.name, e);
                        throw e;
                    }
                }
                // The record is added only after all its entries were read, so a record that
                // failed partway never appears in the list.
                if (recordArray != null && record != null) {
                    recordArray.add(record);
                }

                ++count;

                if (debug) {
                    ReportLog.debug("Decoder", "found table: " + schema.name
                            + (record != null ? ", " + record.toQueryString(schema) : ""));
                }
            }
            // The loop stops with 2 or fewer bytes left. Leftover bytes are only logged and are
            // not treated as an error.
            remain = buffer.remaining();
            if (remain != 0) {
                ReportLog.notice("Decoder", "remain " + remain + " bytes!");
            }
        } catch (Throwable e) {
            // Errors are logged and the count of complete records is returned, so 3 good records
            // followed by a truncated one returns 3.
            ReportLog.error("Decoder", "getInstance count failed!", e);
        }
        return count;
    }

    protected static void unmask(byte[] buf, int size) {
        for (int i = 0; i < size; ++i) {
            // XOR with 0x88 flips bits 7 and 3 of each byte, so applying it twice restores the
            // input.
            buf[i] ^= 0x88;
        }
    }

    public static byte[] ensureSize(byte[] buf, int size) {
        // Grows to at least double the size without keeping the old content. That is enough here
        // because each field writes from index 0.
        return size > buf.length ? new byte[Math.max(size, buf.length * 2)] : buf;
    }

    //buffer  position read  Cursor
    public static void skipBytes(ByteBuffer buffer, int n) {
        // Reads eight bytes at a time and then the rest, so n = 19 means two getLong calls and
        // three get calls. Each call throws BufferUnderflowException when too few bytes remain.
        final int longs = n / 8;
        for (int i = 0; i < longs; ++i) {
            buffer.getLong();
        }
        final int bytes = n % 8;
        for (int i = 0; i < bytes; ++i) {
            buffer.get();
        }
    }
}

/*
 * Static helpers that store an int, long or short into a byte array at a given offset, in either
 * byte order, with no bounds checks of their own. Any order other than BIG_ENDIAN is written as
 * little-endian.
 */
package com.cmcm.infoc;

import java.nio.ByteOrder;

public final class ByteWriter {

    /**
     * Writes four bytes at offset to offset+3. The offset++ steps change only the local copy, so
     * the caller must advance its own index by 4. Example: 0x01020304 is stored as 01 02 03 04
     * big-endian and as 04 03 02 01 otherwise. An offset less than four bytes from the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void writeInt(byte[] buffer, int offset, int value, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            buffer[offset++] = (byte) ((value >> 24) & 255);
            buffer[offset++] = (byte) ((value >> 16) & 255);
            buffer[offset++] = (byte) ((value >> 8) & 255);
            buffer[offset++] = (byte) ((value >> 0) & 255);
        } else {
            buffer[offset++] = (byte) ((value >> 0) & 255);
            buffer[offset++] = (byte) ((value >> 8) & 255);
            buffer[offset++] = (byte) ((value >> 16) & 255);
            buffer[offset++] = (byte) ((value >> 24) & 255);
        }
    }

    /**
     * Splits the value into its high and low 32-bit halves and writes eight bytes. Big-endian puts
     * the high half first and little-endian the low half first, with each half in the same order
     * as the whole.
     */
    public static void writeLong(byte[] buffer, int offset, long value, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            int hi = (int) (value >> 32);
            buffer[offset++] = (byte) ((hi >> 24) & 255);
            buffer[offset++] = (byte) ((hi >> 16) & 255);
            buffer[offset++] = (byte) ((hi >> 8) & 255);
            buffer[offset++] = (byte) ((hi >> 0) & 255);
            int lo = (int) value;
            buffer[offset++] = (byte) ((lo >> 24) & 255);
            buffer[offset++] = (byte) ((lo >> 16) & 255);
            buffer[offset++] = (byte) ((lo >> 8) & 255);
            buffer[offset++] = (byte) ((lo >> 0) & 255);
        } else {
            int lo = (int) value;
            buffer[offset++] = (byte) ((lo >> 0) & 255);
            buffer[offset++] = (byte) ((lo >> 8) & 255);
            buffer[offset++] = (byte) ((lo >> 16) & 255);
            buffer[offset++] = (byte) ((lo >> 24) & 255);
            int hi = (int) (value >> 32);
            buffer[offset++] = (byte) ((hi >> 0) & 255);
            buffer[offset++] = (byte) ((hi >> 8) & 255);
            buffer[offset++] = (byte) ((hi >> 16) & 255);
            buffer[offset++] = (byte) ((hi >> 24) & 255);
        }
    }

    public static void writeShort(byte[] buffer, int offset, short value, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            buffer[offset]   = (byte) ((value >> 8) & 255);
            buffer[offset+1] = (byte) ((value >> 0) & 255);
        } else {
            buffer[offset]   = (byte) ((value >> 0) & 255);
            buffer[offset+1] = (byte) ((value >> 8) & 255);
        }
    }

}

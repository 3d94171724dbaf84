/*
 * Growable in-memory byte stream that can also write ints, longs and shorts in a chosen byte
 * order, little-endian by default. Every write grows buf through ensureCapacity, copies at count
 * and then advances count. getBuffer exposes the live array, so callers must read only the first
 * getCount bytes of it.
 */
package com.cmcm.infoc;

import java.io.OutputStream;
import java.nio.ByteOrder;

public class EndianOutputStream extends OutputStream {

    private byte[] buf;
    private int count;
    private final ByteOrder order;

    public EndianOutputStream(int capacity) {
        this(capacity, ByteOrder.LITTLE_ENDIAN);
    }

    public EndianOutputStream(int capacity, ByteOrder order) {
        this.order = order;
        // Minimum size is 16, so a capacity of 0 or a negative one still gives a 16-byte buffer.
        buf = new byte[capacity <= 16 ? 16 : capacity];
    }

    public void ensureCapacity(int capacity) {
        if (capacity > buf.length) {
            // Grows to at least double the size, so appending one byte to a full 16-byte buffer
            // gives 32. Only the first count bytes are carried over.
            byte[] newBuf = new byte[Math.max(capacity, buf.length * 2)];
            System.arraycopy(buf, 0, newBuf, 0, count);
            buf = newBuf;
        }
    }

    public void setCount(int count) {
        // count may only move within the existing storage, from 0 to buf.length - 1, for example
        // to rewind and overwrite earlier bytes.
        if (count < 0 || count >= buf.length) {
            throw new IllegalArgumentException();
        }
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public byte[] getBuffer() {
        return buf;
    }

    public byte[] toByteArray() {
        // Returns a trimmed copy, unlike getBuffer, which hands out the shared array with its
        // unused tail.
        byte[] copy = new byte[count];
        System.arraycopy(buf, 0, copy, 0, count);
        return copy;
    }

    @Override
    public void write(byte[] buffer) {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        int newcount = count + len;
        ensureCapacity(newcount);
        System.arraycopy(buffer, offset, buf, count, len);
        count = newcount;
    }

    @Override
    public void write(int oneByte) {
        ensureCapacity(count + 1);
        buf[count++] = (byte) oneByte;
    }

    public final void writeInt(int value) {
        int newcount = count + 4;
        ensureCapacity(newcount);
        // ByteWriter puts the value at the current count in this stream's order. Capacity is
        // ensured first, so the write never overflows buf.
        ByteWriter.writeInt(buf, count, value, order);
        count = newcount;
    }

    public final void writeLong(long value) {
        int newcount = count + 8;
        ensureCapacity(newcount);
        ByteWriter.writeLong(buf, count, value, order);
        count = newcount;
    }

    public final void writeShort(int value) {
        int newcount = count + 2;
        ensureCapacity(newcount);
        ByteWriter.writeShort(buf, count, (short) value, order);
        count = newcount;
    }

    public final boolean writeBuffer(EndianOutputStream buffer) {
        // Appends only the other stream's valid bytes. Any failure, such as a null argument,
        // becomes false instead of an exception.
        try {
            write(buffer.buf, 0, buffer.count);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}

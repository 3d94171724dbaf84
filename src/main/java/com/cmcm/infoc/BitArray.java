/*
 * Fixed-size bit set packed into bytes, least significant bit first: index i lives in byte i / 8
 * at bit i % 8.
 */
package com.cmcm.infoc;

public class BitArray {

    protected final byte[] bits;

    public BitArray(int capacity) {
        // Rounds up to whole bytes, so a capacity of 10 gives 2 bytes and valid indices 0..15, not
        // 0..9.
        bits = new byte[(capacity + 7) / 8];
    }

    public byte[] getBytes() {
        return bits;
    }

    public boolean get(int index) {
        if (index < 0 || index >= (bits.length * 8)) {
            throw new IndexOutOfBoundsException("invalid index: " + index);
        }
        int offset = index / 8;
        int bit = index % 8;
        return (bits[offset] & 1 << bit) == 0 ? false : true;
    }

    public void set(int index, boolean value) {
        if (index < 0 || index >= (bits.length * 8)) {
            throw new IndexOutOfBoundsException("invalid index: " + index);
        }
        int offset = index / 8;
        int bit = index % 8;
        if (value) {
            bits[offset] |= 1 << bit;
        } else {
            bits[offset] &= ~(1 << bit);
        }
    }
}

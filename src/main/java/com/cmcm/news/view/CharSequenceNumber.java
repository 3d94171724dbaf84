/*
 * Wraps a character sequence as a Number. Each conversion parses the sequence's current string
 * again, so later edits to a mutable sequence show up, and non-numeric text throws
 * NumberFormatException.
 */
package com.cmcm.news.view;

final class CharSequenceNumber extends Number
{
    final CharSequence sequence;

    CharSequenceNumber(CharSequence sequence)
    {
        this.sequence = sequence;
    }

    @Override
    public int intValue()
    {
        return Integer.parseInt(sequence.toString());
    }

    @Override
    public long longValue()
    {
        return Long.parseLong(sequence.toString());
    }

    @Override
    public float floatValue()
    {
        return Float.parseFloat(sequence.toString());
    }

    @Override
    public double doubleValue()
    {
        return Double.parseDouble(sequence.toString());
    }
}

/*
 * Parses a text schema file into TypeSchema objects keyed by table name. Each line reads name:rank
 * followed by whitespace-separated key:type fields. load runs a state machine over the bytes (1
 * table name, 2 rank, 3 field key, 4 field type), and checkType adds each field, throwing when the
 * schema rejects a type. The return value is the number of lines seen.
 */
package com.cmcm.infoc;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class SchemaMap extends ConcurrentHashMap<String, TypeSchema> {

    public SchemaMap(int initialCapacity) {
        super(initialCapacity);
    }

    public int load(InputStream in) throws IOException {
        int line = 0;
        int available = in.available();
        // available() is only a hint. When it reports 0, a 64 KB starting buffer is used and the
        // stream grows as needed.
        int capacity = available <= 0 ? 64 * 1024 : available;
        EndianOutputStream out = new EndianOutputStream(capacity);
        long count = MiscUtils.copy(in, out);
        byte[] buf = out.getBuffer();
        StringBuilder sb = new StringBuilder(64);
        TypeSchema table = new TypeSchema();
        String id = null;
        int fsm = 1;
        for (int cursor = 0; cursor < count; ) {
            final char c = (char) buf[cursor++];
            switch (c) {
                case ' ':
                case '\t':
                    // Spaces and tabs never enter sb, so names, ranks and types cannot contain
                    // them. In states 1 and 3 they are simply skipped.
                    if (fsm == 2) {
                        // Short.valueOf throws NumberFormatException for a non-numeric rank, and
                        // that aborts the whole load.
                        table.rank = Short.valueOf(sb.toString());
                        sb.setLength(0);
                        fsm = 3;
                    } else if (fsm == 4) {
                        checkType(table, sb, id, line);
                        fsm = 3;
                    }
                    break;
                case ':':
                    if (fsm == 1) {
                        table.name = sb.toString();
                        sb.setLength(0);
                        fsm = 2;
                    } else if (fsm == 3) {
                        id = sb.toString();
                        sb.setLength(0);
                        fsm = 4;
                    }
                    break;
                case '\r':
                case '\n':
                    // A table is stored only when its line ends while a field type is being read.
                    // A table line with no fields is therefore dropped, and a later table with the
                    // same name replaces the earlier one.
                    if (fsm == 4) {
                        checkType(table, sb, id, line);
                        super.put(table.name, table);
                    }
                    // Text left on a line without a table name is dropped too.
                    sb.setLength(0);
                    if (fsm != 1) {
                        id = null;
                        table = new TypeSchema();
                        fsm = 1;
                    }
                    if (c == '\n') {
                        line++;
                    }
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        // Stores a last line that has no trailing newline.
        if (fsm == 4 && table.name != null) {
            checkType(table, sb, id, line);
            super.put(table.name, table);
            line++;
        }
        return line;
    }

    private static void checkType(TypeSchema table, StringBuilder sb,
                                  String name, int line) {
        String value = sb.toString();
        sb.setLength(0);
        // addEntry returns -1 when it does not accept the type text, and the whole load then fails
        // with the line number.
        if (table.addEntry(name, value) == -1) {
            throw new IllegalArgumentException("invalid type " + value + " at line " + line);
        }
    }
}

/*
 * Keeps candy rows in a SQLite table named candy, one row per text key, each with an integer type
 * and a JSON string. Rows move in and out as Triples of key, type and json. upsert writes a row by
 * key, the type getters read back every row of type 1 or 2, and clearAll empties the table. The
 * database comes from BaseCacheDb through getDatabase, and createTables is the hook that builds
 * the table.
 */
package com.cmcm.news.rating.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.news.database.BaseCacheDb;
import com.cmcm.news.database.Triple;

import java.util.ArrayList;
import java.util.List;

public class CandyDbHelper extends BaseCacheDb {

    public CandyDbHelper(Context context) {
        super(context);
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    private String buildCreateSql() {
        StringBuffer stringBuffer = new StringBuffer();
        // IF NOT EXISTS makes a repeated create a no-op, and the key primary key allows at most
        // one row per key.
        stringBuffer.append("CREATE TABLE IF NOT EXISTS candy").append("(")
                .append("key TEXT PRIMARY KEY,")
                .append("type INTEGER,")
                .append("json TEXT")
                .append(")");
        return stringBuffer.toString();
    }

    @Override
    public void upgradeTables(SQLiteDatabase db) {

    }

    /**
     * Returns true when an existing row was updated or a new row inserted. It returns false when
     * the update touched no row or insert gave a non-positive id; SQLite insert gives -1 on
     * failure.
     */
    public boolean upsert(Triple<String, Integer, String> data) {
        boolean result = true;
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();
        values.put("key", data.first);
        values.put("type", data.second);
        values.put("json", data.third);

        Cursor cursor = null;
        try {
            // The lookup for an existing key decides between update and insert, so a second write
            // for the same key replaces its type and json instead of adding a row.
            cursor = db.query("candy", new String[]{"key"},
                    "key=?", new String[]{data.first}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                result = (db.update("candy", values, "key=?", new String[]{data.first}) > 0);
            } else {
                long id = db.insert("candy", "", values);
                if (id <= 0) {
                    result = false;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public List<Triple<String, Integer, String>> getType1() {
        return queryByType(1);
    }

    public List<Triple<String, Integer, String>> getType2() {
        return queryByType(2);
    }

    /**
     * Returns null only when rawQuery yields no cursor; otherwise it returns a list that is empty
     * when no row has this type.
     */
    private List<Triple<String, Integer, String>> queryByType(int type) {
        List<Triple<String, Integer, String>> result = null;
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            // Because type is an int, the query text is, for example, SELECT * FROM candy WHERE
            // type = 2.
            cursor = db.rawQuery("SELECT * FROM candy WHERE type = " + type, null);
            if (cursor == null) {
                return result;
            }

            result = new ArrayList<>();
            Triple<String, Integer, String> candyItem;
            while (cursor.moveToNext()) {
                candyItem = new Triple<>();
                candyItem.first = cursor.getString(cursor.getColumnIndex("key"));
                candyItem.second = cursor.getInt(cursor.getColumnIndex("type"));
                candyItem.third = cursor.getString(cursor.getColumnIndex("json"));
                result.add(candyItem);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the number of deleted rows, or -1 when the delete throws; the exception itself is
     * discarded.
     */
    public int clearAll() {
        SQLiteDatabase db = getDatabase();
        try {
            return db.delete("candy", null, null);
        } catch (Throwable e) {
        }
        return -1;
    }
}

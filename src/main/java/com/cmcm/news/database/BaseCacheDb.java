/*
 * Base for cache modules that share the coin_messenger database and create or upgrade their own
 * tables through CacheTable.
 */
package com.cmcm.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseCacheDb extends CoinMessengerDbHelper implements CacheTable {

    public BaseCacheDb(Context context) {
        super(context);
    }

    protected SQLiteDatabase getDatabase() {
        SQLiteDatabase db;

        db = getWritableDatabase();

        // Callers never receive null; a missing database becomes a RuntimeException.
        if (db == null) {
            throw new RuntimeException("data base init failed");
        }

        return db;
    }
}

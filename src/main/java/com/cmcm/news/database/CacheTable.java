package com.cmcm.news.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Implemented by each module registered in CacheRegistry. It is called with the shared database
 * during create and upgrade.
 */
public interface CacheTable {
    /**
     * all tables contained in this db should create their own tables in this method.
     */
    void createTables(SQLiteDatabase db);

    /**
     * all tables contained in this db should process db upgrade themselves separately in this method.
     */
    void upgradeTables(SQLiteDatabase db);
}

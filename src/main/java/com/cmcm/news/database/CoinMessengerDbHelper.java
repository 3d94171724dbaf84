/*
 * Opens coin_messenger.db and hands all schema work to the registered cache modules. When
 * SQLiteOpenHelper creates the file, every CacheTable from CacheRegistry creates its tables; when
 * the stored version is lower than DATABASE_VERSION, each one upgrades its own tables.
 */
package com.cmcm.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;

public class CoinMessengerDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_FILE_NAME = "coin_messenger.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on files created with a lower version.
     */
    private static final int DATABASE_VERSION = 1;

    public CoinMessengerDbHelper(Context context) {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Collection<CacheTable> modules = CacheRegistry.getInstance().getModules();
        if (modules != null) {
            for (CacheTable c : modules) {
                c.createTables(db);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Collection<CacheTable> modules = CacheRegistry.getInstance().getModules();
        if (modules != null) {
            for (CacheTable c : modules) {
                // Modules receive only the database, not oldVersion or newVersion.
                c.upgradeTables(db);
            }
        }
    }
}

/*
 * Stores reply bodies in an SQLite table whose primary key is (file_name, content_type), opened
 * through CacheOpenHelper. Response handlers call saveResult as soon as a reply arrives, and
 * loadSearchResult reads a row back by the same pair. Every public method is synchronized on the
 * one shared instance, so a save and a load made through this class never interleave.
 */
package com.galsaza.iheart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.Payload;

/**
 * Keeps the raw reply bodies of the iHeart web API, keyed by (fileName = the request key, usually
 * the URL; contentType = a tag such as the user name or ""), in a small database of the app, so
 * that a screen can show the last reply before a fresh one arrives.
 */
public final class SearchResultCache
{
    private static final String DB_NAME = "iheart_cache.db";
    private static final String TABLE = "search_result";

    private static SearchResultCache instance;

    private final CacheOpenHelper helper;

    private SearchResultCache(Context context)
    {
        this.helper = new CacheOpenHelper(context);
    }

    public static synchronized SearchResultCache getInstance()
    {
        if(instance == null) {
            // The database is bound to the context in WAApplication.instance at the first call;
            // later calls reuse that helper.
            instance = new SearchResultCache(WAApplication.instance);
        }
        return instance;
    }

    /**
     * The stored reply for (key, tag). Never null: without a stored reply the Payload's fileName
     * is empty.
     */
    public synchronized Payload loadSearchResult(String key, String tag)
    {
        Payload p = new Payload();
        if(key == null) {
            return p;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, new String[] {"data"}, "file_name = ? AND content_type = ?",
                new String[] {key, (tag != null)? tag: ""}, null, null, null);
        try {
            // The primary key allows at most one row per (key, tag), so reading only the first row
            // loses nothing.
            if(c.moveToFirst()) {
                p.fileName = key;
                p.contentType = (tag != null)? tag: "";
                p.data = c.getBlob(0);
                // The data column allows NULL, so a stored null comes back as an empty array and
                // callers can read p.data once fileName is set.
                if(p.data == null) {
                    p.data = new byte[0];
                }
            }
        } finally {
            c.close();
        }
        return p;
    }

    /** Stores (or replaces) the reply of p under (p.fileName, p.contentType). */
    public synchronized void saveResult(Payload p)
    {
        // Without a key there is no row to address, so a null or empty fileName is dropped without
        // notice.
        if(p == null || p.fileName == null || p.fileName.length() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("file_name", p.fileName);
        values.put("content_type", (p.contentType != null)? p.contentType: "");
        values.put("data", (p.data != null)? p.data: new byte[0]);
        // CONFLICT_REPLACE removes any row with the same (file_name, content_type) before
        // inserting, so saving the same url and tag twice keeps only the newer body.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Forgets every stored reply. */
    public synchronized void clear()
    {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    static final class CacheOpenHelper extends SQLiteOpenHelper
    {
        CacheOpenHelper(Context context)
        {
            // Schema version 1; raising it runs onUpgrade, which drops every cached reply.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL("CREATE TABLE " + TABLE + " (file_name TEXT NOT NULL, content_type TEXT NOT NULL, data BLOB,"
                    + " PRIMARY KEY (file_name, content_type))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}

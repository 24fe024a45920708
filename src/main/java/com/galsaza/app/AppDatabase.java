/*
 * Opens the app's SQLite database at schema version 1 and creates four tables: recently played
 * tracks, music folders, album info per folder, and search history. Each table has an
 * autoincrement integer id. onUpgrade just runs the creation again. Because every statement uses
 * IF NOT EXISTS, this adds missing tables and leaves existing tables and their columns unchanged.
 */
package com.galsaza.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database and the tables the storage DAOs read and write.
 */
final class AppDatabase extends SQLiteOpenHelper {

    AppDatabase(Context context) {
        // A null cursor factory means the default cursors. Raising the version number is what
        // triggers onUpgrade on devices that already have the database.
        super(context, "soniq.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_last_played (id INTEGER PRIMARY KEY AUTOINCREMENT, playuri TEXT, title TEXT,"
                + " album TEXT, creator TEXT, artist TEXT, albumarturi TEXT, duration INTEGER, folder_name TEXT,"
                + " source_type TEXT, first_played_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_music_folder (id INTEGER PRIMARY KEY AUTOINCREMENT, folder_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_album_info (id INTEGER PRIMARY KEY AUTOINCREMENT, folder_name TEXT,"
                + " title TEXT, artist TEXT, album TEXT, playuri TEXT, albumarturi TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, search_key TEXT,"
                + " search_date INTEGER, search_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

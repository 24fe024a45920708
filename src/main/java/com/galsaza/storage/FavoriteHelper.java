/*
 * Stores favourite tracks and stations as rows of tb_album_info, one list per folder name. An item
 * is matched by title, artist and album together. Adding first looks for a matching row, then
 * makes sure the list has its folder in MusicFolderDao, then inserts. Removing deletes every
 * matching row of that list.
 */
package com.galsaza.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceBase;

/**
 * The local favourites: tracks in the list "@Favorite5_@_2_@_0Default" and stations in
 * "@TuneInStation5_@_2_@_0Default", kept as rows of tb_album_info under that folder name (the
 * music folders of MusicFolderDao).
 */
public final class FavoriteHelper {

    public static final String FAVORITE_LIST = "@Favorite5_@_2_@_0Default";
    public static final String STATION_LIST = "@TuneInStation5_@_2_@_0Default";

    /**
     * The application's shared database; every query below runs synchronously on the calling
     * thread.
     */
    final SQLiteDatabase db = WAApplication.instance.database;

    private boolean contains(DeviceBase item, String list) {
        Cursor cursor = db.rawQuery("select id from tb_album_info where folder_name=? and title=? and artist=? and album=?",
                new String[] { list, item.title, item.artist, item.album });
        // Any matching row counts. The cursor is closed before returning so it is not left open.
        boolean found = cursor.getCount() != 0;
        cursor.close();
        return found;
    }

    private void remove(DeviceBase item, String list) {
        // Deletes all matching rows of the list; removing an item that is absent is not an error.
        db.execSQL("delete from tb_album_info where folder_name=? and title=? and artist=? and album=?",
                new Object[] { list, item.title, item.artist, item.album });
    }

    public boolean isFavorite(DeviceBase item) {
        return contains(item, FAVORITE_LIST);
    }

    public boolean isStationFavorite(DeviceBase item) {
        return contains(item, STATION_LIST);
    }

    /** Adds the item to the list (listKey is FAVORITE_LIST or STATION_LIST) unless it is there. */
    public void addFavorite(DeviceBase item, String listKey) {
        if (contains(item, listKey)) {
            return;
        }
        MusicFolderDao folders = new MusicFolderDao();
        // The folder is created only on the first add to a list, so the list has its folder before
        // its first track row.
        if (!folders.hasFolder(listKey)) {
            folders.addFolder(listKey);
        }
        // playUri and albumArtUri are stored but are not part of the match. An item with the same
        // title, artist and album but another URI therefore counts as already present.
        db.execSQL("insert into tb_album_info(folder_name, title, artist, album, playuri, albumarturi) values(?,?,?,?,?,?)",
                new Object[] { listKey, item.title, item.artist, item.album, item.playUri, item.albumArtUri });
    }

    public void removeFavorite(DeviceBase item) {
        remove(item, FAVORITE_LIST);
    }

    public void removeStationFavorite(DeviceBase item) {
        remove(item, STATION_LIST);
    }
}

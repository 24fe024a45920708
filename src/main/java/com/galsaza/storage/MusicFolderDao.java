/*
 * Manages named folders in tb_music_folder and the album rows tied to a folder name in
 * tb_album_info. The listing methods hide the two reserved names FavoriteHelper.FAVORITE_LIST and
 * FavoriteHelper.STATION_LIST and order by id descending, so the most recently inserted folders
 * come first.
 */
package com.galsaza.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;

import java.util.ArrayList;
import java.util.List;

public final class MusicFolderDao {
	SQLiteDatabase db;

	public MusicFolderDao() {
		db =WAApplication.app.database;
	}
	static final String DELETE_FOLDER_FOR_RENAME = "delete from tb_music_folder where folder_name=?";
	static final String INSERT_FOLDER = "insert into tb_music_folder(folder_name)values(?)";
	static final String SELECT_FOLDERS = "select folder_name from tb_music_folder where folder_name!=? and folder_name!=? order by id desc ";
	static final String SELECT_RECENT_FOLDERS = "select folder_name  from tb_music_folder where folder_name!=? and folder_name!=? order by id desc limit 2";
	static final String DELETE_FOLDER = "delete from tb_music_folder where folder_name=?";
	static final String DELETE_ALBUMS = "delete from tb_album_info where folder_name=?";
	static final String SELECT_FOLDER = "select id from tb_music_folder where folder_name=?";

	/**
	 * deleteFolder leaves these album rows in place, so removing a folder together with its albums
	 * needs both calls.
	 */
	public final void deleteAlbumsInFolder(String folderName){
		db.execSQL(DELETE_ALBUMS, new Object[] { folderName });
	}
	
	/**
	 * Inserts without checking for an existing row; hasFolder is the check this class offers.
	 */
	public final void addFolder(String folderName) {
		db.execSQL(INSERT_FOLDER, new Object[] { folderName });
	}

	public final List<String> getFolderNames() {
		List<String> arrayList = new ArrayList<String>();

		Cursor cursor = db.rawQuery(SELECT_FOLDERS, new String[] {
				FavoriteHelper.FAVORITE_LIST,
				FavoriteHelper.STATION_LIST });
		while (cursor.moveToNext()) {
			arrayList.add(cursor.getString(cursor
					.getColumnIndex("folder_name")));
		}
		cursor.close();
		return arrayList;
	}

	public final void deleteFolder(String folderName) {
		db.execSQL(DELETE_FOLDER, new Object[] { folderName });
	}

	/**
	 * Rename is a delete followed by an insert, so the folder gets a new id and moves to the top
	 * of the id-descending listings. Album rows in tb_album_info keep the old folder name.
	 */
	public final void renameFolder(String oldName, String newName) {
		db.execSQL(DELETE_FOLDER_FOR_RENAME, new Object[] { oldName });
		db.execSQL(INSERT_FOLDER, new Object[] { newName });
	}

	public final boolean hasFolder(String folderName) {
		boolean ret = false;
		Cursor cursor = db.rawQuery(SELECT_FOLDER, new String[] { folderName });
		if (cursor.getCount() != 0)
			ret = true;
		cursor.close();
		return ret;
	}

	/**
	 * Applies the same filter as getFolderNames but returns only the two highest ids. The
	 * empty-bodied for loop adds one name per row.
	 */
	public final List<String> getRecentFolderNames() {
		List<String> container = new ArrayList<String>();
		Cursor cursor = db.rawQuery(SELECT_RECENT_FOLDERS,
				new String[] { FavoriteHelper.FAVORITE_LIST,
						FavoriteHelper.STATION_LIST });
		for (; cursor.moveToNext(); container.add(cursor.getString(cursor
				.getColumnIndex("folder_name"))))
			;
		cursor.close();
		return container;
	}
}

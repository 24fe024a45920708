/*
 * Keeps a play history in the tb_last_played table of the application's shared database, with each
 * entry identified by its title, artist and album. recordPlayed either inserts a new row or
 * refreshes the play time of an existing one. getRecentPlayed and getEarliestPlayed read rows back
 * ordered by that time, and deletePlayed and getCount support trimming the history. Rows whose
 * source type passes SourceChecks.isLocalAudio get their play and album-art URIs resolved against
 * the storage root on the way out, and getRecentAudioItemIds extracts item ids from the play URIs
 * of one queue source.
 */
package com.galsaza.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceBase;
import com.galsaza.utils.PathUtils;
import com.galsaza.utils.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.support.util.SourceChecks;

public final class LastPlayedDao {
	/**
	 * Taken from WAApplication.app when the DAO is constructed, so the application's database must
	 * already be open at that point.
	 */
	SQLiteDatabase db = WAApplication.app.database;

	static final String SELECT_EXISTING = "select id from tb_last_played where title=? and artist=? and album=?";
	static final String INSERT_PLAYED = "insert into tb_last_played(playuri, title, album, creator, artist, albumarturi, duration, folder_name, source_type, first_played_time) values(?,?,?,?,?,?,?,?,?,?) ";
	static final String UPDATE_PLAYED_TIME = "update tb_last_played set first_played_time=? where title=? and artist=? and album=?";
	static final String SELECT_RECENT = "select playuri,title,album,creator,artist ,albumarturi ,duration ,source_type  from tb_last_played  order by first_played_time desc limit 100";
	static final String SELECT_EARLIEST = "select playuri,title,album,creator,artist ,albumarturi ,duration ,source_type  from tb_last_played  order by first_played_time asc limit 1";
	static final String DELETE_PLAYED = "delete from tb_last_played where   title=? and artist=? and album=?";
	static final String SELECT_COUNT = "select id from tb_last_played limit 100";
	
	static final String SELECT_BY_SOURCE_TYPE = "select  playuri from tb_last_played where source_type=?";
    
	public final void recordPlayed(DeviceBase deviceObj) {
		boolean exist = false;
		long now = System.currentTimeMillis();

		// The match uses title, artist and album only, so two tracks with the same three values
		// but different URIs count as one history entry.
		Cursor cursor = db.rawQuery(SELECT_EXISTING, new String[] {
				deviceObj.title, deviceObj.artist, deviceObj.album });
		if (cursor.getCount() != 0) {
			exist = true;
		}
		cursor.close();
		if (!exist) {
			// The folder_name column is always written as an empty string, source_type gets
			// sourceName, and first_played_time gets the current epoch milliseconds.
			db.execSQL(INSERT_PLAYED, new Object[] { deviceObj.playUri, deviceObj.title,
					deviceObj.album, deviceObj.creator, deviceObj.artist,
					deviceObj.albumArtUri, deviceObj.duration, "",
					deviceObj.sourceName, now });
		} else {
			// Only the time is refreshed; the URI, artwork and duration keep the values from the
			// first insert, so changes to them are not stored.
			long curTime = System.currentTimeMillis();
			db.execSQL(UPDATE_PLAYED_TIME, new Object[] { curTime, deviceObj.title,
					deviceObj.artist, deviceObj.album });
		}
	}

	public final List<DeviceBase> getRecentPlayed() {
		List<DeviceBase> ret = new ArrayList<DeviceBase>();
		String absPath = StoragePaths.getRootPath(WAApplication.app);
		// Rows come newest first and are capped at 100; an empty table yields an empty list.
		Cursor cursor = db.rawQuery(SELECT_RECENT, null);
		while (cursor.moveToNext()) {
			DeviceBase deviceObj = new DeviceBase();
			deviceObj.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
			deviceObj.creator = cursor.getString(cursor.getColumnIndex("creator"));
			deviceObj.artist = cursor.getString(cursor.getColumnIndex("artist"));
			deviceObj.albumArtUri = cursor.getString(cursor.getColumnIndex("albumarturi"));
			deviceObj.duration = cursor.getLong(cursor.getColumnIndex("duration"));
			deviceObj.album = cursor.getString(cursor.getColumnIndex("album"));
			deviceObj.title = cursor.getString(cursor.getColumnIndex("title"));
			deviceObj.sourceName = cursor.getString(cursor.getColumnIndex("source_type"));

			// for this source type the stored uris are resolved against the base path
			if (SourceChecks.isLocalAudio(deviceObj.sourceName)) {
				deviceObj.playUri = PathUtils.toAbsolutePath(absPath, deviceObj.playUri);
				deviceObj.albumArtUri = PathUtils.toAbsolutePath(absPath, deviceObj.albumArtUri);
				ret.add(deviceObj);
			} else {
				ret.add(deviceObj);
			}
		}
		cursor.close();
		return ret;
	}

	/**
	 * Returns a new DeviceBase even when the table is empty, with its fields left at their
	 * defaults, so a null check cannot detect an empty history. Because of the limit 1 query, the
	 * loop body runs at most once.
	 */
	public final DeviceBase getEarliestPlayed() {
		DeviceBase deviceObj = new DeviceBase();
		String absP = StoragePaths.getRootPath(WAApplication.app);
		Cursor cursor = db.rawQuery(SELECT_EARLIEST, null);
		while (cursor.moveToNext()) {
			deviceObj.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
			deviceObj.creator = cursor.getString(cursor.getColumnIndex("creator"));
			deviceObj.artist = cursor.getString(cursor.getColumnIndex("artist"));
			deviceObj.albumArtUri = cursor.getString(cursor.getColumnIndex("albumarturi"));
			deviceObj.duration = cursor.getLong(cursor.getColumnIndex("duration"));
			deviceObj.album = cursor.getString(cursor.getColumnIndex("album"));
			deviceObj.title = cursor.getString(cursor.getColumnIndex("title"));
			deviceObj.sourceName = cursor.getString(cursor.getColumnIndex("source_type"));
			if (SourceChecks.isLocalAudio(deviceObj.sourceName)) {
				deviceObj.playUri = PathUtils.toAbsolutePath(absP, deviceObj.playUri);
				deviceObj.albumArtUri = PathUtils.toAbsolutePath(absP, deviceObj.albumArtUri);
			}
		}
		cursor.close();
		return deviceObj;
	}

	/**
	 * Deletes every row matching the triple, which recordPlayed's existence check normally keeps
	 * to a single row.
	 */
	public final void deletePlayed(DeviceBase deviceObj) {
		db.execSQL(DELETE_PLAYED, new Object[] { deviceObj.title, deviceObj.artist,
				deviceObj.album });
	}

	/**
	 * The count is capped by the query's limit, so a table holding 150 rows still reports 100.
	 */
	public final int getCount() {
		Cursor cursor = db.rawQuery(SELECT_COUNT, new String[] {});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Reads the play URIs of rows whose source_type equals QueueNames.localAudioItems, newest
	 * first and at most 100. Each returned id is the text after the last "audio-item-" marker in
	 * the URI.
	 */
	public final List<String> getRecentAudioItemIds() {
		List<String> strContainer;
		strContainer = new ArrayList<String>();
		try {
			String sql = new StringBuilder()
					.append(SELECT_BY_SOURCE_TYPE)
					.append(" order by first_played_time desc limit 100")
					.toString();
			String sourcetype = org.teleal.cling.support.util.QueueNames.localAudioItems;
			Cursor cursor = db.rawQuery(sql, new String[]{sourcetype});
			while (cursor.moveToNext()) {
				String playUri = cursor.getString(cursor.getColumnIndex("playuri"));
				// For a URI ending in "audio-item-42", index points at the start of the marker and
				// index + 11 skips its 11 characters, leaving "42". URIs without the marker are
				// skipped.
				int index = playUri.lastIndexOf("audio-item-");
				if (index >= 0) {
					// the id follows the "audio-item-" prefix
					strContainer.add(playUri.substring(index + 11));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strContainer;
	}
}

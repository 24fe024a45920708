/*
 * Keeps search terms per search type in tb_search_history, one row per key and type pair.
 * saveSearch inserts a pair not yet seen and otherwise only moves its date forward through
 * updateSearchDate. getSearches lists one type newest first by search_date, and the delete methods
 * remove one pair or a whole type.
 */
package com.galsaza.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao {
	SQLiteDatabase db;

	public SearchHistoryDao() {
		db = WAApplication.app.database;
	}

	/**
	 * A key saved again under a different type becomes a separate row, because the check matches
	 * key and type together.
	 */
	public final void saveSearch(SearchItem searchItem) {
		boolean ret = false;
		String checkKeySQL = "select id from tb_search_history where search_key=? and search_type=?";
		Cursor cursor = db.rawQuery(checkKeySQL, new String[] {
				searchItem.searchKey, searchItem.searchType });
		if (cursor.getCount() != 0) {
			ret = true;
		}
		cursor.close();
		if (!ret) {
			db.execSQL(
					"insert into tb_search_history(search_key,search_date,search_type)values(?,?,?)",
					new Object[] { searchItem.searchKey,
							searchItem.searchDate, searchItem.searchType });
		} else {
			// Only search_date changes, and it is set to the caller's searchDate value, so the new
			// date comes from the SearchItem rather than from the clock.
			updateSearchDate(searchItem);
		}
	}

	/**
	 * An unknown type gives an empty list.
	 */
	public final List<SearchItem> getSearches(String type) {
		List<SearchItem> arrayList = new ArrayList<SearchItem>();
		Cursor cursor = db
				.rawQuery(
						"select search_key,search_date ,search_type from tb_search_history where search_type=? order by search_date desc",
						new String[] { type });
		while (cursor.moveToNext()) {
			SearchItem searchItem = new SearchItem();
			searchItem.searchKey = cursor.getString(cursor
					.getColumnIndex("search_key"));
			searchItem.searchDate = cursor.getLong(cursor
					.getColumnIndex("search_date"));
			searchItem.searchType = cursor.getString(cursor
					.getColumnIndex("search_type"));
			arrayList.add(searchItem);
		}
		cursor.close();
		return arrayList;
	}

	public final void deleteSearch(SearchItem searchItem) {
		String deleteSQL = "delete from tb_search_history where search_key=? and search_type=?";
		db.execSQL(deleteSQL, new Object[] { searchItem.searchKey,
				searchItem.searchType });
	}

	public final void updateSearchDate(SearchItem searchItem) {
		String updateSQL = "update tb_search_history set  search_date=? where search_key=? and search_type=?";
		db.execSQL(updateSQL, new Object[] { searchItem.searchDate,
				searchItem.searchKey, searchItem.searchType });

	}

	/**
	 * Clears the whole history of one type and leaves the rows of other types untouched.
	 */
	public final void deleteSearchesByType(String type) {
		String deleteSQL = "delete from tb_search_history where search_type=?";
		db.execSQL(deleteSQL, new Object[] { type });
	}

}

/*
 * Exercises the storage classes against the app's database and files under Robolectric. Each test
 * builds a DAO or helper, writes through it, then reads back to check de-duplication, ordering and
 * deletion. The track and search builders fill only the fields those stores are checked on. The
 * last test works on the process-wide SourceStore, so it deletes that store's user file before and
 * after, leaving later tests with the asset defaults.
 */
package com.galsaza.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.SearchItem;
import com.galsaza.model.storage.SourceItem;
import com.galsaza.model.storage.SourceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The storage jobs on the app's own database (tables created by WAApplication) and files. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * The play URI is derived from the title, so two calls with the same title give the same URI;
     * for example "One" ends in "/One.mp3". Album and source name are always the same.
     */
    static DeviceBase track(String title, String artist, String creator) {
        DeviceBase track = new DeviceBase();
        track.title = title;
        track.artist = artist;
        track.creator = creator;
        track.album = "Album";
        track.playUri = "http://host/" + title + ".mp3";
        track.sourceName = "iHeartRadio";
        return track;
    }

    @Test
    public void lastPlayedKeepsOneRowPerTrackNewestFirstAndDeletesByArtist() throws Exception {
        LastPlayedDao dao = new LastPlayedDao();
        dao.recordPlayed(track("One", "Ann", "Label"));
        // The 5 ms pauses give each record a distinct play time, which the newest-first order and
        // getEarliestPlayed depend on.
        Thread.sleep(5);
        dao.recordPlayed(track("Two", "Bob", "Label"));
        Thread.sleep(5);
        // Recording "One" again must update its row rather than add a second one, so the count
        // stays 2, "One" moves to the front and "Two" becomes the earliest.
        dao.recordPlayed(track("One", "Ann", "Label"));
        List<DeviceBase> recent = dao.getRecentPlayed();
        assertEquals(2, recent.size());
        assertEquals("One", recent.get(0).title);
        assertEquals("Two", dao.getEarliestPlayed().title);
        // creator differs from artist: the row recorded by artist must still go
        dao.deletePlayed(track("One", "Ann", "Label"));
        // Only "Two" is left after the delete.
        assertEquals(1, dao.getCount());
    }

    @Test
    public void musicFoldersAddRenameAndListWithoutTheFavouriteLists() {
        MusicFolderDao dao = new MusicFolderDao();
        dao.addFolder("Jazz");
        dao.addFolder("Rock");
        // FAVORITE_LIST is added like any folder, but the expected list below holds only "Blues"
        // and "Jazz".
        dao.addFolder(FavoriteHelper.FAVORITE_LIST);
        // After the rename, "Rock" no longer exists as a folder.
        dao.renameFolder("Rock", "Blues");
        assertTrue(dao.hasFolder("Blues"));
        assertFalse(dao.hasFolder("Rock"));
        assertEquals(Arrays.asList("Blues", "Jazz"), dao.getFolderNames());
        dao.deleteFolder("Jazz");
        // The recent list reflects the delete and also leaves out the favourite list.
        assertEquals(Arrays.asList("Blues"), dao.getRecentFolderNames());
    }

    @Test
    public void searchHistoryKeepsOneEntryPerKeyAndTypeNewestFirst() {
        SearchHistoryDao dao = new SearchHistoryDao();
        dao.saveSearch(search("miles", 1, "search"));
        dao.saveSearch(search("coltrane", 2, "search"));
        // Same key and type as the first save, with a later date: it replaces that entry, so two
        // remain and "miles" (date 3) comes before "coltrane" (date 2).
        dao.saveSearch(search("miles", 3, "search"));
        // The same key under another type is a separate entry, which is why "mymusic" still has
        // one item after the delete below.
        dao.saveSearch(search("miles", 4, "mymusic"));
        List<SearchItem> items = dao.getSearches("search");
        assertEquals(2, items.size());
        assertEquals("miles", items.get(0).searchKey);
        dao.deleteSearchesByType("search");
        assertEquals(0, dao.getSearches("search").size());
        assertEquals(1, dao.getSearches("mymusic").size());
    }

    static SearchItem search(String key, long date, String type) {
        SearchItem item = new SearchItem();
        item.searchKey = key;
        item.searchDate = date;
        item.searchType = type;
        return item;
    }

    @Test
    public void favouritesAreKeptPerList() {
        FavoriteHelper favorites = new FavoriteHelper();
        DeviceBase song = track("One", "Ann", "Label");
        favorites.addFavorite(song, FavoriteHelper.FAVORITE_LIST);
        assertTrue(favorites.isFavorite(song));
        // A song saved in the favourite list does not count as a station favourite.
        assertFalse(favorites.isStationFavorite(song));
        // Removal takes only the item, not the list it was added to.
        favorites.removeFavorite(song);
        assertFalse(favorites.isFavorite(song));
    }

    @Test
    public void privacyConsentIsKept() {
        // The first assert needs consent to be unset when the test starts.
        assertFalse(PrivacyPolicyManager.isAgreed());
        PrivacyPolicyManager.setAgreed();
        assertTrue(PrivacyPolicyManager.isAgreed());
    }

    @Test
    public void sourceStoreSavesTheMenuSources() throws Exception {
        SourceStore store = WAApplication.instance.storage;
        // the store is one object for the process: its user file must not outlive this test
        java.lang.reflect.Field path = SourceStore.class.getDeclaredField("userFilePath");
        path.setAccessible(true);
        java.io.File userFile = new java.io.File((String) path.get(store));
        // Deleting the user file first makes the store fall back to its asset list, which is what
        // isEmpty and getItems are checked against.
        userFile.delete();
        assertTrue(store.isEmpty());
        List<Integer> offered = new ArrayList<Integer>();
        for (SourceItem item : store.getItems()) {
            offered.add(item.sourceId);
        }
        // the asset list after the default filters
        assertEquals(Arrays.asList(16, 17, 22, 18), offered);
        SourceItem tuneIn = new SourceItem();
        tuneIn.sourceId = 16;
        tuneIn.enabled = true;
        tuneIn.checked = true;
        // Saving one checked item writes the user file, after which the store is no longer empty
        // and loadItems reads item 16 back.
        store.setItems(Arrays.asList(tuneIn));
        try {
            assertFalse(store.isEmpty());
            assertEquals(16, store.loadItems().get(0).sourceId);
        } finally {
            // Runs even when an assertion fails, so the shared store never keeps this test's file.
            userFile.delete();
        }
    }
}

/*
 * Drives the station grid adapters under Robolectric. Each test builds a BaseItem list, hands it
 * to an adapter with setItems, inflates rows with getView into one shared FrameLayout and reads
 * the row's views by resource id. The playing helper installs a global AppPlayState on
 * WAApplication.instance, which the adapters consult to mark the current station, and tearDown
 * clears it again. Like taps land in likeListener, which stores them in likes. A RecordingLoader
 * placed in an adapter's imageLoader field captures the artwork URIs instead of loading anything.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The iHeart station grids: For You, Live Radio, Podcasts. */
@RunWith(RobolectricTestRunner.class)
public class StationGridAdaptersTest {
    /**
     * Application context from Robolectric, used both to build the adapters and to resolve colour
     * resources for comparison.
     */
    private Context context;
    /**
     * Parent handed to every getView call; the tests never add the returned rows to it.
     */
    private FrameLayout parent;
    /**
     * Each like tap is stored as {position, items}, so a test can check both the index reported
     * and that the adapter passes on the same list instance it was given.
     */
    private final List<Object[]> likes = new ArrayList<Object[]>();
    private final OnLikeClickListener likeListener = new OnLikeClickListener() {
        @Override
        public void onLikeClick(int position, List<BaseItem> items) {
            likes.add(new Object[] {position, items});
        }
    };

    @Before
    public void setUp() {
        // A fresh parent per test keeps rows from one test out of another.
        context = RuntimeEnvironment.getApplication();
        parent = new FrameLayout(context);
    }

    @After
    public void tearDown() {
        // The play state lives on the application instance and outlives a test, so clearing it
        // stops one test's playing station from colouring another test's rows.
        WAApplication.instance.playState = null;
    }

    /** The speaker plays the iHeart station with this id. */
    private static void playing(String stationId) {
        // The RADIO-NETWORK medium plus a matching stationId is the combination these tests expect
        // to turn that station's title red.
        AppPlayState state = new AppPlayState();
        state.account.setPlayMedium("RADIO-NETWORK");
        ExtendedMediaItem current = new ExtendedMediaItem();
        current.stationId = stationId;
        state.account.albumInfo = current;
        WAApplication.instance.playState = state;
    }

    /**
     * imagePath is empty so no artwork request carries a real address; the fourth argument goes
     * into subType, and LINK there marks the row that is expected to hide its like button.
     */
    private static LiveStreamItem live(String id, String title, String desc, String artist) {
        LiveStreamItem item = new LiveStreamItem();
        item.primaryId = id;
        item.streamTitle = title;
        item.description = desc;
        item.subType = artist;
        item.imagePath = "";
        return item;
    }

    /**
     * Resolves a colour resource to the same int form that TextView.getCurrentTextColor returns,
     * so the assertions compare like with like.
     */
    private int colorOf(int res) {
        return context.getResources().getColor(res);
    }

    @Test
    public void forYouRowsShowStationsMarkThePlayingOneAndRouteTheMenuTap() {
        // Station 11 is marked playing, so row 0 (id 11) is expected red and rows 1 and 2 white.
        playing("11");
        List<BaseItem> items = new ArrayList<BaseItem>();
        items.add(live("11", "Rock 101", "Classic rock", "ROCK"));
        items.add(live("12", "More stations", "", "LINK"));
        items.add(live("13", "Jazz FM", "Smooth", "JAZZ"));
        LinkAwareRadioAdapter adapter = new LinkAwareRadioAdapter(context);
        adapter.setListener(likeListener);
        adapter.setItems(items);

        View row0 = adapter.getView(0, null, parent);
        TextView title = (TextView) row0.findViewById(R.id.vtitle);
        assertEquals("Rock 101", title.getText().toString());
        assertEquals("Classic rock", ((TextView) row0.findViewById(R.id.vdesc)).getText().toString());
        assertEquals(colorOf(R.color.red), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, row0.findViewById(R.id.add2like).getVisibility());
        // 3 items in two columns: only the last cell closes the grid.
        assertEquals(View.GONE, row0.findViewById(R.id.bottomDivider).getVisibility());

        // Row 1 is the LINK item: its like control is expected INVISIBLE, which keeps its space in
        // the layout, rather than GONE.
        View row1 = adapter.getView(1, null, parent);
        assertEquals(View.INVISIBLE, row1.findViewById(R.id.add2like).getVisibility());
        assertEquals(colorOf(R.color.white), ((TextView) row1.findViewById(R.id.vtitle)).getCurrentTextColor());
        // Position 2 is the last of three items, so it is the one whose bottom divider shows.
        assertEquals(View.VISIBLE, adapter.getView(2, null, parent).findViewById(R.id.bottomDivider).getVisibility());

        // Tapping row 0's like button must report position 0 and the very list passed to setItems.
        row0.findViewById(R.id.add2like).performClick();
        assertEquals(1, likes.size());
        assertEquals(0, likes.get(0)[0]);
        assertSame(items, likes.get(0)[1]);

        // An item that is not a live stream still gets a row, cleared of the recycled row's text.
        items.add(new BaseItem());
        // Passing row1 as convertView exercises recycling: the bare BaseItem has no title, so the
        // old "More stations" text must be replaced by empty text.
        View other = adapter.getView(3, row1, parent);
        assertEquals("", ((TextView) other.findViewById(R.id.vtitle)).getText().toString());
    }

    /** A recycled row must lose the red title and take its own divider even with no speaker. */
    @Test
    public void liveRadioRowsAreRepaintedWithoutAPlayState() {
        // Ids are built as "2" + i, so station 21 is the item at index 1.
        playing("21");
        List<BaseItem> items = new ArrayList<BaseItem>();
        for (int i = 0; i < 4; i++) {
            BaseItem item = new BaseItem();
            item.primaryId = "2" + i;
            item.name = "Station " + i;
            item.subtitle = "City " + i;
            item.imagePath = "";
            items.add(item);
        }
        RadioListAdapter adapter = new RadioListAdapter(context);
        adapter.setListener(likeListener);
        adapter.setItems(items);
        // Row 1 holds station 21, so its title starts red.
        View row = adapter.getView(1, null, parent);
        TextView title = (TextView) row.findViewById(R.id.vtitle);
        assertEquals(colorOf(R.color.red), title.getCurrentTextColor());

        // Removing the play state before reusing the row checks that binding copes with no state
        // and resets the colour instead of leaving the old red.
        WAApplication.instance.playState = null;
        View recycled = adapter.getView(0, row, parent);
        // title is the same TextView taken from row, so its new text shows that the recycled view
        // was rebound for position 0.
        assertEquals("Station 0", title.getText().toString());
        assertEquals(colorOf(R.color.white), title.getCurrentTextColor());
        // With four items in two columns, position 0 is in the first pair and hides its divider,
        // while position 3 is in the last pair and shows it.
        assertEquals(View.GONE, recycled.findViewById(R.id.bottomDivider).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(3, recycled, parent).findViewById(R.id.bottomDivider).getVisibility());

        // The click goes to the view last bound to position 3, so the listener must see 3, not the
        // 1 or 0 from its earlier bindings.
        recycled.findViewById(R.id.add2like).performClick();
        assertEquals(3, likes.get(0)[0]);
    }

    /** Podcast shows: the parser keeps the show name in heading and its description in subtitle. */
    @Test
    public void podcastGridShowsTheShowNameAndDescription() {
        // TitledItem carries the podcast show, and the assertions expect heading to go to vtitle
        // and subtitle to vdesc.
        TitledItem show = new TitledItem();
        show.heading = "Morning Talk";
        show.subtitle = "News and guests";
        show.imagePath = "http://127.0.0.1/logo.png";
        List<BaseItem> items = new ArrayList<BaseItem>();
        items.add(show);
        RadioItemAdapter adapter = new RadioItemAdapter(context);
        adapter.setItems(items);
        View row = adapter.getView(0, null, parent);
        assertEquals("Morning Talk", ((TextView) row.findViewById(R.id.vtitle)).getText().toString());
        assertEquals("News and guests", ((TextView) row.findViewById(R.id.vdesc)).getText().toString());
        // Podcast rows have no like control, so add2like is expected GONE, and no listener is set
        // here.
        assertEquals(View.GONE, row.findViewById(R.id.add2like).getVisibility());
    }

    /** Records the artwork URIs an adapter asks for. */
    private static final class RecordingLoader extends ImageLoader {
        final List<String> uris = new ArrayList<String>();

        @Override
        public void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
            uris.add(uri);
        }
    }

    /** The parser keeps image URLs in imagePath; imageUrl holds other text ("iHeartRadio", names). */
    @Test
    public void artworkIsLoadedFromTheFieldThatHoldsTheImageUrl() {
        // One loader is shared by three adapters, so the order of the recorded URIs follows the
        // order of the three getView calls.
        RecordingLoader loader = new RecordingLoader();
        List<BaseItem> genres = new ArrayList<BaseItem>();
        PlaylistItem genre = new PlaylistItem();
        genre.name = "Workout";
        genre.imagePath = "http://127.0.0.1/genre.png";
        genre.imageUrl = "";
        genres.add(genre);
        RadioDetailsAdapter genreGrid = new RadioDetailsAdapter(context);
        genreGrid.imageLoader = loader;
        genreGrid.setItems(genres);
        genreGrid.getView(0, null, parent);

        TitledItem show = new TitledItem();
        show.imagePath = "http://127.0.0.1/show.png";
        // imageUrl holds plain text here so that the expected URI can only have come from
        // imagePath.
        show.imageUrl = "Morning Talk";
        List<BaseItem> shows = new ArrayList<BaseItem>();
        shows.add(show);
        RadioItemAdapter podcastGrid = new RadioItemAdapter(context);
        podcastGrid.imageLoader = loader;
        podcastGrid.setItems(shows);
        podcastGrid.getView(0, null, parent);

        LiveStreamItem station = live("31", "Rock 101", "", "ROCK");
        station.imagePath = "http://127.0.0.1/station.png";
        station.imageUrl = "iHeartRadio";
        List<BaseItem> results = new ArrayList<BaseItem>();
        results.add(station);
        SearchResultAdapter search = new SearchResultAdapter(context);
        search.imageLoader = loader;
        search.setItems(results);
        search.getView(0, null, parent);

        // Exactly three URIs in call order, all taken from imagePath; a fourth entry or any
        // imageUrl text would fail this check.
        assertEquals(java.util.Arrays.asList("http://127.0.0.1/genre.png", "http://127.0.0.1/show.png",
                "http://127.0.0.1/station.png"), loader.uris);
    }
}

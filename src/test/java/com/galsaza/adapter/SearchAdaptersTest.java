/*
 * Robolectric tests of two adapters. SearchResultAdapter draws one result per row, with the lines
 * it shows chosen by setMode, and sends row taps and more-button taps to separate listeners.
 * SongSearchAdapter draws episodes with a clock-formatted duration and colours the row that
 * matches the application's play state. That play state is set on the application and cleared in
 * tearDown.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.f.a.detail.AlbumEntry;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Search results and the episode list of a show page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @After
    public void tearDown() {
        // Only the episode test sets it; clearing it means no other code finds a now-playing entry
        // left on the application.
        WAApplication.instance.playState = null;
    }

    @Test
    public void searchRowsShowTheResultAndRouteRowAndMoreTaps() {
        final List<Integer> rows = new ArrayList<Integer>();
        final List<Object[]> mores = new ArrayList<Object[]>();
        List<BaseItem> items = new ArrayList<BaseItem>();
        for (int i = 0; i < 2; i++) {
            // Plain BaseItems: name feeds the first line and subtitle the second, as checked below
            // for mode 0.
            BaseItem item = new BaseItem();
            item.primaryId = "" + i;
            item.name = "Station " + i;
            item.subtitle = "Town " + i;
            item.imagePath = "";
            items.add(item);
        }
        SearchResultAdapter adapter = new SearchResultAdapter(context);
        adapter.setRowListener(new OnRowClickListener() {
            @Override
            public void onRowClick(int position) {
                rows.add(position);
            }
        });
        adapter.setMoreListener(new OnMoreListener() {
            @Override
            public void onMoreClick(int position, List<BaseItem> list) {
                mores.add(new Object[] {position, list});
            }
        });
        // The mode is set before the items. Mode 0 shows name, subtitle and the more button.
        adapter.setMode(0);
        adapter.setItems(items);

        View row = adapter.getView(1, null, parent);
        assertEquals("Station 1", ((TextView) row.findViewById(R.id.vsong_name)).getText().toString());
        assertEquals("Town 1", ((TextView) row.findViewById(R.id.vsong_singername)).getText().toString());
        // The row click passes only the position. The more button passes the position and the
        // list, which is the same instance given to setItems.
        row.performClick();
        row.findViewById(R.id.vmore).performClick();
        assertEquals(1, (int) rows.get(0));
        assertEquals(1, mores.get(0)[0]);
        assertSame(items, mores.get(0)[1]);

        // Talk shows (mode 3): the second line is the show's subtitle, and there is no menu.
        AlbumEntry show = new AlbumEntry();
        show.name = "Morning Talk";
        show.albumSubtitle = "Weekdays at 7";
        show.imagePath = "";
        List<BaseItem> shows = new ArrayList<BaseItem>();
        shows.add(show);
        adapter.setMode(3);
        adapter.setItems(shows);
        // The mode 0 row is passed back as convertView, so the GONE check also shows that a reused
        // row hides the more button it showed before.
        View showRow = adapter.getView(0, row, parent);
        assertEquals("Weekdays at 7", ((TextView) showRow.findViewById(R.id.vsong_singername)).getText().toString());
        assertEquals(View.GONE, showRow.findViewById(R.id.vmore).getVisibility());
    }

    @Test
    public void episodeRowsShowTheEpisodeMarkThePlayingOneAndRouteTaps() {
        final List<Integer> taps = new ArrayList<Integer>();
        List<BaseItem> items = new ArrayList<BaseItem>();
        for (int i = 0; i < 2; i++) {
            // Each episode carries the show as artistName, which is compared with the play state's
            // album.
            SongItem episode = new SongItem();
            episode.episodeTitle = "Episode " + i;
            episode.episodeSubtitle = "Guest " + i;
            episode.artistName = "Morning Talk";
            episode.duration = 65000L;
            items.add(episode);
        }
        AppPlayState state = new AppPlayState();
        // This entry matches episode 1, whose title, subtitle and show equal title, artist and
        // album here. Episode 0 differs in title and artist.
        DeviceBase current = new DeviceBase();
        current.title = "Episode 1";
        current.artist = "Guest 1";
        current.album = "Morning Talk";
        state.account.albumInfo = current;
        WAApplication.instance.playState = state;

        SongSearchAdapter adapter = new SongSearchAdapter(context);
        adapter.setPositionListener(new OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                taps.add(position);
            }
        });
        adapter.setItems(items);
        View row0 = adapter.getView(0, null, parent);
        View row1 = adapter.getView(1, null, parent);
        TextView title1 = (TextView) row1.findViewById(R.id.vsong_name);
        // The duration of 65000 ms is 65 s, which is 0 hours, 1 minute and 5 seconds, so the row
        // shows "0:01:05".
        assertEquals("Episode 1", title1.getText().toString());
        assertEquals("Guest 1", ((TextView) row1.findViewById(R.id.vsong_singername)).getText().toString());
        // SongItem keeps milliseconds; the clock text is in seconds.
        assertEquals("0:01:05", ((TextView) row1.findViewById(R.id.vsong_duration)).getText().toString());
        // The matching row's title is drawn red and the other row's title white.
        assertEquals(context.getResources().getColor(R.color.red), title1.getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.white),
                ((TextView) row0.findViewById(R.id.vsong_name)).getCurrentTextColor());
        // A tap on the whole row gives its position to the listener.
        row1.performClick();
        assertEquals(1, (int) taps.get(0));
    }
}

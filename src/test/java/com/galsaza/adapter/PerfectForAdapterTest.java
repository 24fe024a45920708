/*
 * A Robolectric test of PerfectForAdapter. Each ClientStats section, here one PlaylistFolder,
 * becomes a row with the folder's name and a nested GridView whose own adapter draws that folder's
 * playlists. It checks a grid cell's title and subtitle, and that taps on the cell's picture and
 * on its menu button reach itemListener and likeListener with the item, its index and the folder's
 * list.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistFolder;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Perfect For: one titled section per activity, its playlists in a nested grid. */
@RunWith(RobolectricTestRunner.class)
public class PerfectForAdapterTest {

    @Test
    public void sectionsShowTheirPlaylistsAndRouteTapsAndMenuTapsToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        final List<BaseItem> tapped = new ArrayList<BaseItem>();
        final List<Object[]> menus = new ArrayList<Object[]>();
        // The folder goes into a List<ClientStats>, so the adapter treats it as a section. name
        // gives the section title and items gives the grid cells.
        PlaylistFolder folder = new PlaylistFolder();
        folder.name = "Working Out";
        folder.items = new ArrayList<BaseItem>();
        for (int i = 0; i < 2; i++) {
            PlaylistItem item = new PlaylistItem();
            item.primaryId = "p" + i;
            item.name = "Workout mix " + i;
            item.subtitle = "Energy " + i;
            item.imagePath = "";
            folder.items.add(item);
        }
        List<ClientStats> sections = new ArrayList<ClientStats>();
        sections.add(folder);

        PerfectForAdapter adapter = new PerfectForAdapter(context);
        // The listeners are assigned straight to the adapter's fields, before the section view is
        // built.
        adapter.itemListener = new OnGridItemClickListener() {
            @Override
            public void onItemClick(BaseItem item) {
                tapped.add(item);
            }
        };
        adapter.likeListener = new OnGridLikeClickListener() {
            @Override
            public void onLikeClick(int position, List<BaseItem> items) {
                menus.add(new Object[] {position, items});
            }
        };
        adapter.setItems(sections);

        View section = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("Working Out", ((TextView) section.findViewById(R.id.vtitle)).getText().toString());
        GridView grid = (GridView) section.findViewById(R.id.vgrid);
        // The cell is built through the nested grid's own adapter with the grid as parent, so it
        // is drawn independently of the outer adapter's getView.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Workout mix 1", ((TextView) cell.findViewById(R.id.vtitle)).getText().toString());
        assertEquals("Energy 1", ((TextView) cell.findViewById(R.id.vdesc)).getText().toString());

        cell.findViewById(R.id.vicon).performClick();
        cell.findViewById(R.id.add2like).performClick();
        assertSame(folder.items.get(1), tapped.get(0));
        // The menu gets the cell's index within its folder, 1, and the folder's own items list as
        // the same instance.
        assertEquals(1, menus.get(0)[0]);
        assertSame(folder.items, menus.get(0)[1]);
    }
}

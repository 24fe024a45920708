/*
 * A Robolectric test of RadioPairAdapter, which lays stations out two per row, favourites first
 * and then recents, with a label on the first row of each group. It checks the row count, which
 * cell shows which station, that the empty half of an odd last row is hidden, and that taps on a
 * cell or on its menu button reach the listeners. Those listeners must receive the very item
 * objects, the index within the group and that group's own list.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** My Stations: favourites then recently played, two stations per row. */
@RunWith(RobolectricTestRunner.class)
public class MyStationsAdapterTest {

    /**
     * Builds n TrackItems numbered from 0. For example, stations("fav", 3) gives "fav station 0"
     * to "fav station 2", each with the matching "fav subtitle" number.
     */
    private static List<BaseItem> stations(String prefix, int n) {
        List<BaseItem> list = new ArrayList<BaseItem>();
        for (int i = 0; i < n; i++) {
            TrackItem item = new TrackItem();
            item.primaryId = prefix + i;
            item.stationName = prefix + " station " + i;
            item.description = prefix + " subtitle " + i;
            item.type = "LR";
            item.subType = "";
            item.imagePath = "";
            list.add(item);
        }
        return list;
    }

    @Test
    public void rowsPairTheStationsAndRouteTapsAndMenuTapsToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // The listeners only record what they receive, in order, for the asserts below.
        final List<BaseItem> selected = new ArrayList<BaseItem>();
        final List<Object[]> menus = new ArrayList<Object[]>();
        List<BaseItem> favorites = stations("fav", 3);
        List<BaseItem> recents = stations("rec", 2);

        RadioPairAdapter adapter = new RadioPairAdapter(context);
        adapter.setItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(BaseItem item) {
                selected.add(item);
            }
        });
        adapter.setListener(new OnLikeClickListener() {
            @Override
            public void onLikeClick(int position, List<BaseItem> items) {
                menus.add(new Object[] {position, items});
            }
        });
        adapter.setFavorites(favorites);
        adapter.setRecents(recents);

        // 3 favourites give 2 rows, 2 recents give 1 row.
        assertEquals(3, adapter.getCount());

        // Rows are counted by pairs: 3 favourites round up to 2 rows and 2 recents fill 1 row,
        // giving 3. Row 0 holds favourites 0 and 1, and ids ending in 1 belong to the right-hand
        // cell.
        View first = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, first.findViewById(R.id.group_label).getVisibility());
        assertEquals(context.getString(R.string.iheart_radio_favorite),
                ((TextView) first.findViewById(R.id.group_label)).getText().toString());
        assertEquals("fav station 1", ((TextView) first.findViewById(R.id.vtitle1)).getText().toString());

        // Row 1 holds favourite 2 alone. It has no label because the group continues, and its
        // right cell is INVISIBLE because 3 is odd.
        View second = adapter.getView(1, null, parent);
        assertEquals(View.GONE, second.findViewById(R.id.group_label).getVisibility());
        assertEquals("fav station 2", ((TextView) second.findViewById(R.id.vtitle)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.vtxt_info_layout1).getVisibility());

        // Row 2 starts the recents group, so its label changes, and it holds recents 0 and 1.
        View third = adapter.getView(2, null, parent);
        assertEquals(context.getString(R.string.iheart_radio_recent),
                ((TextView) third.findViewById(R.id.group_label)).getText().toString());
        assertEquals("rec subtitle 1", ((TextView) third.findViewById(R.id.vdesc1)).getText().toString());

        // The left cell of row 1 is favourite 2 and the right cell of row 2 is recent 1.
        // assertSame checks that these are the same objects, not copies.
        second.findViewById(R.id.vtxt_info_layout).performClick();
        third.findViewById(R.id.vtxt_info_layout1).performClick();
        assertEquals(2, selected.size());
        assertSame(favorites.get(2), selected.get(0));
        assertSame(recents.get(1), selected.get(1));

        // The row menu gets the index within its group and that group's list.
        third.findViewById(R.id.add2like1).performClick();
        first.findViewById(R.id.add2like).performClick();
        assertEquals(1, menus.get(0)[0]);
        assertSame(recents, menus.get(0)[1]);
        assertEquals(0, menus.get(1)[0]);
        assertSame(favorites, menus.get(1)[1]);
    }
}

/*
 * A Robolectric test of MenuAdapter on a real FragmentActivity. It checks the selected row's text,
 * its selected state and its colour. It also checks that a recycled view is rebound to another
 * row, that a divider gets its own view type, and how getCurrentSourceIndex follows the play
 * medium on the application's play state. tearDown clears that play state, so it does not stay set
 * on the application after the test.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.ContentItem;
import com.galsaza.model.ItemKind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The left menu: source rows, the selected row, and the row of the speaker's input. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @After
    public void tearDown() {
        WAApplication.instance.playState = null;
    }

    @Test
    public void rowsShowSourcesMarkTheSelectionAndFollowTheSpeakersInput() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<ContentItem> items = new ArrayList<ContentItem>();
        items.add(new ContentItem(R.drawable.global_album_default, "Favorites", "favorite"));
        items.add(new ContentItem(R.drawable.global_album_default, "iHeartRadio", "IHeartRadio"));
        // The last argument is the row's key. A divider also needs kind DIVIDER to be drawn as
        // one.
        ContentItem divider = new ContentItem(R.drawable.global_album_default, "beautiful_dividing_line", "plm_sperator");
        divider.kind = ItemKind.DIVIDER;
        items.add(divider);
        items.add(new ContentItem(R.drawable.global_album_default, "Line In", "plm_line-in"));
        items.add(new ContentItem(R.drawable.global_album_default, "Bluetooth", "plm_bluetooth"));

        MenuAdapter adapter = new MenuAdapter(activity);
        adapter.setItems(items);
        adapter.setSelectedIndex(1);
        View selected = adapter.getView(1, null, parent);
        TextView title = (TextView) selected.findViewById(R.id.vmenu_title);
        assertEquals("iHeartRadio", title.getText().toString());
        assertTrue(selected.isSelected());
        assertEquals(activity.getResources().getColor(R.color.menu_item_selected_text), title.getCurrentTextColor());
        // The selected row's view is passed back as convertView, so title is the same TextView
        // object. Its text becoming "Favorites" and the row losing its selected state show that
        // the view was reused and rebound.
        View other = adapter.getView(0, selected, parent);
        assertEquals("Favorites", title.getText().toString());
        assertEquals(false, other.isSelected());
        // Index 2 is the divider, so its view type differs from the source row at index 0.
        assertTrue(adapter.getItemViewType(2) != adapter.getItemViewType(0));

        // Not on an input: the selected source row stays.
        AppPlayState state = new AppPlayState();
        WAApplication.instance.playState = state;
        // A fresh AppPlayState has no input medium set, so the answer is the selected index, 1.
        assertEquals(1, adapter.getCurrentSourceIndex());
        state.account.setPlayMedium("BLUETOOTH");
        // "BLUETOOTH" leads to the row keyed plm_bluetooth. In the list (0 favourites, 1
        // iHeartRadio, 2 divider, 3 line-in, 4 Bluetooth), that row is index 4, whatever row is
        // selected.
        assertEquals(4, adapter.getCurrentSourceIndex());
        adapter.setSelectedIndex(4);
        state.account.setPlayMedium("SONGLIST-NETWORK");
        // With the Bluetooth row selected and the medium no longer an input, the expected answer
        // is -1: no row is current.
        assertEquals(-1, adapter.getCurrentSourceIndex());
    }
}

/*
 * Robolectric tests that build real row views from two adapters, using a plain FrameLayout as the
 * parent, and then check text and marker views. The first test shows that SlideMenuAdapter marks
 * the entry whose title equals the selected name. The second shows that SettingsAdapter draws both
 * header and option rows, and that a value set on the adapter replaces the one stored in the
 * auto-play record.
 */
package com.galsaza.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The iHeart slide menu and the iHeart settings list. */
@RunWith(RobolectricTestRunner.class)
public class IHeartMenusAdapterTest {
    /**
     * Shared by both tests; Robolectric supplies the application context, which the views need in
     * order to inflate.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void slideMenuMarksTheSelectedEntry() {
        List<ClientStats> entries = new ArrayList<ClientStats>();
        for (String title : new String[] {"Live Radio", "Custom Radio"}) {
            ClientStats entry = new ClientStats();
            entry.title = title;
            entries.add(entry);
        }
        SlideMenuAdapter adapter = new SlideMenuAdapter(context);
        adapter.setItems(entries);
        // Selection is matched by title text, not by index, so the second entry is the one marked.
        adapter.setSelectedName("Custom Radio");
        View live = adapter.getView(0, null, parent);
        View custom = adapter.getView(1, null, parent);
        assertEquals("Custom Radio", ((TextView) custom.findViewById(R.id.id_txt)).getText().toString());
        assertEquals(View.VISIBLE, custom.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void settingsShowHeadersAndOptionsAndTheNewAutoPlayValue() {
        String autoPlay = context.getString(R.string.settings_content_002);
        List<Record> records = new ArrayList<Record>();
        // In this test the second argument separates the row kinds: 0 for the header row, which
        // has no value, and 1 for an option row with its value.
        records.add(new Record("Options", 0, null));
        records.add(new Record(autoPlay, 1, "Off"));
        SettingsAdapter adapter = new SettingsAdapter(context);
        adapter.setSettingItems(records);
        // The record holds "Off", yet the option row must show "On". For the row titled with
        // settings_content_002, the value set on the adapter wins over the record's own.
        adapter.setSettingValue("On");

        View header = adapter.getView(0, null, parent);
        View option = adapter.getView(1, null, parent);
        assertEquals("Options", ((TextView) header.findViewById(R.id.vtitle)).getText().toString());
        assertEquals(autoPlay, ((TextView) option.findViewById(R.id.vtitle)).getText().toString());
        assertEquals("On", ((TextView) option.findViewById(R.id.vmessage)).getText().toString());
    }
}

package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.pulltorefresh.library.view.PTRListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/** The iHeart screen tests' stand-ins: a speaker with the iHeartRadio feature and the iHeart service, the app pointed at both. */
public abstract class IHeartStandIns {

    /**
     * Static, so every test in the class talks to the same stub and its state lasts across tests
     * until stopStandIns.
     */
    static SpeakerStub speaker;
    static IHeartStub iheart;

    @BeforeClass
    public static void startStandIns() throws Exception {
        iheart = IHeartStub.start(0);
        IHeartUrls.setBaseUrl(iheart.baseUrl());
        speaker = new SpeakerStub();
        // The address published below is built from the port that start returns.
        int port = speaker.start(0);
        // The stub's state is always changed under its monitor, the same lock the tests take when
        // they read it.
        synchronized (speaker) {
            // Sets bit 17 alone, that is 131072, so the capability field holds no other bit.
            speaker.state().capability = 1 << 17;
        }
        System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopStandIns() {
        // The property is cleared before the speaker stops.
        System.clearProperty("soniq.speaker.address");
        speaker.stop();
        iheart.stop();
    }

    /** Share in the page's open item menu; the text handed to the share sheet. */
    static String sharedText(Activity activity, BaseFragment page) {
        // The menu must already be open; otherwise the assertion fails before any click.
        assertTrue(page.menuDialog.isShowing());
        page.menuDialog.findViewById(R.id.more_share).performClick();
        // Takes the next started activity off the shadow's queue, so each call needs its own share
        // click.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps the row that shows the adapter's item k in the page's pull-to-refresh list. */
    static void tapRow(View page, int listId, int k) {
        ListView rows = ((PTRListView) page.findViewById(listId)).getRefreshableView();
        // Header rows come before the adapter's items: with one header, item 0 is list position 1.
        int position = rows.getHeaderViewsCount() + k;
        // A fresh row view is built for the click, and the id passed is the list position.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }
}

/*
 * Checks start-up against a SpeakerStub whose capability word allows only TuneIn, iHeartRadio and
 * line-in input. It also holds the helpers waitFor and keys, which the other test classes reuse.
 * The speaker's address reaches the app through the soniq.speaker.address system property, set
 * once for the class before any activity is built. One test checks that the app connects to that
 * speaker. The other checks that the menu rows follow its capability bits: allowed sources are
 * listed, and a source or input without its bit is left out.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ContentItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import soniq.stub.speaker.SpeakerStub;

/** The app starts on the speaker its setting names, and its left menu lists what the speaker's capability codes allow. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by both tests; its state is read and written inside synchronized (speaker).
     */
    static SpeakerStub speaker;

    @BeforeClass
    public static void startSpeaker() throws Exception {
        speaker = new SpeakerStub();
        int port = speaker.start(0);
        synchronized (speaker) {
            // TuneIn (16) and iHeartRadio (17) only; input switching (19) with line-in only.
            speaker.state().capability = (1 << 16) | (1 << 17) | (1 << 19);
            // With only bit 1 set, plm_line-in is listed and plm_bluetooth is not.
            speaker.state().plmSupport = 1 << 1;
        }
        System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopSpeaker() {
        System.clearProperty("soniq.speaker.address");
        speaker.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 10 s, idling the paused main looper before each
     * check so posted UI work runs. It returns false on timeout instead of failing, so callers
     * wrap it in assertTrue. Exceptions thrown by the condition propagate.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Returns the keys of the menu's current items in order, so indexOf gives a row's position.
     * The list is empty while menuItems is still null.
     */
    static List<String> keys(LeftMenuFragment menu) {
        List<String> keys = new ArrayList<String>();
        if (menu.menuItems != null) {
            for (ContentItem item : menu.menuItems) {
                keys.add(item.key);
            }
        }
        return keys;
    }

    @Test
    public void appStartsOnTheSpeakerOfTheSetting() throws Exception {
        // No reference is kept; the test only needs start-up to connect the app to the speaker
        // named by the property.
        Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        final String uuid;
        synchronized (speaker) {
            uuid = speaker.state().uuid;
        }
        // The app's playState uuid matches the speaker's only after the speaker's status has
        // arrived.
        assertTrue(waitFor(() -> uuid.equals(WAApplication.instance.playState.uuid)));
        assertNotNull(WAApplication.instance.getDeviceSession());
        assertEquals(1, WAApplication.deviceMode);
    }

    @Test
    public void leftMenuListsTheSourcesTheSpeakerAllows() throws Exception {
        MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        final LeftMenuFragment menu = (LeftMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vmenu);
        // the rows are rebuilt when the speaker's status (capability words) arrives
        waitFor(() -> keys(menu).contains("plm_line-in") && menu.adapter != null
                && menu.listView.getAdapter().getCount() == menu.menuItems.size());
        // The wait above is not asserted: a timeout shows up in the checks below, with the key
        // list as the message.
        List<String> keys = keys(menu);
        assertTrue(keys.toString(), keys.contains("TuneIn"));
        assertTrue(keys.toString(), keys.contains("IHeartRadio"));
        assertTrue(keys.toString(), keys.contains("plm_line-in"));
        // TiDal and plm_bluetooth are absent because their bits are not set on this speaker.
        assertFalse(keys.toString(), keys.contains("TiDal"));
        assertFalse(keys.toString(), keys.contains("plm_bluetooth"));
    }
}

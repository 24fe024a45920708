/*
 * Each test starts an IHeartStub and a SpeakerStub, then points the WAApplication singleton at the
 * speaker on loopback. Before any test body runs, setUp waits for the speaker connection to fill
 * in playState.uuid. Login and user-info requests go through the AccountManager singleton and
 * report through listeners that append to one shared results list. awaitResults pumps the
 * Robolectric main looper until enough entries exist. The tests then read the results by index, so
 * the order in which callbacks arrive is part of what they check.
 */
package com.galsaza.iheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Metadata;
import com.galsaza.model.metrics.UserAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/**
 * The iHeart account held by the speaker: a login with credentials goes through the speaker (which
 * checks it against the iHeart stand-in's accounts), and the user info read back names the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest
{
    SpeakerStub speaker;
    IHeartStub iheart;
    /**
     * Synchronized because the listeners may append from a thread other than the test thread.
     * Errors are stored as the string "error", so a failed call still satisfies awaitResults but
     * then fails the cast to the expected model type.
     */
    final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());

    final LoginListener login = new LoginListener() {
        @Override public void onSuccess(Metadata info) { results.add(info); }
        @Override public void onError() { results.add("error"); }
    };

    @Before
    public void setUp() throws Exception
    {
        iheart = IHeartStub.start(0);
        speaker = new SpeakerStub();
        // The port that start returns is the one put into the connect address, so the speaker can
        // bind any free port.
        int port = speaker.start(0);
        WAApplication.instance.connectSpeaker("127.0.0.1:" + port);
        // Polls for up to 8 s and idles the main looper on each pass, so work the connection posts
        // to the main thread can run. If the deadline passes, setUp does not fail and the test
        // goes on with an empty uuid.
        long end = System.currentTimeMillis() + 8000;
        while(WAApplication.instance.playState.uuid.length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown()
    {
        // The device session is closed while both stubs are still up; the stubs stop afterwards.
        WAApplication.instance.getDeviceSession().close();
        speaker.stop();
        iheart.stop();
    }

    /**
     * Returns as soon as at least n results exist, or after 8 s, then asserts. The failure message
     * prints what did arrive.
     */
    void awaitResults(int n) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 8000;
        while(results.size() < n && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("results: " + results, results.size() >= n);
    }

    @Test
    public void loginThroughTheSpeakerThenUserInfo() throws Exception
    {
        IHeartStub.Account account = iheart.createAccount("fan@example.org", "pw1");
        AccountManager.getInstance().loginWithCredentials("iHeartRadio", "fan@example.org", "pw1", "", login);
        awaitResults(1);
        // Index 0 must be the login reply; its ids are compared with those the IHeartStub account
        // was created with.
        UserAccount user = (UserAccount) results.get(0);
        assertEquals(account.profileId, user.userId);
        assertEquals(account.sessionId, user.sessionId);

        // This listener appends after the login result, so its reply is read at index 1.
        AccountManager.getInstance().getUserInfo("iHeartRadio", new UserInfoListener() {
            @Override public void onSuccess(DeviceInfo info) { results.add(info); }
            @Override public void onError() { results.add("error"); }
        });
        awaitResults(2);
        DeviceInfo info = (DeviceInfo) results.get(1);
        assertEquals("Auto_Define", info.message);
        assertEquals("fan@example.org", info.userName);
        assertEquals(account.profileId, info.profileId);
        assertEquals(account.profileId, info.userId);
        assertEquals(account.sessionId, info.sessionId);
    }

    @Test
    public void wrongPasswordIsNotLoggedIn() throws Exception
    {
        iheart.createAccount("fan@example.org", "pw1");
        AccountManager.getInstance().loginWithCredentials("iHeartRadio", "fan@example.org", "nope", "", login);
        awaitResults(1);
        UserAccount user = (UserAccount) results.get(0);
        // A rejected password still arrives through onSuccess, as a UserAccount with an empty
        // userId and status "0", not through onError.
        assertEquals("", user.userId);
        assertEquals("0", user.status);
    }
}

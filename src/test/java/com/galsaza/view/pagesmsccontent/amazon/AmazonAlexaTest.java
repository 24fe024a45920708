/*
 * Drives the menu's Amazon row through each Alexa sign-in outcome. Each test gets its own
 * SpeakerStub, a TLS ProvisioningServer and a WebViewHost. The speaker is given the provisioning
 * URL and a "not login" reply, the app connects to it, and only then is the activity built. The
 * class's own waitFor idles the main looper and also pumps the web host, so the provisioning page
 * can progress. clickAmazon taps the row and waits for the page the status check picks:
 * AlexaReadyInfoFragment when signed out, AmazonLogoutFragment when signed in, and
 * AlexaLoginFailedFragment when token hand-over fails.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ContentItem;
import com.galsaza.model.config.AppConfig;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soniq.host.TlsHost;
import soniq.host.WebViewHost;
import soniq.stub.amazon.ProvisioningServer;
import soniq.stub.speaker.SpeakerStub;

/** Amazon Alexa: status, sign-in through the provisioning page, token hand-over, log out; on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AmazonAlexaTest {
    /**
     * Replies the speaker gives to the Alexa status request; the check reads the msg field.
     */
    static final String LOGIN = "{\"msg\":\"login\"}";
    static final String NOT_LOGIN = "{\"msg\":\"not login\"}";

    SpeakerStub speaker;
    ProvisioningServer provisioning;
    WebViewHost web;
    MusicContentPagersActivity activity;

    @Before
    public void start() throws Exception {
        // Installed before the provisioning server, which is built from TlsHost's provisioning key
        // store.
        TlsHost.install();
        provisioning = new ProvisioningServer(TlsHost.provisioningKeyStore(), TlsHost.STORE_PASSWORD).start();
        speaker = new SpeakerStub();
        int port = speaker.start(0);
        // The app learns the provisioning URL from the speaker, not from its own configuration.
        speaker.setAlexaProvisionUrl(provisioning.getBaseUrl());
        speaker.setLoginState("ALEXA", NOT_LOGIN);
        // Connected before the activity is built, so the menu is filled from this speaker's
        // status.
        WAApplication.instance.connectSpeaker("127.0.0.1:" + port);
        web = new WebViewHost();
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Each test builds its own servers, so all three are stopped after every test.
        web.quit();
        speaker.stop();
        provisioning.stop();
    }

    /**
     * Unlike StartTest.waitFor, it also pumps the WebViewHost each round and allows 20 s, because
     * sign-in passes through a page in the web host.
     */
    boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            web.pump(activity);
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    /**
     * Pager item 0 is the menu; the tests use it to check that a page has gone back to the menu.
     */
    int page() {
        return ((ViewPager) activity.findViewById(R.id.vpager)).getCurrentItem();
    }

    /** Clicks the menu's Amazon row and waits until its status check has shown a page of this class (or a toast). */
    <T extends Fragment> T clickAmazon(final Class<T> expected) throws Exception {
        // Waits until the adapter holds an Amazon row, then taps it. With a null class it returns
        // at once, for cases that end in a toast or a dialog.
        final ListView list = (ListView) activity.findViewById(R.id.vlist);
        assertTrue(waitFor(() -> amazonRow(list) >= 0));
        int index = amazonRow(list);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        if (expected == null) return null;
        // The page must also have created its view, because tests click its buttons straight
        // afterwards.
        assertTrue("page " + expected.getSimpleName(), waitFor(() -> expected.isInstance(content()) && content().getView() != null));
        return expected.cast(content());
    }

    /**
     * Returns -1 while no adapter is set or when no ContentItem has the key Amazon. Items that are
     * not ContentItem are skipped.
     */
    static int amazonRow(ListView list) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ContentItem && "Amazon".equals(((ContentItem) item).key)) return i;
        }
        return -1;
    }

    /**
     * The failure page's timeout state: buttons shown, the timeout text in statusText, and the
     * spinner hidden.
     */
    void assertTimeoutState(AlexaLoginFailedFragment failed) {
        assertEquals(View.VISIBLE, failed.buttonLayout.getVisibility());
        assertEquals(activity.getString(R.string.Amazon_login_timeout), failed.statusText.getText().toString());
        assertEquals(View.GONE, failed.spinnerImage.getVisibility());
    }

    @Test
    public void amazonRowShowsReadyInfoOrLogoutPageAsTheSpeakerReports() throws Exception {
        clickAmazon(AlexaReadyInfoFragment.class);
        // Each click asks the speaker again, so changing its reply changes which page opens.
        speaker.setLoginState("ALEXA", LOGIN);
        clickAmazon(AmazonLogoutFragment.class);
    }

    @Test
    public void readyInfoLoginOpensSignInPageAndSkipReturnsToMenu() throws Exception {
        AlexaReadyInfoFragment ready = clickAmazon(AlexaReadyInfoFragment.class);
        // Skip returns the pager to the menu (page 0), and the same page's login button still
        // opens AmazonLoginFragment.
        ready.skipButton.performClick();
        assertEquals(0, page());
        ready.loginButton.performClick();
        assertTrue(waitFor(() -> content() instanceof AmazonLoginFragment));
    }

    @Test
    public void signInThroughProvisioningPageHandsTokensToSpeaker() throws Exception {
        AlexaReadyInfoFragment ready = clickAmazon(AlexaReadyInfoFragment.class);
        // Sign-in passes through the provisioning page in the web host. On success, the tokens the
        // server issued last are the ones the speaker holds, and the logout page follows.
        ready.loginButton.performClick();
        assertTrue(waitFor(() -> content() instanceof AmazonLogoutFragment));
        assertTrue(provisioning.getLastAccessToken() != null);
        assertEquals(provisioning.getLastAccessToken(), speaker.getAlexaAccessToken());
        assertEquals(provisioning.getLastRefreshToken(), speaker.getAlexaRefreshToken());
        // The speaker now reports Alexa as signed in.
        clickAmazon(AmazonLogoutFragment.class);
    }

    @Test
    public void logoutSignsAlexaOutAndBackReturnsToMenu() throws Exception {
        speaker.setLoginState("ALEXA", LOGIN);
        AmazonLogoutFragment logout = clickAmazon(AmazonLogoutFragment.class);
        // Back returns to the menu. Log out then makes the speaker report not signed in, so the
        // app shows the ready page and a fresh click does too.
        logout.backButton.performClick();
        assertEquals(0, page());
        logout.logoutButton.performClick();
        assertTrue(waitFor(() -> content() instanceof AlexaReadyInfoFragment));
        clickAmazon(AlexaReadyInfoFragment.class);
    }

    @Test
    public void statusRepliesBadJsonOrNoMsgMeanNotLoginAndFailureShowsToast() throws Exception {
        // A reply that is not JSON and a JSON object without msg are both treated as not signed
        // in. With the speaker stopped, the request fails and only the load-failed toast appears.
        speaker.setLoginState("ALEXA", "not json");
        clickAmazon(AlexaReadyInfoFragment.class);
        speaker.setLoginState("ALEXA", "{}");
        clickAmazon(AlexaReadyInfoFragment.class);
        speaker.stop();
        clickAmazon(null);
        assertTrue(waitFor(() -> activity.getString(R.string.ihr_load_failed).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void noAnswerInTwentySecondsHidesTheDialog() throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.vlist);
        // The row must exist before the app is moved to the silent address, or clickAmazon could
        // not find it.
        assertTrue(waitFor(() -> amazonRow(list) >= 0));
        // a speaker that takes the status request and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The socket accepts into its backlog but never replies, so the status request hangs.
            // Idling 20 s of looper time fires the app's timeout, which hides the loading dialog
            // and leaves the content page unchanged.
            WAApplication.instance.connectSpeaker("127.0.0.1:" + silent.getLocalPort());
            Fragment before = content();
            clickAmazon(null);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertFalse(loading.isShowing());
            assertEquals(before, content());
        }
    }

    @Test
    public void unknownProfileCommandUsesDefaultsAndSignInGoesOn() throws Exception {
        // With getAlexaProfile answered as unknown, the app falls back to its default account id
        // and token, and sign-in still reaches the logout page.
        speaker.setUnknownCommand("getAlexaProfile");
        AppConfig.getInstance().serverUrl = provisioning.getBaseUrl();
        clickAmazon(AlexaReadyInfoFragment.class).loginButton.performClick();
        assertTrue(waitFor(() -> content() instanceof AmazonLogoutFragment));
        assertEquals("YOUR_PRODUCT_ID", AppConfig.getInstance().accountId);
        assertEquals("123456", AppConfig.getInstance().accountToken);
    }

    @Test
    public void refusedStepsShowTimeoutStateWithoutTokensOnSpeaker() throws Exception {
        // The provisioning service refuses the tokens.
        provisioning.setRefuseTokens(true);
        clickAmazon(AlexaReadyInfoFragment.class).loginButton.performClick();
        assertTrue(waitFor(() -> content() instanceof AlexaLoginFailedFragment
                && ((AlexaLoginFailedFragment) content()).buttonLayout.getVisibility() == View.VISIBLE));
        assertTimeoutState((AlexaLoginFailedFragment) content());
        // An empty access token on the speaker shows that nothing was handed over.
        assertEquals("", speaker.getAlexaAccessToken());
        // The speaker refuses the tokens ("unknown command"): Retry hands them over again and fails again.
        provisioning.setRefuseTokens(false);
        speaker.setUnknownCommand("setAmazonAccessToken");
        final AlexaLoginFailedFragment failed = (AlexaLoginFailedFragment) content();
        // vbtn_next is Retry. It hands the new tokens to the speaker again, which refuses them
        // again, so the same page returns to its timeout state.
        failed.buttonLayout.findViewById(R.id.vbtn_next).performClick();
        assertTrue(waitFor(() -> provisioning.getLastAccessToken() != null && failed.buttonLayout.getVisibility() == View.VISIBLE));
        assertTimeoutState(failed);
        assertEquals("", speaker.getAlexaAccessToken());
        // No provisioning service at the speaker's address: no session, the same timeout state.
        speaker.setAlexaProvisionUrl("https://localhost:1");
        // vbtn_prev leaves the failure page, so the next sign-in starts from the ready page.
        failed.buttonLayout.findViewById(R.id.vbtn_prev).performClick();
        clickAmazon(AlexaReadyInfoFragment.class).loginButton.performClick();
        // content() != failed makes the check wait for a new failure page. buttonLayout is checked
        // for null because that page's views may not be bound yet.
        assertTrue(waitFor(() -> content() instanceof AlexaLoginFailedFragment && content() != failed
                && ((AlexaLoginFailedFragment) content()).buttonLayout != null
                && ((AlexaLoginFailedFragment) content()).buttonLayout.getVisibility() == View.VISIBLE));
        assertTimeoutState((AlexaLoginFailedFragment) content());
    }
}

/*
 * Covers the iHeartRadio account flows: the index page, sign-up, log-in, main-page tabs, settings
 * and log-out, using the speaker and iHeart service inherited from IHeartStandIns. Each test
 * builds a fresh activity while the speaker reports "not login", then waits for a device session.
 * Pages are put straight into the content frame with show rather than reached through the menu.
 * loggedIn creates an account, makes the speaker report it and saves it as the current user for
 * the speaker's uuid, so pages find the same user whichever source they read. closeApp dismisses
 * any dialog and tears the activity down, so the next test starts without them.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galsaza.view.pagesmsccontent.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.util.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;

import soniq.stub.iheart.IHeartStub;

/** The iHeartRadio account jobs on the stand-in speaker and iHeart service. */
@RunWith(RobolectricTestRunner.class)
public class IHeartAccountTest extends IHeartStandIns {

    MusicContentPagersActivity activity;
    /**
     * Kept so that closeApp can run the activity through pause, stop and destroy.
     */
    ActivityController<MusicContentPagersActivity> controller;

    @After
    public void closeApp() {
        // AlertDialogHelper's dialog is reached statically through getDialog, so it is dismissed
        // before the activity goes.
        AlertDialogHelper.dismiss();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startApp() throws Exception {
        // Set before the activity is built, so start-up sees no iHeart user on the speaker.
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"not login\"}");
        controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        activity = controller.get();
        assertTrue(waitFor(() -> WAApplication.instance.playState != null && WAApplication.instance.getDeviceSession() != null));
    }

    /**
     * Replaces the content page and idles the looper, so the fragment's view exists when it is
     * returned.
     */
    Fragment show(Fragment fragment) {
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    /** A speaker logged in to a new iHeart account, saved as the app's current user. */
    static IHeartStub.Account loggedIn(String name) {
        // The account stores the password in PasswordEncoder's encoded form, which is how the app
        // sends it.
        IHeartStub.Account account = iheart.createAccount(name, PasswordEncoder.encode("secret1", '\u1e00'));
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"Auto_Define\",\"name\":\"" + name + "\",\"sessionId\":\""
                + account.sessionId + "\",\"profileId\":\"" + account.profileId + "\"}");
        com.galsaza.model.metrics.DeviceInfo info = new com.galsaza.model.metrics.DeviceInfo();
        info.userName = name;
        info.profileId = account.profileId;
        info.sessionId = account.sessionId;
        // The user is saved under the current speaker's uuid, which the pages use to load the
        // current user.
        UserPrefs.saveUserInfo(info, WAApplication.instance.playState.uuid);
        return account;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Each call shows a new form with the agreement box ticked, so only the four typed fields
     * differ between cases.
     */
    SignUpFragment fillSignUp(String account, String password, String zip, String year) {
        SignUpFragment form = (SignUpFragment) show(new SignUpFragment());
        type(form.contentView, R.id.iheart_accont_edit, account);
        type(form.contentView, R.id.iheart_password_edit, password);
        type(form.contentView, R.id.et_zip_code, zip);
        type(form.contentView, R.id.et_birth_year, year);
        ((CheckBox) form.contentView.findViewById(R.id.cb_agree)).setChecked(true);
        return form;
    }

    @Test
    public void indexPageRegistersOnceAndOpensSignUpAndLogIn() throws Exception {
        IHeartRadioIndexFragment index = (IHeartRadioIndexFragment) show(new IHeartRadioIndexFragment());
        // Showing the index page records 1 under the "index" key of the "index" preferences.
        assertEquals(1, activity.getSharedPreferences("index", 0).getInt("index", 0));

        // Log in starts NActLoginIheartRadio as an activity, while sign up replaces the content
        // with SignUpFragment, whose back button returns to the index page.
        index.rootView.findViewById(R.id.btn_log_in).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NActLoginIheartRadio.class.getName(), started.getComponent().getClassName());

        index.rootView.findViewById(R.id.btn_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof SignUpFragment);
        ((SignUpFragment) content()).contentView.findViewById(R.id.vback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartRadioIndexFragment);
    }

    @Test
    public void signUpCreatesTheAccountWithTheEncodedPassword() throws Exception {
        SignUpFragment form = fillSignUp("new.user@example.com", "abc123", "10001", "1990");
        View button = form.contentView.findViewById(R.id.btn_sign_in);
        assertTrue(button.isEnabled());
        button.performClick();
        // The service accepts the login only with the encoded form of abc123, which shows the form
        // encodes the password before sending it.
        assertTrue(waitFor(() -> iheart.checkLogin("new.user@example.com", PasswordEncoder.encode("abc123", '\u1e00')) != null));
    }

    @Test
    public void signUpFormRulesCheckEachFieldInOrder() throws Exception {
        // A birth year equal to the current year is refused with the same message as a year that
        // is not a number.
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Each case breaks one rule while the fields before it are valid, so the toast shows which
        // check fires: address format, password length, space in password, zip length, then birth
        // year.
        String[][] cases = {
                {"not-an-address", "abc123", "10001", "1990", "sourcemanage_iheart_custom_028"},
                {"a@example.com", "abc", "10001", "1990", "sourcemanage_iheart_custom_029"},
                {"a@example.com", "abc 12", "10001", "1990", "sourcemanage_iheart_custom_033"},
                {"a@example.com", "abc123", "1000", "1990", "sourcemanage_iheart_custom_030"},
                {"a@example.com", "abc123", "10001", thisYear, "sourcemanage_iheart_custom_031"},
                {"a@example.com", "abc123", "10001", "19x0", "sourcemanage_iheart_custom_031"},
        };
        for (String[] c : cases) {
            SignUpFragment form = fillSignUp(c[0], c[1], c[2], c[3]);
            form.contentView.findViewById(R.id.btn_sign_in).performClick();
            int id = activity.getResources().getIdentifier(c[4], "string", activity.getPackageName());
            assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], activity.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused forms created the account.
        assertEquals(null, iheart.checkLogin("a@example.com", PasswordEncoder.encode("abc123", '\u1e00')));

        // The button waits for all four fields and the agreement.
        SignUpFragment form = fillSignUp("a@example.com", "abc123", "10001", "");
        assertFalse(form.contentView.findViewById(R.id.btn_sign_in).isEnabled());
        // Even with all four fields filled, unticking the agreement keeps the button disabled.
        type(form.contentView, R.id.et_birth_year, "1990");
        ((CheckBox) form.contentView.findViewById(R.id.cb_agree)).setChecked(false);
        assertFalse(form.contentView.findViewById(R.id.btn_sign_in).isEnabled());
    }

    @Test
    public void logInThroughTheSpeakerSavesTheUserAndOpensTheMainPage() throws Exception {
        IHeartStub.Account account = iheart.createAccount("listener@example.com", PasswordEncoder.encode("pass42", '\u1e00'));
        IHeartRadioIndexFragment index = (IHeartRadioIndexFragment) show(new IHeartRadioIndexFragment());
        // The login activity is built on its own, so its result must later be passed to the index
        // page by hand.
        final NActLoginIheartRadio login = Robolectric.buildActivity(NActLoginIheartRadio.class).setup().get();
        login.userNameEdit.setText("listener@example.com");
        login.passwordEdit.setText("pass42");
        login.loginButton.performClick();
        // On success the activity finishes with RESULT_OK, after saving the account's profile id
        // as the current user.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(account.profileId, UserPrefs.loadCurrentUserInfo().profileId);

        // Delivering the result as the framework would makes the index page switch to the main
        // page.
        index.onActivityResult(IHeartRadioIndexFragment.REQUEST_LOGIN, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartMainFragment);
    }

    @Test
    public void logInFailuresAreShown() throws Exception {
        ActivityController<NActLoginIheartRadio> controller = Robolectric.buildActivity(NActLoginIheartRadio.class).setup();
        NActLoginIheartRadio login = controller.get();
        // An empty user name gives custom_005 and a name without a password gives custom_007, both
        // before any request. A wrong password gives the login-failed toast after the round trip,
        // and the activity stays open.
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.sourcemanage_iheart_custom_005), ShadowToast.getTextOfLatestToast());
        login.userNameEdit.setText("nobody@example.com");
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.sourcemanage_iheart_custom_007), ShadowToast.getTextOfLatestToast());
        login.passwordEdit.setText("wrong");
        login.loginButton.performClick();
        final String failed = login.getString(R.string.iheart_login_failed);
        assertTrue(waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());

        // a speaker that takes the login and never answers: after 20 s the spinner goes and the failure is told
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The same silent socket as elsewhere: the login request hangs until the app's 20 s
            // timeout hides the dialog and toasts the failure.
            WAApplication.instance.connectSpeaker("127.0.0.1:" + silent.getLocalPort());
            ShadowToast.reset();
            login.loginButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mainPageTabsAndSearchButton() throws Exception {
        loggedIn("tabs@example.com");
        IHeartMainFragment main = (IHeartMainFragment) show(new IHeartMainFragment());
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(tab instanceof IHeartRadioFragment);
        main.tabTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyStationsFragment);
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ForYouFragment);
        // currentTab is static and counts from 0, so the third tab reads 2.
        assertEquals(2, IHeartMainFragment.currentTab);

        // The more button opens the iHeart search page in the content frame, not a tab.
        main.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartRadioSearchFragment);
    }

    @Test
    public void settingsShowTheUserAndLogOutToTheIndexPage() throws Exception {
        loggedIn("settings@example.com");
        IHeartMainFragment main = (IHeartMainFragment) show(new IHeartMainFragment());
        // Row 3 of the slide menu opens settings, whose row 1 shows the saved user name.
        tapRow(main.getView(), R.id.vcombox_list, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartSettingsFragment);
        IHeartSettingsFragment settings = (IHeartSettingsFragment) content();
        assertEquals("settings@example.com", settings.items.get(1).value);

        // Tapping row 1 asks for confirmation first. Confirming logs the speaker out, as its
        // stored login reply shows, and returns to the index page.
        tapRow(settings.getView(), R.id.vlist, 1);
        assertTrue(AlertDialogHelper.getDialog().isShowing());
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        assertTrue(waitFor(() -> content() instanceof IHeartRadioIndexFragment));
        assertTrue(speaker.state().userInfo.get("iHeartRadio").contains("not login"));
    }

    @Test
    public void slideMenuOpensItsPagesAndSettingsOpenTheOptionsAndLinks() throws Exception {
        loggedIn("menu@example.com");
        IHeartMainFragment main = (IHeartMainFragment) show(new IHeartMainFragment());
        Class<?>[] pages = {LiveRadioDetailFragment.class, CustomRadioDetailFragment.class, IHeartPodcastsDetailFragment.class, IHeartSettingsFragment.class};
        // A back press before each tap returns to the main page, so every slide-menu row is opened
        // from the same state.
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                activity.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
            tapRow(main.getView(), R.id.vcombox_list, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(content()));
        }
        IHeartSettingsFragment settings = (IHeartSettingsFragment) content();

        // Options: auto play turned off there is what the settings page shows on return.
        tapRow(settings.getView(), R.id.vlist, 3);
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment options = (AccountFragment) content();
        options.getView().findViewById(R.id.tv_autoplay_value).performClick();
        options.getView().findViewById(R.id.vback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartSettingsFragment);
        assertEquals("Off", settings.items.get(3).value);

        // Terms and privacy open their pages.
        tapRow(settings.getView(), R.id.vlist, 5);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("terms-of-use"));
        tapRow(settings.getView(), R.id.vlist, 6);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("privacy"));
    }

    @Test
    public void logoutReportedByTheSpeakerShowsTheNoticeThenTheIndexPage() throws Exception {
        loggedIn("elsewhere@example.com");
        show(new IHeartMainFragment());
        // Cleared before the speaker's reply changes. The app then notices "not login" by itself,
        // with no click, shows the notice, and after confirmation shows the index page.
        IHeartSettingsFragment.reloginRequired = false;
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"not login\"}");
        assertTrue(waitFor(() -> AlertDialogHelper.getDialog() != null && AlertDialogHelper.getDialog().isShowing()));
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof IHeartRadioIndexFragment);
    }
}

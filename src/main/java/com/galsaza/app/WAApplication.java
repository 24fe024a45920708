/*
 * Android creates this object before any activity. onCreate fills the static aliases, reads the
 * settings, opens the writable database, fetches the source store and initialises the image
 * loader, then connects to the stored speaker if one is set. Screens reach the shared state
 * through the static fields. connectSpeaker replaces playState and the session together, so
 * getDeviceSession and getPlayController return the session that belongs to the playState it set.
 * The dialog and toast helpers post their work to the main thread, so background threads may call
 * them.
 */
package com.galsaza.app;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.galsaza.dlna.DeviceSession;
import com.galsaza.dlna.PlayController;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.storage.SourceStore;
import com.galsaza.view.dlg.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the current speaker (playState) and its DeviceSession, the app's SQLite
 * database, the source store, and the progress dialog and toasts every screen shows.
 */
public class WAApplication extends Application {

    /** The running application; app, application, dialogHelper and loadingDialogs are the same object. */
    public static WAApplication instance;
    public static WAApplication app;
    public static WAApplication application;
    public static WAApplication dialogHelper;
    public static WAApplication loadingDialogs;

    /** 1 while a speaker is connected. */
    public static int deviceMode = 0;
    /** Told of every slave_add / slave_rm event of the current speaker. */
    public static SlaveListHandler slaveListHandler = new SlaveListHandler();

    /** The current speaker (null until connected). */
    public AppPlayState playState;
    public boolean slaveMode = false;
    public int screenWidth;

    public SQLiteDatabase database;
    public SourceStore storage;
    public AppSettings settings;

    private DeviceSession deviceSession;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        application = this;
        dialogHelper = this;
        loadingDialogs = this;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        settings = new AppSettings(this);
        // The database is created or upgraded here, on the main thread, before any screen reads
        // it.
        database = new AppDatabase(this).getWritableDatabase();
        storage = SourceStore.getInstance();
        // Must run before any adapter calls displayImage, because the image loader must be
        // initialised before it is used.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        String address = settings.speakerAddress;
        // With no stored address and no system property, nothing is connected and playState stays
        // null.
        if (address != null && address.length() > 0) {
            connectSpeaker(address);
        }
    }

    /**
     * Connects to the speaker at "ip:port" and makes it the current one.
     */
    public void connectSpeaker(String address) {
        AppPlayState state = new AppPlayState();
        // The field holds "ip:port"; DeviceSession builds its base URL from it.
        state.ip = address;
        DeviceSession session = new DeviceSession(state);
        // playState is set before connect is called, so connect's status reply finds this state
        // current and posts setUuid.
        playState = state;
        deviceSession = session;
        slaveMode = false;
        deviceMode = 1;
        session.connect();
    }

    /** The session of the current speaker, or null when none is connected. */
    public DeviceSession getDeviceSession() {
        return deviceSession;
    }

    /** Play/pause/mode control of the current speaker: its session. */
    public PlayController getPlayController() {
        return deviceSession;
    }

    /**
     * Shows (show = true, with the message) or hides the progress dialog over the activity. The
     * dialog belongs to one activity at a time; hiding works from any thread.
     */
    public void showProgressDialog(final Activity activity, final boolean show, final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A dialog that belongs to another activity is dismissed if it is showing and
                    // replaced, so the dialog always belongs to the activity asking.
                    if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = new LoadingDialog(activity);
                    }
                    loadingDialog.setMessage(message);
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                } else if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /** Shows a short toast; the activity may be null. */
    public void showToast(Activity activity, final String text) {
        // Without an activity, the application context is used, so a toast can be shown from
        // places that have no screen.
        final android.content.Context context = activity != null ? activity : this;
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (activity != null) {
            activity.runOnUiThread(toast);
        } else {
            // A Handler on the main looper is used because a toast has to be made on a thread with
            // a looper.
            new android.os.Handler(getMainLooper()).post(toast);
        }
    }
}

/*
 * Runs the app's main screen end to end in one JVM and reports it as text and one PNG. Class setup
 * starts the speaker and IHeartStub and sets the system properties the app reads. The test then
 * installs the trust store, starts the provisioning server, gives its URL to the speaker and
 * creates the WebViewHost, and only then builds the activity, since run() pumps web on every pass.
 * The static fields carry the servers from setup to the test, which stops them at its end, and
 * collect() turns view trees into the printed text.
 */
package soniq.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import soniq.stub.amazon.ProvisioningServer;
import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/**
 * The start command (README): starts the stand-ins on loopback (the speaker, the iHeart web API,
 * Amazon's provisioning server; TlsHost and WebViewHost do the host's TLS and WebView part),
 * points the app's settings at them, launches MusicContentPagersActivity under Robolectric (the
 * host), prints what the screen shows (the left menu's rows, the now-playing title and artist)
 * and writes a screenshot of the menu page and the now-playing page side by side.
 * Run: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    static final SpeakerStub speaker = new SpeakerStub();
    static IHeartStub iheart;
    static ProvisioningServer provisioning;
    static WebViewHost web;

    @BeforeClass
    public static void startStandIns() {
        // The settings must point at the stand-ins before the application starts (it connects in onCreate).
        try {
            // The returned port goes into both the media URL and the speaker address property, so
            // both reach the same local server.
            int port = speaker.start(0);
            speaker.playTrack("Blue in Green", "Miles Davis", "Kind of Blue", "http://127.0.0.1:" + port + "/media/blue.mp3",
                    "", 337L, "NetworkMusic", "SONGLIST-NETWORK");
            iheart = IHeartStub.start(0);
            System.setProperty("iheart.base", iheart.baseUrl());
            System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
        } catch (Exception e) {
            // The setup method declares no checked exceptions; rethrown unchecked, a failure here
            // fails the whole class.
            throw new RuntimeException(e);
        }
    }

    /**
     * Robolectric's paused main looper runs posted work only on idle(), and the 20 ms sleep lets
     * the page-fetch and bridge threads post their results back; 4000 ms gives at most about 200
     * passes, the last of which may end past the deadline.
     */
    static void run(MusicContentPagersActivity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            web.pump(activity);
            Thread.sleep(20);
        }
    }

    /**
     * Measuring with EXACTLY forces width by height whatever the window's size, so both page
     * images are equal in size and line up when joined.
     */
    static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    @Test
    public void start() throws Exception {
        // Started in the test, as AmazonAlexaTest does (from @BeforeClass the app's sign-in fails its TLS handshake).
        TlsHost.install();
        provisioning = new ProvisioningServer(TlsHost.provisioningKeyStore(), TlsHost.STORE_PASSWORD).start();
        speaker.setAlexaProvisionUrl(provisioning.getBaseUrl());
        web = new WebViewHost();
        MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        run(activity, 4000);
        View decor = activity.getWindow().getDecorView();
        int width = 480, height = 800;

        System.out.println("== Soniq started on speaker " + WAApplication.instance.playState);
        System.out.println("-- left menu:");
        ListView list = (ListView) activity.findViewById(R.id.vlist);
        // A missing list or adapter prints no rows; the adapter is asked for every position's row
        // with no view to reuse, so rows off screen are printed too.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("   " + rowText(row));
        }
        // Page 0 is drawn at once; page 1 gets another 500 ms of looper and WebView work before it
        // is drawn and read.
        activity.setCurrentPage(0);
        Bitmap menu = draw(decor, width, height);

        activity.setCurrentPage(1);
        run(activity, 500);
        Bitmap playing = draw(decor, width, height);
        View play = activity.findViewById(R.id.vnowplaying);
        System.out.println("-- now playing: " + describe(play));

        Bitmap both = Bitmap.createBitmap(width * 2, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(both);
        canvas.drawBitmap(menu, 0, 0, null);
        canvas.drawBitmap(playing, width, 0, null);
        // Default target/soniq-start.png; making the path absolute keeps getParentFile non-null
        // even for a bare name such as shot.png.
        File out = new File(System.getProperty("soniq.screenshot", "target/soniq-start.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        both.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("-- screenshot: " + out);
        web.quit();
        provisioning.stop();
        speaker.stop();
        iheart.stop();
    }

    /** The texts of a row or view, joined. */
    static String rowText(View view) {
        // Texts are gathered depth-first, each followed by " | ", and trim() drops only the final
        // space: visible TextViews "Blue in Green" and "Miles Davis" give "Blue in Green | Miles
        // Davis |".
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    static String describe(View view) {
        return view == null ? "(no now-playing view)" : rowText(view);
    }

    static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView with text, Buttons included, adds it; GONE or INVISIBLE views are skipped
        // with their subtree, empty TextViews and other leaf views add nothing, and only
        // ViewGroups are descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}

/*
 * Base class for the tests and for Launcher. startHost and stopHost bracket every test: a new
 * MockWebServer on loopback answers from files, and the app's static address fields are rewritten
 * to it. The device id, Realm file, analytics events and MyApplication statics are also reset
 * before any activity runs, because static state survives between tests in one JVM. The helpers
 * advance the paused main looper together with real time, because results are produced on other
 * threads and posted back. They also follow started activities and read the visible text.
 */
package com.selravik.aostv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririfen.pluginlib.config.AostvConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravik.aostv.BaseApplication.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.ContentDispatcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the content-server stand-in on loopback with the data in
 * stubs/server, the app's addresses pointed at it, the device id a real device has, and a clean
 * store, analytics and shared lists for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestHost {
    /**
     * Recreated for every test; subclasses build addresses with server.url so they match its
     * random port.
     */
    protected MockWebServer server;

    @Before
    public void startHost() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new ContentDispatcher(new File("stubs/server")));
        // Port 0 picks a free port, so the address is only known after start; pointAt therefore
        // has to follow it.
        server.start(InetAddress.getLoopbackAddress(), 0);
        pointAt(server.url("/").toString());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Deletes the default Realm file so a cached catalogue or favourites from an earlier test
        // cannot leak in.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        // events keeps everything logged through this instance until it is cleared.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        // Static fields of MyApplication keep their values between tests, so they are reset here.
        MyApplication.nextChannels.clear();
        MyApplication.currentPlayer = null;
    }

    @After
    public void stopHost() throws Exception {
        server.shutdown();
    }

    /** Points every address setting of the app at the given local server. */
    protected static void pointAt(String base) {
        // The host addresses keep base as it is, and the others append a path to it directly, so
        // base must end in '/'.
        AostvConfig.HOST_ADDRESSS = base;
        AostvConfig.SERVICE_HOST_ADDRESSS = base;
        AostvConfig.IP_INFO_ADDRESS = base + "ipinfo";
        AostvConfig.RESOLVED_CONFIG_ADDRESSS = base + "uploaddocs/notice";
        AostvConfig.CONFIG_ADDRESSS = base + "config";
        AostvConfig.UPDATE_ADDRESSS = base + "update";
    }

    /** Answers requests for path (without its query) with response, the rest from stubs/server. */
    protected void answer(String path, MockResponse response) {
        // A new ContentDispatcher serves every other path and replaces the dispatcher set in
        // startHost.
        ContentDispatcher files = new ContentDispatcher(new File("stubs/server"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the encoded path is compared, so a query string never prevents a match, and
                // a path with escapes must be given in encoded form.
                return request.getRequestUrl().encodedPath().equals(path) ? response : files.dispatch(request);
            }
        });
    }

    /** Runs the main looper's clock while background loads post their results, until done or 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of 50 ms, about 5 s; the condition is checked before each round, so
        // one already true returns without idling.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        // Checked once more so a condition that turned true during the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the main looper's clock run for the given time, sleeping as long for other threads. */
    protected static void idle(long millis) {
        // Runs whole 50 ms steps: idle(120) runs steps at 0, 50 and 100, which is 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            // The main looper is paused under Robolectric, so posted and delayed messages run only
            // when its clock is advanced here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives network and executor threads time to post, because they do
                // not follow the looper clock.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Consumes the intent so the next call sees the following one; if nothing was started the
        // intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The same intent is handed to the new activity so it sees the extras it was started with.
        return (T) Robolectric.buildActivity((Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The text of every shown TextView below view, one per line. */
    protected static String text(View view) {
        // A view that is not VISIBLE contributes nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Empty TextViews add no line, so the expected strings list only non-empty texts, each
        // followed by a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, which is the order the tests compare against, for
            // example "Evening\nLocal News 24\n".
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

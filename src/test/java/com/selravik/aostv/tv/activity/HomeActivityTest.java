/*
 * Exercises HomeActivity against the stub content server: first and cached starts, the catalogue
 * cache, the trending row and pull-to-refresh, category picks, the options menu and back dialog,
 * and the update download with its permission step. It also checks the column-count rule
 * HomeActivity shares with VodActivity. Requests are drained from the MockWebServer queue into
 * seen so that counts add up across calls. Dialogs are found by title among those Robolectric
 * recorded. Every check waits through TestHost because loads finish on other threads and post to
 * the paused main looper.
 */
package com.selravik.aostv.tv.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririfen.pluginlib.model.Config;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.securedb.OfflineInfo;
import com.bririfen.tv.commonlib.model.Json.CategoryList;
import com.bririfen.tv.commonlib.model.Json.HomeModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends TestHost {
    /**
     * The popular channel names as text() returns them, one per line; loaded and several tests
     * wait for exactly this string.
     */
    static final String POPULAR = "Local News 24\nCity Sports\n";
    /**
     * Every request taken from the server so far; takeRequest removes a request from the server's
     * queue, so it has to be kept here to be counted again later.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();

    /** The requests the server got for path so far. */
    private List<RecordedRequest> requests(String path) {
        try {
            // With a zero timeout, takeRequest returns null as soon as the queue is empty, which
            // ends the loop without blocking.
            for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) seen.add(r);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        List<RecordedRequest> out = new ArrayList<>();
        // Compares the full path with its query, so "/home?x=1" would not count as "/home".
        for (RecordedRequest r : seen) if (r.getPath().equals(path)) out.add(r);
        return out;
    }

    /** The shown dialog with this title, or null. */
    private static AlertDialog dialog(String title) {
        // The recorded dialogs include ones dismissed since, so isShowing filters them out;
        // String.valueOf turns a missing title into "null", which matches no title asked for.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) return (AlertDialog) d;
        }
        return null;
    }

    private static boolean shown(String title) {
        return dialog(title) != null;
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        // Runs whatever the click posted, such as a dismissal or a screen change, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen and waits until the popular row is shown, meaning config and catalogue
     * have both loaded.
     */
    private static HomeActivity loaded() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(home.binding.channelRecyclerView).equals(POPULAR));
        return home;
    }

    private static List<String> events() {
        List<String> names = new ArrayList<>();
        // Copies the list first because events may still be logged while it is read.
        for (FirebaseAnalytics.Event e : new ArrayList<>(FirebaseAnalytics.getInstance(null).events)) names.add(e.name);
        return names;
    }

    @Test
    public void firstRunStoresConfigShowsCatalogueUpdateDialogAndReportsInstall() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On a first run the alert is already showing right after setup; the cached-start test
        // checks that it is absent.
        assertTrue(shown("Disable Google Play Alert?"));
        waitFor(() -> text(home.binding.channelRecyclerView).equals(POPULAR));
        // The first entry is Popular TV, followed by the catalogue's own categories.
        assertEquals("Popular TV\nNews\nSports\nMovies\n", text(home.binding.categoryRecyclerView));
        assertEquals(View.GONE, home.binding.loadingView.getVisibility());
        // The config fetched at start is stored as JSON under LATEST_CONFIG, and its dataUrl is
        // the catalogue address.
        Config config = new Gson().fromJson(new OfflineInfo(home).getStringValue(KeyMap.LATEST_CONFIG), Config.class);
        assertEquals(server.url("/home").toString(), config.dataUrl);
        // Exactly one HomeModel row is cached, and it holds all seven catalogue channels, not only
        // the popular ones shown.
        List<HomeModel> cached = Realm.getInstance(new RealmConfiguration.Builder().build()).where(HomeModel.class).findAll();
        assertEquals(1, cached.size());
        assertEquals(7, cached.get(0).channelList.size());

        waitFor(() -> shown("Update available"));
        AlertDialog update = dialog("Update available");
        assertEquals("Version 23.0.1", shadowOf(update).getMessage().toString());
        assertEquals("Direct Download", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Update from our site", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Both analytics events and a single download-history post must arrive; every event
        // carries a country and the device id set in TestHost.
        waitFor(() -> events().contains("FirstTimeInstall") && events().contains("OpenAPP")
                && requests("/appdownloadhistories").size() == 1);
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(home).events) {
            assertEquals("Localland", e.params.getString("country"));
            assertEquals("0123456789abcdef", e.params.getString("UserDeviceID"));
        }
        // The body is form-encoded text, so its fields are matched as key=value substrings.
        String body = requests("/appdownloadhistories").get(0).getBody().readUtf8();
        assertTrue(body, body.contains("device_id=0123456789abcdef") && body.contains("av=19"));
    }

    @Test
    public void aCatalogueAnswerWithNoCatalogueKeepsTheScreenLoading() {
        // An empty 200 answer for the catalogue: loading ends, but the loading view stays because
        // no catalogue arrived.
        answer("/home", new MockResponse());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> requests("/home").size() == 1);
        // Extra time so that any late reaction to the answer would have shown up.
        idle(200);
        assertFalse(home.loading);
        assertEquals(View.VISIBLE, home.binding.loadingView.getVisibility());
    }

    @Test
    public void nextRunShowsCachedCatalogueAtOnceThenRefreshes() {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // Seeds the cache: Cached TV carries the category id of the popular row, and Old belongs
        // to news, so only Cached TV is listed.
        realm.copyToRealm(new Gson().fromJson("{categoryList:[{categoryId:news,categoryName:News}],channelList:[{id:c0,"
                + "name:'Cached TV',categoryId:'5dc18996f94023443efa19bc'},{id:c9,name:Old,categoryId:news}]}", HomeModel.class));
        // create() only, with no resume: the cached catalogue must already be shown when onCreate
        // returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals("Cached TV\n", text(home.binding.channelRecyclerView));
        assertEquals(View.GONE, home.binding.loadingView.getVisibility());
        assertEquals(View.VISIBLE, home.binding.swipeRefreshLayout.getVisibility());
        // A start with a cached catalogue skips the first-run alert.
        assertFalse(shown("Disable Google Play Alert?"));

        // The network catalogue then replaces the list, and the cache is overwritten rather than
        // added to, so it still holds one row.
        waitFor(() -> text(home.binding.channelRecyclerView).equals(POPULAR));
        List<HomeModel> cached = realm.where(HomeModel.class).findAll();
        assertEquals(1, cached.size());
        assertEquals("Local News 24", cached.get(0).channelList.get(0).name);
    }

    @Test
    public void trendingRowFromConfigAndPullToRefreshReloadsIt() {
        HomeActivity home = loaded();
        // Trending is fetched once from the tcurl address in the stored config, after which the
        // row becomes visible.
        waitFor(() -> requests("/trending").size() == 1
                && home.binding.trendingRecyclerView.getVisibility() == View.VISIBLE);
        // (?s) lets .* cross newlines, so other entries may sit before, between or after the two
        // names.
        assertTrue(text(home.binding.trendingRecyclerView).matches("(?s)World News\n.*Local News 24\n.*"));
        assertEquals(View.GONE, home.binding.trendingLoadingView.getVisibility());

        SwipeRefreshLayout swipe = home.binding.swipeRefreshLayout;
        long t = SystemClock.uptimeMillis();
        // 80 dp in pixels, further than SwipeRefreshLayout's default trigger distance.
        float pull = 80 * home.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at 20; the first move starts the drag and the second reaches a full pull below the
        // start; the release happens there.
        float[] ys = {20, 40, 20 + pull, 20 + pull};
        for (int i = 0; i < actions.length; i++) {
            // The events are 10 ms apart from one down time, and x stays at 100.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        assertTrue(swipe.isRefreshing());
        // Refreshing shows the trending loading view again until the second trending request
        // completes.
        assertEquals(View.VISIBLE, home.binding.trendingLoadingView.getVisibility());
        waitFor(() -> !swipe.isRefreshing() && requests("/trending").size() == 2);
        assertEquals(View.VISIBLE, home.binding.trendingRecyclerView.getVisibility());
    }

    @Test
    public void pickingACategoryShowsItsChannelsOrOpensItsScreen() {
        HomeActivity home = loaded();
        ViewGroup categories = home.binding.categoryRecyclerView;
        // Child 1 is News, and only its channels are then listed.
        click((categories).getChildAt(1));
        assertEquals("World News\nMorning News\n", text(home.binding.channelRecyclerView));
        // "Popular TV" names no category: the popular channels come back
        click((categories).getChildAt(0));
        assertEquals(POPULAR, text(home.binding.channelRecyclerView));

        // Child 3 is Movies, which opens VodActivity with its query instead of filtering the list.
        click((categories).getChildAt(3));
        Intent vod = shadowOf(home).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("type=vod&cat=movies", vod.getStringExtra("url"));

        // A category with a categoryResolvedUrl opens ServerChannelPreviewActivity with that
        // address; it is added to categoryMap by hand.
        CategoryList cricket = new Gson().fromJson("{categoryId:cricket,categoryName:Cricket}", CategoryList.class);
        cricket.categoryResolvedUrl = server.url("/aostv/cricket").toString();
        home.categoryMap.put("Cricket", cricket);
        home.filterByCategory("Cricket");
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ServerChannelPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(cricket.categoryResolvedUrl, preview.getStringExtra("url"));
    }

    @Test
    public void menuItemsOpenTheirScreensAndBackAsksBeforeClosing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // RoboMenu collects the items without any real menu view.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Every item must report handled and start one intent, which is consumed here so the
            // next item reads its own.
            assertTrue(home.onOptionsItemSelected(menu.getItem(i)));
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Screens are named by short class name; items with no component are described by
            // action plus data, or by the package extra.
            opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " "
                    + (intent.getData() != null ? intent.getData() : intent.getStringExtra(Settings.EXTRA_APP_PACKAGE)));
        }
        assertEquals(Arrays.asList(".tv.activity.SearchPreviewActivity", ".tv.activity.favouriteActivity",
                ".tv.activity.SettingsActivity", ".tv.activity.PrivacyPolicy",
                Intent.ACTION_SENDTO + " mailto:support@tvapp.example",
                Settings.ACTION_APP_NOTIFICATION_SETTINGS + " com.android.vending"), opened);

        // Back does not finish at once: the closing dialog's negative button keeps the screen, and
        // its positive button finishes it.
        home.onBackPressed();
        click(dialog("Closing AOS TV").getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(dialog("Closing AOS TV").getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void directDownloadAsksStoragePermissionThenDownloadsAndOpensInstaller() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown("Update available"));
        click(dialog("Update available").getButton(AlertDialog.BUTTON_POSITIVE));
        // Robolectric records a permission request as a started activity with this action; it is
        // consumed here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Request code 11 is what onRequestPermissionsResult is given below.
        assertEquals(11, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Denied: no progress dialog appears. Granted, on the next call: the download starts under
        // a progress dialog.
        home.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        home.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());

        // The installer intent is started once the download has finished.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        File apk = new File(home.getFilesDir(), "aostv.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared as a content URI under the app's provider, made from its absolute path
        // under the root entry.
        assertEquals("content://com.selravik.aostv.provider/root" + apk.getAbsolutePath(), install.getData().toString());
        assertEquals(1, requests("/aostv.apk").size());
        byte[] expected = Files.readAllBytes(new File("stubs/server/aostv.apk").toPath());
        // Waits until the file has its full length before comparing bytes.
        waitFor(() -> apk.length() == expected.length);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
        // The progress text reached 100%, the dialog is closed, a toast reports completion, and
        // the home screen finishes.
        assertTrue(text(progress.getWindow().getDecorView()).contains("Updating. Please wait... 100%"));
        assertFalse(progress.isShowing());
        assertEquals("Download complete.please install now.", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() {
        // The connection drops when the APK is requested, so the progress dialog must close while
        // the screen stays open.
        answer("/aostv.apk", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown("Update available"));
        click(dialog("Update available").getButton(AlertDialog.BUTTON_POSITIVE));
        // Grants straight away, skipping the permission-request checks of the previous test.
        home.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void columnCountIsWidthOverCellRoundedAtLeastThreeAsVodSpanCount() {
        // Width in dp over a 100 dp cell, rounded, with a floor of 3: 240 gives 2.4 and 250 gives
        // 2.5, both raised to 3; 349 gives 3.49 → 3 and 350 gives 3.5 → 4; 1049 → 10 and 1050 →
        // 11; w525dp-xhdpi gives 5.25 → 5, so density does not change the count.
        String[] qualifiers = {"w240dp", "w250dp", "w349dp", "w350dp", "w1049dp", "w1050dp", "w525dp-xhdpi"};
        int[] counts = {3, 3, 3, 4, 10, 11, 5};
        for (int i = 0; i < qualifiers.length; i++) {
            // setQualifiers changes the configuration that both methods then read through the
            // application context.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            // Both methods must give the same count for every width.
            assertEquals(qualifiers[i], counts[i], BaseActivity.calculateColumnCount(RuntimeEnvironment.getApplication(), 100f));
            assertEquals(qualifiers[i], counts[i], VodActivity.spanCount(RuntimeEnvironment.getApplication(), 100f));
        }
    }
}

/*
 * Drives PlayerFragment inside a TvPreviewActivity against the test server. The server's
 * dispatcher serves files from stubs/server, can fail stream paths with a chosen status, and
 * answers the player's own requests empty. Each test builds a fragment from link JSON with add,
 * and usually waits for the app-wide player to become ready through play. It then checks the
 * requests the server logged, through sent, and the activity's private cast fields, through cast.
 * UI steps click a control and idle the main looper before asserting.
 */
package app.player.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.common.storage.ConfigLoader2;
import app.common.storage.DatabaseManager;

import com.bririfen.tv.commonlib.model.Link;
import com.bririfen.tv.commonlib.model.Playlist;
import com.bririfen.tv.commonlib.model.PlaylistLink;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.BaseApplication.MyApplication;
import com.selravik.aostv.R;
import com.selravik.aostv.Service.AosPlayerFloatingService;
import com.selravik.aostv.TestHost;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.ContentDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerFragmentTest extends TestHost {
    /**
     * A DRM link whose aos2 configuration names a parser address, its own agent LinkUA and an
     * X-Key header; add rewrites the single quotes and ${server}.
     */
    static final String TOKEN = "{'link':'${server}/channel/7','link_name':'HD','source_url':'http://origin.example/',"
            + "'isNeedDrm':true,'licenseUrl':'${server}/license','drmScheme':'widevine','configuration_link':{'name':'aos2',"
            + "'data':{'tokenFromUrl':'${server}/parser','UserAgent':'LinkUA','header':[{'keyName':'X-Key','value':'k1'}]}}}";
    /**
     * Holds only a stream address and a parser address, with no agent, headers or name.
     */
    static final String BARE_TOKEN = "{'link':'${server}/channel/7','configuration_link':{'data':{'tokenFromUrl':'${server}/parser'}}}";
    /**
     * A direct m3u8 address with a name and a source page, and no configuration.
     */
    static final String PLAIN = "{'link':'${server}/stream/main.m3u8','link_name':'HD','source_url':'http://origin.example/'}";
    /**
     * Holds every request drained so far. takeRequest removes each request from the server's
     * queue, so sent keeps them here to filter more than once.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();
    private TvPreviewActivity tv;
    /**
     * The status for /stream/ requests, where 0 means serve the file. It is volatile because tests
     * set it while the server thread reads it.
     */
    private volatile int code;

    @Before
    public void serve() {
        ContentDispatcher files = new ContentDispatcher(new File("stubs/server"));
        // X-Play marks the player's own requests (the proxy check sends no link headers); code fails /stream/.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                if (r.getHeader("X-Play") != null) return new MockResponse();
                if (code != 0 && r.getPath().startsWith("/stream/")) return new MockResponse().setResponseCode(code);
                return files.dispatch(r);
            }
        });
    }

    /** Adds a PlayerFragment for the link to TvPreviewActivity with the arguments its pages get; visible as the pager's page. */
    private PlayerFragment add(String json, boolean visible) {
        // Makes the literal valid JSON and points it at the server, so ${server}/channel/7 becomes
        // the server root, with its slash, followed by channel/7.
        json = json.replace('\'', '"').replace("${server}/", server.url("/").toString());
        // There is one activity per test, so fragments added later share it and its cast fields.
        if (tv == null) {
            tv = Robolectric.buildActivity(TvPreviewActivity.class, new Intent().putExtra("isPlaylist", true)
                    .putExtra("selectedChannelName", "News").putExtra("source", "1")).setup().get();
        }
        Link link = new Gson().fromJson(json, Link.class);
        Bundle args = new Bundle();
        args.putString("channelName", "News");
        args.putString("url", link.link);
        args.putString("originateLink", link.source_url);
        args.putString("linkObj", json);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        tv.getSupportFragmentManager().beginTransaction().add(R.id.view_pager, fragment).commit();
        // Loading starts on this hint. The quality and external-player tests add hidden fragments
        // to check the state before it.
        if (visible) fragment.setUserVisibleHint(true);
        return fragment;
    }

    private PlayerFragment play(String json) {
        PlayerFragment fragment = add(json, true);
        // Waits on the app-wide MyApplication.currentPlayer, not on anything held by the fragment.
        waitFor(() -> MyApplication.currentPlayer != null && MyApplication.currentPlayer.getPlaybackState() == Player.STATE_READY);
        return fragment;
    }

    /** The requests received so far whose request line contains part. */
    private List<RecordedRequest> sent(String part) {
        try {
            // A zero timeout makes takeRequest return null once the queue is empty, so this drains
            // without blocking. Counts stay cumulative, which is why the error test expects 22 and
            // then 24 GETs.
            for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) seen.add(r);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Matches the raw request line, as in GET /stream/main.m3u8 HTTP/1.1. The callers'
        // trailing space stops a prefix from matching a longer path, and a proxied request line
        // carries the absolute address.
        return seen.stream().filter(r -> r.getRequestLine().contains(part)).collect(Collectors.toList());
    }

    /**
     * Reads a private field declared on BaseActivity from tv by reflection, so add must have
     * created tv first.
     */
    private Object cast(String field) throws Exception {
        Field f = BaseActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(tv);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, such as dialogs and toasts, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenLinkIsResolvedByTheParserAndPlayedWithItsAgentRefererAndHeaders() throws Exception {
        // The parser gets a form POST with the link's agent, source page and address. The stream
        // request and the cast headers then carry agent ParserUA, a referer and X-Token t1 that
        // the link never supplied, and they drop the link's X-Key.
        play(TOKEN);
        String body = sent("POST /parser ").get(0).getBody().readUtf8();
        // URLEncoder form-encodes, so the source page's : and / appear as %3A and %2F.
        assertTrue(body, body.contains("userAgent=LinkUA") && body.contains("originateLink=http%3A%2F%2Forigin.example%2F")
                && body.contains("url=" + URLEncoder.encode(server.url("/channel/7").toString(), StandardCharsets.UTF_8)));
        RecordedRequest media = sent("GET /stream/main.m3u8 ").get(0);
        assertEquals("ParserUA", media.getHeader("User-Agent"));
        assertEquals("http://referer.example/", media.getHeader("Referer"));
        assertEquals("t1", media.getHeader("X-Token"));
        assertNull(media.getHeader("X-Key"));
        assertEquals(Map.of("User-Agent", "ParserUA", "Referer", "http://referer.example/", "X-Token", "t1"), cast("castHeaders"));
        assertEquals("application/x-mpegURL", cast("castMimeType"));
        assertEquals("HD", cast("castTitle"));
    }

    @Test
    public void questionMarkLinkIsBuiltFromItsQueryWithItsForcedType() throws Exception {
        // An address starting with ? carries the whole link as a query: the encoded stream
        // address, a name, configuration name aos0, an agent, and header X-A%3A1, which decodes to
        // X-A:1.
        play("{'link':'?link=" + URLEncoder.encode(server.url("/stream/backup.mp4").toString(), StandardCharsets.UTF_8)
                + "&link_name=Opt&name=aos0&UserAgent=OptUA&header=X-A%3A1'}");
        RecordedRequest media = sent("GET /stream/backup.mp4 ").get(0);
        assertEquals("OptUA", media.getHeader("User-Agent"));
        assertEquals("1", media.getHeader("X-A"));
        // aos0 is expected to force the DASH type even though the address ends in .mp4.
        assertEquals("application/dash+xml", cast("castMimeType"));
        assertEquals("Opt", cast("castTitle"));
    }

    @Test
    public void ignoredUrlPlaysTheConfigDefaultAsProgressive() throws Exception {
        // Saves a config whose ignoreUrl lists the link's host and whose defaultplay is the backup
        // file.
        new ConfigLoader2(RuntimeEnvironment.getApplication()).saveConfig("{\"ignoreUrl\":[\"blocked.example\"],"
                + "\"defaultplay\":\"" + server.url("/stream/backup.mp4") + "\"}");
        play("{'link':'http://blocked.example/live.m3u8','configuration_link':{'name':'aos2'}}");
        // The default address replaces the blocked one and is fetched exactly once.
        assertEquals(1, sent("GET /stream/backup.mp4 ").size());
        assertEquals("application/vnd.ms-sstr+xml", cast("castMimeType"));
    }

    @Test
    public void errorsRetry21TimesAndOnlyANon404ErrorAsksTheParserAgainAtMostOncePer10s() {
        // Every /stream/ request now fails with 404, so playback never becomes ready and the test
        // waits on the toast instead.
        code = 404;
        PlayerFragment fragment = add(BARE_TOKEN, true);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Can not play", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("POST /parser ").size());
        // One first attempt plus 21 retries gives 22 GETs, and the 404 never sends the parser a
        // second POST.
        assertEquals(22, sent("GET /stream/main.m3u8 ").size());

        // After switching to 503 and showing the page again, the totals grow by one POST and two
        // GETs, to 2 and 24.
        code = 503;
        fragment.setUserVisibleHint(true);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, sent("POST /parser ").size());
        assertEquals(24, sent("GET /stream/main.m3u8 ").size());
    }

    @Test
    public void proxyHostPortIsUsedByTypeAndDirectTypeGoesWithoutProxyWithTheLinksAgent() {
        // The proxy is the test server itself, so proxied requests arrive with an absolute address
        // in their request line. %s picks the path and %d the proxyType, and the X-Play header
        // makes the dispatcher answer the player empty.
        String proxied = "{'link':'${server}/live/%s','configuration_link':{'proxy':'" + server.getHostName() + ":" + server.getPort()
                + "','data':{'isUsePlayerProxy':true,'proxyType':%d,'UserAgent':'LinkUA','header':[{'keyName':'X-Play','value':'1'}]}}}";
        play(String.format(proxied, "a.m3u8", 1));
        // With proxyType 1 the request line holds the full address, so the request went through
        // the proxy and still carried the link's agent.
        RecordedRequest media = sent("GET " + server.url("/live/a.m3u8") + " ").get(0);
        assertEquals("LinkUA", media.getHeader("User-Agent"));

        play(String.format(proxied, "b.m3u8", 0));
        media = sent("GET /live/b.m3u8 ").stream().filter(r -> r.getHeader("X-Play") != null).findFirst().get();
        assertEquals("LinkUA", media.getHeader("User-Agent"));
        // There is still only one absolute-address request in all, from the first play, so
        // proxyType 0 went direct.
        assertEquals(1, sent("GET http").size());
    }

    @Test
    public void aLinkWithNoNameIsCastWithAnEmptyTitle() throws Exception {
        // A JSON null name must become an empty cast title, not null.
        play("{'link':'${server}/stream/main.m3u8','link_name':null}");
        assertEquals("", cast("castTitle"));
    }

    @Test
    public void playAndPauseActOnTheCurrentPlayer() {
        View root = play(PLAIN).getView();
        // Once ready, the play button is visible; each click hides the pressed button and shows
        // the other.
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_btn).getVisibility());
        click(root, R.id.play_btn);
        assertEquals(View.GONE, root.findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.pause_btn).getVisibility());
        click(root, R.id.pause_btn);
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pause_btn).getVisibility());
    }

    @Test
    public void fullscreenDialogTakesThePlayerAndGivesItBack() {
        View root = play(PLAIN).getView();
        // Only one PlayerView holds the player at a time. Fullscreen takes it from the inline view
        // and forces landscape, and exit hands it back.
        PlayerView inline = root.findViewById(R.id.player_view);
        click(root, R.id.fullscreenbtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PlayerView full = dialog.findViewById(R.id.player_view_full_screen);
        assertSame(MyApplication.currentPlayer, full.getPlayer());
        assertNull(inline.getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
        click(dialog.getWindow().getDecorView(), R.id.exit_fullscreenbtn);
        assertFalse(dialog.isShowing());
        assertSame(MyApplication.currentPlayer, inline.getPlayer());
    }

    @Test
    public void qualityDialogOpensOnceTheTracksAreKnown() {
        // The fragment was added hidden and has no tracks yet, so the quality button must open no
        // dialog.
        PlayerFragment fragment = add(PLAIN, false);
        click(fragment.getView(), R.id.qualityControl);
        assertNull(ShadowDialog.getLatestDialog());
        fragment.setUserVisibleHint(true);
        waitFor(() -> MyApplication.currentPlayer.getPlaybackState() == Player.STATE_READY);
        click(fragment.getView(), R.id.qualityControl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Select tracks", shadowOf(dialog).getTitle());
        click(dialog.getWindow().getDecorView(), R.id.track_selection_dialog_ok_button);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOffersTheAppAndCastImageForwardsToTheCastButton() {
        View root = play(PLAIN).getView();
        click(root, R.id.shareTv);
        Intent chooser = shadowOf(tv).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends a chooser wrapping ACTION_SEND, whose text includes the app's site address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.channelhub.example"));
        boolean[] cast = {false};
        // castScreen's listener is replaced by a flag so the test can see castScreenDummy forward
        // its click.
        root.findViewById(R.id.castScreen).setOnClickListener(v -> cast[0] = true);
        click(root, R.id.castScreenDummy);
        assertTrue(cast[0]);
    }

    @Test
    public void popupAsksForOverlayThenTakesThePlayerIntoADraggableWindow() {
        View root = play(PLAIN).getView();
        SimpleExoPlayer player = MyApplication.currentPlayer;
        click(root, R.id.popup_view);
        // Without overlay permission, the first click only opens the overlay settings screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(tv).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // With permission, the click starts AosPlayerFloatingService and clears the app-wide
        // player reference.
        click(root, R.id.popup_view);
        assertEquals(AosPlayerFloatingService.class.getName(), shadowOf(tv).getNextStartedService().getComponent().getClassName());
        assertNull(MyApplication.currentPlayer);

        // Creating the service moves the player into MyApplication.currentPlayerView and off the
        // inline view.
        ServiceController<AosPlayerFloatingService> controller = Robolectric.buildService(AosPlayerFloatingService.class).create();
        PlayerView popup = MyApplication.currentPlayerView;
        assertSame(player, popup.getPlayer());
        assertNull(((PlayerView) root.findViewById(R.id.player_view)).getPlayer());
        View window = popup.getRootView();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. A drag from
        // (10,10) to (40,-10) is a move of +30, -20, which must leave the window at x 30, y 80.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, -10, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(80, params.y);

        // Fullscreen also works from the popup window, and exit returns the player to the popup.
        click(window, R.id.fullscreenbtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(player, ((PlayerView) dialog.findViewById(R.id.player_view_full_screen)).getPlayer());
        click(dialog.getWindow().getDecorView(), R.id.exit_fullscreenbtn);
        assertSame(player, popup.getPlayer());

        // Closing the popup idles the player, and the service stops itself.
        click(window, R.id.close_btn);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void playlistNamesMustBeNewAndNonEmptyAndTheLinkIsAddedAndRemoved() {
        View root = play(PLAIN).getView();
        click(root, R.id.addToPlaylist);
        // Adding before any playlist exists is refused and saves nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.addBtn);
        assertEquals("Please create a playlist first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseManager.getInstance().where(PlaylistLink.class).findAll().size());
        EditText name = dialog.findViewById(R.id.newPlaylistNameEditText);
        // Blank names are refused, and SPORTS with a trailing space is expected to clash with the
        // existing Sports despite the case and the space.
        for (String[] c : new String[][]{{"  ", "Playlist name can not be empty."}, {"Sports", "Successfully added.."},
                {"SPORTS ", "This name already in list."}}) {
            name.setText(c[0]);
            click(dialog.getWindow().getDecorView(), R.id.listAdd);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, DatabaseManager.getInstance().where(Playlist.class).findAll().size());
        click(dialog.getWindow().getDecorView(), R.id.addBtn);
        PlaylistLink saved = DatabaseManager.getInstance().where(PlaylistLink.class).findFirst();
        assertEquals("Sports", saved.playlistName);
        // The saved id joins the stream address and the source page with an underscore, and the
        // stored name gains the channel name in brackets.
        assertEquals(server.url("/stream/main.m3u8") + "_http://origin.example/", saved.id);
        assertEquals("HD ( News )", new Gson().fromJson(saved.data, Link.class).link_name);
        assertEquals(View.VISIBLE, root.findViewById(R.id.removeFromPlaylist).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.addToPlaylist).getVisibility());

        click(root, R.id.removeFromPlaylist);
        // button1 is the alert's positive button, which confirms the removal.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
        assertEquals(0, DatabaseManager.getInstance().where(PlaylistLink.class).findAll().size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.addToPlaylist).getVisibility());
    }

    @Test
    public void externalPlayerIsRefusedUntilTheLinkHasLoaded() {
        PlayerFragment fragment = add(PLAIN, false);
        // Before the hint the link is not loaded, so the external player is refused with a toast
        // and no activity starts.
        click(fragment.getView(), R.id.openwith_external_player);
        assertEquals("Please wait.Link load not complete yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tv).getNextStartedActivity());
        fragment.setUserVisibleHint(true);
        click(fragment.getView(), R.id.openwith_external_player);
        Intent view = shadowOf(tv).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url("/stream/main.m3u8").toString(), view.getDataString());
        assertEquals("video/*", view.getType());
    }
}

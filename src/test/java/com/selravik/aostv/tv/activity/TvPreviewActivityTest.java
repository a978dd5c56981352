/*
 * Drives the channel link screen for one sample channel, C1, against the mock server. The screen
 * is started through NativeResponse.startTvPreviewActivity from a bare activity. The tests check
 * that link names fill a list and the matching pages of a ViewPager, and that list and pager
 * follow each other's selection and colouring. They also check that the notice board and the
 * slider button start the right screens, and that an empty notice answer leaves the board blank.
 * requested keeps a running log of request paths in seen, because each recorded request can be
 * taken from the server only once.
 */
package com.selravik.aostv.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.selravik.aostv.R;
import com.selravik.aostv.TestHost;
import com.selravik.aostv.model.NativeResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TvPreviewActivityTest extends TestHost {
    /**
     * Channel JSON that open parses into a ChannelList; its id c1 reappears in the expected links
     * query.
     */
    static final String C1 = "{\"id\":\"c1\",\"name\":\"Local News 24\",\"categoryId\":\"news\",\"source\":1}";
    /**
     * Every request path taken from the server so far in one test; requested only adds to it, so
     * later checks still see earlier requests.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Starts the preview the way the app does, from a plain Activity, and returns the activity
     * that start produced.
     */
    static TvPreviewActivity open(String channelJson) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NativeResponse.startTvPreviewActivity(from, new Gson().fromJson(channelJson, ChannelList.class));
        return next(from);
    }

    /** Whether the server has been asked for path (with its query) so far. */
    static boolean requested(MockWebServer server, List<String> seen, String path) {
        try {
            // With a zero timeout, takeRequest returns null as soon as no request is waiting, so
            // this drains the queue without blocking; each path includes its query string.
            for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) seen.add(r.getPath());
        } catch (InterruptedException e) {
            // Rethrown unchecked so that callers of requested need not declare
            // InterruptedException.
            throw new RuntimeException(e);
        }
        return seen.contains(path);
    }

    static TextView row(TvPreviewActivity tv, int i) {
        // getChildAt counts the rows currently laid out, which match list positions only while the
        // list is unscrolled.
        return ((ViewGroup) tv.findViewById(R.id.link_name_recycler)).getChildAt(i).findViewById(R.id.linkName);
    }

    @Test
    public void linksFillPagesAndListInLoadOrderAndPagerAndListMoveTogether() throws Exception {
        TvPreviewActivity tv = open(C1);
        View list = tv.findViewById(R.id.link_name_recycler);
        ViewPager pager = tv.findViewById(R.id.view_pager);
        waitFor(() -> text(list).equals("Main HD\nBackup\nYouTube\n"));
        // The links request asks for up to 5000 links, sorted by link_priority in descending
        // order.
        assertTrue(requested(server, seen, "/links?channel_id=c1&_sort=link_priority:DESC&_limit=5000"));
        // Page 0 is selected first, so its stream, /stream/main.m3u8, is requested without any
        // click.
        waitFor(() -> requested(server, seen, "/stream/main.m3u8"));

        // A row click selects the page with the same index and colours that row colorPrimaryDark.
        row(tv, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Play on YouTube\n", text(pager));
        assertEquals(tv.getColor(R.color.colorPrimaryDark), row(tv, 2).getCurrentTextColor());

        // Moving the pager recolours the list: row 1 becomes selected, row 2 returns to colorGray,
        // and page 1's stream, /stream/backup.mp4, is then requested.
        pager.setCurrentItem(1);
        assertEquals(tv.getColor(R.color.colorPrimaryDark), row(tv, 1).getCurrentTextColor());
        assertEquals(tv.getColor(R.color.colorGray), row(tv, 2).getCurrentTextColor());
        waitFor(() -> requested(server, seen, "/stream/backup.mp4"));

        // A second batch keeps counting: its rows open pages 3 to 5.
        tv.loadChannelLinks();
        // The second batch is appended after the first, giving six rows.
        waitFor(() -> text(list).split("\n").length == 6);
        SearchView search = tv.findViewById(R.id.search_box);
        search.setQuery("MAIN", false);
        // Both Main HD rows pass the case-insensitive filter. The second one shown is from the
        // second batch, so clicking it opens page 3, its index in the unfiltered list.
        assertEquals("Main HD\nMain HD\n", text(list));
        row(tv, 1).performClick();
        assertEquals(3, pager.getCurrentItem());
        search.setQuery("", false);
        assertEquals(6, ((ViewGroup) list).getChildCount());
    }

    @Test
    public void noticeBoardAndSliderAdsOpenTheirScreens() throws Exception {
        TvPreviewActivity tv = open(C1);
        waitFor(() -> text(tv.findViewById(R.id.notice_board_text)).equals("Welcome to the local sample server\n"));
        Button button = tv.findViewById(R.id.btnActionView);
        // The button starts on Watch; its click opens ServerChannelPreviewActivity with
        // /aostv/cricket on the mock server as the url extra.
        assertEquals("Watch", button.getText().toString());
        button.performClick();
        Intent intent = shadowOf(tv).getNextStartedActivity();
        assertEquals(ServerChannelPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url("/aostv/cricket").toString(), intent.getStringExtra("url"));

        button.requestFocus();
        // DPAD_RIGHT on the focused button switches it to Trailer, whose click opens the
        // full-screen video screen with /stream/backup.mp4 instead.
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("Trailer", button.getText().toString());
        button.performClick();
        intent = shadowOf(tv).getNextStartedActivity();
        assertEquals(VideoViewFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url("/stream/backup.mp4").toString(), intent.getStringExtra("url"));
    }

    @Test
    public void anEmptyNoticeAnswerLeavesTheBoardEmpty() throws Exception {
        // An empty MockResponse is registered for the notice path before the screen opens, so the
        // first notice fetch already gets it.
        answer("/uploaddocs/notice", new MockResponse());
        TvPreviewActivity tv = open(C1);
        waitFor(() -> requested(server, seen, "/uploaddocs/notice"));
        // A little extra idle time after the request lets any late update land before the board is
        // checked.
        idle(200);
        assertEquals("", text(tv.findViewById(R.id.notice_board_text)));
    }
}

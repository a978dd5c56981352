/*
 * Opens the server channel screen with a url extra pointing at a path on the mock server, then
 * checks what it lists. It lists the channels fetched from that url, filtered by name as the
 * search box changes. A failed fetch shows a toast with the HTTP code. open builds and sets up the
 * activity in one step, so each test's fetch starts before its first assertion.
 */
package com.selravik.aostv.tv.activity;

import android.content.Intent;

import com.bririfen.pluginlib.model.KeyMap;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ServerChannelPreviewActivityTest extends TestHost {

    private ServerChannelPreviewActivity open(String path) {
        return Robolectric.buildActivity(ServerChannelPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerChannelPreviewActivity.class)
                        .putExtra("url", server.url(path).toString())).setup().get();
    }

    @Test
    public void fetchesTheChannelsFromTheUrlAndFiltersThemByName() throws Exception {
        ServerChannelPreviewActivity screen = open("/aostv/cricket");
        waitFor(() -> text(screen.recyclerView).equals("Cricket One\nCricket Two\n"));
        // The latest dialog the screen opened must be closed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first recorded request is the channel fetch, and its t header must carry
        // KeyMap.AppVersion as text.
        assertEquals(String.valueOf(KeyMap.AppVersion), server.takeRequest().getHeader("t"));

        // Matching ignores case: TWO finds Cricket Two, and an empty box brings back both rows in
        // their first order.
        screen.searchBox.setText("TWO");
        assertEquals("Cricket Two\n", text(screen.recyclerView));
        screen.searchBox.setText("");
        assertEquals("Cricket One\nCricket Two\n", text(screen.recyclerView));
    }

    @Test
    public void eachAnswerAddsOnlyItsOwnChannels() {
        ServerChannelPreviewActivity screen = open("/aostv/45");
        // This path produces both a 404 toast and exactly two channels. The screen therefore keeps
        // the rows from answers that succeed while reporting the one that failed. Sorting before
        // the comparison lets the two rows arrive in either order.
        waitFor(() -> "Error code is 404".equals(ShadowToast.getTextOfLatestToast())
                && text(screen.recyclerView).split("\n").length == 2);
        assertEquals(List.of("Live Event", "Yacine Event"),
                Arrays.stream(text(screen.recyclerView).split("\n")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void aFailedFetchShowsTheServersMessage() {
        ServerChannelPreviewActivity screen = open("/aostv/none");
        waitFor(() -> "Error code is 404".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen.recyclerView));
    }
}

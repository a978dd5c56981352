/*
 * Runs ChannelListLoaderServer against the local content server from TestHost and checks what each
 * kind of address sends back. load and first both register an ICallback, start a load, then use
 * waitFor to run the looper until enough answers arrive. load sorts what it collected because one
 * address can be answered by several loaders in any order. The tests cover address routing, the
 * follow-up fields of playlist and category results, a dropped connection, and the trending
 * address taken from the stored config.
 */
package com.bririfen.pluginlib.parser;

import android.content.Context;
import android.net.Uri;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.storage.ConfigLoader2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelListLoaderServerTest extends TestHost {
    /**
     * The Robolectric application context, passed to every loader call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** What the callback got, each answer as "first channel's name" or "failed: message", sorted. */
    private List<String> load(String url, int answers) {
        List<String> got = new CopyOnWriteArrayList<>();
        ICallback callBack = new ICallback() {
            @Override
            public <T> void receivedData(int id, boolean ok, T data) {
                // On success the data is parsed as a JSON array of ChannelList and only the first
                // element's name is kept; a failure keeps its message after the "failed: " prefix.
                got.add(ok ? new Gson().fromJson(String.valueOf(data), ChannelList[].class)[0].name : "failed: " + data);
            }
        };
        // A null url selects the trending loader, which takes its address from the stored config
        // rather than from a parameter.
        if (url == null) ChannelListLoaderServer.trendingChannelLoad(app, callBack);
        else ChannelListLoaderServer.channelLoader(app, url, callBack, "7");
        // Waits for at least answers results, so extra answers pass this wait but then fail the
        // equality check in the caller.
        waitFor(() -> got.size() >= answers);
        // Takes a snapshot so answers arriving later do not change the result, and sorts it for a
        // fixed order; uppercase sorts before lowercase, so "Sony One" comes before "failed: ...".
        List<String> sorted = new ArrayList<>(got);
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Unlike load, this ignores the ok flag, passes an empty last argument and returns the whole
     * first ChannelList, so its follow-up fields can be checked.
     */
    private ChannelList first(String url) {
        List<ChannelList> got = new CopyOnWriteArrayList<>();
        ChannelListLoaderServer.channelLoader(app, url, new ICallback() {
            @Override
            public <T> void receivedData(int id, boolean ok, T data) {
                got.add(new Gson().fromJson(String.valueOf(data), ChannelList[].class)[0]);
            }
        }, "");
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void routesEachAddressToItsLoader() {
        // The root address ends in '/', so paths are appended to it directly.
        String base = server.url("/").toString();
        // the two event loaders and Sony fall through to the plain GET as well (no such file: 404)
        assertEquals(List.of("Live Event", "Yacine Event", "failed: Error code is 404"), load(base + "aostv/45", 3));
        // The india_tv address gives one Sony answer plus the 404 from the plain GET.
        assertEquals(List.of("Sony One", "failed: Error code is 404"), load(base + "Channel/india_tv", 2));
        // Both cricket addresses, with or without the type query, give a single answer with no
        // extra 404.
        assertEquals(List.of("Cricket One"), load(base + "aostv/cricket?type=appC24", 1));
        assertEquals(List.of("Cricket One"), load(base + "aostv/cricket", 1));
        // An address no special loader claims gets only the plain GET, which fails here with 404.
        assertEquals(List.of("failed: Error code is 404"), load(base + "aostv/none", 1));

        // For a playlist entry, the stream address is URI-encoded into token_from_url and the
        // space in the name becomes %20.
        ChannelList playlist = first(base + "iptv/list.m3u?type=m3u-playlist");
        assertEquals("Sample One", playlist.name);
        assertEquals(base + "aostv/51ld?link=?link=" + Uri.encode(base + "stream/main.m3u8") + "&link_name=Sample%20One",
                playlist.token_from_url);

        // A category address is passed Base64-encoded after the word_url_prs_cat.com= prefix; the
        // result's next_url carries the word_url_prs_ch.com= prefix and the plain posts address.
        String categories = base + "wp/wp-json/wp/v2/categories";
        ChannelList category = first("word_url_prs_cat.com="
                + Base64.getEncoder().encodeToString(categories.getBytes(StandardCharsets.UTF_8)));
        assertEquals("Cricket", category.name);
        assertEquals("word_url_prs_ch.com=" + base + "wp/wp-json/wp/v2/posts?categories=7", category.next_url);
        // Following next_url loads posts: the post link goes into token_from_url, and
        // channel_resolved_link holds the ?webparse marker.
        ChannelList post = first(category.next_url);
        assertEquals("Match Day", post.name);
        assertEquals(base + "img/channel.png", post.imgUrl);
        assertEquals(base + "wp/match", post.token_from_url);
        assertEquals("?webparse", post.channel_resolved_link);
    }

    @Test
    public void aNetworkFailureIsReportedAsFailed() {
        // Only /aostv/cricket is overridden, and the server drops the connection after reading the
        // request, so the loader sees an I/O failure rather than an HTTP status.
        answer("/aostv/cricket", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        List<String> got = load(server.url("/aostv/cricket").toString(), 1);
        // Only the prefix is checked, since the message comes from the HTTP client; got is used as
        // the assertion message.
        assertTrue(got.toString(), got.get(0).startsWith("failed: "));
    }

    @Test
    public void trendingComesFromTheStoredConfigsAddress() {
        // Stores a config whose tcurl points at the local /trending path, which the trending load
        // then requests.
        new ConfigLoader2(app).saveConfig("{\"tcurl\": \"" + server.url("/trending") + "\"}");
        assertEquals(List.of("World News"), load(null, 1));
    }
}

/*
 * Feeds ChannelLinkLoader.loadChannelLink intents built from default extras plus overrides, and
 * records each callback result as a string. Tests check the first request each load sends to the
 * test server and parse the results into Link arrays. They also confirm that malformed input sends
 * and returns nothing, and exercise the notification alert the loader raises.
 */
package com.bririfen.pluginlib.parser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.tv.commonlib.model.Link;
import com.google.gson.Gson;
import com.selravik.aostv.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ChannelLinkLoaderTest extends TestHost {
    private Activity activity;
    private String b;
    /**
     * Holds callback results in arrival order; links removes the oldest.
     */
    private final List<String> data = new ArrayList<>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        b = server.url("/").toString();
    }

    /** Loads a channel with these extras (name, value, ...) over the defaults. */
    private void load(String... extras) {
        // The defaults are channel c1, source 1, and a full extra naming the channel Sony One.
        // putExtra with the same key replaces a default, and a null value leaves that extra null.
        Intent intent = new Intent().putExtra("channelid", "c1").putExtra("source", "1").putExtra("full", "{\"name\":\"Sony One\"}");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        new ChannelLinkLoader().loadChannelLink(activity, intent, "19", new ICallback() {
            @Override
            public <T> void receivedData(int code, boolean ok, T t) {
                // String.valueOf turns a null result into the text null.
                data.add(String.valueOf(t));
            }
        });
    }

    private String request() throws InterruptedException {
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        // Returns the method and path only, as in GET /links?type=y-tv.
        return r.getMethod() + " " + r.getPath();
    }

    private Link[] links() {
        // Waits for a result, then parses and removes the oldest one.
        waitFor(() -> !data.isEmpty());
        return new Gson().fromJson(data.remove(0), Link[].class);
    }

    @Test
    public void eachTokenKindFetchesItsSourceAndTheFirstMatchWins() throws Exception {
        // Each token address is paired with the first request it must cause. Query-only tokens are
        // fetched unchanged, and a vola#aos# prefix is stripped. A fragment is dropped, or becomes
        // ?raw=true for the .m3u list. 52ld forwards the inner link's p value to /star7/link, and
        // sonydata asks for the name from full, %20-encoded.
        String[][] cases = {
                {b + "links?type=y-tv", "GET /links?type=y-tv"},
                {b + "links?incat=1#github_blob", "GET /links?incat=1"},
                {"vola#aos#" + b + "links?v=1", "GET /links?v=1"},
                {b + "aostv/52ld?link=http://s7.app?p=42", "GET /star7/link?p=42"},
                {b + "x/sonydata", "GET /sony/links?name=Sony%20One"},
                {b + "iptv/list.m3u#github_blob", "GET /iptv/list.m3u?raw=true"},
                {b + "links?t=aniltv", "GET /links?t=aniltv"},
        };
        for (String[] c : cases) {
            load("token_from_url", c[0]);
            assertEquals(c[0], c[1], request());
        }
    }

    @Test
    public void generatedAndBase64LinksComeBackAsOneArray() {
        // The 51ld link value ?link=... is built locally into one Link, with the header text
        // X-Token:abc split into a name and a value.
        load("token_from_url", b + "aostv/51ld?link=?link=" + Uri.encode(b + "stream/main.m3u8") + "&link_name=HD&header=X-Token:abc");
        Link[] generated = links();
        assertEquals(1, generated.length);
        assertEquals(b + "stream/main.m3u8", generated[0].link);
        assertEquals("HD", generated[0].link_name);
        assertEquals("abc", generated[0].configuration_link.data.header.get(0).value);

        String json = "{\"link\":\"x\",\"link_name\":\"B\"}";
        // NO_WRAP keeps the Base64 JSON on one line inside the query. It too is decoded locally,
        // as the zero request count confirms.
        load("token_from_url", b + "aostv/51ld?link=" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals("B", links()[0].link_name);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void serverRoutesByTokenAndChannelLink() throws Exception {
        load();
        // Without a token, the channel id is looked up with a priority sort and a limit of 5000.
        assertEquals("GET /links?channel_id=c1&_sort=link_priority:DESC&_limit=5000", request());
        assertEquals("Main HD", links()[0].link_name);

        load("token_from_url", b + "links", "channelLink", "http://ch.example/1");
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /links", post.getMethod() + " " + post.getPath());
        // A token plus channelLink becomes a form POST of the test value, the source and the
        // encoded channel address.
        assertEquals("test=19&source=1&url=http%3A%2F%2Fch.example%2F1", post.getBody().readUtf8());
        assertEquals(3, links().length);

        load("token_from_url", b + "links");
        assertEquals("GET /links", request());
        assertEquals(3, links().length);
        // Whatever dialog the loader last showed must be closed once results arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void parsedSourcesWebPageNextUrlAndIptvCategory() throws Exception {
        // A resolved link ending in ?webparse sends the token page through the page scan, which
        // returns the stream address with the page as source_url.
        load("token_from_url", b + "page.html", "full", "{\"channel_resolved_link\":\"x?webparse\"}");
        assertEquals("GET /page.html", request());
        Link found = links()[0];
        assertEquals(b + "stream/main.m3u8", found.link);
        assertEquals(b + "page.html", found.source_url);

        // An m3u channelLink fetches the list and converts it, and the first entry is Sample One.
        load("channelLink", "type=m3u&url=" + Uri.encode(b + "iptv/list.m3u"));
        assertEquals("GET /iptv/list.m3u", request());
        assertEquals("Sample One", links()[0].link_name);

        // That category id with channel iptv1 fetches the channel record, then its list, and
        // returns the list's stream address.
        load("categoryId", "5c65e1f05c8ba13753680faa", "channelid", "iptv1");
        assertEquals("GET /channels/iptv1", request());
        assertEquals("GET /iptv/list.m3u", request());
        assertEquals(b + "stream/main.m3u8", links()[0].link);
    }

    @Test
    public void malformedTokensAndExtrasLoadNothing() throws Exception {
        // These loads must neither request nor call back: an empty vola#aos# token, a 52ld link to
        // another host, an unknown resolved-link suffix, and a null full.
        load("token_from_url", "vola#aos#");
        load("token_from_url", b + "aostv/52ld?link=http://other.example?p=1");
        load("token_from_url", b + "page.html", "full", "{\"channel_resolved_link\":\"x?other\"}");
        load("full", null);
        load("token_from_url", b + "links?t=aniltv");
        assertEquals("GET /links?t=aniltv", request());
        assertEquals(3, links().length);
        // Only the final valid load reached the server, and its result was the only one.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, data.size());
    }

    @Test
    public void notificationAlertsOpenTheSettings() {
        // With notifications on, a null full raises the Disable notification alert, and its
        // positive button opens this app's notification settings.
        load("full", null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disable notification", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // With notifications off, no new alert appears, so the latest one is still the first.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        load("full", null);
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());

        // Opens the same settings screen, this time for the package com.android.vending.
        new ChannelLinkLoader().disableGooglePlaystoreNotification(activity);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("com.android.vending", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}

/*
 * Calls small model classes directly rather than through their screens. NativeResponse is run from
 * a bare Activity, whose shadow records the intents it starts, to check the extras packed for the
 * preview screen and the finishing switch to another screen. The other test covers input handling:
 * a null init, an empty lookup, and release notes that are Base64, plain or null.
 */
package com.selravik.aostv.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.selravik.aostv.TestHost;
import com.selravik.aostv.tv.activity.HomeActivity;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModelRulesTest extends TestHost {

    @Test
    public void nativeResponseFollowsTheSettingsAndOpensScreens() {
        // A plain Activity as the starting point; its shadow records every intent started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NativeResponse response = new NativeResponse();
        assertTrue(response.getStatus(from));
        // The getter reads the static setting at call time, so a change made after construction
        // shows up; the next test's startHost resets it.
        AostvConfig.HOST_ADDRESSS = "http://other.example/";
        assertEquals("http://other.example/", response.getHostAddress());

        // The channel is built from JSON so only the fields under test are set.
        ChannelList channel = new Gson().fromJson("{\"id\":\"c3\",\"name\":\"World News\",\"categoryId\":\"news\",\"source\":2}", ChannelList.class);
        NativeResponse.startTvPreviewActivity(from, channel);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TvPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c3", intent.getStringExtra("channelid"));
        assertEquals("World News", intent.getStringExtra("selectedChannelName"));
        // The numeric source arrives as the string extra "2".
        assertEquals("2", intent.getStringExtra("source"));
        // The whole channel also travels as JSON under "full", so fields with no extra of their
        // own, such as categoryId, are kept.
        assertEquals("news", new Gson().fromJson(intent.getStringExtra("full"), ChannelList.class).categoryId);

        NativeResponse.switchActivity(from, HomeActivity.class);
        assertEquals(HomeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // switchActivity also finishes the screen it leaves.
        assertTrue(from.isFinishing());
    }

    @Test
    public void viewersReleaseNotesAndPermissions() {
        // init accepts null and reports true; an empty id is never found.
        assertTrue(ViewersModel.init(null));
        assertFalse(ViewersModel.isExist(""));

        AppInfo info = new AppInfo();
        // A Base64 note is decoded; text that does not decode comes back unchanged, and null stays
        // null.
        info.releaseNote = Base64.encodeToString("Fixes".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        assertEquals("Fixes", info.getReleaseNote());
        info.releaseNote = "not base64!";
        assertEquals("not base64!", info.getReleaseNote());
        info.releaseNote = null;
        assertNull(info.getReleaseNote());

        assertEquals(5, PermissionInfo.permissionSize(RuntimeEnvironment.getApplication()));
    }
}

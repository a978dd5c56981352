/*
 * Opens both full-screen players with a url extra and checks that each passes it on to its player.
 * For the VideoView, private fields are read by reflection and the prepared callback is fired by
 * hand. For the other player, the test waits until the activity has created its player object and
 * that object reports playing.
 */
package com.selravik.aostv.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FullPlayersTest extends TestHost {

    /**
     * An explicit intent to screen carrying only the url extra, driven through the full setup
     * lifecycle.
     */
    private static <T extends Activity> T play(Class<T> screen, String url) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", url)).setup().get();
    }

    @Test
    public void videoViewFullPlaysTheUrlOncePrepared() {
        String url = server.url("/stream/backup.mp4").toString();
        VideoViewFullActivity screen = play(VideoViewFullActivity.class, url);
        // mUri and mHeaders are private fields of VideoView, read by reflection because they have
        // no getters.
        assertEquals(Uri.parse(url), ReflectionHelpers.getField(screen.videoView, "mUri"));
        assertTrue(((Map<String, String>) ReflectionHelpers.getField(screen.videoView, "mHeaders")).get("User-Agent").startsWith("Mozilla/5.0"));
        ShadowVideoView video = shadowOf(screen.videoView);
        // Robolectric never prepares media, so the listener is called by hand with null in place
        // of the MediaPlayer.
        video.getOnPreparedListener().onPrepared(null);
        // START shows that the prepared listener called start().
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void youtubeFullPlaysTheUrlInTheYoutubePlayer() {
        String url = "https://www.youtube.com/watch?v=sample01";
        YoutubeFullActivity screen = play(YoutubeFullActivity.class, url);
        // player is set later, so it is polled for before its playing flag is read; videoId holds
        // the whole url as given.
        waitFor(() -> ReflectionHelpers.getField(screen, "player") != null);
        Object player = ReflectionHelpers.getField(screen, "player");
        waitFor(() -> ReflectionHelpers.<Boolean>getField(player, "playing"));
        assertEquals(url, ReflectionHelpers.getField(player, "videoId"));
    }
}

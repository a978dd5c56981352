/*
 * Plays one YouTube video full screen in a chromeless player. onCreate hides the system bars,
 * reads the "url" extra, adds a YouTubePlayerSupportFragment to the youtube_fragment container,
 * and initializes it. On success the player is stored, the extra is passed to loadVideo, playback
 * starts when the video reports it has loaded, and the player goes chromeless and full screen.
 * Each time the window regains focus the immersive flags are applied again, and back closes the
 * screen.
 */
package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.selravik.aostv.R;

public class YoutubeFullActivity extends AppCompatActivity {

    YouTubePlayerSupportFragment playerFragment;
    /**
     * Set only in onInitializationSuccess; it stays null until the fragment has initialized.
     */
    private YouTubePlayer player;
    /**
     * Replaced in onCreate by the "url" extra with no check, and passed unchanged to loadVideo.
     */
    private String url="";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //make full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube_full);
        url = getIntent().getStringExtra("url");
        Log.e("youtube_url",url);

        // The fragment is added to the container with a transaction and then initialized; the
        // player is delivered later through the listener.
        playerFragment=YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.youtube_fragment,playerFragment);
        fragmentTransaction.commit();

        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                player = youTubePlayer;
                // The extra is passed as is to loadVideo, which takes a video id; the state
                // listener set just below starts playback once loading finishes.
                player.loadVideo(url);
                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason reason) {

                    }

                    @Override
                    public void onLoaded(String s) {
                        // Playback starts here, after onLoaded, rather than right after loadVideo.
                        player.play();
                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {

                    }
                });
                // Chromeless removes the player's on-screen controls, leaving playback to code
                // alone.
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                player.setFullscreen(true);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied again on each gain of focus, because focus changes such as dialogs or a return
        // from another app can bring the bars back. IMMERSIVE_STICKY makes bars shown by a swipe
        // hide again, and the LAYOUT_ flags lay out content as if the bars were absent, so it does
        // not resize when they appear.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}

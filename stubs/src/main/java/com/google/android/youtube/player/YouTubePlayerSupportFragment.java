// Stand-in for the YouTube player fragment: newInstance() makes one, initialize(apiKey, listener)
// sets it up. Once both the view exists and a listener is given, the listener gets the player on
// the main Looper.
// The player plays nothing: it keeps the video and playing state (style and full screen change
// nothing), and reports loading then loaded for each video it is given, and started when play()
// is called.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YouTubePlayer.OnInitializedListener initializedListener;
    private View playerView;
    private Player player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * apiKey is ignored and initialising never fails, while the YouTube API can call
     * onInitializationFailure.
     */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        initializedListener = listener;
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new FrameLayout(inflater.getContext());
        playerView.setBackgroundColor(Color.BLACK);
        initialize();
        return playerView;
    }

    private void initialize() {
        if (playerView == null || initializedListener == null || player != null) {
            return;
        }
        player = new Player();
        final YouTubePlayer.OnInitializedListener listener = initializedListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // wasRestored is always false; the YouTube API passes true when it restores a
                // player from saved state.
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    private final class Player implements YouTubePlayer {
        private String videoId;
        private PlayerStateChangeListener stateListener;
        private boolean playing;

        @Override
        public void loadVideo(final String videoId) {
            this.videoId = videoId;
            playing = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null && videoId == Player.this.videoId) {
                        stateListener.onLoading();
                        stateListener.onLoaded(videoId);
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void play() {
            // Started is reported at once, and onAdStarted and onVideoEnded never come, though the
            // real player can send them as playback runs.
            if (videoId != null && !playing) {
                playing = true;
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
            }
        }
    }
}

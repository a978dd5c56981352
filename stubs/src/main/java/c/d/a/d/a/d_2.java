// Stand-in for the YouTube player fragment: c() makes one, a(apiKey, listener) initialises it. Once
// both the view exists and a listener is given, the listener gets the player on the main Looper.
// The player plays nothing: it keeps the video and playing state (style and full screen change
// nothing), and reports loading then loaded for each video it is given, and started when play()
// is called.
package c.d.a.d.a;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class d_2 extends Fragment implements c_2.e_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private c_2.b_2 initializedListener;
    private View playerView;
    private Player player;

    public static d_2 c() {
        return new d_2();
    }

    public void a(String apiKey, c_2.b_2 listener) {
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
        final c_2.b_2 listener = initializedListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(d_2.this, player, false);
            }
        });
    }

    private final class Player implements c_2 {
        private String videoId;
        private c_3 stateListener;
        private boolean playing;

        @Override
        public void a(final String videoId) {
            this.videoId = videoId;
            playing = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null && videoId == Player.this.videoId) {
                        stateListener.a();
                        stateListener.a(videoId);
                    }
                }
            });
        }

        @Override
        public void a(c_3 listener) {
            stateListener = listener;
        }

        @Override
        public void a(c_2.d_2 style) {
        }

        @Override
        public void a(boolean fullscreen) {
        }

        @Override
        public void play() {
            if (videoId != null && !playing) {
                playing = true;
                if (stateListener != null) {
                    stateListener.c();
                }
            }
        }
    }
}

/*
 * Plays the stream URL from the "url" extra in a full-screen VideoView and starts as soon as the
 * player is prepared. The media controller is attached but hidden, and playback errors are
 * swallowed. The request carries a fixed browser-style User-Agent header.
 */
package com.selravik.aostv.tv.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.selravik.aostv.R;

import java.util.HashMap;

public class VideoViewFullActivity extends AppCompatActivity {
    VideoView videoView;
    private MediaController mediaController;
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_full);

        videoView = findViewById(R.id.video_view);

        url=getIntent().getStringExtra("url");
        mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);


        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called; the screen just stays blank.
                return true;
            }
        });

        HashMap<String, String> header = new HashMap<>();
        header.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.110 Safari/537.36");

        // setVideoURI with a header map sends the User-Agent above with the media request.
        videoView.setVideoURI(Uri.parse(url), header);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Play the video once it is prepared
               videoView.start();
            }
        });
        videoView.requestFocus();
    }
}

package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import c.d.a.d.a.b_2;

import com.selravik.aostv.R;

/**
 * Full-screen player for the "url" extra.
 */
public class YoutubeFullActivity extends AppCompatActivity {

    c.d.a.d.a.d_2 playerFragment;
    private c.d.a.d.a.c_2 player;
    private String url="";

    @Override
    public void onBackPressed() {
        // Back closes this activity directly.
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

        playerFragment=c.d.a.d.a.d_2.c();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.youtube_fragment,playerFragment);
        fragmentTransaction.commit();

        playerFragment.a("YOUR_YOUTUBE_API_KEY", new c.d.a.d.a.c_2.b_2() {
            @Override
            public void a(c.d.a.d.a.c_2.e_2 provider, c.d.a.d.a.c_2 cPlayer, boolean wasRestored) {
                player = cPlayer;
                player.a(url);
                player.a(new c.d.a.d.a.c_2.c_3() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(c.d.a.d.a.c_2.a_2 reason) {

                    }

                    @Override
                    public void a(String s) {
                        // Playback starts from this String callback, not right after the url is
                        // handed over.
                        player.play();
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void d() {

                    }
                });
                player.a(c.d.a.d.a.c_2.d_2.CHROMELESS);
                player.a(true);
            }

            @Override
            public void a(c.d.a.d.a.c_2.e_2 provider, b_2 result) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system clears the hide-navigation and fullscreen flags when the user touches the
        // screen. Reapplying them on every focus gain, with IMMERSIVE_STICKY, lets the bars
        // reappear only briefly.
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

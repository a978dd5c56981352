/*
 * Builds its view in code as a single button. On click the button starts the full-screen YouTube
 * player with the url argument captured when the view was created, so a later change to the
 * arguments does not reach an existing button.
 */
package app.tv.ui.screen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.selravik.aostv.tv.activity.YoutubeFullActivity;

/**
 * The page of a YouTube link (the "url" argument): its button plays it in YoutubeFullActivity.
 */
public class YoutubeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws when the fragment has no arguments; a missing url key gives null, which is passed
        // on unchanged.
        final String url = getArguments().getString("url");
        Button play = new Button(getContext());
        play.setText("Play on YouTube");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is read at click time, and it is null once the fragment is detached.
                Intent intent = new Intent(getContext(), YoutubeFullActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        });
        return play;
    }
}

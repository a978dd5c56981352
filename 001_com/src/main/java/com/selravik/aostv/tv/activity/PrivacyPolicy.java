/*
 * Shows the privacy policy as fixed text in a scrolling view built in code, without a layout file.
 * The text sits in a single TextView because a ScrollView holds exactly one child, which it
 * scrolls when the text is taller than the screen.
 */
package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Privacy Policy");
        TextView policy = new TextView(this);
        // These values are in pixels, not dp, so the margin looks smaller on denser screens.
        policy.setPadding(32, 32, 32, 32);
        policy.setText("Privacy Policy\n\n"
                + "AOS TV shows links to TV streams that others publish; it hosts no content.\n\n"
                + "The app sends your device id, app version, device model and network details "
                + "(country, region, provider) to count installs and openings and to report errors. "
                + "It keeps your favourites, playlists and settings on your device only.\n\n"
                + "No information is sold or shared for advertising. Use Contact Us in the menu "
                + "for any question about your data.");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}

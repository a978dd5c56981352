/*
 * Shared base for the app's screens. It keeps the media last set for casting in fields that
 * subclasses read, and it works out the grid column count from the screen width.
 */
package com.selravik.aostv.BaseApplication;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.HashMap;

/**
 * Base of the app's screens: the grid column count and the media handed to the cast button.
 */
public class BaseActivity extends AppCompatActivity {
    /** The media playing now, kept for casting. */
    protected String castMimeType, castTitle;
    protected HashMap<String, String> castHeaders;

    public void setCastMedia(SimpleExoPlayer player, String mimeType, String title, HashMap<String, String> headers, Uri uri) {
        castMimeType = mimeType;
        castTitle = title;
        // The map is kept by reference, so later changes the caller makes show up here.
        castHeaders = headers;
    }

    /** Screen width in dp over the cell width, rounded, at least 3 (as VodActivity.spanCount). */
    public static int calculateColumnCount(Context context, float imageWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, 1920 px at density 2 is 960 dp, and 960 / 150 + 0.5 = 6.9 truncates to 6;
        // at 720 px the result is 2, which is raised to 3.
        int columnCount = (int) ((displayMetrics.widthPixels / displayMetrics.density) / imageWidthDp + 0.5);
        return Math.max(columnCount, 3);
    }
}

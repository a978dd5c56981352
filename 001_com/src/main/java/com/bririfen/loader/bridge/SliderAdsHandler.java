/*
 * Parses an ad from JSON and starts one screen for it, chosen by matching words in its action
 * text.
 */
package com.bririfen.loader.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.selravik.aostv.model.SliderAds;
import com.selravik.aostv.tv.activity.VideoViewFullActivity;
import com.selravik.aostv.tv.activity.YoutubeFullActivity;

public class SliderAdsHandler {
    /**
     * Carries out an ad's action on its actionInfo: an action naming YOUTUBE plays it in
     * YoutubeFullActivity, one naming VIDEO in VideoViewFullActivity, any other opens the browser.
     */
    public static void handle(Context context, String adJson) {
        SliderAds ad = new Gson().fromJson(adJson, SliderAds.class);
        // A null action throws here; upper-casing lets "youtube" and "YouTube" match alike.
        String action = ad.action.toUpperCase();
        Intent intent;
        // contains, not equals, so "PLAY_YOUTUBE" matches, and YOUTUBE is tested first, so
        // "YOUTUBE_VIDEO" goes to the YouTube screen.
        if (action.contains("YOUTUBE")) {
            intent = new Intent(context, YoutubeFullActivity.class);
        } else if (action.contains("VIDEO")) {
            intent = new Intent(context, VideoViewFullActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.actionInfo));
        }
        // Every branch carries actionInfo as "url", including the browser intent, which already
        // holds it as data.
        intent.putExtra("url", ad.actionInfo);
        context.startActivity(intent);
    }
}

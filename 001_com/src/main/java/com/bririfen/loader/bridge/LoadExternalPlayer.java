/*
 * Creates a SimpleExoPlayer with the default renderers and buffering plus the caller's track
 * selector, and returns it through the callback instead of a return value.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import com.bririfen.loader.infrastructure.IPlayerCallback;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class LoadExternalPlayer {
    /**
     * Builds the player for an "ext-player" link with the caller's track selector and hands it
     * to callback.
     */
    public static void getExternalPlayer(Context context, String linkJson, DefaultTrackSelector trackSelector, IPlayerCallback callback) {
        // The callback runs on the calling thread before this returns, and the receiver then owns
        // the player and its release.
        callback.receivedPlayer(ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, new DefaultLoadControl()));
    }
}

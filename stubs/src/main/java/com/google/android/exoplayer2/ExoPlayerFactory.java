// Stand-in for ExoPlayer 2's ExoPlayerFactory: builds a SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
            DefaultTrackSelector trackSelector, LoadControl loadControl) {
        // Ignores every argument; the library builds the player from them.
        return new SimpleExoPlayer();
    }
}

package com.bririfen.loader.infrastructure;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Receives a player built by a loader.
 */
public interface IPlayerCallback {
    void receivedPlayer(SimpleExoPlayer player);
}

/*
 * Receives a player built by LoadExternalPlayer.
 */
package com.bririfen.loader.infrastructure;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface IPlayerCallback {
    void receivedPlayer(SimpleExoPlayer player);
}

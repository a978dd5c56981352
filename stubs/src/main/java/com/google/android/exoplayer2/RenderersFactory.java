// Stand-in for ExoPlayer 2's RenderersFactory: the type the player is built with (no rendering here).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}

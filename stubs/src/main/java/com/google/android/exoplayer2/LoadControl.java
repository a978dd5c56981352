// Stand-in for ExoPlayer 2's LoadControl: the type the player is built with (no buffering here).
package com.google.android.exoplayer2;

public interface LoadControl {
}

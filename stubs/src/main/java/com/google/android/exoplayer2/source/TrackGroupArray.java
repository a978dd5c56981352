// Stand-in for ExoPlayer 2's TrackGroupArray: the track groups of a renderer (none here, since
// nothing is parsed).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public final int length = 0;
}

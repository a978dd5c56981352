// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory, which a DefaultTrackSelector
// is built with (there are no tracks to adapt between here).
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {
    public static final class Factory {
    }
}

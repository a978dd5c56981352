// Stand-in for ExoPlayer 2's TrackSelectionArray: the type Player.EventListener reports.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

// Stand-in for ExoPlayer 2's Timeline: the type Player.EventListener reports.
package com.google.android.exoplayer2;

public abstract class Timeline {
}

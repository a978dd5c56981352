// Stand-in for ExoPlayer 2's PlaybackParameters: the type Player.EventListener reports.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}

// Stand-in for ExoPlayer 2's DefaultLoadControl: the default LoadControl (no buffering here).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}

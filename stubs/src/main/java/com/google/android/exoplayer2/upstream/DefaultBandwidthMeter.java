// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: created by the app, measures nothing here.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}

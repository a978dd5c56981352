// Stand-in for ExoPlayer 2's BehindLiveWindowException: the error for playback that fell behind a
// live stream's window (this stand-in keeps no window, so it never raises it).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}

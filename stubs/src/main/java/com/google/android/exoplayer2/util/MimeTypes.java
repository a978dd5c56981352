// Stand-in for ExoPlayer 2's MimeTypes: the manifest MIME types of DASH, SmoothStreaming and HLS.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String APPLICATION_MPD = "application/dash+xml";
    public static final String APPLICATION_SS = "application/vnd.ms-sstr+xml";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
}

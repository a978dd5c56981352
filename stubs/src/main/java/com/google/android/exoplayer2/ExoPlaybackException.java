// Stand-in for ExoPlayer 2's ExoPlaybackException: the error a player reports to its listeners,
// with the failure (for example the data source's IOException) as its cause.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

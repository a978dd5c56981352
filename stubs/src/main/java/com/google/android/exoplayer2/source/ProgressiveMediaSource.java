// Stand-in for ExoPlayer 2's ProgressiveMediaSource: a progressive media file, built by its Factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource {

    public static final class Factory extends BaseMediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}

// Stand-in for ExoPlayer 2's DashMediaSource: a DASH stream, built by its Factory.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource {

    public static final class Factory extends BaseMediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}

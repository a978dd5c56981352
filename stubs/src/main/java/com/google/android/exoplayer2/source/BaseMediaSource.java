// Stand-in for ExoPlayer 2's BaseMediaSource: what the DASH, HLS, SmoothStreaming and progressive
// sources share (their URI and data-source factory), and the Factory their own Factories extend
// (the player opens the URI through the factory's data sources; nothing is parsed or decoded).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Concrete and holding a URI in this stub; the library's BaseMediaSource is abstract and keeps no
 * URI.
 */
public class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        protected Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public MediaSource createMediaSource(Uri uri) {
            return new BaseMediaSource(uri, dataSourceFactory);
        }
    }
}

// Stand-in for ExoPlayer 2's HttpMediaDrmCallback: the license server URL and the data-source
// factory license requests would use (no license request is made, since nothing is decoded).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class HttpMediaDrmCallback {
    final String licenseUrl;
    final HttpDataSource.BaseFactory dataSourceFactory;

    public HttpMediaDrmCallback(String licenseUrl, HttpDataSource.BaseFactory dataSourceFactory) {
        this.licenseUrl = licenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}

// Stand-in for ExoPlayer 2's HttpMediaDrmCallback: built from the license server URL and a
// data-source factory (no license request is made, since nothing is decoded).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class HttpMediaDrmCallback {

    public HttpMediaDrmCallback(String licenseUrl, HttpDataSource.BaseFactory dataSourceFactory) {
    }
}

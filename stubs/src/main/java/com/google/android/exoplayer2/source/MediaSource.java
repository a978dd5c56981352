// Stand-in for ExoPlayer 2's MediaSource: a media URI and the DataSource.Factory a player opens it
// through.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}

// Stand-in for ExoPlayer 2's DataSource: something a player opens on a URI, and its Factory.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    /** Opens the source; returns the content length, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * No read() here, unlike the library's DataSource.
     */
    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}

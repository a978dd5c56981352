// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: creates DefaultHttpDataSources with the
// given user agent and the factory's default request properties.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new DefaultHttpDataSource(userAgent, null, defaultRequestProperties);
    }
}

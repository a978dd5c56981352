/*
 * Gives the player HTTP sources that tell the app about a rejected response before the open fails.
 * The base factory calls createDataSourceInternal with its default request properties each time it
 * makes a source. Every source it returns shares the user agent, proxy and error callback fixed in
 * this factory's constructor.
 */
package app.common.datasource;

import com.bririfen.loader.infrastructure.ICallBack;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;

/**
 * Makes the player's HTTP data sources with a user agent (none when null), an optional proxy and
 * the default request properties. A response outside 2xx is reported to the error callback as
 * receivedData(statusCode, false, message) before the open fails.
 */
public class ProxyDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;
    private final Proxy proxy;
    private final ICallBack errorCallback;

    public ProxyDataSourceFactory(String userAgent, ICallBack errorCallback) {
        this(userAgent, null, null, errorCallback);
    }

    public ProxyDataSourceFactory(String userAgent, Map<String, String> headers, Proxy proxy, ICallBack errorCallback) {
        this.userAgent = userAgent;
        this.proxy = proxy;
        this.errorCallback = errorCallback;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // Each call builds a new anonymous source, so all sources from one factory report to the
        // same callback.
        return new DefaultHttpDataSource(userAgent, proxy, defaultRequestProperties) {
            @Override
            public long open(DataSpec dataSpec) throws IOException {
                try {
                    return super.open(dataSpec);
                } catch (HttpDataSource.InvalidResponseCodeException e) {
                    if (errorCallback != null) {
                        // Only a bad response code is reported; timeouts and other IOExceptions
                        // pass up without a callback.
                        errorCallback.receivedData(e.responseCode, false, e.getMessage());
                    }
                    // Rethrowing keeps the player's own error handling, so the callback is a
                    // notice and does not replace it.
                    throw e;
                }
            }
        };
    }
}

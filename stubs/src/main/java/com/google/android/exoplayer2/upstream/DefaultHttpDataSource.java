// Stand-in for ExoPlayer 2's DefaultHttpDataSource: open() makes a real GET over HttpURLConnection,
// through the given proxy (none when null), with the user agent (none when null) and the request
// properties, and throws InvalidResponseCodeException for a status outside 2xx.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final Proxy proxy;
    private final RequestProperties requestProperties;
    private HttpURLConnection connection;

    public DefaultHttpDataSource(String userAgent, Proxy proxy, RequestProperties requestProperties) {
        this.userAgent = userAgent;
        this.proxy = proxy;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        connection = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> property : requestProperties.getSnapshot().entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        // Connection failures escape as plain IOException in this stub; the library wraps them in
        // HttpDataSourceException.
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            throw new InvalidResponseCodeException(responseCode);
        }
        return connection.getContentLengthLong();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}

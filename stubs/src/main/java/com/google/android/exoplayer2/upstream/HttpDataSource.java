// Stand-in for ExoPlayer 2's HttpDataSource: a DataSource over HTTP, the BaseFactory that hands
// its default request properties to each source it creates, and the error an open throws for a
// status outside 2xx.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    /** Request headers sent with every request of the sources a factory creates. */
    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        /**
         * Each call returns a new modifiable copy, whereas ExoPlayer returns an unmodifiable
         * snapshot that it reuses until the properties change.
         */
        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }

    /** Subclasses create the data source in createDataSourceInternal from the default properties. */
    abstract class BaseFactory implements DataSource.Factory {
        private final RequestProperties defaultRequestProperties = new RequestProperties();

        @Override
        public HttpDataSource createDataSource() {
            return createDataSourceInternal(defaultRequestProperties);
        }

        public final RequestProperties getDefaultRequestProperties() {
            return defaultRequestProperties;
        }

        protected abstract HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties);
    }

    /** The server answered with a status code outside 2xx. */
    final class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        /**
         * Here this is a plain IOException, while in ExoPlayer it is a subclass of
         * HttpDataSourceException.
         */
        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}

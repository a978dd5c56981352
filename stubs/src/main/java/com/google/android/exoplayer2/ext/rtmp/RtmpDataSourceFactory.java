// Stand-in for ExoPlayer 2's RtmpDataSourceFactory: its data sources open a TCP connection to the
// rtmp URI's host and port (1935 when none is given); no RTMP handshake or streaming here.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Socket socket;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                int port = dataSpec.uri.getPort() == -1 ? 1935 : dataSpec.uri.getPort();
                socket = new Socket();
                socket.connect(new InetSocketAddress(dataSpec.uri.getHost(), port), 8000);
                return -1;
            }

            @Override
            public void close() throws IOException {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
        };
    }
}

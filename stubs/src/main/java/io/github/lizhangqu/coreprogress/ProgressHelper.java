// Stand-in for the download progress wrapper: withProgress(body, listener) returns a ResponseBody over the
// given one whose source tells the listener (on the main Looper) how far reading has got.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressHelper {

    public static ResponseBody withProgress(final ResponseBody body, final ProgressUIListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            private long bytesRead;
            private long startTime = -1;
            private boolean finished;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                if (finished) {
                    return count;
                }
                if (startTime < 0) {
                    startTime = System.nanoTime();
                    // The start callback gets the first read's byte count, or 0 if the body is
                    // empty, while in coreprogress it gets the total length.
                    final long startBytes = Math.max(count, 0);
                    mainHandler.post(() -> listener.onUIProgressStart(startBytes));
                }
                if (count == -1) {
                    finished = true;
                    mainHandler.post(() -> listener.onUIProgressFinish());
                    return count;
                }
                bytesRead += count;
                final long total = bytesRead;
                final long contentLength = body.contentLength();
                final float percent = contentLength > 0 ? (float) total / contentLength : 0f;
                long elapsedNanos = Math.max(System.nanoTime() - startTime, 1);
                final float speed = total * 1e9f / elapsedNanos;
                mainHandler.post(() -> listener.onUIProgressChanged(total, contentLength, percent, speed));
                return count;
            }
        });
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }
}

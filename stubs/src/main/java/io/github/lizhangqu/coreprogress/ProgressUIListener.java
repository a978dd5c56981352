// Stand-in for the download progress wrapper's listener. Every callback comes on the main Looper:
// onUIProgressStart once when reading starts, onUIProgressChanged as the body is read (percent is a
// fraction of contentLength, speed in bytes per second), onUIProgressFinish at the end.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {
    public void onUIProgressStart(long bytesRead) {
    }

    public abstract void onUIProgressChanged(long bytesRead, long contentLength, float percent, float speed);

    public void onUIProgressFinish() {
    }
}

// Stand-in for the image loader's entry point: h.c(context) gives the loader, a(url) a request for
// that URL (c.b.a.d_2). Loads run on a small pool of background threads; the loader also keeps the
// memory cache and which URL each ImageView last asked for, so a recycled view only shows its
// latest image.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class h {
    static final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    static final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);
    // Touched on the main thread only.
    static final Map<ImageView, String> pendingUrls = new WeakHashMap<>();

    private h() {
    }

    public static h c(Context context) {
        return new h();
    }

    public d_2 a(String url) {
        return new d_2(url);
    }
}

// Stand-in for Glide's entry point: with(context) gives the RequestManager, whose load(url) makes a
// request for that URL (RequestBuilder). Loads run on a small pool of background threads; Glide
// also keeps the memory cache and which URL each ImageView last asked for, so a recycled view only
// shows its latest image.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {
    static final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Holds 32 bitmaps, counted by entry rather than by bytes as in Glide.
     */
    static final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);
    // Touched on the main thread only.
    static final Map<ImageView, String> pendingUrls = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}

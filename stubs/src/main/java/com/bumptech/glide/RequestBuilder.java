// Stand-in for Glide's RequestBuilder, the request for one URL: into(ImageView) shows the
// placeholder at once, then the image read from the URL on a background thread (BitmapFactory) once
// it arrives. A failed load leaves the placeholder.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.URL;

public final class RequestBuilder<TranscodeType> {
    private final String url;
    private int placeholderId;
    private ImageView.ScaleType scaleType;
    private DiskCacheStrategy cacheStrategy;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    public void into(final ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        Glide.pendingUrls.put(view, url);
        Bitmap cached = url == null ? null : Glide.memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    // Decoded at full size, not downsampled to the view as Glide does.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // The placeholder stays.
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            return;
                        }
                        // Only ALL puts the image in the memory cache, and nothing is ever written
                        // to disk, whereas Glide caches in memory by default.
                        if (cacheStrategy == DiskCacheStrategy.ALL) {
                            Glide.memoryCache.put(url, loaded);
                        }
                        if (url.equals(Glide.pendingUrls.get(view))) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}

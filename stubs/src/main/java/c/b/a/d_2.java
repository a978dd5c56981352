// Stand-in for the image loader's request for one URL: a_6 sets the placeholder, e() / c() crop or
// fit the image, a_10 the cache strategy, and a(ImageView) shows the placeholder at once, then the
// image read from the URL on a background thread (BitmapFactory) once it arrives. A failed load
// leaves the placeholder.
package c.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class d_2 {
    private final String url;
    private int placeholderId;
    private ImageView.ScaleType scaleType;
    private c.b.a.o.i.b_2 cacheStrategy;

    d_2(String url) {
        this.url = url;
    }

    /** Centre crop. */
    public d_2 e() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Fit centre. */
    public d_2 c() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public d_2 a_6(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public d_2 a_10(c.b.a.o.i.b_2 cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }

    public void a(final ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        h.pendingUrls.put(view, url);
        Bitmap cached = url == null ? null : h.memoryCache.get(url);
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
        h.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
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
                        if (cacheStrategy == c.b.a.o.i.b_2.ALL) {
                            h.memoryCache.put(url, loaded);
                        }
                        if (url.equals(h.pendingUrls.get(view))) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}

// Stand-in for Glide's RequestManager: load(url) makes the request for that URL.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public final class RequestManager {

    RequestManager() {
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(url);
    }
}

// Stand-in for ExoPlayer 2's DefaultRenderersFactory: keeps the context and the optional DRM
// session manager the player is built with (no decoding or rendering here).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

public class DefaultRenderersFactory implements RenderersFactory {
    final Context context;
    final DefaultDrmSessionManager<?> drmSessionManager;

    public DefaultRenderersFactory(Context context) {
        this(context, null);
    }

    public DefaultRenderersFactory(Context context, DefaultDrmSessionManager<?> drmSessionManager) {
        this.context = context;
        this.drmSessionManager = drmSessionManager;
    }
}

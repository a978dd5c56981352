// Stand-in for ExoPlayer 2's DefaultRenderersFactory: what the player is built with, optionally
// with a DRM session manager (no decoding or rendering here).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }

    /**
     * Ignores drmSessionManager; the library's renderers use it.
     */
    public DefaultRenderersFactory(Context context, DefaultDrmSessionManager<?> drmSessionManager) {
    }
}

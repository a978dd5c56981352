// Stand-in for ExoPlayer 2's ExoMediaCrypto: the media crypto type a DRM session manager is typed by.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}

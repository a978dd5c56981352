// Stand-in for ExoPlayer 2's FrameworkMediaDrm: the media DRM of a scheme (no license or decryption
// work here, since nothing is decoded).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm {

    public static FrameworkMediaDrm newInstance(UUID uuid) {
        // Never throws; the library throws UnsupportedDrmException.
        return new FrameworkMediaDrm();
    }
}

// Stand-in for ExoPlayer 2's FrameworkMediaDrm: names the DRM scheme (no license or decryption
// work here, since nothing is decoded).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm {
    final UUID uuid;

    private FrameworkMediaDrm(UUID uuid) {
        this.uuid = uuid;
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) {
        return new FrameworkMediaDrm(uuid);
    }
}

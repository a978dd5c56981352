// Stand-in for ExoPlayer 2's DefaultDrmSessionManager: built from the DRM scheme, the media DRM, the
// license callback and the key request parameters (nothing is decrypted here).
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> {

    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters) {
    }
}

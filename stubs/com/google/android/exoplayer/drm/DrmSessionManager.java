// Stand-in for ExoPlayer 1's DRM session manager type, which no registry here serves: the methods
// that PersistentDrmSessionManager implements.
package com.google.android.exoplayer.drm;

import android.media.MediaCrypto;

public interface DrmSessionManager {

    void open(DrmInitData drmInitData);

    void close();

    int getState();

    MediaCrypto getMediaCrypto();

    boolean requiresSecureDecoderComponent(String mimeType);

    Exception getError();
}

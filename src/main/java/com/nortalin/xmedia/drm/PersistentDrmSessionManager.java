/*
 * Implements ExoPlayer's DrmSessionManager with open and close that do nothing and with fixed
 * answers: state 0, no MediaCrypto, no secure decoder required and no error.
 */
package com.nortalin.xmedia.drm;

import android.media.MediaCrypto;

import com.google.android.exoplayer.drm.DrmInitData;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class PersistentDrmSessionManager implements DrmSessionManager {
  @Override
  public void open(DrmInitData drmInitData) {

  }

  @Override
  public void close() {

  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public MediaCrypto getMediaCrypto() {
    return null;
  }

  @Override
  public boolean requiresSecureDecoderComponent(String mimeType) {
    return false;
  }

  @Override
  public Exception getError() {
    return null;
  }
}

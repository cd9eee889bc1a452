// Stand-in for ExoPlayer 1's DRM initialisation data, which no registry here serves; nothing here
// reads it.
package com.google.android.exoplayer.drm;

public interface DrmInitData {
}

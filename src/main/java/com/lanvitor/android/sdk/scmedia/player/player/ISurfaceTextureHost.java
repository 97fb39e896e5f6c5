package com.lanvitor.android.sdk.scmedia.player.player;

import android.graphics.SurfaceTexture;

/**
 * SCSurfaceTexture host
 */
public interface ISurfaceTextureHost {

    /**
     * releaseSurfaceTexture
     * @param surfaceTexture {@link SurfaceTexture}
     */
    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);

}

package com.lanvitor.android.sdk.scmedia.player.player;

import android.graphics.SurfaceTexture;

/**
 * SCSurfaceTexture holder
 */
public interface ISurfaceTextureHolder {

    /**
     * set SurfaceTextureHost
     * @param surfaceTextureHost the SurfaceTexture holder
     */
    void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);

    /**
     * Set SurfaceTexture
     * @param surfaceTexture surfaceTexture
     */
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    /**
     * {@link SurfaceTexture} acquire
     * @return {@link SurfaceTexture}
     */
    SurfaceTexture getSurfaceTexture();

}

/*
 * A TextureView-backed preview in which the SurfaceTextureListener reports availability, resizes
 * and destruction to the base class. setDesiredSize also sets the SurfaceTexture's default buffer
 * size once the texture exists.
 */
package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class TextureCameraPreview extends CameraPreview<TextureView> {

    private Surface mSurface;

    public TextureCameraPreview(Context context, ViewGroup parent, SurfaceCallback callback) {
        super(context, parent, callback);
    }

    /**
     * Before the texture exists only the stored values change, so the buffer keeps its default
     * size until this is called again after the surface becomes available.
     */
    @Override
    public void setDesiredSize(int width, int height) {
        super.setDesiredSize(width, height);
        if (getView().getSurfaceTexture() != null) {
            getView().getSurfaceTexture().setDefaultBufferSize(width, height);
        }
    }

    @NonNull
    @Override
    public TextureView onCreateView(Context context, ViewGroup parent) {
        final TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                onSurfaceAvailable(width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                onSurfaceSizeChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                onSurfaceDestroyed();
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // call.
                return true;
            }

            // Called for every new frame; nothing is tracked per frame.
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        return textureView;
    }
}

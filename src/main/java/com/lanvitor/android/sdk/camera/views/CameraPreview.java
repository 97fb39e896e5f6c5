/*
 * Base for a camera preview that owns one view created by the subclass and tracks the size of that
 * view's drawing surface. Subclasses wire their view's surface events to onSurfaceAvailable,
 * onSurfaceSizeChanged and onSurfaceDestroyed. Those methods update mSurfaceWidth and
 * mSurfaceHeight and forward the events to the SurfaceCallback. The desired size is stored
 * separately and reaches a buffer only through subclasses that override setDesiredSize. Because
 * onCreateView runs inside this constructor, it runs before the subclass's own field initialisers
 * and before the callback is stored.
 */
package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.camera.Size;

/**
 * Interface for view which encapsulates differences between {@link android.view.TextureView}
 * and {@link android.view.SurfaceView}.
 */
public abstract class CameraPreview<T extends View> {

    private T mView;

    private SurfaceCallback mSurfaceCallback;

    /**
     * Surface size, 0 while no surface exists; isReady needs both values positive.
     */
    public int mSurfaceWidth;

    public int mSurfaceHeight;

    public int mDesiredWidth;
    public int mDesiredHeight;

    public CameraPreview(Context context, ViewGroup parent, SurfaceCallback callback) {
        mView = onCreateView(context, parent);
        addView(mView, parent);
        mSurfaceCallback = callback;
    }

    /**
     * Index 0 puts the preview beneath any children already in parent, and MATCH_PARENT makes it
     * fill the parent.
     */
    private void addView(View view, ViewGroup parent) {
        parent.addView(view, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Scales the view around its pivot, the centre by default; e.g. 1.2 and 1.0 widen it by a
     * fifth, and the overflow is hidden where the parent clips its children.
     */
    public void applyCrop(float scaleX, float scaleY) {
        getView().setScaleX(scaleX);
        getView().setScaleY(scaleY);
    }

    @NonNull
    public abstract T onCreateView(Context context, ViewGroup parent);

    @NonNull
    public final T getView() {
        return mView;
    }

    public void setDesiredSize(int width, int height) {
        mDesiredWidth = width;
        mDesiredHeight = height;
    }

    public final Size getDesiredSize() {
        return new Size(mDesiredWidth, mDesiredHeight);
    }

    public final boolean isReady() {
        return mSurfaceWidth > 0 && mSurfaceHeight > 0;
    }

    /**
     * A callback set after the surface already has a size is notified at once, so a late
     * subscriber is not left waiting for an event that already happened.
     */
    public final void setSurfaceCallback(SurfaceCallback callback) {
        mSurfaceCallback = callback;
        if (mSurfaceWidth != 0 || mSurfaceHeight != 0) {
            callback.onSurfaceAvailable(mSurfaceWidth, mSurfaceHeight);
        }
    }

    public final Size getSurfaceSize() {
        return new Size(mSurfaceWidth, mSurfaceHeight);
    }

    public final void onSurfaceAvailable(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mSurfaceCallback.onSurfaceAvailable(width, height);
    }

    /**
     * Repeated reports of the same size, e.g. 1080x1920 twice, trigger onSurfaceChanged only once.
     */
    public final void onSurfaceSizeChanged(int newWidth, int newHeight) {
        if (newWidth != mSurfaceWidth || newHeight != mSurfaceHeight) {
            mSurfaceWidth = newWidth;
            mSurfaceHeight = newHeight;
            mSurfaceCallback.onSurfaceChanged();
        }
    }

    /**
     * Resets the size, so isReady becomes false and setSurfaceCallback no longer replays
     * availability; the callback itself gets no notification.
     */
    public final void onSurfaceDestroyed() {
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
    }

    public interface SurfaceCallback {
        void onSurfaceAvailable(int width, int height);

        void onSurfaceChanged();
    }
}

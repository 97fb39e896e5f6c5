/*
 * Declares a preview view that hands out its display object of type T, its pixel size, and surface
 * create, change and destroy events.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder.widget;

public interface ISCMediaRecordView<T> {

    void addSurfaceCallback(SurfaceCallback callback);

    int getViewHeight();

    int getViewWidth();

    T getDisplayView();


    interface SurfaceCallback {

        void surfaceCreated();

        void surfaceDestroyed();

        void surfaceChanged(int width, int height);
    }
}

/*
 * Wraps a SurfaceView inside a FrameLayout that it fills, and relays the surface holder's
 * lifecycle events to one ISCMediaRecordView.SurfaceCallback. Each constructor builds the
 * SurfaceView with the same arguments it passed to the FrameLayout. It then calls initialize,
 * which registers the holder callback and adds the child. The holder callback records in
 * isAvailable whether a surface currently exists, so a callback set after creation is told about
 * the existing surface at once.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class SCMediaRecordView extends FrameLayout implements ISCMediaRecordView<SurfaceView> {

    /**
     * Created in every constructor before initialize runs, because initialize registers on its
     * holder and adds it as the child.
     */
    private SurfaceView mDisplayView;
    /**
     * Only one callback is held: addSurfaceCallback replaces any earlier one, and events that fire
     * while it is null are dropped.
     */
    private ISCMediaRecordView.SurfaceCallback mSurfaceCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed, and read by addSurfaceCallback to decide
     * whether to replay events.
     */
    private boolean isAvailable;

    public SCMediaRecordView(@NonNull Context context) {
        super(context);
        mDisplayView = new SurfaceView(context);
        initialize();
    }

    public SCMediaRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDisplayView = new SurfaceView(context, attrs);
        initialize();
    }

    public SCMediaRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDisplayView = new SurfaceView(context, attrs, defStyleAttr);
        initialize();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SCMediaRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDisplayView = new SurfaceView(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }


    private void initCallback() {
        this.mDisplayView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isAvailable = true;
                if (mSurfaceCallback != null) {
                    mSurfaceCallback.surfaceCreated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mSurfaceCallback != null) {
                    mSurfaceCallback.surfaceChanged(width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isAvailable = false;
                if (mSurfaceCallback != null) {
                    mSurfaceCallback.surfaceDestroyed();
                }
            }
        });
    }

    private void initialize() {
        // The holder listener is registered before addView, so it is in place before the
        // SurfaceView is attached and its surface can be created.
        initCallback();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mDisplayView, layoutParams);
    }

    private boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public void addSurfaceCallback(SurfaceCallback callback) {
        this.mSurfaceCallback = callback;
        if (isAvailable()) {
            // Surface already exists: replay its creation and current size to the new callback
            this.mSurfaceCallback.surfaceCreated();
            this.mSurfaceCallback.surfaceChanged(getWidth(), getHeight());
        }
    }


    @Override
    public int getViewHeight() {
        return this.getHeight();
    }

    @Override
    public int getViewWidth() {
        return this.getWidth();
    }

    @Override
    public SurfaceView getDisplayView() {
        return this.mDisplayView;
    }
}

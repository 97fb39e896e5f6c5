package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The caller keeps ownership of opening the camera, but this view releases it when it is detached
 * from its window. The instance cannot be reused after that, because camera is then null.
 */
public class ValuationCameraPreview extends SurfaceView implements SurfaceHolder.Callback
{

    private SurfaceHolder holder;
    private Camera camera;

    public ValuationCameraPreview(Context context, Camera camera)
    {
        super(context);
        this.camera = camera;
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();       // 开始照相机预览 (重要)
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // This checks the field holder, which is the same object the platform passes in for this
        // view.
        if (this.holder.getSurface() == null)
        {
            return;
        }

        try
        {
            this.camera.stopPreview();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // There is no null check here, so a destroy after the camera is released throws a
        // NullPointerException.
        this.camera.stopPreview();            // 停止照相机预览 (重要)
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        this.camera.release();
        camera = null;
    }
}

/*
 * Shows a live camera preview on a SurfaceView and saves still photos to files, keeping their
 * paths in capture order. The surface callbacks run the camera lifecycle: surfaceCreated opens the
 * camera and binds the preview, surfaceChanged applies sizes, focus mode and orientation and then
 * starts the preview and a first autofocus, and surfaceDestroyed releases the camera. takePhoto
 * clears a flag that the picture callback sets again after saving, so callers can poll
 * isJepgReturned. Tap-to-focus maps a touch into the camera's -1000..1000 area space. Error paths
 * cast the context to TakePhotoActivity and finish it.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.lanvitor.fengche.lib.base.util.BitmapUtils;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.view.photo.TakePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private Camera mCamera;

    private View viewFocus;
    private boolean isSupportedFocusModeAuto = false;
    /**
     * takePhoto clears this and pictureCallback sets it again after handling the JPEG, so it reads
     * false while a capture is in progress.
     */
    private boolean isJepgReturned = true;
    /**
     * The autofocus callback sets this back to true after a successful focus, so callers can gate
     * new tap-to-focus requests on it.
     */
    private boolean touchAble = true;

    private Context mContext;

    /**
     * On success it clears the focus indicator's background, so viewFocus must be set first, and
     * re-enables touch. On failure it starts another autofocus with itself, so focusing repeats
     * until one succeeds or the call throws, and that exception is ignored.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewFocus().setBackground(null);
                } else {
                    getViewFocus().setBackgroundDrawable(null);
                }
                setTouchAble(true);
            } else {
                try {
                    mCamera.autoFocus(mAutoFocusCallback);
                } catch (Exception e) {
                }
            }
        }
    };

    private BitmapUtils photoUtils;
    /**
     * Paths of saved photos in capture order; the last entry is the newest, which reTake and
     * onEditComplete act on.
     */
    private ArrayList<String> picPaths = new ArrayList<>();

    /**
     * An empty path from savePicture is not recorded, but the flag is still raised, so callers
     * waiting on it are released even when the save fails.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            String path = photoUtils.savePicture(data);
            if (!TextUtils.isEmpty(path)) {
                picPaths.add(path);
            }
            isJepgReturned = true;
        }
    };

    public CameraPreview(Context context) {
        super(context);
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mContext = context;
        photoUtils = new BitmapUtils(context);
    }

    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), DisplayUtils.getScreenWidth(mContext));
    }

    private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes(), DisplayUtils.getScreenWidth(mContext));
    }

    /**
     * Camera.open() opens the first back-facing camera and returns null when there is none. On an
     * exception the user gets a toast and null is returned.
     */
    private Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            Toast.makeText(this.mContext, "调用摄像头出错，请重试", Toast.LENGTH_SHORT).show();
            if (null != mCamera) {
                releaseCamera(null);
            }
        }
        return camera;
    }

    /**
     * When a holder is given, this view is removed from its callbacks. The preview callback is
     * then cleared, the preview stopped, and the camera locked and released before mCamera is
     * nulled, so later calls see no camera.
     */
    private void releaseCamera(SurfaceHolder surfaceHolder) {
        try {
            if (null != mCamera) {
                if (null != surfaceHolder) surfaceHolder.removeCallback(this);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Maps a tap in pixels to the camera's area coordinates, where the preview spans -1000..1000
     * on each axis with 0 at its centre. Example: a 1000x2000 preview, a tap at (500,1000) and a
     * 300 box give unitX 0.5, left (500-150-500)/0.5 = -300, right -300+300/0.5 = 300, then unitY
     * 1, top -150 and bottom 150.
     */
    public Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple, float x, float y, int previewleft, int previewRight, int previewTop, int previewBottom) {
        int areaWidth = (int) (focusWidth * areaMultiple);
        int areaHeight = (int) (focusHeight * areaMultiple);
        int centerX = (previewleft + previewRight) / 2;
        int centerY = (previewTop + previewBottom) / 2;
        double unitX = ((double) previewRight - (double) previewleft) / 2000.0D;
        double unitY = ((double) previewBottom - (double) previewTop) / 2000.0D;
        int left = this.clamp((int) (((double) (x - (float) (areaWidth / 2) - (float) centerX) / unitX)), -1000, 1000);
        int top = this.clamp((int) (((double) (y - (float) (areaHeight / 2) - (float) centerY) / unitY)), -1000, 1000);
        // Right and bottom start from the already clamped left and top and are clamped again, so a
        // tap near an edge gives a smaller box.
        int right = this.clamp((int) ((double) left + (double) areaWidth / unitX), -1000, 1000);
        int bottom = this.clamp((int) ((double) top + (double) areaHeight / unitY), -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    public int clamp(int x, int min, int max) {
        return x > max ? max : (x < min ? min : x);
    }

    /**
     * Picks the widest roughly 4:3 size no wider than the screen, and falls back to the first
     * listed size when none qualifies. For a 1080-pixel-wide screen and sizes 640x480, 960x720 and
     * 1280x960, it returns 960x720.
     */
    public Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;

        Iterator size;
        Camera.Size currentSize;
        for (size = sizes.iterator(); size.hasNext(); ) {
            currentSize = (Camera.Size) size.next();
            // Integer division makes this test loose: 1600x1200 gives 400 == 400, 1920x1080 gives
            // 480 against 360, and 642x480 also passes with 160 == 160.
            boolean isDesiredRatio = currentSize.width / 4 == currentSize.height / 3;
            boolean isBetterSize = bestSize == null || currentSize.width > bestSize.width;
            boolean isInBounds = currentSize.width <= DisplayUtils.getScreenWidth(this.mContext);
            if (isDesiredRatio && isInBounds && isBetterSize) {
                bestSize = currentSize;
            }
        }

        if (null == bestSize) {
            bestSize = sizes.get(0);
        }

        return bestSize;
    }

    /**
     * Uses the touch's raw coordinates against a box from 0 to the view's width and height. The
     * metering box is 1.5 times the focus box (450 instead of 300). Each area is set only if the
     * device reports support, and a failing setParameters or autoFocus is ignored.
     */
    public void focusOnTouch(MotionEvent event) {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        Rect focusRect = this.calculateTapArea(300, 300, 1.0F, event.getRawX(), event.getRawY(), 0, this.getWidth() + 0, 0, this.getHeight() + 0);
        Rect meteringRect = this.calculateTapArea(300, 300, 1.5F, event.getRawX(), event.getRawY(), 0, this.getWidth() + 0, 0, this.getHeight() + 0);
        Camera.Parameters parameters = this.mCamera.getParameters();
        if (parameters.getSupportedFocusModes().contains("auto")) {
            parameters.setFocusMode("auto");
        }

        if (parameters.getMaxNumFocusAreas() > 0) {
            ArrayList focusAreas = new ArrayList();
            // Camera area weights run from 1 to 1000; with a single area, the weight only marks
            // that area as used.
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(focusAreas);
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            ArrayList meteringAreas = new ArrayList();
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            parameters.setMeteringAreas(meteringAreas);
        }

        try {
            this.mCamera.setParameters(parameters);
            this.mCamera.autoFocus(this.mAutoFocusCallback);
        } catch (Exception ex) {
            ;
        }
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public View getViewFocus() {
        return viewFocus;
    }

    public boolean isJepgReturned() {
        return isJepgReturned;
    }

    public boolean isSupportedFocusModeAuto() {
        return isSupportedFocusModeAuto;
    }

    public boolean isTouchAble() {
        return touchAble;
    }

    /**
     * Needs at least one saved photo: deletes the newest file and puts the edited bitmap's saved
     * path in its place, so the list keeps its length.
     */
    public void onEditComplete(Bitmap bitmap) {
        new File(picPaths.get(picPaths.size() - 1)).delete();
        picPaths.remove(picPaths.size() - 1);
        picPaths.add(photoUtils.savePicture(bitmap));
    }

    /**
     * Removes both the newest file and its path; does nothing when the list is empty.
     */
    public void reTake() {
        int count = picPaths.size();
        if (count > 0) {
            new File(picPaths.get(count - 1)).delete();
            picPaths.remove(count - 1);
        }
    }

    /**
     * Needs an open camera; surfaceChanged calls it before starting the preview. Auto focus is
     * preferred over continuous-picture, and isSupportedFocusModeAuto becomes true for either one.
     */
    public void setParameters() {
        Camera.Parameters parameters = this.mCamera.getParameters();
        Camera.Size previewSize = this.determineBestPreviewSize(parameters);
        Camera.Size pictureSize = this.determineBestPictureSize(parameters);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        List supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains("auto")) {
            isSupportedFocusModeAuto = true;
            parameters.setFocusMode("auto");
        } else if (supportedFocusModes.contains("continuous-picture")) {
            isSupportedFocusModeAuto = true;
            parameters.setFocusMode("continuous-picture");
        }

        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        // Turns only the on-screen preview for portrait display; setRotate handles the orientation
        // of saved pictures.
        this.mCamera.setDisplayOrientation(90);
        this.mCamera.setParameters(parameters);
    }

    /**
     * 设置相机参数，使拍摄的图片保持为正
     */
    public void setRotate(int screenOrientationDegrees) {
        // On failure the error message is shown in a toast and the host, which must be a
        // TakePhotoActivity, is finished.
        try {
            Camera.Parameters params = mCamera.getParameters();
            params.setRotation(screenOrientationDegrees);
            mCamera.setParameters(params);
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            ((TakePhotoActivity)mContext).finish();
        }
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public void setViewFocus(View viewFocus) {
        this.viewFocus = viewFocus;
    }

    public void startPreview() {
        if (null != this.mCamera) this.mCamera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // With no surface there is nothing to configure. A null camera means opening failed, so
        // the screen is closed instead of previewing.
        if (mHolder.getSurface() == null) {
            return;
        }
        if (null == this.mCamera) {
            Toast.makeText(this.mContext, "调用摄像头出错，请重试", Toast.LENGTH_SHORT).show();
            ((TakePhotoActivity) this.mContext).finish();
        } else {
            this.setParameters();
            startPreview();
            this.mCamera.autoFocus(this.mAutoFocusCallback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Reuses a camera that is already open. If opening returned null, setPreviewDisplay throws
        // and the catch block releases the camera, warns and closes the screen.
        try {
            if (this.mCamera == null) {
                this.mCamera = getCameraInstance();
            }
            this.mCamera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            releaseCamera(surfaceHolder);
            Toast.makeText(this.mContext, "调用摄像头出错，请重试", Toast.LENGTH_SHORT).show();
            ((TakePhotoActivity) this.mContext).finish();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The next surfaceCreated reopens the camera.
        releaseCamera(surfaceHolder);
    }

    /**
     * The flag is cleared before takePicture so it stays false until pictureCallback has run.
     */
    public void takePhoto() {
        isJepgReturned = false;
        if (null == mCamera) {
            Toast.makeText(this.mContext, "调用摄像头出错，请重试", Toast.LENGTH_SHORT).show();
            ((TakePhotoActivity)this.mContext).finish();
        } else {
            mCamera.takePicture(null, null, pictureCallback);
        }
    }
}

/*
 * Drives the rear camera through the camera2 API. openCamera picks the back-facing lens, a preview
 * size and a YUV_420_888 frame size, then opens the device on its own HandlerThread; the open
 * callback starts a capture session that feeds both the TextureView surface and an ImageReader. A
 * one-permit semaphore makes closing wait for a pending open. Recording is gated by the shared
 * panoramic state in PanoramicManager: startRecording moves it from 0 to 1 and adds the reader to
 * the repeating request. Each accepted frame is packed into a byte array, converted by the view's
 * VideoStab, resized to half the expected size and posted as a FrameTask to the inherited camera
 * handler.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Camera 2接口
 * 兼容Android 5.0 新的框架
 * ClassName: {@link Camera2}
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2 extends BaseCamera {

    // 摄像头管理者
    private CameraManager mCameraManager;

    // 当前手机可用摄像头id
    private String mCameraId;
    // 预览尺寸
    private Size mPreViewSize;
    // 视频帧尺寸
    private Size mVideoSize;

    // 摄像头线程
    private HandlerThread mBackgroundThread;
    // 摄像头异步handler
    private Handler mBackgroundHandler;

    // 摄像机信号量
    private Semaphore mCameraLock = new Semaphore(1);
    // 打开的摄像机

    private CameraDevice mCamera;
    // 绑定本地预览会话
    private CameraCaptureSession mPreviewSession;
    // 预览请求参数构造器
    private CaptureRequest.Builder mPreviewBuilder;
    // 帧数据监听
    private ImageReader mImageReader;

    //上一帧时间
    private long mLastFrameTime;

    /**
     * Only fetches the system CameraManager; no camera is touched until openCamera.
     */
    public Camera2(Context context, CameraTextureView cameraView) {
        super(context, cameraView);
        this.mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }


    /**
     * Starts a new background thread on each call, then takes the lock; the permit stays held
     * until one of the device callbacks releases it, so closeCamera cannot tear down a half-opened
     * device. The width and height are the TextureView's size and drive both the preview-size
     * choice and the display transform.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(final int width, int height) {
        startBackgroundThread();
        try {
            // tryAcquire gives up after three seconds if another open or close still holds the
            // permit.
            if (!mCameraLock.tryAcquire(3, TimeUnit.SECONDS)) {
                throw new RuntimeException("相机被占用");
            }
            // 获取对应id的摄像机
            // 摄像头ID 后置
            mCameraId = getCameraId(CameraCharacteristics.LENS_FACING_BACK);
            // getCameraId returns null when no camera reports LENS_FACING_BACK.
            if (mCameraId == null) {
                throw new RuntimeException("相机获取失败");
            }
            StreamConfigurationMap streamConfigurationMap = mCameraManager.getCameraCharacteristics(mCameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                throw new RuntimeException("相机配置获取失败");
            }
            // 预览尺寸
            mPreViewSize = choosePreviewSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class),
                    width, height);
            // 视频帧尺寸
            mVideoSize = chooseVideoSize(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
            // A chooser returns null when no output size fits within the inherited expected width
            // and height; chooseVideoSize also demands an exact aspect match.
            if (mPreViewSize == null || mVideoSize == null) {
                throw new RuntimeException("相机分辨率获取失败");
            }
            // The reader buffers up to 20 images; its surface is declared in the session from the
            // start but only becomes a request target in startRecording.
            mImageReader = ImageReader.newInstance(mVideoSize.getWidth(), mVideoSize.getHeight(), ImageFormat.YUV_420_888, 20);
            // 转换预览视图
            configureTransform(width, height);
            // The callbacks run on mBackgroundHandler, and each of the three paths releases the
            // permit taken above.
            mCameraManager.openCamera(mCameraId, new CameraDevice.StateCallback() {
                public void onOpened(@NonNull CameraDevice camera) {
                    mCamera = camera;
                    // The permit is released before startPreview, so a waiting closeCamera can
                    // proceed once the device exists.
                    mCameraLock.release();
                    startPreview();
                }

                // After a disconnect or error the device is closed and the field cleared, so
                // startPreview and startRecording see null and return early.
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    mCamera = null;
                    mCameraLock.release();
                }

                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    mCamera = null;
                    mCameraLock.release();
                }
            }, mBackgroundHandler);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (CameraAccessException e) {
            e.printStackTrace();
            // No device callback follows an access failure, so the permit is returned here.
            mCameraLock.release();
        }
    }

    /**
     * Only the display matrix is recomputed; the preview buffer size stays as chosen in
     * openCamera.
     */
    @Override
    public void sizeChanged(int width, int height) {
        configureTransform(width, height);
    }

    /**
     * Stops the inherited capture thread first, then takes the permit so teardown waits for a
     * pending open callback. The session is closed before the device, the reader after both, and
     * the background thread last; the finally block returns the permit so a later openCamera can
     * take it.
     */
    @Override
    public void closeCamera() {
        try {
            closeCaptureThread();
            mCameraLock.acquire();
            if (mPreviewSession != null) {
                mPreviewSession.close();
                mPreviewSession = null;
            }
            if (mCamera != null) {
                mCamera.close();
                mCamera = null;
            }

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            stopBackgroundThread();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mCameraLock.release();
        }
    }

    @Override
    public void startRecording() {
        // Needs an open device, a configured session and an available view; otherwise the call
        // does nothing and no state changes.
        if (mCamera == null || mPreviewSession == null || !mCameraView.isAvailable() || mPreViewSize == null) {
            return;
        }
        try {
            // The compareAndSet from 0 to 1 lets exactly one caller start a recording.
            if (!PanoramicManager.getInstance().getPanoramicState().compareAndSet(0, 1)) {
                return;
            }
            super.startRecording();
            // With the reader as a target, every repeating capture also delivers a YUV frame to
            // onImageAvailable.
            mPreviewBuilder.addTarget(mImageReader.getSurface());
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
            if (onRecordingCallback != null) {
                onRecordingCallback.onRecordStart();
            }
            PanoramicManager.getInstance().getPanoramicState().onStarting();
        } catch (CameraAccessException e) {
            e.printStackTrace();
            // On failure the state goes back to 0 so a later startRecording can try again, and the
            // failure is reported to both the state object and the callback.
            PanoramicManager.getInstance().getPanoramicState().set(0);
            PanoramicManager.getInstance().getPanoramicState().onFailed(1);
            if (onRecordingCallback != null) {
                onRecordingCallback.onRecordFailure();
            }
        }
    }

    @Override
    public void stopRecording() {
        // Only a recording in state 1 moves to 2; a second call returns at once.
        if (!PanoramicManager.getInstance().getPanoramicState().compareAndSet(1, 2)) {
            return;
        }

        try {
            mPreviewSession.stopRepeating();
            super.stopRecording();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between torch and off using the value last set on the builder; a null mode takes the
     * else branch and sets off. The rebuilt request replaces the repeating one and keeps whatever
     * targets the builder already holds.
     */
    @Override
    public void switchFlashlight() {
        if (mPreviewSession == null) {
            return;
        }
        Integer mode = mPreviewBuilder.get(CaptureRequest.FLASH_MODE);
        if (mode != null && mode == CaptureRequest.FLASH_MODE_OFF) {
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        try {
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------摄像头核心代码--------------------------
    /**
     * 开始预览
     */
    private void startPreview() {
        // Runs from onOpened. The view must be available because its SurfaceTexture is sized to
        // the chosen preview size before a Surface is made from it.
        if (mCamera == null || !mCameraView.isAvailable() || mPreViewSize == null) {
            return;
        }
        try {
            // A repeating request from an earlier session is stopped before the new session
            // replaces it.
            if (mPreviewSession != null) {
                mPreviewSession.stopRepeating();
            }
            SurfaceTexture texture = mCameraView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreViewSize.getWidth(), mPreViewSize.getHeight());
            // 构造一个请求
            mPreviewBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 获取输入流
            Surface previewSurface = new Surface(texture);
            // Only the preview surface is a target here; the reader surface is still listed in the
            // session below, so startRecording can add it without a new session.
            mPreviewBuilder.addTarget(previewSurface);
            // 创建会话
            mCamera.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                // updatePreview needs mPreviewSession, so it runs only after configuration
                // succeeds.
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    mPreviewSession = session;
                    updatePreview();
                }

                // A failed configuration leaves mPreviewSession null, which makes startRecording
                // and switchFlashlight return early.
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                }
            }, mBackgroundHandler);
            // This listener runs on the inherited mCameraHandler, not on the camera's background
            // thread.
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // acquireLatestImage drops older queued images, and each exit below closes the
                    // image so the 20-image queue does not fill.
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    // 时间控制
                    long currentTime = System.currentTimeMillis();
                    long chazhi = currentTime - mLastFrameTime;
                    // Frames are dropped unless the shared state reports filming and at least fps
                    // milliseconds have passed since the last accepted frame; with fps 100, a
                    // frame 60 ms after the previous one is closed unused.
                    if (!PanoramicManager.getInstance().getPanoramicState().isFilming() || chazhi < fps) {
                        image.close();
                        return;
                    }
                    // The timestamp is taken after the checks, so only accepted frames restart the
                    // interval.
                    mLastFrameTime = System.currentTimeMillis();
                    if (onRecordingCallback != null) {
                        onRecordingCallback.onFrameAvailable();
                    }
                    Image.Plane[] planes = image.getPlanes();
                    // 分别获取Y、U、V三个平面的数据
                    final ByteBuffer yBuffer = planes[0].getBuffer();
                    ByteBuffer uBuffer = planes[1].getBuffer();
                    ByteBuffer vBuffer = planes[2].getBuffer();
                    Log.e("cameraData", "image format :" + image.getFormat());
                    Log.e("cameraData", "get data from " + planes.length + "planes");
                    Log.e("cameraData", "bitsPerPixel " + ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888));
                    for (int i = 0; i < planes.length; i++) {
                        Log.e("cameraData", "pixelStride = " + i + " = " + planes[i].getPixelStride());
                        Log.e("cameraData", "rowStride " + planes[i].getRowStride());
                        Log.e("cameraData", "buffer size " + planes[i].getBuffer().limit());
                        Log.e("cameraData", "Finished reading data from plane " + (i + 1));
                    }

                    //nv12
                    if (planes[1].getPixelStride() == 2 && planes[2].getPixelStride() == 2) {
                        Log.e("camdebug", "yuv420sp nv12");
                        //y 值全占 u和v是u v紧贴存放的 所以是如下：
                        byte[] data = new byte[(int) (yBuffer.limit() * 1.5)];
                        yBuffer.get(data, 0, yBuffer.limit());
                        uBuffer.get(data, yBuffer.limit(), uBuffer.limit());

                        // Height is passed before width. The long result goes to ImgProc.resize at
                        // half the inherited expected size: 1920×1080 expected gives 960×540.
                        long inFrame = mCameraView.getVideoProc().yuv420ToMat(data, data.length, image.getHeight(), image.getWidth(), 4);
                        long videoFrame = ImgProc.resize(inFrame, mExpectWidth / 2, mExpectHeight / 2);
                        // When the inherited handler is null, the converted frame is not posted
                        // anywhere.
                        if (mCameraHandler != null) {
                            mCameraHandler.post(new FrameTask(videoFrame));
                        }

                    } else if (planes[1].getPixelStride() == 1 && planes[2].getPixelStride() == 1) {
                        //==1 正常的YUV420p Plane U和 Plane v 是独立的 分别存储，紧密贴合
                        Log.e("camdebug", "yuv420p i420");

                        byte[] data = new byte[(int) (yBuffer.limit() * 1.5)];
                        yBuffer.get(data, 0, yBuffer.limit());
                        uBuffer.get(data, yBuffer.limit(), uBuffer.limit());
                        vBuffer.get(data, yBuffer.limit() + vBuffer.limit(), vBuffer.limit());
                        long[] inFrame = new long[1];
                        inFrame[0] = mCameraView.getVideoProc().yuv420ToMat(data, data.length, image.getHeight(), image.getWidth(), 3);
                        long videoFrame = ImgProc.resize(inFrame[0], mExpectWidth / 2, mExpectHeight / 2);
                        if (mCameraHandler != null) {
                            mCameraHandler.post(new FrameTask(videoFrame));
                        }
                    } else {
                        // Any other stride combination is only logged, and the frame is dropped.
                        Log.e("camdebug", "不支持的相机数据格式");
                    }

                    Log.e("camdebug", "setOnImageAvailableListener");
                    image.close();
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新预览
     */
    private void updatePreview() {
        // Runs each time a session is configured: it sets auto control, continuous-video focus and
        // flash off on the builder, then starts the repeating preview.
        try {
            //自动对焦
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            // 关闭闪光灯
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the session; the device and the reader stay open.
     */
    private void closePreview() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }

    /**
     * 开启线程
     */
    private void startBackgroundThread() {
        // The handler is bound to the new thread's looper, so all device and session callbacks are
        // delivered on that thread.
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * 结束线程
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely lets callbacks already queued finish before the looper exits.
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
        }
        if (mBackgroundHandler != null) {
            mBackgroundHandler = null;
        }
    }

    /**
     * 使得相机预览适应屏幕,
     * 当纵向手机矫正
     */
    private void configureTransform(int width, int height) {
        // Centres the preview buffer, with its sides swapped, on the view, scales it to cover the
        // view and rotates it by -90 degrees. For a 1080×1920 view and a 1920×1080 preview, scale
        // is max(1920/1080, 1080/1920) ≈ 1.78.
        if (mPreViewSize == null) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        // 预览交换宽高
        float tmp = mPreViewSize.getHeight();
        // The buffer rect is previewHeight wide and previewWidth tall to match the -90 degree
        // rotation applied below.
        RectF bufferRect = new RectF(0, 0, tmp, mPreViewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        bufferRect.offset(centerX - bufferRect.centerX(), viewRect.centerY() - bufferRect.centerY());
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        float scale = Math.max(height / (float) mPreViewSize.getHeight(), width /
                (float) mPreViewSize.getWidth());
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(-90, centerX, centerY);
        mCameraView.setTransform(matrix);
    }

    // ---------------------------Camera工具方法------------------------
    /**
     * SIZE
     *
     * @return 获取最小最合适的预览分辨率
     */
    private Size choosePreviewSize(Size[] choices, int width, int height) {
        // Scores each size within the expected bounds as relative width offset plus relative
        // height offset, doubling an offset when the size is smaller than the view, plus 10 when
        // the ratio misses aspectRatio by 0.001 or more. The lowest score wins, and the first one
        // on ties. For a 1080×1920 view, a 1280×720 option gives 0.185 for width and 1.25 for
        // height (-0.625 doubled). Returns null when no size fits.
        Size bestSize = null;
        float minOffset = Float.MAX_VALUE;
        for (Size option : choices) {
            if (option.getWidth() <= mExpectWidth && option.getHeight() <= mExpectHeight) {
                float ratio = (float) option.getWidth() / option.getHeight();
                float widthOffset = (float) (option.getWidth() - width) / width;
                float heightOffset = (float) (option.getHeight() - height) / height;
                float ratioOffset = 0;
                // 小于目标尺寸时偏差加倍
                if (widthOffset < 0) {
                    widthOffset *= -2;
                }
                if (heightOffset < 0) {
                    heightOffset *= -2;
                }
                // 比例不符时加大偏差
                if (!(Math.abs((double) ratio - aspectRatio) < 0.001f)) {
                    ratioOffset = 10f;
                }
                float offset = ratioOffset + widthOffset + heightOffset;
                if (offset < minOffset) {
                    minOffset = offset;
                    bestSize = option;
                }
            }
        }
        return bestSize;
    }

    /**
     * 获取符合比例的录制分辨率
     */
    private Size chooseVideoSize(Size[] choices) {
        // Keeps sizes within the expected bounds whose height-over-width ratio equals aspectRatio
        // exactly, and returns the first in the stream map's order, or null when none match.
        List<Size> realVideoSizeList = new ArrayList<>();
        for (int i = 0; i < choices.length; i++) {
            Size size = choices[i];
            if (size.getWidth() <= mExpectWidth && size.getHeight() <= mExpectHeight) {
                // 按比例获取size
                if (size.getHeight() / (double) size.getWidth() == aspectRatio) {
                    realVideoSizeList.add(size);
                }
            }
        }
        if (realVideoSizeList.size() != 0) {
            return realVideoSizeList.get(0);
        } else {
            return null;
        }
    }

    /**
     * ID
     *
     * @return 获取指定摄像机Id
     * @throws CameraAccessException
     */
    private String getCameraId(int facing) throws CameraAccessException {
        // 获取摄像机id列表
        final String[] cameraIds = mCameraManager.getCameraIdList();
        // Returns the first id in the manager's list whose lens faces the requested way, or null.
        for (String id : cameraIds) {
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
            Integer orientation = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (orientation != null && orientation == facing) {
                return id;
            }
        }
        return null;
    }

    /**
     * 从Image输出nv21
     */
    private static byte[] YUV_420_888toNV21(Image image) {
        // Builds width×height×1.5 bytes: the Y plane first, then V and U pairs. A 640×480 image
        // gives ySize 307200, uvSize 76800 and 460800 bytes in all.
        int width = image.getWidth();
        int height = image.getHeight();
        int ySize = width * height;
        int uvSize = ySize / 4;
        byte[] nv21 = new byte[uvSize * 2 + ySize];
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
        int rowStride = image.getPlanes()[0].getRowStride();
        int pos;
        // 拷贝Y数据，行跨度不等于宽度时逐行拷贝
        if (rowStride == width) {
            yBuffer.get(nv21, 0, ySize);
            pos = ySize;
        } else {
            // Each pass copies one row of width bytes, then skips the rowStride minus width
            // padding bytes.
            for (pos = 0; pos < ySize; pos += width) {
                yBuffer.get(nv21, pos, width);
                ((Buffer) yBuffer).position(yBuffer.position() + rowStride - width);
            }
        }
        int uvRowStride = image.getPlanes()[2].getRowStride();
        int uvPixelStride = image.getPlanes()[2].getPixelStride();
        // 检测V、U缓冲是否共享同一块交错内存
        if (uvPixelStride == 2 && uvRowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            byte savePixel = vBuffer.get(1);
            vBuffer.put(1, (byte) 0);
            if (uBuffer.get(0) == 0) {
                vBuffer.put(1, (byte) -1);
                if (uBuffer.get(0) == 255) {
                    vBuffer.put(1, savePixel);
                    vBuffer.get(nv21, ySize, uvSize);
                    return nv21;
                }
            }
            vBuffer.put(1, savePixel);
        }
        // 逐像素交错写入V、U数据
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int uvIndex = col * uvPixelStride + row * uvRowStride;
                nv21[pos++] = vBuffer.get(uvIndex);
                nv21[pos++] = uBuffer.get(uvIndex);
            }
        }
        return nv21;
    }
}

/*
 * Runs a camera screen that captures or picks a photo of a card, licence or nameplate, uploads it
 * and returns the recognition data to the caller. Intent extras choose the OCR type, which sets
 * the mask and crop rectangle, the recognition parameter and the title. A shutter press, or a
 * picked and cropped image, goes to uploadAndRecognize, which stops the preview and uploads on a
 * single background thread. Progress, errors and results come back as messages through
 * OCRImageHandler, which calls the IOCRHandlerAction methods here on the main thread. Results go
 * out through Router.invokeCallback under the intent's request code, and then the screen finishes.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 拍照识别证件的界面
 */

@NBSInstrumented
public class OCRCameraActivity extends FCBaseViewActivtiy implements IOCRHandlerAction {
    /**
     * These values are read from the extra_ocr_type extra. Any other value falls to the default
     * branches, which leave mOCRParam null and set no rectangle.
     */
    private final static int OCR_BANK_CARD = 1;     // 银行卡
    private final static int OCR_TYPE_ID_CARD = 2;  // 身份证
    private final static int OCR_TYPE_BUSINESS_LICENSE = 3;  // 营业执照
    private final static int OCR_TYPE_NAMEPLATE = 4;  // 铭牌

    /**
     * Each rectangle goes both to the mask view and to the camera engine's crop, so the drawn
     * frame and the cropped area match. Bank cards and ID cards share CARD_RECT.
     */
    private final static Rect CARD_RECT = new Rect(30, 192, 690, 600);
    private final static Rect BUSINESS_RECT = new Rect(60, 40, 660, 882);
    private final static Rect NAMEPLATE_RECT = new Rect(30, 192, 690, 630);

    public NBSTraceUnit _nbs_trace;

    private FCLoadingDialog mLoadingDialog;
    private TextureView mCameraPreview;
    private CameraMaskView mCameraMaskView;
    private CameraEngine mCameraEngine;
    private ExecutorService mExecutor;
    private OCRImageHandler mOCRHandler;

    private int mOcrType;
    /**
     * This is the type string passed with the upload key to OCRUtils.recognizePhoto, and
     * initToolBarState sets it.
     */
    private String mOCRParam;
    /**
     * Taken from the caller's intent, -1 when absent. It is used both to deliver results and to
     * remove the router callback in onDestroy.
     */
    private int mRequestCode;
    /**
     * When true, which is the default, results are returned even when success is false.
     */
    private boolean mFailBack;

    /**
     * Opens the media picker for a single image with cropping on and upload, compression, blur,
     * mark and rotate off. The first picked local path goes to go2Crop. An empty list, a null
     * entry or an empty path goes to onPickFailed, which does nothing, so the camera screen stays
     * as it was.
     */
    private void choosePicture() {
        final OnPickerListener listener = new OnPickerListener() {
            private boolean isSuccess(List<MediaEntity> list) {
                if (list != null && list.size() != 0) {
                    MediaEntity entity = list.get(0);
                    return entity != null && !TextUtils.isEmpty(entity.getLocalPath());
                } else {
                    return false;
                }
            }

            @Override
            public void onPickSuccess(List<MediaEntity> data) {
                if (!this.isSuccess(data)) {
                    this.onPickFailed("");
                } else {
                    String path = data.get(0).getLocalPath();
                    go2Crop(path);
                }
            }

            @Override
            public void onPickFailed(String s) {
            }
        };

        SCPicker.with().fileType(MimeType.ofImage()).startPictureIndex(0)
                .maxPictureNumber(1).onPickerListener(listener)
                .enableUpload(false)
                .enableCrop(true)
                .enableCompress(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .start(this, 1);
    }

    /**
     * Opens the border-processing route with the picked path as sourceImage. Only a Bitmap under
     * convertImage in the returned map goes on to recognition; any other result is ignored.
     */
    private void go2Crop(String path) {
        Router.parse("yizhihuan://open/borderProcess?sourceImage=" + path)
                .call(this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        Object o = map.get("convertImage");
                        if(o instanceof Bitmap) {
                            uploadAndRecognize((Bitmap) o);
                        }
                    }
                });
    }


    /**
     * This must run after mCameraMaskView is assigned, because it sets the mask tips. It puts the
     * pick-picture icon on the option title, hides submit, and sets mOCRParam and the title for
     * the type before the base toolbar is set up.
     */
    private void initToolBarState() {
        enableMoreOptionsTitle();
        mTitleOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scanlib_ic_menu_choose_picture, 0, 0, 0);
        mTitleSubmit.setVisibility(View.INVISIBLE);
        // 获取业务类型
        switch (mOcrType) {
            case OCR_BANK_CARD:     // 银行卡
                mOCRParam = "bank_card";
                mTitle.setText(R.string.recognize_bank_card);
                mCameraMaskView.setTips(R.string.capture_bank_card_tips);
                break;
            case OCR_TYPE_ID_CARD:  //身份证
                mOCRParam = "id_card_front";
                mTitle.setText(R.string.recognize_id_card);
                mCameraMaskView.setTips(R.string.capture_id_card_tips);
                break;
            case OCR_TYPE_BUSINESS_LICENSE: // 营业执照
                mOCRParam = "business_license";
                mTitle.setText(R.string.recognize_business_license);
                mCameraMaskView.setTips(R.string.capture_business_license_tips);
                break;
            case OCR_TYPE_NAMEPLATE:    // 铭牌
                mOCRParam = "nameplate";
                mTitle.setText(R.string.recognize_nameplate);
                mCameraMaskView.setTips(R.string.capture_nameplate_tips);
                break;
            default:
                break;
        }
        super.initToolbar();
    }

    /**
     * Stops the preview so the frame stays frozen, then does the slow work on the single-thread
     * executor, so repeated requests run one after another in order. That thread changes no views
     * itself: loading and errors are requested by messages to mOCRHandler.
     */
    private void uploadAndRecognize(final Bitmap bitmap) {
        mCameraEngine.stopCamera();

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mOCRHandler.sendEmptyMessage(OCRImageHandler.MSG_LOADING);
                // 上传图片
                byte[] jpg = ImageUtil.getBitmapByteArray(bitmap);
                // A timestamp string is passed to UploadUtils along with the OkHttp client from
                // OCRManager. A null or empty key counts as an upload failure.
                String key = UploadUtils.getInstance(OCRManager.getOkHttpClient(), String.valueOf(System.currentTimeMillis())).syncPutObjectFromLocalFile(jpg);
                if (!TextUtils.isEmpty(key)) {
                    key = key + "@100q";

                    OCRUtils.recognizePhoto(key, mOCRParam, mOCRHandler);

                } else {
                    // The failure text reaches showErrorInfo through the handler, which shows it
                    // and restarts the preview stopped above.
                    final Message msg = Message.obtain();
                    msg.what = OCRImageHandler.MSG_HANDLE_ERROR_INFO;
                    msg.obj = "上传失败, 请重试";
                    mOCRHandler.sendMessage(msg);
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_ocr_camera);

        // The handler is created here on the main thread, so its messages are handled on the main
        // looper. It holds this activity only through a weak reference.
        mOCRHandler = new OCRImageHandler(this);

        mCameraPreview = (TextureView) findViewById(R.id.texture_preview);
        mCameraEngine = new CameraEngine(this);

        mCameraPreview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera is started once the preview surface exists; onResume also starts it.
                mCameraEngine.startCamera(mCameraPreview);

                // 预览区域比 16:9 更宽时纵向拉伸，避免画面变形
                float previewRatio = height * 1.0f / width;
                // Example: a 1080x1700 view gives a ratio of 1.57, under 1.78, so a
                // 720x1280-shaped preview would be 1080*1280/720 = 1920 high, and scaleY =
                // 1920/1700 ≈ 1.13. The scale pivots at the top edge, so the extra height runs off
                // the bottom.
                if (previewRatio < 16.0f / 9) {
                    int cameraPreviewHeight = width * 1280 / 720;
                    float scaleY = cameraPreviewHeight * 1.0f / height;

                    Matrix matrix = new Matrix();
                    matrix.setScale(1, scaleY);
                    mCameraPreview.setTransform(matrix);
                }

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }

        });

        mCameraMaskView = (CameraMaskView) findViewById(R.id.cmv_scan_bg_layout);
        // The shutter button hands the bitmap captured by the engine straight to
        // uploadAndRecognize.
        mCameraMaskView.setTakePhotoListener(new CameraMaskView.TakePhotoListener() {
            @Override
            public void onTakePhotoBtnClick() {
                mCameraEngine.takePicture(new CameraEngine.CameraTakePictureListener() {
                    @Override
                    public void onPictureTaken(Bitmap picture) {
                        // 上传，识别
                        uploadAndRecognize(picture);
                    }
                });
            }
        });

        // Tapping anywhere on the mask asks the engine to autofocus; the enter and exit calls
        // around it only report the click.
        mCameraMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OCRCameraActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCameraEngine != null) {
                    mCameraEngine.autoFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // The extras default to bank card, -1 and true. mOcrType must be set before the switch
        // below and before initToolBarState, which both branch on it.
        Intent intent = getIntent();
        mOcrType = intent.getIntExtra("extra_ocr_type", OCR_BANK_CARD);
        mRequestCode = intent.getIntExtra("requestCode", -1);
        mFailBack = intent.getBooleanExtra("extra_fail_back", true);
        switch (mOcrType) {
            case OCR_BANK_CARD:
                mCameraMaskView.setRect(CARD_RECT);
                mCameraEngine.setCropRect(CARD_RECT);
                break;
            case OCR_TYPE_ID_CARD:
                mCameraMaskView.setRect(CARD_RECT);
                mCameraEngine.setCropRect(CARD_RECT);
                break;
            case OCR_TYPE_BUSINESS_LICENSE:
                mCameraMaskView.setRect(BUSINESS_RECT);
                mCameraEngine.setCropRect(BUSINESS_RECT);
                break;
            case OCR_TYPE_NAMEPLATE:
                mCameraMaskView.setRect(NAMEPLATE_RECT);
                mCameraEngine.setCropRect(NAMEPLATE_RECT);
                break;
            default:
                break;
        }

        initToolBarState();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground.
        mCameraEngine.stopCamera();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The preview is not restarted while the loading dialog is up. Coming back during
        // recognition keeps the frame frozen until an error restarts it or a result closes the
        // screen.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mCameraEngine.startCamera(mCameraPreview);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing. It then passes mRequestCode to
        // Router.removeCallback, the same code handleResultData uses with invokeCallback.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
        Router.removeCallback(mRequestCode);
    }

    /**
     * The executor is created lazily and then reused, so all uploads share one worker thread and
     * run in submission order.
     */
    public ExecutorService getExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        return mExecutor;
    }

    @Override
    public void options() {
        choosePicture();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. It cannot be cancelled, and the key listener
        // consumes Back, so the user cannot dismiss it while recognition runs; if it is already
        // visible, it is not shown again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FCLoadingDialog(this, "识别中,请耐心等待");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void showErrorInfo(String info) {
        // With null or empty info no toast appears, and only the preview is restarted.
        if (!TextUtils.isEmpty(info)) {
            FCToast.toast(this, info, 0, 0);
        }
        mCameraEngine.startCamera(mCameraPreview);
    }

    @Override
    public void handleResultData(HashMap<String, Object> data) {
        // Expects a Boolean under success. When it is true, or mFailBack is set, the whole map
        // goes back to the caller and the screen finishes; otherwise an error toast shows and the
        // preview restarts for another try. Example: success false with extra_fail_back false
        // keeps the screen open.
        if (((boolean) data.get("success")) || mFailBack) {
            Router.invokeCallback(mRequestCode, data);
            finish();
        } else {
            showErrorInfo("识别失败，请重试");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to a tracing hook and otherwise behave as in the base activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Like onRestart and onStop below, this only adds tracing calls around the base lifecycle
        // call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

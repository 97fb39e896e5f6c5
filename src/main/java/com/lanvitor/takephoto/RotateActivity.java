/*
 * Shows one image, lets the user turn it in 90-degree steps, and on finish renders the turned
 * image into a new bitmap, saves it and returns the saved path. onCreate reads the file path and
 * list position from the intent and sizes the decode target from the screen. loadPic then decodes
 * the bitmap off the main thread and gives it to both the zoomable view and the rotating view.
 * Each rotate tap advances currangle and the rotating view, and the finish tap runs
 * SaveRotateImageTask. The remaining lifecycle overrides wrap the platform callbacks with tracing
 * calls.
 */
package com.lanvitor.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.stick.ImageViewTouch;
import com.lanvitor.takephoto.stick.ImageViewTouchBase;
import com.lanvitor.takephoto.stick.RotateImageView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * State is shared between the main thread and the save task: savePath is written in doInBackground
 * and read in onPostExecute, and currangle and currentPos are read when the result is built.
 */
@Instrumented
@NBSInstrumented
public class RotateActivity extends Activity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private TextView tvFinish;
    private TextView tvCancel;
    private TextView tvXuanzhuan;
    private ImageViewTouch mainImage;
    private RotateImageView rotateImage;
    private String filePath;
    private int screenHeight;
    private int screeWidth;
    private int imageWidth;
    private int imageHeight;
    private Bitmap mainBitmap;
    /**
     * Kept at 0, 90, 180 or 270 by the modulo in onClick; it starts at 0, so finishing without a
     * rotate tap returns no result.
     */
    private int currangle;
    /**
     * Is -1 when the intent carries no position; it is passed back unchanged in the result.
     */
    private int currentPos;
    private String savePath;
    private RelativeLayout rlTitle;
    private RectF rect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        // The order matters: the views must exist before the load callback uses them, and initData
        // sets filePath and the sizes that loadPic reads.
        initView();
        initData();
        loadPic(filePath);
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        rotateImage = (RotateImageView) findViewById(R.id.main_roate_image);
        tvCancel = findViewById(R.id.tv_cancel);
        tvFinish = findViewById(R.id.tv_finish);
        tvXuanzhuan = findViewById(R.id.tv_xuanzhuan);
        tvXuanzhuan.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_yulan_title);
    }

    public void initData() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Intent intent = getIntent();
        filePath = intent.getStringExtra("file_path");
        currentPos = intent.getIntExtra("KEY_CURRENT_POSITION", -1);
        screeWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The decode target is two thirds of the screen, so a 1080x1920 screen gives 720x1280.
        imageWidth = (int) (screeWidth / 1.5);
        imageHeight = (int) (screenHeight / 1.5);
    }

    public void loadPic(final String path) {
        Observable.just(path)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String imagePath) {

                        // Remote images are requested at 1.5 times the target, back to roughly
                        // full-screen size (720x1280 becomes 1080x1920), while local files use the
                        // two-thirds size.
                        if (Utils.isHttp(imagePath)) {
                            int bh = (int) (imageHeight * 1.5);
                            int be = (int) (imageWidth * 1.5);
                            Bitmap bitmap =
                                    ImageUtils.loadBitmap(imagePath, RotateActivity.this, be, bh);
                            return bitmap;
                        }
                        // 第一步：获取图片资源
                        Bitmap bitmap =
                                BitmapUtils.loadImageByPath(path, imageWidth, imageHeight);
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // A null decode leaves the previous bitmap and both views unchanged.
                        if (bitmap != null) {
                            if (mainBitmap != null) {
                                // The earlier bitmap is recycled to release its pixel memory right
                                // before the new one replaces it in the view.
                                mainBitmap.recycle();
                                mainBitmap = null;
                                System.gc();
                            }
                            mainBitmap = bitmap;
                            mainImage.setImageBitmap(bitmap);
                            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                            rect = mainImage.getBitmapRect();
                            //设置旋转贴纸图片及图片展示区域
                            rotateImage.addBit(bitmap);
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Each tap adds 90 and wraps, so 270 becomes 360 % 360 = 0 and four taps return to the
        // start; the view receives the absolute angle, not the step.
        if (v.getId() == R.id.tv_xuanzhuan) {     //角度增加90度
            currangle = (currangle + 90) % 360;

            rotateImage.rotateImage(currangle);

        } else if (v.getId() == R.id.tv_cancel) {

            // Cancel closes the screen without setting a result.
            finish();

        } else if (v.getId() == R.id.tv_finish) {

            // mainBitmap is still null if loading has not finished or failed; nothing is saved then.
            if (mainBitmap != null) {
                // A fresh task is created on each tap because an AsyncTask instance can be
                // executed only once.
                SaveRotateImageTask saveRotateImageTask = new SaveRotateImageTask();
                saveRotateImageTask.execute(mainBitmap);
            }

        }
        // Tracing calls close the click handling that began with the enter calls at the top.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void finish() {
        super.finish();
        // Tracing is told about the finish after the platform call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    /**
     * Captures the view's geometry on the main thread, then renders the rotated bitmap and saves
     * it in the background.
     */
    public final class SaveRotateImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private RectF imageRect;
        private float angle;

        private SaveRotateImageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The rectangle and angle come from the view, so they are read here on the main thread
            // before doInBackground starts.
            imageRect = rotateImage.getImageNewRect();
            angle = rotateImage.getRotateAngle();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {

            Bitmap rotateBitmap = params[0];

            // The output is the size of the view's rotated image rectangle and uses ARGB_4444,
            // which gives 4 bits per channel and 2 bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap((int) imageRect.width(), (int) imageRect.height(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            //取得当前bitmap宽高的中点
            int bitmapLeft = rotateBitmap.getWidth() >> 1;
            int bitmapTop = rotateBitmap.getHeight() >> 1;

            // These offsets center the bitmap in the output: for a 300x200 rect and a 400x100
            // bitmap, left = 150 - 200 = -50 and top = 100 - 50 = 50, so the image may extend past
            // the edges.
            float canvasLeft = imageRect.width() / 2 - bitmapLeft;
            float canvasTop = imageRect.height() / 2 - bitmapTop;

            RectF dst = new RectF(canvasLeft, canvasTop, (canvasLeft + rotateBitmap.getWidth()), (canvasTop + rotateBitmap.getHeight()));

            canvas.save();
            // Rotating about the output's center turns the centered bitmap in place; save and
            // restore confine the rotation to this one draw.
            canvas.rotate(angle, imageRect.width() / 2, imageRect.height() / 2);
            // The whole source is drawn into dst, which has the bitmap's own width and height, so
            // the image is not scaled.
            canvas.drawBitmap(rotateBitmap, new Rect(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight()), dst, null);
            canvas.restore();
            // The saved file's path is kept in the activity field so onPostExecute can return it.
            Uri uri = ImageUtils.savePic(RotateActivity.this, bitmap, false);
            savePath = uri.getPath();

            return bitmap;
        }

        /**
         * 任务取消时回调
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // doInBackground returns the bitmap it created, so this guard stops only a null
            // result.
            if (bitmap == null) {
                return;
            }
            Intent intent = new Intent();

            // The path and position are returned only when the angle is not a whole turn; at 0 the
            // screen closes without a result, although the file has still been saved.
            if (currangle % 360 != 0) {
                intent.putExtra("stickpath", savePath);
                intent.putExtra("KEY_CURRENT_POSITION", currentPos);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        /**
         * 任务取消后回调
         */
        @Override
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

    }

}

/*
 * Lets the user place arrow stickers over a photo and saves the result. onCreate reads the image
 * path and list position from the launching Intent. loadImage decodes the image on an io thread
 * and, back on the main thread, shows it fitted to the screen and adds the first arrow. The add
 * button adds more arrows and cancel closes the page. Finish hands the view matrix, the sticker
 * bank and the bitmap to ImageUtils.saveStick off the main thread, then returns the saved path and
 * the position as the result. The lifecycle overrides wrap the framework calls with tracing hooks.
 */
package com.lanvitor.takephoto.stick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Instrumented
@NBSInstrumented
public class StickActivity extends Activity implements View.OnClickListener{

    private TextView tvAdd;
    private TextView tvFinish;

    private StickerView stickerView;
    private Context context;
    /**
     * The bitmap now shown. loadImage recycles the previous one before replacing it, and
     * saveStickers passes this one to the save.
     */
    public Bitmap mainBitmap;//Bitmap图片
    private ImageViewTouch mainImage;
    private int imageWidth, imageHeight;
    /**
     * Position from the launching Intent, or -1 when it is absent; it is returned unchanged with
     * the result.
     */
    private int currentPos;
    /**
     * The same key that saveStickers uses for the saved path in the result Intent.
     */
    public static final String STICK_PATH = "stickpath";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stick_fragment);
        context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Decode bounds are two thirds of the screen; for a 1080 by 1920 screen that gives 720 by
        // 1280.
        imageWidth = (int) (dm.widthPixels /1.5);
        imageHeight = (int) (dm.heightPixels /1.5);
        tvAdd = (TextView) findViewById(R.id.tv_addtag);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        String source = getIntent().getStringExtra("file_path");
        currentPos  = getIntent().getIntExtra("KEY_CURRENT_POSITION",-1);
        stickerView = (StickerView)findViewById(R.id.sticker_panel);
        mainImage = (ImageViewTouch)findViewById(R.id.main_image);
        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        loadImage( source);
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void addStickView(){
        // Each call decodes the arrow drawable again and adds it as a separate sticker.
        Bitmap arrow = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.arrow);
        stickerView.addBitImage(arrow);
    }

    public void loadImage(String imgPath){
        Observable.just(imgPath)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String imgPath) {
                        // Remote images are requested at full screen size by undoing the division
                        // by 1.5, so 720 becomes 1080. Local files use the reduced bounds.
                        if (Utils.isHttp(imgPath)) {
                            int height = (int)(imageHeight * 1.5);
                            int width = (int)(imageWidth * 1.5);
                            return ImageUtils.loadBitmap(imgPath, context, width, height);
                        }
                        return BitmapUtils.loadImageByPath(imgPath,imageWidth,imageHeight);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap mainBitmap) {
                        // A null decode leaves the screen unchanged and adds no sticker.
                        if (mainBitmap != null) {
                            // The previous bitmap is recycled before the new one replaces it,
                            // which releases its pixel memory when an image is loaded again.
                            if (StickActivity.this.mainBitmap != null) {
                                StickActivity.this.mainBitmap.recycle();
                                StickActivity.this.mainBitmap = null;
                                System.gc();
                            }
                            StickActivity.this.mainBitmap = mainBitmap;
                            mainImage.setImageBitmap(mainBitmap);
                            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

                            // The first arrow is added only after the image is shown, once for
                            // each successful load.
                            addStickView();
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit hooks bracket the dispatch, so the tracing covers the whole click.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_addtag) {
            addStickView();
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_finish) {
            tvFinish.setSelected(false);
            saveStickers();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    public void  saveStickers (){
        // The matrix and the sticker bank are read on the main thread, before the save is
        // scheduled on an io thread.
        final Matrix matrix = mainImage.getImageViewMatrix();
        final LinkedHashMap addItems =stickerView.getBank();
        Observable.just(mainBitmap)
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return ImageUtils.saveStick(StickActivity.this,matrix,addItems,bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        // On success the stickers are cleared, and the saved path and original
                        // position go back as RESULT_OK. Then the page closes.
                        stickerView.clear();
                        Toast.makeText(context, " 成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("stickpath", path);
                        intent.putExtra("KEY_CURRENT_POSITION",currentPos);
                        setResult(RESULT_OK, intent);
                        StickActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error handler keeps RxJava 1 from throwing
                    // OnErrorNotImplementedException when saveStick fails.
                    @Override
                    public void call(Throwable throwable) {
                        // A failed save keeps the page open, so finish can be tapped again.
                    }
                });
    }

    @Override
    public void finish() {
        // Every close passes through here, whether from cancel or after a save, and the tracing is
        // notified after the framework finish.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to tracing and then handled by the framework as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets its super call with tracing begin and end hooks.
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
        // Stop is reported before the super call, and no closing hook follows it.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;


}

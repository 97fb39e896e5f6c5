/*
 * Runs a custom camera screen that shows a live preview, takes photos, lets the user doodle on the
 * latest shot, and hands the saved photo paths back to the caller. onCreate reads the photo limit
 * and starting count from the intent, then assignViews wires the buttons and initViews inserts a
 * CameraPreview with tap-to-focus. The uiState field drives each button: onClick dispatches to
 * takePhoto, canclePhoto or completePhoto, which switch on it and move between PREVIEW, TAKED,
 * EDIT and ONETAKED. An accelerometer listener, live between onResume and onPause, keeps the
 * x-axis reading in ax, which gates shooting and picks the photo rotation.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.widget.CameraPreview;
import com.lanvitor.fengche.lib.base.widget.PaintViewSimple;

import java.util.ArrayList;

/**
 * 自定义相机拍照界面，带聚焦光圈和涂鸦功能
 *
 * @see CameraPreview
 */
@Instrumented
@NBSInstrumented
public class TakePhotoActivity extends FCBaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }

    //最多可拍的照片数量
    public int maxPicture = 50;
    //当前已拍的照片数量
    private int currentSize = 0;
    /**
     * Camera surface built in initViews; it also owns the list of saved photo paths that
     * completePhoto returns and addPaintView reads.
     */
    private CameraPreview mPreview;
    /**
     * Container that holds mPreview and, during EDIT only, the paint view stacked on top of it.
     */
    private FrameLayout preview;

    //是否忽略方向
    private boolean ignoreOrientation = false;

    // 获取传感器管理服务
    private SensorManager sm;
    //加速度传感器x轴方向的读数
    private float ax;

    // 界面状态分离
    public enum UIState {
        /**
         * 预览状态
         */
        PREVIEW,
        /**
         * 显示刚拍摄的照片
         */
        TAKED,
        /**
         * 照片涂鸦
         */
        EDIT,
        /**
         * 只能拍摄一张
         */
        ONETAKED
    }

    /**
     * When true, every shot moves straight to ONETAKED with the shutter hidden, and the maxPicture
     * check in setNextPhotoState is skipped.
     */
    private boolean isLimitSize = false;

    /**
     * Decides what the shutter, cancel and complete buttons do; only the set*State methods and
     * setNextPhotoState change it.
     */
    private UIState uiState = UIState.PREVIEW;

    private TextView cancel_tv;
    private TextView take_next_tv;
    private TextView complete_tv;
    private ImageView take_photo_iv;
    private View take_photo_ll;

    // 自定义的图形控件
    private PaintViewSimple paintView;

    //聚光灯
    private View viewFocus;
    //呈现聚焦光圈的布局
    private FrameLayout frameLayout;

    /**
     * Keeps only the x-axis acceleration; setNextPhotoState treats an absolute value above 3 as
     * the phone being held sideways.
     */
    private SensorEventListener eventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Events from any other sensor type are ignored, so ax keeps its last accelerometer
            // value.
            if (Sensor.TYPE_ACCELEROMETER != sensorEvent.sensor.getType())
                return;
            ax = sensorEvent.values[0];  // x轴方向加速度
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Must run after setContentView so the lookups find the inflated views; take_next_tv gets no
     * listener and only has its visibility swapped.
     */
    private void assignViews() {
        viewFocus = findViewById(R.id.view_Focus);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        take_photo_ll = findViewById(R.id.take_photo_ll);
        take_photo_iv = (ImageView) findViewById(R.id.take_photo_iv);
        cancel_tv = (TextView) findViewById(R.id.cancle_tv);
        take_next_tv = (TextView) findViewById(R.id.take_next_tv);
        complete_tv = (TextView) findViewById(R.id.complete_tv);
        preview = (FrameLayout) findViewById(R.id.camera_preview);

        take_photo_ll.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        complete_tv.setOnClickListener(this);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        enableNoTitle();

        setContentView(R.layout.baselib_activity_take_photo);

        // Kept in a field because onResume registers and onPause unregisters the same listener on
        // it.
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);

        ignoreOrientation = getIntent().getBooleanExtra("IGNORE_ORIENTATION", false);

        // getInt gives 0 when the key is absent; with maxPicture 0 and currentSize 0 the check
        // currentSize >= maxPicture is already true, so shooting is refused unless isLimitSize is
        // set.
        maxPicture = getIntent().getExtras().getInt("limit");
        // Starting count of photos taken earlier, so the limit covers those plus the ones taken
        // here.
        currentSize = getIntent().getExtras().getInt("currentIndex");

        isLimitSize = getIntent().getExtras().getBoolean("isLimitSize", false);

        // Order matters: initViews uses preview and viewFocus, which assignViews looks up.
        assignViews();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        // The listener is removed on pause so ax stops updating while the screen is not in the
        // foreground.
        super.onPause();

        //移除注册
        sm.unregisterListener(eventListener);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        sm.registerListener(eventListener,
                sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        // Builds the preview, hands it the focus-ring view and adds it to the preview container;
        // tap-to-focus needs the view to be focusable.
        mPreview = new CameraPreview(TakePhotoActivity.this);

        //传入聚焦光圈view
        mPreview.setViewFocus(viewFocus);

        //需要聚焦需要把自己设置成可获取焦点
        mPreview.setFocusable(true);
        mPreview.setFocusableInTouchMode(true);

        // Focuses only in PREVIEW and only when the camera supports auto focus; while isTouchAble
        // is false, touches are consumed without starting a new focus.
        mPreview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                //当前界面是否支持聚焦
                if (mPreview.isSupportedFocusModeAuto() &&

                        //当前界面是否是拍照界面
                        uiState == UIState.PREVIEW) {
                    try {
                        if (mPreview.isTouchAble()) {
                            //聚焦中暂不响应触摸
                            mPreview.setTouchAble(false);

                            //按触摸点聚焦
                            mPreview.focusOnTouch(event);

                            showFocusView(viewFocus, event);
                        }

                        // Returns true even when no focus started, so the preview keeps the touch;
                        // an exception from the focus calls makes it return false instead.
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                return false;
            }
        });


        preview.addView(mPreview);
    }

    /**
     * Does nothing until the JPEG has come back, leaving the state at TAKED; otherwise it swaps
     * the labels and overlays the paint view.
     */
    private void setEditState() {
        if (mPreview.isJepgReturned()) {
            complete_tv.setText("完成");
            cancel_tv.setText("恢复");
            take_photo_ll.setVisibility(View.GONE);
            uiState = UIState.EDIT;
            addPaintView();
        }
    }

    /**
     * If the JPEG is still pending, only a toast is shown and uiState stays unchanged.
     */
    private void setTakePhotoState() {
        if (mPreview.isJepgReturned()) {
            take_photo_ll.setVisibility(View.VISIBLE);
            mPreview.startPreview();  //重新开启预览模式
            cancel_tv.setText("取消");
            complete_tv.setText("完成");
            take_photo_iv.setVisibility(View.VISIBLE);
            take_next_tv.setVisibility(View.GONE);
            uiState = UIState.PREVIEW;
        } else {
            Toast.makeText(TakePhotoActivity.this, "照片处理中请稍候", Toast.LENGTH_SHORT).show();
        }
    }

    private void setNextPhotoState() {

        // Example: ax = 5 means the phone is tilted sideways, so the shot is refused unless the
        // caller asked to ignore orientation.
        if (!ignoreOrientation && Math.abs(ax) > 3) {
            Toast.makeText(TakePhotoActivity.this, "请保持竖屏拍摄", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: maxPicture 9 and currentSize 9 shows the limit toast and takes nothing.
        if (currentSize >= maxPicture && !isLimitSize){ //如果是选两张或其他数量，不提示超过maxPicture
            Toast.makeText(this, String.format("最多上传%d张，请返回", maxPicture), Toast.LENGTH_SHORT).show();
            return;
        }

        take_photo_iv.setVisibility(View.GONE);
        take_next_tv.setVisibility(View.VISIBLE);

        // A tilt above 3 only gets here when ignoreOrientation is true; a landscape shot is saved
        // unrotated, a portrait one is rotated 90.
        if (Math.abs(ax) > 3) {
            mPreview.setRotate(0);
        } else {
            mPreview.setRotate(90);
        }

        mPreview.takePhoto();

        // Counted as soon as the shot is requested, before the JPEG is returned.
        currentSize++;
        cancel_tv.setText("重拍");
        complete_tv.setText("涂抹");
        uiState = UIState.TAKED;
        // In single-shot mode the shutter is hidden and complete becomes 完成, so the next tap
        // returns the result instead of starting the doodle.
        if(isLimitSize){
            uiState = UIState.ONETAKED;
            take_photo_ll.setVisibility(View.INVISIBLE);
            complete_tv.setText("完成");
        }
    }

    /**
     * In EDIT and ONETAKED the shutter tap does nothing.
     */
    private void takePhoto() {
        switch (uiState) {
            case PREVIEW:
                //拍到下一张照片
                setNextPhotoState();
                break;
            case TAKED:
                // 进入到照像状态
                setTakePhotoState();
                break;
            default:
                break;
        }
    }

    private void canclePhoto() {

        // The label reads 重拍 after any shot, including ONETAKED, so the count is undone here
        // before setTakePhotoState resets the label to 取消.
        String string = "重拍";
        if (TextUtils.equals(string, cancel_tv.getText())) {
            --currentSize;
        }

        switch (uiState) {
            case PREVIEW:
                // Leaving from PREVIEW sets no result here.
                finish();
                break;
            case TAKED:
            case ONETAKED:
                // 重新拍摄
                mPreview.reTake();
                setTakePhotoState();
                break;
            case EDIT:
                reduction();
                break;
            default:
                break;
        }
    }

    /**
     * In EDIT the cancel button reads 恢复 and clears the doodle without leaving the edit state.
     */
    private void reduction() {
        paintView.reset();
    }

    /**
     * 完成按钮：返回已拍照片，或进入/完成涂鸦
     */
    private void completePhoto() {

        // From PREVIEW or ONETAKED it finishes with the paths under "takeList" and RESULT_OK, or
        // with RESULT_CANCELED when no photo was saved; TAKED enters editing and EDIT applies it.
        switch (uiState) {
            case PREVIEW:
            case ONETAKED:
                if (mPreview.getPicPaths().size() == 0 || mPreview.getPicPaths() == null) {
                    Toast.makeText(this, "您未拍照!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("takeList", mPreview.getPicPaths());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case TAKED:
                setEditState();
                break;
            case EDIT:
                editComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Only an edited bitmap is passed back to the preview; the paint view is then recycled,
     * removed and dropped, so the next edit builds a new one.
     */
    private void editComplete() {
        if (paintView.isEdited()) {
            Bitmap bitmap = paintView.getEditBitmap();
            mPreview.onEditComplete(bitmap);
        }
        paintView.recycle();
        preview.removeView(paintView);
        paintView = null;
        setTakePhotoState();
    }

    /**
     * Draws over the last path in the list, which is the most recent photo; an empty path leaves
     * the paint view built but not shown.
     */
    private void addPaintView() {
        paintView = new PaintViewSimple(this);
        ArrayList<String> paths = mPreview.getPicPaths();
        int count = paths.size();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String path = paths.get(count - 1);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        paintView.setSrcBitmap(path);
        preview.addView(paintView, params);
    }
    //在触摸点显示聚焦光圈
    public void showFocusView(View view, MotionEvent event) {

        //只处理按下动作
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            //坐标点
            int x = (int) event.getX();
            int y = (int) event.getY();

            //设置光圈背景shape
            view.setBackgroundResource(R.drawable.baselib_border_shape_white_bg);

            //新建一个布局参数
            FrameLayout.LayoutParams params;

            //设置光圈大小，
            int viewWitdh = DisplayUtils.getScreenWidthPixels(this) / 5;
            // The focus ring is a square one fifth of the screen width; on a 1080-pixel-wide
            // screen that is 216 by 216.
            int viewHeight = viewWitdh;
            params = new FrameLayout.LayoutParams(viewWitdh, viewHeight);

            //坐标点减去光圈大小的一半等于光圈展示坐标
            x -= (viewWitdh / 2);
            y -= (viewHeight / 2);
            //不能小于0
            y = y > 0 ? y : 0;
            // Example with a 216-pixel ring: a tap at (100, 500) gives margins (-8, 392), and the
            // left one is clamped to 0.
            x = x > 0 ? x : 0;

            params.leftMargin = x;
            params.topMargin = y;

            //更新控件位置即光圈在XY轴上的位置
            frameLayout.updateViewLayout(view, params);

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, TakePhotoActivity.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatches on the clicked view's id to one of the three handlers wired in assignViews;
        // the tracking calls before and after run for every click.
        int id = view.getId();

        if (id == R.id.take_photo_ll) {
            takePhoto();
        } else if (id == R.id.cancle_tv) {
            canclePhoto();
        } else if (id == R.id.complete_tv) {
            completePhoto();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }
}

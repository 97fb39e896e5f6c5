/*
 * Base camera activity that holds screen size, the camera list state, and helpers that its
 * subclasses share. onCreate reads the display size into mScreenWidth and mScreenHeight, which
 * setCameraDisplaySize then uses to give the preview frame a 4:3 width at full screen height.
 * setFocusView centers a FocusView on a touch point and starts its focus animation. The two scroll
 * helpers move the image list of a CameraImplActivity after the next layout pass; they need
 * setActivity to have been called and mCameraBaseAdapter to be set. ergodicBasicPhoto reports
 * whether every camera entry already has a local photo path. The lifecycle overrides wrap the
 * default lifecycle calls with tracing and instrumentation calls.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewRejectModeCameraBaseActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned only through setActivity. The scroll helpers do nothing unless it holds a
     * CameraImplActivity, and they do nothing while it is null.
     */
    public Activity activity;

    /**
     * Filled from display metrics in onCreate. The two values stay 0 if the WindowManager service
     * cannot be obtained.
     */
    public int mScreenWidth;

    public int mScreenHeight;

    public String mCameraCode;

    public ArrayList<CameraBean> mCameraBeanLists;

    public int clickPosition;

    //是否开启闪光灯 默认false
    public boolean isOpenFlash = false;

    //默认是 1
    public int mLineshow = 1;

    /**
     * The scroll helpers use its count to find the last row, and they skip scrolling while it is
     * null.
     */
    public NewRejectModeCameraBaseAdapter mCameraBaseAdapter;

    /***
     * 设置Focus点
     * @param event
     */
    public void setFocusView(MotionEvent event, FocusView mFocusView) {
        // The view must already be laid out; otherwise width and height are 0 and its corner lands
        // on the touch point. Example: a 100x100 view touched at (300, 500) moves to (250, 450),
        // so its center lies on the touch.
        int focusW = mFocusView.getWidth();
        int focusH = mFocusView.getHeight();

        float x = event.getX() - (focusW / 2);
        float y = event.getY() - (focusH / 2);

        mFocusView.setX(x);
        mFocusView.setY(y);

        mFocusView.beginFocus();
    }

    /***
     * 获取屏幕尺寸
     * @param context
     */
    private void getScreenMetrics(Context context) {
        WindowManager mWm = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        // Without the service, the method returns early and leaves the size fields as they were.
        if (mWm == null) {
            return;
        }
        DisplayMetrics mDm = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(mDm);
        mScreenWidth = mDm.widthPixels;
        mScreenHeight = mDm.heightPixels;
    }

    /**
     * 设置相机可视范围大小
     */
    public void setCameraDisplaySize(FrameLayout mCameraPreview) {
        //拍摄预览的大小w:h 为 4:3
        int width = mScreenHeight * 4 / 3;

        // The multiplication comes before the division, so integer math stays exact longer. A
        // height of 1080 gives 1080*4/3 = 1440 wide. If the metrics were never read, the height is
        // 0 and the preview gets a size of 0x0.
        RelativeLayout.LayoutParams cameraSize = new RelativeLayout
                .LayoutParams(width, mScreenHeight);

        mCameraPreview.setLayoutParams(cameraSize);
    }

    /**
     * 按键分发
     *
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // 如果捕获的点击事件没有消耗
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 按键按下时调用
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the default handling runs, and the return value of that
        // handling is kept.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void scrollListViewToBottom() {
      // The selection is posted to the list's message queue, so it runs after pending layout, when
      // the new row already exists. With three items, row 2 is selected and scrolled into view.
      if(activity instanceof CameraImplActivity){
          ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
              @Override
              public void run() {
                  if (mCameraBaseAdapter != null) {
                      // Select the last row so it will scroll into view...
                      ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                  }
              }
          });
      }
    }

    public void scrollListViewToBottom(final int position) {
        if(activity instanceof CameraImplActivity){
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    // The given position is used as it is, with no check against the adapter
                    // count.
                    if (mCameraBaseAdapter != null) {
                        // Select the given row so it will scroll into view...
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }
    }

    private void animationAlpha(final View view) {
        // A GONE view is made visible first so the fade can be seen. It then fades from fully
        // opaque to transparent over 2000 ms and is set to GONE when the fade ends, so after the
        // fade it takes no space in the layout.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int bindLayoutID() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {
        // The start is reported to the instrumentation before the default onStart runs, and the
        // end is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the default onCreate runs. The screen size is read after it, so
        // the size fields are filled before any code that runs once this method returns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getScreenMetrics(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean ergodicBasicPhoto(List<CameraBean> cameraFormatBeans) {
        // Any entry with a null or empty local path makes the result false at once. A null or
        // empty list counts as complete and returns true. For example, paths ["a", "", "b"] give
        // false at the second entry.
        if (cameraFormatBeans != null && cameraFormatBeans.size() > 0) {
            for (int i = 0; i < cameraFormatBeans.size(); i++) {
                if (TextUtils.isEmpty(cameraFormatBeans.get(i).getPhotoLocalPath())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

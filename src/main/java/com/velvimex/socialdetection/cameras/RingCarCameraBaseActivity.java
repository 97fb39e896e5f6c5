/*
 * Base activity for the ring-car camera screens, holding public state that subclasses and their
 * adapter share: the photo list, defect items, the clicked position, flags and the host activity.
 * onCreate reads the screen size into mScreenWidth and mScreenHeight, and setCameraDisplaySize
 * later uses the height to size the preview at 4:3. The other helpers place a focus marker where
 * the user touched, check whether every photo has a local file, and scroll the list of a host
 * CameraImplActivity, which must be supplied through setActivity first. Each lifecycle override
 * wraps its super call in NBS tracing calls named after the runtime class, so subclasses are
 * reported under their own names.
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
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 环车相机拍照父类
 */
@NBSInstrumented
public class RingCarCameraBaseActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    //屏幕宽高
    public int mScreenWidth;
    /**
     * Filled in onCreate. If the window service is unavailable it stays 0, and
     * setCameraDisplaySize would then give a 0 by 0 area.
     */
    public int mScreenHeight;
    public boolean isOpenFlash = false;
    //默认缺陷和自定义缺陷tab切换标示
    public int mLineshow = 1;
    /**
     * The scroll helpers act only once this is set, and the "bottom" position comes from its item
     * count.
     */
    public RingCarCameraBaseAdapter mCameraBaseAdapter;
    public int mStatusType;
    public Activity activity; //父activity
    //传入当前所操作环车照片的位置
    public int clickPosition;
    public ArrayList<CameraBean> mCameraBeanLists;
    public ArrayList<DefectItemsBaseBean> mdefectItemsBeans;
    //区分是续拍还是新拍的标识
    public int mCameraFlag;
    public String mCameraCode;

    @Override
    public int bindLayoutID() {
        // The base supplies no layout of its own (0) and an empty init, so concrete subclasses
        // provide both.
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the metrics read, so the whole
        // creation falls inside one traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        //获取屏幕的宽高
        getScreenMetrics(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * get the screen height and width
     *
     * @param context 上下文
     */
    private void getScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // When there is no window service the fields keep their current values, 0 on a fresh
        // instance.
        if (wm == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * 启动动画，告诉用户单击屏幕可以自动聚焦
     */
    public void setFocusView(MotionEvent event, FocusView focusView) {
        int viewWidth = focusView.getWidth();
        int viewHeight = focusView.getHeight();
        // Centres the marker on the touch point. For example, an 80x80 view touched at (300, 500)
        // is placed at (260, 460). The halving is integer division, so an odd width loses half a
        // pixel.
        float x = event.getX() - (viewWidth / 2);
        float y = event.getY() - (viewHeight / 2);
        focusView.setX(x);
        focusView.setY(y);
        focusView.beginFocus();
    }

    /**
     * 遍历检查项照片
     *
     * @param cameraBeans 相机实体信息
     */
    public boolean ergodicBasicPhoto(List<CameraBean> cameraBeans) {
        // Returns false at the first bean whose local path is null or empty, and true when every
        // bean has one. A null or empty list also counts as true, so "nothing to check" passes.
        if (cameraBeans != null && cameraBeans.size() > 0) {
            for (int i = 0; i < cameraBeans.size(); i++) {
                if (TextUtils.isEmpty(cameraBeans.get(i).getPhotoLocalPath())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 动画显示隐藏
     */
    private void animationAlpha(final View view) {
        // A GONE view would not draw the fade, so it is shown first. It then fades from opaque to
        // transparent over 2000 ms, and the end callback hides it again.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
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

    /**
     * 设置显示区域的尺寸(为显示区域保持4：3的比例，使图像不被拉伸变形)
     */
    public void setCameraDisplaySize(FrameLayout frameLayout) {
        int height = mScreenHeight;
        // Width is derived from the full screen height at 4:3. For example, a height of 1080 gives
        // 4*1080/3 = 1440. The width is not compared with mScreenWidth.
        int width = 4 * height / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        frameLayout.setLayoutParams(params);
    }

    /**
     * Listview移动到底部
     */
    public void scrollListViewToBottom() {
        // Checks the activity stored through setActivity, not this one. If that activity is null
        // or of another type, nothing happens.
        if (getActivity() instanceof CameraImplActivity) {
            CameraImplActivity cameraImplActivity = (CameraImplActivity) getActivity();
            // Posting defers the selection until the list has handled its pending work, so a
            // freshly added row is included. The adapter is checked inside run because run
            // executes later. With 5 items this selects index 4.
            cameraImplActivity.camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        // 选择列表最后一项
                        ((CameraImplActivity) getActivity()).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * Listview移动到指定位置
     */
    public void scrollListViewToBottom(final int position) {
        // Unlike the no-argument overload, this one selects the given position rather than the
        // last row. It uses the same deferred post, host check and adapter check.
        if (getActivity() instanceof CameraImplActivity) {
            CameraImplActivity cameraImplActivity = (CameraImplActivity) getActivity();
            cameraImplActivity.camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) getActivity()).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * Null until setActivity is called, which turns both scroll helpers into no-ops.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation before the normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end calls bracket super.onRestart, so the measured time covers only the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told the activity started before super.onStart runs. The start-end
        // call follows once super.onStart has finished.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Mirrors onStart: the monitor records the stop before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

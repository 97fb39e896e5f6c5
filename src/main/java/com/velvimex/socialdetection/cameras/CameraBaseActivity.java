/*
 * Base activity for camera screens: it records the display size on creation, wraps lifecycle and
 * key callbacks with tracing hooks, and gives subclasses shared helpers. The helpers size the
 * preview at 4:3, centre the focus indicator on a touch, check that every photo slot has a local
 * file, scroll the thumbnail list, and show a paged example-image viewer with a fading arrow. Most
 * helpers reach the screen's views by casting the stored `activity` to CameraImplActivity or
 * CameraAccidentActivity, so setActivity must be given the right kind of host before they run. The
 * back key first closes a visible example panel and stores in shared preferences that it was seen.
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

import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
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
public class CameraBaseActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Display size in pixels, filled by getScreenMetrics during onCreate; it stays 0 if the window
     * service is unavailable.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Host whose bound views the helpers reach by casting; null until setActivity is called, in
     * which case the instanceof-guarded helpers and the back-key check do nothing special.
     */
    public Activity activity;
    /**
     * 拍照必满足属性
     * */
    public CameraBaseAdapter mCameraBaseAdapter;
    public String mCameraCode;
    public ArrayList<CameraBean> mCameraBeanLists;
    public int mPhotoPosition;
    public int mCameraFlag;
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> mdefectItemsBeans;
    public int mStatusType;
    public boolean isOpenFlash = false;
    public int mLineshow = 1;

    @Override
    public int bindLayoutID() {
        return 0;
    }

    @Override
    public void init() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so base-class setup is inside the trace; screen
        // metrics are read afterwards, so mScreenWidth and mScreenHeight are set by the time
        // onCreate returns to a subclass.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        getScreenMetrics(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the action instrumentation, then keeps the normal key handling and
        // its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end hooks bracket the super call so the restart step is measured around
        // it; onStart and onResume follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Tells the app-state monitor the activity stopped before the base class handles the stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }


    private void getScreenMetrics(Context context) {
        // Fetches the window service from the given context; on a null service it returns early
        // and both fields keep their prior values, which are 0 on the first call.
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if (WM == null) {
            return;
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        // The reported width and height follow the display's current orientation.
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;

    }

    // focusView  点击聚焦
    public void setFocusView(MotionEvent event, FocusView focusView) {
        // Centres the focus view on the touch: a 100 px wide view tapped at x=300 gets setX(300 -
        // 50) = 250. The int division truncates, so a 101 px width also gives 50. getX/getY are
        // relative to the touched view while setX/setY are relative to the focus view's parent, so
        // both should share an origin.
        int FocusViewWidth = focusView.getWidth();
        int FocusViewHeight = focusView.getHeight();
        float x = event.getX();
        float y = event.getY();
        focusView.setX(x - FocusViewWidth / 2);
        focusView.setY(y - FocusViewHeight / 2);
        focusView.beginFocus();
    }


    /**
     * 设置相机的宽高布局，高为屏幕高度，宽按4:3计算
     * @param cameraParent
     */
    public void setCameraDisplaySize(FrameLayout cameraParent) {
        // Width comes from height at 4:3: a 1080 px high screen gives 1080 * 4 / 3 = 1440 px.
        // Multiplying first means only the final division truncates. The params are RelativeLayout
        // ones, so cameraParent's parent must be a RelativeLayout.
        int RealWidth = mScreenHeight * 4 / 3;
        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(RealWidth, mScreenHeight);
        cameraParent.setLayoutParams(cameraParams);
    }


    /**
     * 判断集合内部的是否拍照完成--true 完整拍照
     * @param cameraBeanLists
     * @return
     */
    public boolean ergodicBasicPhoto(List<CameraBean> cameraBeanLists){
        // Returns false at the first bean whose local photo path is null or empty; paths ["a", "",
        // "b"] stop at index 1. A null or empty list counts as complete and returns true.
        boolean flagit = false;
        if(cameraBeanLists!=null && cameraBeanLists.size()>0) {
            for (int i = 0; i < cameraBeanLists.size(); i++) {
                if(TextUtils.isEmpty(cameraBeanLists.get(i).getPhotoLocalPath())){
                    return flagit;
                }
            }
            return  true;
        }else{
            return true;
        }
    }



    /**
     * listview 滑动到底部
     */
    public void scrollListViewToBottom() {
        // Only a CameraImplActivity host is scrolled. post runs the selection after the current UI
        // work, so getCount() is read when the runnable runs, not when this method is called.
        if(activity instanceof CameraImplActivity) {
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    // Select the last row so it will scroll into view...
                    if(mCameraBaseAdapter!=null) {
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * listview 滑动到指定位置
     */
    public void scrollListViewToBottom(int _pos) {
        // Copied into a final local so the anonymous Runnable can capture it; this overload
        // selects row _pos rather than the last row.
        final int position = _pos;
        if(activity instanceof CameraImplActivity) {
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    // Select the given row so it will scroll into view
                    if(mCameraBaseAdapter!=null) {
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }
    }


    /**
     * 展示案例图片-通用
     * */
    public void showExampleDiagram(final List<CameraBean> cameraBeanLists, int position){
            // A null or empty list returns before the pager is touched. setCurrentItem runs before
            // the bounds check. The description text changes only when position is inside the list
            // and its bean has a non-empty description; otherwise the old text stays.
            if(cameraBeanLists==null) {
                return;
            }
            if (cameraBeanLists.size() == 0) {
                return;
            }
            ExampleDiagramPhotoAdapter photoAdapter = new ExampleDiagramPhotoAdapter(activity, cameraBeanLists);
            ((CameraImplActivity) activity).camera_impl_example_hvp.setAdapter(photoAdapter);
            ((CameraImplActivity) activity).camera_impl_example_hvp.setCurrentItem(position);
            if (cameraBeanLists.size() > position) {
                String photoDesc = cameraBeanLists.get(position).getPhotoDesc();
                if (!TextUtils.isEmpty(photoDesc)) {
                    ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
                }
            }
            // The arrow fades in this method and again on every page selection.
            animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);
            ((CameraImplActivity) activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Tracing hooks bracket the handler body. Between them, the text and arrow
                    // steps from the opening code are repeated for the newly selected page, so the
                    // description follows swipes.
                    MethodInfo.onPageSelectedEnter(position, CameraBaseActivity.class);
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    if (cameraBeanLists.size() > position) {
                        String photoDesc = cameraBeanLists.get(position).getPhotoDesc();
                        if (!TextUtils.isEmpty(photoDesc)) {
                            ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
                        }
                    }
                    animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);
                    NBSActionInstrumentation.onPageSelectedExit();
                    MethodInfo.onPageSelectedEnd();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    /**
     * 展示案例图片-通用-水印逻辑
     * */
    public void showExampleDiagramWater(final List<CameraBean> cameraBeanLists, int position){
        // Same flow as showExampleDiagram, but the pager, text and arrow are reached through a
        // CameraAccidentActivity host.
        if(cameraBeanLists==null) {
            return;
        }
        if (cameraBeanLists.size() == 0) {
            return;
        }
        ExampleDiagramPhotoAdapter photoAdapter = new ExampleDiagramPhotoAdapter(activity, cameraBeanLists);
        ((CameraAccidentActivity) activity).camera_impl_example_hvp.setAdapter(photoAdapter);
        ((CameraAccidentActivity) activity).camera_impl_example_hvp.setCurrentItem(position);
        if (cameraBeanLists.size() > position) {
            String photoDesc = cameraBeanLists.get(position).getPhotoDesc();
            if (!TextUtils.isEmpty(photoDesc)) {
                ((CameraAccidentActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
            }
        }
        animationAlpha(((CameraAccidentActivity) activity).example_diagram_right_arrow_iv);
        ((CameraAccidentActivity) activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same hooks and per-page steps as in showExampleDiagram's listener.
                MethodInfo.onPageSelectedEnter(position, CameraBaseActivity.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (cameraBeanLists.size() > position) {
                    String photoDesc = cameraBeanLists.get(position).getPhotoDesc();
                    if (!TextUtils.isEmpty(photoDesc)) {
                        ((CameraAccidentActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
                    }
                }
                animationAlpha(((CameraAccidentActivity) activity).example_diagram_right_arrow_iv);
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press event of the back key is intercepted. When the host's example panel is
        // visible, it is hidden, is_example_image is stored as true, and returning true keeps this
        // back press from reaching super. In every other case, including a null or other host, the
        // event goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if(activity instanceof CameraImplActivity){
                if(((CameraImplActivity) activity).camera_impl_example_ll.getVisibility()==View.VISIBLE){
                    ((CameraImplActivity) activity).camera_impl_example_ll.setVisibility(View.GONE);
                    //返回键关闭示例图，并记录已看过示例图
                    SharedPrefersUtils.putValue(activity,"is_example_image",true);
                    return true;
                }
            }else if(activity instanceof CameraAccidentActivity){
                if(((CameraAccidentActivity) activity).camera_impl_example_ll.getVisibility()==View.VISIBLE){
                    ((CameraAccidentActivity) activity).camera_impl_example_ll.setVisibility(View.GONE);
                    //返回键关闭示例图，并记录已看过示例图
                    SharedPrefersUtils.putValue(activity,"is_example_image",true);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 动画渐变 控件
     * @param view
     */
    private void animationAlpha(final View view){
        // A GONE view is made visible so the fade can be seen. The 2000 ms fade goes from full to
        // zero opacity, and the listener sets GONE again at the end, so the view is hidden
        // afterwards.
        if(view.getVisibility()==View.GONE){
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        // The listener is attached after startAnimation; it still fires because the animation
        // starts on a later drawn frame.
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


}

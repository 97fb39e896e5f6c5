/*
 * Base activity for camera screens, holding shared state and helpers for screen size, preview
 * sizing, flash, focus, the photo list and the example-diagram panel. onCreate measures the screen
 * first, so later sizing reads stored pixel sizes. The view fields and the activity reference are
 * not assigned in this class, so a caller must set them before the helpers run. Most helpers cast
 * the activity to CameraImplActivity to reach its views; only the two scroll methods check the
 * type first. The back key closes the example panel and records in shared preferences that it was
 * seen.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;

import java.util.List;

public class CameraBaseActivity extends BaseActivity {

    protected Activity activity;




    /**
     * Tracks whether the flash was last turned on or off; it changes only when a surface view
     * exists.
     */
    protected boolean isOpenFlash=false;

    public CameraBaseAdapter mCameraBaseAdapter;

    protected List<CameraBean>mCameraBeanLists;

    protected CameraSurfaceView mCameraSurfaceView;

    protected int mStatusType;

    protected int mCameraFlag;

    protected String mCameraCode;



    protected int mPhotoPosition;

    /**
     * 屏幕宽度
     */
    protected int mScreenWidth;
    /**
     * 屏幕高度
     */
    protected int mScreenHeight;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setCameraDisplaySize, which reads the stored height; if no window
        // manager is found, both sizes stay 0.
        getScreenMetrics(this);
    }



    public Activity getActivity() {
        return activity;
    }

    /**
     * The stored activity is the object every helper casts to CameraImplActivity, so it must be
     * set before flash, example or back-key handling runs.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 打开闪光灯
     */
    protected void openLight(){
        // Without a surface view the call does nothing and the flag keeps its old value; the
        // activity must be a CameraImplActivity for the cast to succeed.
        if (mCameraSurfaceView != null) {
            isOpenFlash = true;
            mCameraSurfaceView.openLightOn(((CameraImplActivity)activity).camera_impl_up_iv);
        }
    }
    /**
     * 关闭闪光灯
     */
    protected void closeLight(){
        // Mirrors openLight: it passes the same image view to the surface view and clears the
        // flag.
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.closeLightOff(((CameraImplActivity)activity).camera_impl_up_iv);
        }
    }



    private void getScreenMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics in pixels for the default display.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    /***
     * 设置像素比例
     * @param fl
     */
    protected void setCameraDisplaySize(final FrameLayout fl){
        //4:3
        int width= mScreenHeight *4/3;

        // The width comes from the height in a 4:3 ratio with integer division, so a height of
        // 1080 gives 1440 and a height of 1000 gives 1333. RelativeLayout params are used, so the
        // frame's parent must be a RelativeLayout.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, mScreenHeight);

        fl.setLayoutParams(parms);//中间相机
    }
    /**
     * 设置对焦框
     * @param event
     * @param focusView
     */
    protected void setFocusView(MotionEvent event, FocusView focusView){

        // The view's top-left corner is offset by half its size so that it centres on the touch
        // point: a 100x80 view touched at (300,400) is placed at (250,360).
        int centerWidth=focusView.getWidth();
        int centerHeght=focusView.getHeight();
        focusView.setX(event.getX()-centerWidth/2);
        focusView.setY(event.getY()-centerHeght/2);
        //开始对焦动画
        focusView.beginFocus();
    }


    /**
     * listview滚动到底部
     */
    protected void scrollListViewToBottom() {
        // The selection is posted to the list so that it runs after pending layout, using the
        // adapter's count at that time; if the activity is not a CameraImplActivity, nothing
        // happens.
        if (activity instanceof CameraImplActivity){
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        // Select the last row so it will scroll into view...
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                }
            });
        }

    }

    /**
     * listview滚动到某个位置
     */
    protected void scrollListViewToBottom(final int position) {
        // Works like the parameterless overload but selects the given position as it is, so the
        // caller must keep it in range.
        if (activity instanceof CameraImplActivity){
            ((CameraImplActivity)activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity)activity).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }

    }

    /**
     * 遍历基础图的所有的
     * @param beanLists
     * @return
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> beanLists) {
        // A null or empty list counts as finished, so this returns true. Otherwise it returns
        // false at the first bean with an empty local photo path.
        boolean isCollectFinish = true;
        if (beanLists != null && beanLists.size() > 0) {
            for (int i = 0; i < beanLists.size(); i++) {
                if (!TextUtils.isEmpty(beanLists.get(i).getPhotoLocalPath())) {
                    isCollectFinish = true;
                } else {
                    isCollectFinish = false;
                    return isCollectFinish;
                }
            }

        }
        return isCollectFinish;
    }

    @Override
    protected int bindLayoutID() {
        return 0;
    }

    @Override
    protected void init() {

    }

    /**
     * 示例图展示组建
     * @param beanLists
     * @param position
     */
    protected void showExampleDiagram(final List<CameraBean> beanLists, int position) {
        // An empty or null list leaves the pager and its adapter unchanged.
        if(beanLists==null||beanLists.size()==0){
            return;
        }
        ExampleDiagramPhotoAdapter diagramPhotoAdapter = new ExampleDiagramPhotoAdapter(activity, beanLists);
        ((CameraImplActivity)activity).camera_impl_example_hvp.setAdapter(diagramPhotoAdapter);
        ((CameraImplActivity)activity).camera_impl_example_hvp.setCurrentItem(position);
        // The description is set only when the position is inside the list and its text is
        // non-empty; otherwise the previous text stays on screen.
        if (beanLists.size() > position) {
            String photoDesc = beanLists.get(position).getPhotoDesc();
            if (!TextUtils.isEmpty(photoDesc)) {
                ((CameraImplActivity)activity).camera_impl_example_explain_tv.setText(photoDesc);
            }
        }
        // The right arrow fades out once when the panel opens and again on each page change.
        animationAlpha(((CameraImplActivity)activity).example_diagram_right_arrow_iv);
        ((CameraImplActivity)activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the newly selected page, not the initial position, to pick the description.
                if (beanLists.size() > position) {
                    String photoDesc = beanLists.get(position).getPhotoDesc();
                    if (!TextUtils.isEmpty(photoDesc)) {
                        ((CameraImplActivity)activity).camera_impl_example_explain_tv.setText(photoDesc);
                    }
                }
                animationAlpha(((CameraImplActivity)activity).example_diagram_right_arrow_iv);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    private void animationAlpha(final View view) {
        // A view that is gone is made visible first so the fade can be seen.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(true);
        // Goes from fully opaque to fully transparent over 2000 ms, and the end callback then
        // hides the view.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press of the back key is handled here, and only while the example panel is
        // visible.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == event.getKeyCode() && ((CameraImplActivity)activity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
            ((CameraImplActivity)activity).camera_impl_example_ll.setVisibility(View.GONE);
            // Storing true under "is_example_image" records that the example was dismissed, and
            // returning true consumes the key so the activity is not closed.
            SharedPrefersUtils.putValue(activity,"is_example_image",true);
            return true;
        }


        // Every other key event takes the default dispatch.
        return super.dispatchKeyEvent(event);
    }
}

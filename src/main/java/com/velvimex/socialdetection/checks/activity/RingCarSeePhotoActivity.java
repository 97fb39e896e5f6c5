/*
 * Full-screen viewer for the photos of one defect item, opened through startPhotoSeeActivity,
 * which packs the photo list, positions and status into Intent extras that init reads back before
 * building the pager. Paging is split across two listener callbacks: onPageScrolled tracks the
 * settled page, counter and labels, and onPageSelected drives the delete and bottom-button state
 * through setVpSwitch according to mStatusType. From a page the user can delete the photo, re-pick
 * its defect values in a flexbox panel (with a snapshot kept for undo), or jump to the camera.
 * Each change is broadcast on RxBus2 with the point, item and answer positions. Back navigation is
 * blocked while the RP007 check finds mixed results, and the RxBus registration made in onCreate
 * is released in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoChangeDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description： 查看照片
 */


@Route(path = "/cloudcheck/ring_car_photo_see_photo")
@NBSInstrumented
public class RingCarSeePhotoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Status code read from extras (default 0). setVpSwitch branches on it, and it decides whether
     * the take-photo button appends a placeholder bean; 31006, 31007 and 31008 get restricted
     * handling, and any other value shows the delete button.
     */
    private int mStatusType;

    @BindView(R2.id.ring_car_see_photo_toolbar)
    public RelativeLayout ring_car_see_photo_toolbar;
    @BindView(R2.id.toolbar_back)
    public ImageView toolbar_back;
    @BindView(R2.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R2.id.toolbar_delete)
    public ImageView toolbar_delete;
    @BindView(R2.id.photo_viewPager)
    public HackyViewPager photo_viewPager;
    @BindView(R2.id.photo_number)
    public TextView photo_number;
    @BindView(R2.id.photo_labels)
    public LabelsView photo_labels;
    @BindView(R2.id.photo_reject_text)
    public TextView photo_reject_text;


    @BindView(R2.id.bottom_layout)
    public LinearLayout bottom_layout;
    @BindView(R2.id.bottom_change_defect)
    public LinearLayout bottom_change_defect;
    @BindView(R2.id.bottom_change_defect_icon)
    public ImageView bottom_change_defect_icon;
    @BindView(R2.id.bottom_change_defect_text)
    public TextView bottom_change_defect_text;
    @BindView(R2.id.bottom_take_photo)
    public LinearLayout bottom_take_photo;
    @BindView(R2.id.bottom_take_photo_icon)
    public ImageView bottom_take_photo_icon;
    @BindView(R2.id.bottom_take_photo_text)
    public TextView bottom_take_photo_text;


    @BindView(R2.id.change_defect_layout)
    public RelativeLayout change_defect_layout;
    @BindView(R2.id.change_defect_dialog_close)
    public ImageView change_defect_dialog_close;
    @BindView(R2.id.change_defect_title)
    public TextView change_defect_title;
    @BindView(R2.id.change_defect_dialog_list)
    public RecyclerView change_defect_dialog_list;
    @BindView(R2.id.change_defect_dialog_submit)
    public RelativeLayout change_defect_dialog_submit;


    /**
     * Compared against "RP007" in isCheckWater to switch on the mixed-result check, and forwarded
     * unchanged to the camera screen.
     */
    private String defectCode;

    /**
     * Page index to open first, from extras (default 0, so a missing value opens the first photo);
     * initViewPager also seeds currentPosition from it.
     */
    private int photoSeePosition;
    private String question;//检测点名称
    private String defectTitle;//缺陷标签名称

    /**
     * Photo list that drives the pager; the delete and take-photo handlers mutate it in place and
     * re-assign it to the adapter's mList, and the whole list is posted in RxBus events.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    private ArrayList<DefectItemsBaseBean> allDefectItemsBeans;

    private RingCarSeePhotoPagerAdapter photoPagerAdapter;
    /**
     * The three positions below are never changed here; they are only echoed back in every RxBus
     * event's attrs and passed to the camera screen.
     */
    private int pointPosition;//第几个点
    private int itemPosition;//第几条缺陷项
    private int answersPosition;//第几条缺陷值


    /**
     * Snapshot of the values that were checked when the change-defect panel opened; it holds fresh
     * bean copies, so toggles in the panel don't alter it, and the abandon path restores from it.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();//修改前已选中的缺陷值
    private RingCarSeePhotoChangeDefectAdapter ringCarAddDefectAdapter;

    /**
     * Index of the photo on screen; the delete, change-defect and take-photo handlers all act on
     * this index, and it is updated when a scroll settles.
     */
    private int currentPosition;//当前位置

    //连拍张数限制
    private int photoLimit;


    @Override
    public int bindLayoutID() {
        return R.layout.activity_ring_car_see_photo;
    }

    /**
     * Reads every extra before calling initViewPager, since that method returns early unless
     * mCameraBeanList is already filled.
     */
    @Override
    public void init() {


        setToolBarVisible(false);

        // Toolbar is rebuilt at 50dp converted to pixels, with a top margin taken from
        // calculheight().
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        linearParams.setMargins(0, calculheight(), 0, 0);
        ring_car_see_photo_toolbar.setLayoutParams(linearParams);//动态设置head距离top高度

        // The cast works because startPhotoSeeActivity stores these under the same keys; if the
        // extra is absent the field stays null and initViewPager shows nothing.
        mCameraBeanList = (ArrayList<CameraBean>) getIntent().getSerializableExtra("mCameraBeanList");
        allDefectItemsBeans = (ArrayList<DefectItemsBaseBean>) getIntent().getSerializableExtra("allDefectItemsBeans");
        photoSeePosition = getIntent().getIntExtra("mPhotoSeePosition", 0);
        mStatusType = getIntent().getIntExtra("mStatusType", 0);

        pointPosition = getIntent().getIntExtra("pointPosition", 0);
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        answersPosition = getIntent().getIntExtra("answersPosition", 0);

        question = getIntent().getStringExtra("questionName");
        defectTitle = getIntent().getStringExtra("defectTitle");

        defectCode = getIntent().getStringExtra("defectCode");
        photoLimit = getIntent().getIntExtra("photoLimit", 0);

        initViewPager(photoSeePosition);
        setClick();

    }

    /**
     * Tracing starts before super.onCreate so the whole creation is measured; the RxBus2
     * registration here is paired with unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //注册rxjava
        RxBus2.get().register(this);
        StatusBarUtils.setYtfStatusBar(RingCarSeePhotoActivity.this, Color.parseColor("#000000"), false);
        NBSAppInstrumentation.activityCreateEndIns();

    }


    /**
     * 启动该页面的静态方法
     *
     * @param activity
     */
    public static void startPhotoSeeActivity(Activity activity,
                                             List<CameraBean> mCameraBeanList,
                                             int mPhotoSeePosition,
                                             String questionName,
                                             String defectTitle,
                                             String defectCode,
                                             ArrayList<DefectItemsBaseBean> allDefectItemsBeans,
                                             int mStatusType,
                                             int pointPosition,
                                             int itemPosition,
                                             int answersPosition,
                                             int photoLimit
    ) {
        // The bundle keys must match the ones init reads. mCameraBeanList is cast to Serializable,
        // so callers must pass a serializable List such as ArrayList or the cast throws
        // ClassCastException.
        Intent intent = new Intent(activity, RingCarSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) mCameraBeanList);
        bundle.putSerializable("allDefectItemsBeans", allDefectItemsBeans);
        bundle.putInt("mPhotoSeePosition", mPhotoSeePosition);
        bundle.putInt("mStatusType", mStatusType);
        bundle.putString("questionName", questionName);
        bundle.putString("defectTitle", defectTitle);
        bundle.putString("defectCode", defectCode);
        bundle.putInt("pointPosition", pointPosition);
        bundle.putInt("itemPosition", itemPosition);
        bundle.putInt("answersPosition", answersPosition);
        bundle.putInt("photoLimit", photoLimit);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }


    /*** 动态初始化图片的高度 ***/
    private void initBottomHeight() {
        // Sizes the pager to full screen width with a 4:3 height using integer math, for example
        // width 1080 gives 1080 * 3 / 4 = 810 pixels, centered in the parent.
        int screenWidth = DeviceUtils.getScreenWidth();

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_viewPager.setLayoutParams(linearParams);//动态设置
    }


    /** 初始化ViewPager **/
    private void initViewPager(int position) {
        // On a null or empty list nothing is set up, so no adapter, counter or button state
        // exists.
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {

            initBottomHeight();
            // Uses photoSeePosition rather than the position argument; the only shown caller
            // passes photoSeePosition, so both are the same.
            currentPosition = photoSeePosition;
            toolbar_title.setText(question);
            // Counter is 1-based, for example index 0 of 5 photos shows "1/5".
            photo_number.setText((photoSeePosition + 1) + "/" + mCameraBeanList.size());
            change_defect_title.setText(defectTitle);

            // Labels are only filled when the photo has defect items; setLabels would otherwise
            // index into that list.
            if (mCameraBeanList.get(photoSeePosition).getRingCarDefectItemList() != null &&
                    mCameraBeanList.get(photoSeePosition).getRingCarDefectItemList().size() > 0) {

                setLabels(position);
            }


            // The adapter is built once. setCurrentItem runs before the listener is attached, so
            // the initial jump fires no page callbacks, which is why setVpSwitch is called
            // explicitly below.
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new RingCarSeePhotoPagerAdapter(this, mCameraBeanList);
                photo_viewPager.setAdapter(photoPagerAdapter);

                photo_viewPager.setCurrentItem(position);
                photo_viewPager.addOnPageChangeListener(onPageChangeListener);
            } else {
                // On a later call the existing adapter is pointed at the current list and
                // refreshed instead of being recreated.
                photoPagerAdapter.mList = mCameraBeanList;
                photoPagerAdapter.notifyDataSetChanged();
            }

            setVpSwitch(mCameraBeanList, currentPosition);
        }

    }

    /**
     * onPageScrolled and onPageSelected split the work: the first tracks currentPosition, counter
     * and labels once a scroll settles, the second updates the delete and button state.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            // An offset of exactly 0 means the page has come to rest at position, so
            // currentPosition is only updated once the swipe finishes.
            if (positionOffset == 0.0f) {//左右滑动时松开手后的触发
                //实时获取当前fragment页面的position
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {

                    // Bounds check against the list size, which can shrink after a deletion.
                    if (mCameraBeanList.size() > position) {
                        currentPosition = position;
                        photo_number.setText((currentPosition + 1) + "/" + mCameraBeanList.size());
                        if (mCameraBeanList.get(position).getRingCarDefectItemList() != null &&
                                mCameraBeanList.get(position).getRingCarDefectItemList().size() > 0) {

                            setLabels(position);
                        }

                    }

                }
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Tracing entry and exit calls bracket the real work so every enter is matched by an
            // exit.
            MethodInfo.onPageSelectedEnter(position, RingCarSeePhotoActivity.class);
            NBSActionInstrumentation.onPageSelectedEnter(position, this);

            // Same guards as onPageScrolled before touching the list.
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                if (mCameraBeanList.size() > position) {
                    setVpSwitch(mCameraBeanList, position);
                }
            }

            NBSActionInstrumentation.onPageSelectedExit();
            MethodInfo.onPageSelectedEnd();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * true enables and lights both bottom buttons (white background, black text); false disables
     * both and switches to dark resources with grey text. Clickable and enabled are set together
     * so taps are ignored in the disabled state.
     */
    private void changeBottomUi(boolean isSwitch) {

        if (isSwitch) {
            bottom_change_defect.setClickable(true);
            bottom_change_defect.setEnabled(true);
            bottom_take_photo.setClickable(true);
            bottom_take_photo.setEnabled(true);
            bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
            bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect);
            bottom_change_defect_text.setTextColor(Color.parseColor("#000000"));

            bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
            bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo);
            bottom_take_photo_text.setTextColor(Color.parseColor("#000000"));
        } else {
            bottom_change_defect.setClickable(false);
            bottom_change_defect.setEnabled(false);
            bottom_take_photo.setClickable(false);
            bottom_take_photo.setEnabled(false);
            bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
            bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect_drak);
            bottom_change_defect_text.setTextColor(Color.parseColor("#5E5E66"));

            bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
            bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo_dark);
            bottom_take_photo_text.setTextColor(Color.parseColor("#5E5E66"));
        }
    }


    /**
     * 泡水检测缺陷项同时一起选择逻辑处理
     *
     * @return true正常退出 false 提示用户检测是否正确
     */
    private boolean isCheckWater() {
        // Only active for defect code RP007. Across every photo, checked items coded V100 are
        // counted as normal and every other checked item as abnormal; any other defect code always
        // returns true.
        if ("RP007".equals(defectCode)) {
            Integer normal = 0;
            Integer abnormal = 0;
            for (int i = 0; i < mCameraBeanList.size(); i++) {
                ArrayList<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(i).getRingCarDefectItemList();
                for (int n = 0; n < ringCarDefectItemList.size(); n++) {
                    if ("V100".equals(ringCarDefectItemList.get(n).getDefectValueCode())) {
                        if (ringCarDefectItemList.get(n).isCheck()) {
                            normal++;
                        }
                    } else {
                        if (ringCarDefectItemList.get(n).isCheck()) {
                            abnormal++;
                        }
                    }
                }
            }

            // Example: photo 1 has V100 checked and photo 2 has another code checked, so normal =
            // 1 and abnormal = 1, the dialog is shown and false is returned; if only V100 is
            // checked anywhere, true.
            if (normal > 0 && abnormal > 0) {
                // Neither dialog button changes state; returning false is what keeps callers from
                // leaving the screen.
                DialogUtilsNew.ringCarDefectCloseDialog(RingCarSeePhotoActivity.this, "", "泡水检测不可以同时存在正常、异常的照片，请删除不正确的照片。", false, "", "我知道了", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });


                return false;
            }

        }
        return true;
    }


    /**
     * Only records the key for tracing, then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back is intercepted on ACTION_DOWN before normal dispatch. Skipping super means the default
     * back handling never sees the press, so the screen stays open, and isCheckWater shows its
     * dialog on each attempt.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                //泡水检测结果不合规时屏蔽返回键

                if (!isCheckWater()) {
                    return false;
                }
            }
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * 发送照片状态变化事件
     *
     * @param isClearPhoto
     */
    private void rxJavaSendCameraInfo(boolean isClearPhoto) {
        //发送点击事件（触发RxBus）
        RxBusCameraEvent event = new RxBusCameraEvent(31117, mCameraBeanList, isClearPhoto);
        // Builds event 31117 with the whole photo list, the caller's flag and the three positions;
        // isClearAllPhoto is always false here, unlike the last-photo delete path, which builds
        // the same event with true.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pointPosition", pointPosition);
        map.put("itemPosition", itemPosition);
        map.put("answersPosition", answersPosition);
        map.put("isClearAllPhoto", false);
        event.setAttrs(map);
        RxBus2.get().post(event);
    }


    /**
     * 切换底部按钮与删除等状态
     *
     * @param mList
     * @param position
     */
    private void setVpSwitch(List<CameraBean> mList, int position) {

        // Nothing to show for an empty or null list.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Counter uses mCameraBeanList's size; every shown caller passes that same list as mList.
        photo_number.setText((position + 1) + "/" + mCameraBeanList.size());
        // Delete visibility, the reject note and bottom button state depend on the status code.
        switch (mStatusType) {
            //不支持删除，查勘师支持操作添加不支持删除。
            case 31006:
                // Status 31006: delete hidden. With no reject reason both buttons are disabled.
                // With a reason the note is shown, change-defect is disabled and take-photo
                // enabled; if the photo also has a local path, both are enabled.
                toolbar_delete.setVisibility(View.GONE);
                String rejectReason000 = mList.get(position).getRejectReason();
                if (TextUtils.isEmpty(rejectReason000)) {
                    photo_reject_text.setVisibility(View.GONE);

                    changeBottomUi(false);

                } else {
                    photo_reject_text.setVisibility(View.VISIBLE);
                    photo_reject_text.setText(rejectReason000);
                    bottom_change_defect.setClickable(false);
                    bottom_change_defect.setEnabled(false);
                    bottom_change_defect.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_black);
                    bottom_change_defect_icon.setImageResource(R.mipmap.see_photo_change_defect_drak);
                    bottom_change_defect_text.setTextColor(Color.parseColor("#5E5E66"));

                    bottom_take_photo.setClickable(true);
                    bottom_take_photo.setEnabled(true);
                    bottom_take_photo.setBackgroundResource(R.drawable.ring_car_see_photo_bottom_background_white);
                    bottom_take_photo_icon.setImageResource(R.mipmap.see_photo_take_photo);
                    bottom_take_photo_text.setTextColor(Color.parseColor("#000000"));
                    // changeBottomUi(true) overrides the disabled change-defect state set just
                    // above.
                    if (!TextUtils.isEmpty(mList.get(position).getPhotoLocalPath())) {
                        changeBottomUi(true);
                    }
                }
                break;
            //查勘师不支持操作添加，不显示删除按钮
            case 31007:
            // Statuses 31007 and 31008 share this branch: delete hidden and both bottom buttons
            // disabled; the reject note is left as it was.
            case 31008:
                toolbar_delete.setVisibility(View.GONE);
                changeBottomUi(false);
                break;
            default:
                // Any other status shows delete and the reject note when present, but leaves the
                // bottom buttons' state untouched.
                toolbar_delete.setVisibility(View.VISIBLE);

                String rejectReason = mList.get(position).getRejectReason();
                if (TextUtils.isEmpty(rejectReason)) {
                    photo_reject_text.setVisibility(View.GONE);
                } else {
                    photo_reject_text.setVisibility(View.VISIBLE);
                    photo_reject_text.setText(rejectReason);
                }
                break;

        }


    }


    private void setClick() {
        //添加返回键监听
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            // Toolbar back applies the same RP007 check as the hardware key and only finishes when
            // it passes. The tracing exit calls are repeated on the early-return path so they
            // always pair with the entry calls.
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!isCheckWater()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Delete asks for confirmation first; the left button only records the click, and the
        // right one performs the deletion.
        toolbar_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtilsNew.ringCarDefectCloseDialog(RingCarSeePhotoActivity.this, "确定删除照片？", "", false, "取消", "删除", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The success toast is shown before the list is changed.
                        RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "删除成功");

                        //最后一张时删除，清空该缺陷项对应的拍照记录并返回并退出
                        if (mCameraBeanList.size() == 1) {


                            //发送点击事件（触发RxBus）
                            RxBusCameraEvent event = new RxBusCameraEvent(31117, mCameraBeanList, false);
                            // Last remaining photo: a 31117 event with isClearAllPhoto true is
                            // posted and the screen closes. The list itself is not emptied, so
                            // get(0) below still works.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("pointPosition", pointPosition);
                            map.put("itemPosition", itemPosition);
                            map.put("answersPosition", answersPosition);
                            map.put("isClearAllPhoto", true);
                            event.setAttrs(map);
                            RxBus2.get().post(event);

                            finish();
                        } else {
                            // Any other case removes the photo at currentPosition, refreshes the
                            // pager with the shorter list and posts the normal camera-info event.
                            mCameraBeanList.remove(currentPosition);

                            photoPagerAdapter.mList = mCameraBeanList;
                            photoPagerAdapter.notifyDataSetChanged();
                            //携带检测点、缺陷项、缺陷值的位置
                            rxJavaSendCameraInfo(false);


                        }

                        // Posted on both delete paths; the point position comes from the first
                        // bean, which always exists here because the single-photo branch never
                        // removes it.
                        RingCarListBigStatusEvent event = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, mCameraBeanList.get(0).getRingCarPointPosition(), true);
                        RxBus2.get().post(event);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();


            }
        });

        // Opens the change-defect panel for the photo on screen.
        bottom_change_defect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                showAddDefect(currentPosition);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // finish() only schedules closing, so the rest of the handler still runs and this screen
        // closes as the camera opens.
        bottom_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();

                // Outside statuses 31006, 31007 and 31008, a placeholder bean coded
                // CAMERA_ADD_ICON carrying the point position is appended, so the camera receives
                // one more entry than was shown.
                if (mStatusType != 31006 &&
                        mStatusType != 31007 &&
                        mStatusType != 31008) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    cameraBean.setRingCarPointPosition(pointPosition);
                    mCameraBeanList.add(cameraBean);
                    photoPagerAdapter.mList = mCameraBeanList;
                    photoPagerAdapter.notifyDataSetChanged();
                }
                // The first bean is stamped with the point position, and the camera gets the list,
                // the current photo's defect items and every position and limit this screen
                // received.
                mCameraBeanList.get(0).setRingCarPointPosition(pointPosition);
                RingCarCameraActivity.startRingCarCameraActivity(RingCarSeePhotoActivity.this, mCameraBeanList, mCameraBeanList.get(currentPosition).getRingCarDefectItemList(), mStatusType, pointPosition, itemPosition, answersPosition, currentPosition, question, defectCode, photoLimit);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Closing the panel asks whether to abandon. The first button reverts the selection, and
        // the second only records the click, which leaves the panel open.
        change_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtilsNew.ringCarDefectCloseDialog(RingCarSeePhotoActivity.this, "是否放弃本次标签关联？", "", true, "放弃", "继续关联", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);

                        // Revert: the panel is hidden, every value of the current photo is
                        // unchecked, then any value whose code matches a snapshot entry is
                        // re-checked. Example: snapshot {A}, user changed to {B, C}, result {A}.
                        bottom_layout.setVisibility(View.VISIBLE);
                        change_defect_layout.setVisibility(View.GONE);
                        for (int i = 0; i < mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size(); i++) {
                            mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).setCheck(false);
                        }
                        if (oldDefectItemList.size() > 0) {
                            for (int i = 0; i < mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size(); i++) {
                                DefectItemsBaseBean defectItemsBaseBean = mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i);
                                for (int j = 0; j < oldDefectItemList.size(); j++) {
                                    if (oldDefectItemList.get(j).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                        defectItemsBaseBean.setCheck(true);
                                    }
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();

            }
        });

        // Submit needs at least one checked value, otherwise a toast asks for one.
        // ringCarAddDefectAdapter is only assigned in showAddDefect, so this relies on the panel
        // having been opened through it.
        change_defect_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isCheckedNumber(ringCarAddDefectAdapter.getData()) == 0) {
                    RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "请选择缺陷值");
                } else {
                    // On success the panel closes, labels are redrawn from the new checks, and
                    // both the camera-info event and the point-finished event are posted.
                    bottom_layout.setVisibility(View.VISIBLE);
                    change_defect_layout.setVisibility(View.GONE);

                    setLabels(currentPosition);

                    //携带检测点、缺陷项、缺陷值的位置
                    rxJavaSendCameraInfo(false);

                    RingCarListBigStatusEvent event = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, mCameraBeanList.get(0).getRingCarPointPosition(), true);
                    RxBus2.get().post(event);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();

            }
        });


    }


    /**
     * Collects the names of checked values for the photo in list order, for example [A checked, B
     * unchecked, C checked] gives labels A and C, and shows each string unchanged.
     */
    private void setLabels(int position) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.get(position).getRingCarDefectItemList().size(); i++) {
            if (mCameraBeanList.get(position).getRingCarDefectItemList().get(i).isCheck()) {
                list.add(mCameraBeanList.get(position).getRingCarDefectItemList().get(i).getDefectValueName());
            }
        }
        photo_labels.setLabels(list, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }


    /**
     * 显示修改缺陷值面板
     *
     * @param currentPosition
     */
    private void showAddDefect(int currentPosition) {
        // The bottom bar and the panel are swapped; the abandon and submit handlers swap them
        // back.
        bottom_layout.setVisibility(View.GONE);
        change_defect_layout.setVisibility(View.VISIBLE);

        // A new adapter is built on every open over the current photo's item list, laid out by a
        // flexbox manager in wrapping rows, left-aligned and vertically centered.
        ringCarAddDefectAdapter = new RingCarSeePhotoChangeDefectAdapter(R.layout.ring_car_see_photo_change_defect_adapter_item, mCameraBeanList.get(currentPosition).getRingCarDefectItemList());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(RingCarSeePhotoActivity.this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//水平方向排列方式
        change_defect_dialog_list.setLayoutManager(flexboxLayoutManager);
        change_defect_dialog_list.setAdapter(ringCarAddDefectAdapter);

        //清空旧数据
        oldDefectItemList.clear();
        // The snapshot keeps only checked values, copying check state, name, code and limit into
        // new beans.
        for (int i = 0; i < mCameraBeanList.get(currentPosition).getRingCarDefectItemList().size(); i++) {
            DefectItemsBaseBean defectItemsBaseBean = new DefectItemsBaseBean();
            if (mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).isCheck()) {
                defectItemsBaseBean.setCheck(mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).isCheck());
                defectItemsBaseBean.setDefectValueName(mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).getDefectValueName());
                defectItemsBaseBean.setDefectValueCode(mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).getDefectValueCode());
                defectItemsBaseBean.setPhotoLimit(mCameraBeanList.get(currentPosition).getRingCarDefectItemList().get(i).getPhotoLimit());
                oldDefectItemList.add(defectItemsBaseBean);
            }
        }


        // Selection rules: tapping a checked value unchecks it. Tapping V100 checks it and clears
        // all others. Tapping any other value checks it and clears V100, unless 3 values are
        // already checked. The tapped view is restyled directly, and the other rows are redrawn
        // through notifyDataSetChanged.
        ringCarAddDefectAdapter.setAddDefectItemOnClickListener(new RingCarSeePhotoChangeDefectAdapter.RingCarSeePhotoChangeDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView item, DefectItemsBaseBean defectItem, int position) {

                if (defectItem.isCheck()) {
                    defectItem.setCheck(false);
                    item.setTextColor(Color.parseColor("#333333"));
                    item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                } else {
                    if (defectItem.getDefectValueCode().equals("V100")) {
                        defectItem.setCheck(true);
                        item.setTextColor(Color.parseColor("#FF4B0A"));
                        item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
                        for (int p = 0; p < ringCarAddDefectAdapter.getData().size(); p++) {
                            if (!ringCarAddDefectAdapter.getData().get(p).getDefectValueCode().equals("V100")) {
                                ringCarAddDefectAdapter.getData().get(p).setCheck(false);
                            }
                        }
                        ringCarAddDefectAdapter.notifyDataSetChanged();
                    } else {
                        Integer integer = isCheckedNumber(ringCarAddDefectAdapter.getData());
                        // Cap of 3 checked values. Example: {X, Y, Z} checked and W tapped shows
                        // the toast; {V100} checked and X tapped gives a count of 1, so X is
                        // checked and V100 cleared.
                        if (integer == 3) {
                            RingCarBlackToastUtils.show(RingCarSeePhotoActivity.this, "最多只能关联3个缺陷值");
                        } else {
                            defectItem.setCheck(true);
                            item.setTextColor(Color.parseColor("#FF4B0A"));
                            item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);

                            for (int p = 0; p < ringCarAddDefectAdapter.getData().size(); p++) {
                                if (ringCarAddDefectAdapter.getData().get(p).getDefectValueCode().equals("V100")) {
                                    ringCarAddDefectAdapter.getData().get(p).setCheck(false);
                                }
                            }
                            ringCarAddDefectAdapter.notifyDataSetChanged();
                        }

                    }

                }


            }
        });
    }

    /**
     * 获取选中缺陷项数量
     *
     * @param list
     * @return
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> list) {
        // Counts checked beans; an empty list gives 0, which submit treats as no selection.
        Integer integer = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                integer++;
            }
        }
        return integer;
    }


    /**
     * Tracing calls bracket super.onResume; no other work.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();


        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Releases the RxBus2 registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销rxjava
        RxBus2.get().unregister(this);

    }

    /**
     * onStart, onStop and onRestart only add tracing calls around the default lifecycle.
     */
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


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }
}

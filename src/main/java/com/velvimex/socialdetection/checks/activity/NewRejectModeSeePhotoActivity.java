/*
 * Shows a swipeable pager of inspection photos passed in through the intent, with the current
 * photo's description, a 1-based counter, its reject reason and remark, and its checked defect
 * labels above a bottom bar of actions. init reads the extras, initViewPager fills the header and
 * adapter, and setVpSwitch sets the bottom bar for each selected page, while settled scrolls
 * refresh the header and labels. The change-defect panel edits the current photo's defect items in
 * place and snapshots the checked ones first, so closing can restore them. Submitting needs
 * exactly one checked item and then posts the list on RxBus2. The activity registers on RxBus2 in
 * onCreate and unregisters in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.cameras.NewRejectModeCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeSeePhotoChangeDefectAdapter;
import com.velvimex.socialdetection.checks.adapter.RingCarSeePhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * the two static start methods at the bottom.
 */
@Route(path = "/cloudcheck/new_reject_photo_see_photo")
public class NewRejectModeSeePhotoActivity extends BaseActivity {

    /**
     * init replaces this toolbar's layout params with a full-width, 50dp-high box pushed down from
     * the top by calculheight().
     */
    @BindView(R2.id.new_reject_see_photo_toolbar)
    public RelativeLayout new_reject_see_photo_toolbar;

    @BindView(R2.id.toolbar_back)
    public ImageView toolbar_back;

    @BindView(R2.id.toolbar_title)
    public TextView toolbar_title;

    /**
     * Holds "index/total" with a 1-based index, e.g. "3/5" for position 2 of 5; when isWhere is
     * "carInfo" it is hidden but its text is still updated.
     */
    @BindView(R2.id.photo_number)
    public TextView photo_number;

    /**
     * 检测原因
     */
    @BindView(R2.id.photo_reject_text)
    public TextView photo_reject_text;
    /**
     * 备注原因
     */
    @BindView(R2.id.photo_remark_text)
    public TextView photo_remark_text;


    /**
     * Lists the names of the current photo's defect items whose checked value is 1; it is set to
     * GONE when the photo has no defect item list or an empty one.
     */
    @BindView(R2.id.photo_labels)
    public LabelsView photo_labels;

    /**
     * initBottomHeight sizes this pager to the screen width by three quarters of it and centres
     * it.
     */
    @BindView(R2.id.photo_viewPager)
    public HackyViewPager photo_viewPager;

    /**
     * Hidden while the change-defect panel is open and shown again when the panel is closed by
     * abandoning or by a valid submit.
     */
    @BindView(R2.id.bottom_layout)
    public LinearLayout bottom_layout;

    /**
     * 修改缺陷
     */
    @BindView(R2.id.bottom_change_defect)
    public LinearLayout bottom_change_defect;

    /**
     * setVpSwitch and changeBottomUi switch this icon, its text colour and the button background
     * between the light and dark looks.
     */
    @BindView(R2.id.bottom_change_defect_icon)
    public ImageView bottom_change_defect_icon;

    @BindView(R2.id.bottom_change_defect_text)
    public TextView bottom_change_defect_text;

    /**
     * 拍摄
     */
    @BindView(R2.id.bottom_take_photo)
    public LinearLayout bottom_take_photo;

    @BindView(R2.id.bottom_take_photo_icon)
    public ImageView bottom_take_photo_icon;

    @BindView(R2.id.bottom_take_photo_text)
    public TextView bottom_take_photo_text;

    /**
     * Shared by the pager adapter, the defect panel and the camera hand-off; the panel changes the
     * checked values of its defect items in place, and the posted event and the camera activity
     * both get this list.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Starting page from the "mPhotoSeePosition" extra; the three-argument start method does not
     * put it, so that path starts at 0.
     */
    private int photoSeePosition;
    private int modePosition;
    /**
     * The change-defect button is only made visible when this equals "4"; it is also passed to the
     * camera activity and put in the RxBus event attributes.
     */
    private String modeId;
    private int mStatusType;
    /**
     * Shown as the change-defect panel title, set once in initViewPager.
     */
    private String defectTitle;
    private String defectCode;
    private int photoLimit;
    /**
     * Page that the change-defect and take-photo buttons act on; it is seeded from
     * photoSeePosition and updated whenever a scroll settles on a page.
     */
    private int currentPosition;
    private String isWhere;

    /**
     * Created on the first initViewPager call; later calls only swap its list and notify it.
     */
    private RingCarSeePhotoPagerAdapter photoPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy so the bus does not keep a finished
        // activity.
        RxBus2.get().register(this);
        StatusBarUtils.setYtfStatusBar(this, Color.parseColor("#000000"), false);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_new_reject_mode_see_photo;
    }

    /**
     * Reading the extras must come before initViewPager, which needs mCameraBeanList and
     * photoSeePosition, and setClick must run after the views are bound.
     */
    @Override
    public void init() {
        // The base toolbar is hidden because this screen draws its own toolbar inside its layout.
        setToolBarVisible(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50.0f));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        new_reject_see_photo_toolbar.setLayoutParams(layoutParams);

        // The unchecked cast needs the extra to be an ArrayList; if the extra is missing the field
        // is null and initViewPager leaves the screen empty.
        mCameraBeanList = (ArrayList<CameraBean>) getIntent().getSerializableExtra("mCameraBeanList");
        photoSeePosition = getIntent().getIntExtra("mPhotoSeePosition", 0);
        modePosition = getIntent().getIntExtra("modePosition", 0);
        modeId = getIntent().getStringExtra("modeId");
        mStatusType = getIntent().getIntExtra("mStatusType", 0);
        defectTitle = getIntent().getStringExtra("defectTitle");
        defectCode = getIntent().getStringExtra("defectCode");
        photoLimit = getIntent().getIntExtra("photoLimit", 0);
        isWhere = getIntent().getStringExtra("isWhere");

        initViewPager(photoSeePosition);
        setClick();
    }

    private void initBottomHeight() {
        // For a 1080-pixel-wide screen this gives a 1080 by 810 pager, a 4:3 box.
        RelativeLayout.LayoutParams mPhotoViewPagerParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() * 3 / 4);
        mPhotoViewPagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_viewPager.setLayoutParams(mPhotoViewPagerParams);
    }

    /**
     * Does nothing when the list is null or empty; otherwise it fills the header for the start
     * page, shows or hides the labels, and attaches the adapter and page listener.
     */
    private void initViewPager(int selectPosition) {
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            //这里是给底部的高和宽
            initBottomHeight();
            currentPosition = photoSeePosition;
            toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
            // For "carInfo" the counter is hidden; setVpSwitch also hides both bottom buttons for
            // this value.
            if ("carInfo".equals(isWhere)) {
                photo_number.setVisibility(View.GONE);
            }
            photo_number.setText(((photoSeePosition + 1) + "/" + mCameraBeanList.size()));
            change_defect_title.setText(defectTitle);
            // setLabels needs a non-null defect list, so the null and empty checks must come
            // first.
            if (mCameraBeanList.get(photoSeePosition).getRejectModeDefectItemList() != null && mCameraBeanList.get(photoSeePosition).getRejectModeDefectItemList().size() > 0) {
                setLabels(selectPosition);
            } else {
                photo_labels.setVisibility(View.GONE);
            }

            // The listener is added only after setCurrentItem, so the start page does not get
            // onPageSelected and its bottom bar is set by the setVpSwitch call below.
            if (photoPagerAdapter == null) {
                photoPagerAdapter = new RingCarSeePhotoPagerAdapter(NewRejectModeSeePhotoActivity.this, mCameraBeanList);
                photo_viewPager.setAdapter(photoPagerAdapter);
                photo_viewPager.setCurrentItem(selectPosition);
                photo_viewPager.addOnPageChangeListener(onPageChangeListener); // 绑定监听器
            } else {
                photoPagerAdapter.mList = mCameraBeanList;
                photoPagerAdapter.notifyDataSetChanged();
            }
            // Sets the reject text, remark text and bottom buttons for the start page, which no
            // page callback has handled yet.
            setVpSwitch(mCameraBeanList, currentPosition);
        }
    }

    /**
     * ViewPager正在滚动时的回调方法会多次执行。
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // Called many times during a drag; an offset of exactly 0 means the pager has come to rest
        // on position, and only then are the header and labels refreshed.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0) {
                // Guards get(position) against a null, empty or shorter list.
                if (mCameraBeanList == null || mCameraBeanList.size() <= 0 || mCameraBeanList.size() <= position) {
                    return;
                }
                currentPosition = position;
                toolbar_title.setText(mCameraBeanList.get(currentPosition).getPhotoDesc());
                photo_number.setText(((currentPosition + 1) + "/" + mCameraBeanList.size()));
                if (mCameraBeanList.get(position).getRejectModeDefectItemList() != null && mCameraBeanList.get(position).getRejectModeDefectItemList().size() > 0) {
                    setLabels(position);
                } else {
                    photo_labels.setVisibility(View.GONE);
                }
            }
        }

        // Refreshes the reject reason, remark and bottom buttons for the newly selected page, with
        // the same bounds guard as onPageScrolled.
        @Override
        public void onPageSelected(int position) {
            if (mCameraBeanList == null || mCameraBeanList.size() <= 0 || mCameraBeanList.size() <= position) {
                return;
            }
            setVpSwitch(mCameraBeanList, position);

        }
    };

    /**
     * Counts items whose checked value is 1, e.g. checked values 1, 0, 1 give 2; an empty list
     * gives 0, and the list must not be null.
     */
    private Integer isCheckedNumber(List<DefectItemsBaseBean> list) {

        Integer number = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                number++;
            }
        }
        return number;
    }


    /**
     * Sets the counter, reject reason, remark and bottom buttons for one page; empty strings hide
     * the reject and remark views.
     */
    private void setVpSwitch(List<CameraBean> mRxJavaRingCarDefectList, int position) {
        if (mRxJavaRingCarDefectList == null || mRxJavaRingCarDefectList.size() == 0) {
            return;
        }
        photo_number.setText(((position + 1) + "/" + mCameraBeanList.size()));
        if ("carInfo".equals(isWhere)) {
            bottom_change_defect.setVisibility(View.GONE);
            bottom_take_photo.setVisibility(View.GONE);

        }

        String photoReason = mRxJavaRingCarDefectList.get(position).getRejectReason();

        if (!TextUtils.isEmpty(photoReason)) {
            photo_reject_text.setVisibility(View.VISIBLE);
            photo_reject_text.setText(photoReason);
        } else {
            photo_reject_text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mRxJavaRingCarDefectList.get(position).getRemarksInfo())) {
            photo_remark_text.setVisibility(View.VISIBLE);
            photo_remark_text.setText(mRxJavaRingCarDefectList.get(position).getRemarksInfo());
        } else {
            photo_remark_text.setVisibility(View.GONE);
        }

        String photoPath = mRxJavaRingCarDefectList.get(position).getPhotoLocalPath();
        // Only modeId "4" shows the change-defect button; for every other value, including null
        // from the first start method, it is hidden.
        if ("4".equals(modeId)) {
            bottom_change_defect.setVisibility(View.VISIBLE);
        } else {
            bottom_change_defect.setVisibility(View.GONE);
        }
        // A photo with no local path cannot have its defect changed, so only the take-photo button
        // is enabled and shown in the light look.
        if (TextUtils.isEmpty(photoPath)) {
            // 没有照片时只能拍摄，不能修改缺陷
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
        } else {
            // With a local photo both buttons are enabled and shown in the light look.
            changeBottomUi(true);
        }
    }

    /**
     * true enables both bottom buttons in the light look; false disables both and switches them to
     * the dark icons, dark background and grey text.
     */
    private void changeBottomUi(boolean isEnabled) {
        if (isEnabled) {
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

    private void setClick() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottom_change_defect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDefect(currentPosition);
            }
        });
        bottom_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished before the camera opens; the camera receives the list,
                // including any defect edits made here, plus the current page index.
                finish();
                NewRejectModeCameraActivity.startNewRejectModeCameraActivity(NewRejectModeSeePhotoActivity.this, mCameraBeanList, modeId, currentPosition);
            }
        });

        // Asks for confirmation before closing the panel; the first listener abandons the edit,
        // the second leaves the panel open unchanged.
        change_defect_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtilsNew.ringCarDefectCloseDialog(NewRejectModeSeePhotoActivity.this, "是否放弃本次标签关联？", "", true, "放弃", "继续关联", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottom_layout.setVisibility(View.VISIBLE);
                        change_defect_layout.setVisibility(View.GONE);
                        // Every item is unchecked first, then the items whose defect code matches
                        // an entry in the snapshot are checked again; e.g. snapshot {A}, user
                        // picked B, the result is A checked and B unchecked.
                        for (int j = 0; j < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); j++) {
                            mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(j).setChecked(0);
                        }

                        // 恢复打开弹窗前的选中状态
                        if (oldDefectItemList.size() > 0) {
                            for (int i = 0; i < mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().size(); i++) {
                                DefectItemsBaseBean defectItemsBaseBean = mCameraBeanList.get(currentPosition).getRejectModeDefectItemList().get(i);
                                for (int j = 0; j < oldDefectItemList.size(); j++) {
                                    if (oldDefectItemList.get(j).getDefectValueCode().equals(defectItemsBaseBean.getDefectValueCode())) {
                                        defectItemsBaseBean.setChecked(1);
                                    }
                                }
                            }
                        }


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
        change_defect_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one checked item is accepted: 0 shows the "select a value" toast, 2 or
                // more shows the "at most 1" toast, and only 1 closes the panel.
                if (isCheckedNumber(addDefectAdapter.getData()) == 0) {
                    RingCarBlackToastUtils.show(NewRejectModeSeePhotoActivity.this, "请选择缺陷值");
                } else if (isCheckedNumber(addDefectAdapter.getData()) > 1) {
                    RingCarBlackToastUtils.show(NewRejectModeSeePhotoActivity.this, "最多只能关联1个缺陷值");
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                    change_defect_layout.setVisibility(View.GONE);
                    setLabels(currentPosition);
                    // Labels are redrawn before the edited list is posted, with isBack set to
                    // false.
                    rxJavaSendCameraInfo(false);
                }

            }
        });
    }

    /**
     * Wraps the whole list in an event with code 31119 and the isBack flag, puts modeId under the
     * "modeId" attribute, and posts it on RxBus2 for subscribers.
     */
    private void rxJavaSendCameraInfo(boolean isBack) {
        RxBusCameraEvent ringCarCameraActivity = new RxBusCameraEvent(31119, mCameraBeanList, isBack);
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("modeId", modeId);
        ringCarCameraActivity.setAttrs(attr);
        RxBus2.get().post(ringCarCameraActivity);
    }

    /**
     * 标签
     */
    private void setLabels(int position) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < mCameraBeanList.get(position).getRejectModeDefectItemList().size(); i++) {
            if (mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                labels.add(mCameraBeanList.get(position).getRejectModeDefectItemList().get(i).getDefectValueName());
            }
        }
        photo_labels.setVisibility(View.VISIBLE);
        photo_labels.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

    }

    /**
     * Overlay panel that replaces bottom_layout while a defect is being changed.
     */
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
     * Snapshot of the items that were checked when the panel opened, stored as new beans so edits
     * to the live items do not alter it; close uses it to restore.
     */
    private ArrayList<DefectItemsBaseBean> oldDefectItemList = new ArrayList<>();

    /**
     * Rebuilt each time the panel opens, over the live defect list of the page being edited.
     */
    private NewRejectModeSeePhotoChangeDefectAdapter addDefectAdapter;

    /**
     * The adapter is given the live defect item list, so taps change the shared mCameraBeanList
     * directly; the flexbox manager lays the items out in wrapping rows from the start edge.
     */
    private void showAddDefect(int showDefectPosition) {
        bottom_layout.setVisibility(View.GONE);
        change_defect_layout.setVisibility(View.VISIBLE);

        addDefectAdapter = new NewRejectModeSeePhotoChangeDefectAdapter(R.layout.ring_car_see_photo_change_defect_adapter_item, mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        change_defect_dialog_list.setLayoutManager(layoutManager);
        change_defect_dialog_list.setAdapter(addDefectAdapter);

        // Cleared so a snapshot from an earlier opening, possibly on another page, is not mixed
        // in.
        oldDefectItemList.clear();

        for (int i = 0; i < mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().size(); i++) {
            DefectItemsBaseBean oldDefectItemsBaseBean = new DefectItemsBaseBean();
            if (mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().get(i).getChecked() == 1) {
                oldDefectItemsBaseBean.setChecked(mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().get(i).getChecked());
                oldDefectItemsBaseBean.setDefectValueName(mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().get(i).getDefectValueName());
                oldDefectItemsBaseBean.setDefectValueCode(mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().get(i).getDefectValueCode());
                oldDefectItemList.add(oldDefectItemsBaseBean);
            }

        }

        // Tapping a checked item unchecks it; tapping an unchecked one checks it and unchecks
        // every item with a different defect code, so at most one stays checked, e.g. A checked,
        // tap B gives B checked and A unchecked.
        addDefectAdapter.setAddDefectItemOnClickListener(new NewRejectModeSeePhotoChangeDefectAdapter.NewRejectModeSeePhotoChangeDefectAdapterOnClickListener() {
            @Override
            public void onClickSelected(TextView textView, DefectItemsBaseBean itemsBean, int position) {
                if (itemsBean.getChecked() == 1) {
                    itemsBean.setChecked(0);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                } else {
                    itemsBean.setChecked(1);
                    textView.setTextColor(Color.parseColor("#FF4B0A"));
                    textView.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
                    for (int i = 0; i < mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().size(); i++) {
                        DefectItemsBaseBean oldItemsBean = mCameraBeanList.get(showDefectPosition).getRejectModeDefectItemList().get(i);
                        if (!oldItemsBean.getDefectValueCode().equals(itemsBean.getDefectValueCode())) {
                            oldItemsBean.setChecked(0);
                            textView.setTextColor(Color.parseColor("#333333"));
                            textView.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                        }
                    }
                    // notifyDataSetChanged rebinds every item so all of them are redrawn after the
                    // others were unchecked.
                    addDefectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unregistering after super.onDestroy ends the RxBus2 subscription opened in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    /**
     * 传照片列表
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> bean, String isWhere) {
        Intent intent = new Intent(activity, NewRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) bean);
        bundle.putString("isWhere", isWhere);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 传照片列表
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> bean, String modeId, int selectPosition) {
        Intent intent = new Intent(activity, NewRejectModeSeePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanList", (Serializable) bean);
        bundle.putInt("mPhotoSeePosition", selectPosition);
        bundle.putString("modeId", modeId);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}

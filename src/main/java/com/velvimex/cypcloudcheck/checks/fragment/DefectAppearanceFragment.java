/*
 * Shows a car outline made of tappable images, one per body area. It highlights the area named in
 * the host activity's first appearance defect, and opens the defect-item screen for whichever area
 * is tapped. newInstance stores the area list in the arguments. onCreateView binds the views, then
 * initView reads that list and the host's defect data into two fields, and setListener gives each
 * image its area code. Every tap goes through jumpToDefectItemActivity, which bundles the code
 * with both fields and routes onward.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.activity.AddDefectTagActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment extends Fragment {

    @BindView(R.id.front_window)
    ImageView mFrontWindow;
    @BindView(R.id.car_front_protect)
    ImageView mFrontProtect;
    @BindView(R.id.car_front)
    ImageView mCarFront;
    @BindView(R.id.car_front_right)
    ImageView mCarFrontRight;
    @BindView(R.id.car_door_right_1)
    TransNotClickImageView mCarDoorRight;
    @BindView(R.id.car_front_left)
    ImageView mCarFrontLeft;
    @BindView(R.id.car_door_left_1)
    TransNotClickImageView mCarDoorLeft;
    @BindView(R.id.car_door_left_2)
    TransNotClickImageView mCarLeftBackDoor;
    @BindView(R.id.car_door_right_2)
    TransNotClickImageView mCarRightBackDoor;
    @BindView(R.id.car_back_left)
    ImageView mCarBackLeft;
    @BindView(R.id.car_back_right)
    ImageView mCarBackRight;
    @BindView(R.id.car_bottom)
    ImageView mCarBottom;
    @BindView(R.id.car_back_protect)
    ImageView mBackProtect;
    @BindView(R.id.tv1)
    ImageView mCarTop;

    /**
     * Area list taken from the arguments; null when newInstance got null.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * Defect data taken from the host activity; its first appearance entry picks the highlighted
     * area.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    public static final String TAG = "DefectAppearanceFragment";

    /**
     * A null dataBean leaves the "appearance" key unset, so initView then reads null into
     * mDataBean and highlights no area.
     */
    public static DefectAppearanceFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        DefectAppearanceFragment fragment1 = new DefectAppearanceFragment();
        Bundle bundle = new Bundle();
        if (dataBean != null) {
            // initView reads this same key back, and the bean must stay Serializable to go into
            // the Bundle.
            bundle.putSerializable("appearance", dataBean);
        }
        fragment1.setArguments(bundle);
        return fragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.check_fragment_defect_appearance, null);
        ARouter.getInstance().inject(this);
        // Binding must run before initView and setListener, which both use the bound image fields;
        // until then those fields are null.
        ButterKnife.bind(this, view);

        initView();

        setListener();

        return view;
    }

    private void initView() {
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("appearance");
        // Requires the fragment to be hosted by AddDefectTagActivity; any other host fails this
        // cast with a ClassCastException.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // Highlight the area that matches the first existing defect's area
        if (mDataBean != null && mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
            // Runs only when mDataBean is set and mDefectInfo has entries; mDataBean's appearance
            // list is dereferenced here without a null check.
            for (CloudAddDefectDataBean.DataBean.AppearanceBean bean : mDataBean.getAppearance()) {
                // Only the first defect entry is compared. Example: if it has code "A7" and the
                // area list contains "A7", setSelectedPhoto("A7") swaps the windshield image to
                // na7. A list holding "A7" twice just sets it twice.
                if (bean.getPhotoAreaCode().equals(mDefectInfo.getAppearance().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(bean.getPhotoAreaCode());
                }
            }
        }
    }



    /**
     * Swaps in the highlighted drawable for the one image whose area code matches. A code outside
     * the listed cases, such as "A9", changes nothing. The swap is never undone, so calling it for
     * several codes leaves each of them highlighted.
     */
    private void setSelectedPhoto(String photoArea) {
        switch (photoArea) {
            case A1:
                mCarFrontLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na1));
                break;
            case A2:
                mCarDoorLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na2));
                break;
            case A3:
                mCarLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na3));
                break;
            case A4:
                mCarBackLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na4));
                break;
            case A5:
                mFrontProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na5));
                break;
            case A6:
                mCarFront.setImageDrawable(getResources().getDrawable(R.mipmap.na6));
                break;
            case A7:
                mFrontWindow.setImageDrawable(getResources().getDrawable(R.mipmap.na7));
                break;
            case A8:
                mCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.na8));
                break;
            case A10:
                mCarBottom.setImageDrawable(getResources().getDrawable(R.mipmap.na10));
                break;
            case A11:
                mBackProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na11));
                break;
            case A12:
                mCarFrontRight.setImageDrawable(getResources().getDrawable(R.mipmap.na12));
                break;
            case A13:
                mCarDoorRight.setImageDrawable(getResources().getDrawable(R.mipmap.na13));
                break;
            case A14:
                mCarRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na14));
                break;
            case A15:
                mCarBackRight.setImageDrawable(getResources().getDrawable(R.mipmap.na15));
                break;
        }
    }

    /**
     * Area codes shared by the highlight switch and the click listeners, and compared against
     * photoAreaCode values in initView. Each code maps to the same image view in both the switch
     * and the listeners.
     */
    private static final String A1 = "A1";   // 前左门
    private static final String A2 = "A2";   // 左前门
    private static final String A3 = "A3";   // 左后门
    private static final String A4 = "A4";   // 后左叶子板
    private static final String A5 = "A5";   // 前保险杠
    private static final String A6 = "A6";   // 发动机盖（机舱盖）
    private static final String A7 = "A7";   // 风挡玻璃
    private static final String A8 = "A8";   // 车顶
    private static final String A10 = "A10"; // 车底
    private static final String A11 = "A11"; // 后保险杠
    private static final String A12 = "A12"; // 前右门
    private static final String A13 = "A13"; // 右前门
    private static final String A14 = "A14"; // 右后门
    private static final String A15 = "A15"; // 右后门叶子板

    /**
     * Gives each of the fourteen images a listener that passes its fixed area code, so the views
     * must already be bound.
     */
    private void setListener() {
        //风挡玻璃
        mFrontWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A7);
            }
        });

        //前保险杠
        mFrontProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A5);
            }
        });

        // 机舱盖
        mCarFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A6);
            }
        });

        // 前右门
        mCarFrontRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A12);
            }
        });

        // 后左叶子板
        mCarBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A4);
            }
        });

        // 前左门
        mCarFrontLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A1);
            }
        });

        // 左前门
        mCarDoorLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A2);
            }
        });

        // 左后门
        mCarLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A3);
            }
        });

        // 右前门
        mCarDoorRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A13);
            }
        });

        // 右后门
        mCarRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A14);
            }
        });

        // 右后叶子板
        mCarBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A15);
            }
        });

        // 车底
        mCarBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A10);
            }
        });

        // 后保险杠
        mBackProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A11);
            }
        });

        // 车顶
        mCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(A8);
            }
        });

    }

    private void jumpToDefectItemActivity(String photoArea) {
        // A tap that follows the previous one too quickly, as decided by DisplayUtil, is dropped,
        // so a quick double tap opens the next screen once.
        if(DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The next screen receives the tapped code plus both fields as they stand, and either
        // field can be null when no data was supplied.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        bundle.putSerializable("defectInfo", mDefectInfo);
        bundle.putSerializable("mDataBean", mDataBean);
        // Navigation goes through the router path rather than an activity class. The keys
        // "photoArea", "defectInfo" and "mDataBean" have to match what that destination reads.
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

}

/*
 * Shows a tappable interior diagram of thirteen image views, each tied to one area code from B1 to
 * B13, and opens the defect-item screen for the tapped area. When the view is created, the layout
 * is inflated and bound. initData then reads the area bean from the arguments and the shared
 * defect bean from the host activity, and setListener wires each view to jumpToDefectItemActivity
 * with its code. If the defect carries an interior area but no appearance area, setSelectedPhoto
 * swaps that area's image. If it carries an appearance area, initData blanks the first interior
 * entry's code instead. Every tap forwards both beans with the code.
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

/**
 * Expects AddDefectTagActivity as its host, because initData casts getActivity() to it; any other
 * host fails with ClassCastException when the view is created.
 */
public class DefectInterTrimFragment extends Fragment {

    /*B1:仪表台*/
    private static final String B1 = "B1";
    /*B2:工具箱储物格*/
    private static final String B2 = "B2";
    /*B3:左前座椅*/
    private static final String B3 = "B3";
    /*B4:右前座椅*/
    private static final String B4 = "B4";
    /*B5:左后座椅*/
    private static final String B5 = "B5";
    /*B6:右后座椅*/
    private static final String B6 = "B6";
    /*B7:后排第三个座位*/
    private static final String B7 = "B7";
    /*B8:左前内饰板*/
    private static final String B8 = "B8";
    /*B9:左后内饰板*/
    private static final String B9 = "B9";
    /*B10:右前内饰板*/
    private static final String B10 = "B10";
    /*B11:右后内饰板*/
    private static final String B11 = "B11";
    /*B12:车顶内饰*/
    private static final String B12 = "B12";
    /*B13:内饰后备箱*/
    private static final String B13 = "B13";

    /**
     * Fields are package-private rather than private so DefectInterTrimFragment_ViewBinding in the
     * same package can assign them; they stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.instrument_desk)
    ImageView mInstrumentDesk;
    @BindView(R.id.stall)
    ImageView mStall;
    @BindView(R.id.left_front_seat)
    ImageView mLeftFrontSeat;
    @BindView(R.id.right_front_seat)
    ImageView mRightFrontSeat;
    /**
     * The four door views carry codes B8 to B11, not seat codes; the back seat views further down
     * carry B5 to B7.
     */
    @BindView(R.id.left_front_door)
    ImageView mLeftFrontDoor;
    @BindView(R.id.left_back_door)
    ImageView mLeftBackDoor;
    @BindView(R.id.right_front_door)
    ImageView mRightFrontDoor;
    @BindView(R.id.right_back_door)
    ImageView mRightBackDoor;
    @BindView(R.id.trim_car_top)
    ImageView mTrimCarTop;
    @BindView(R.id.inter_trim_trunk)
    ImageView mInterTrimTrunk;
    @BindView(R.id.back_seat_left)
    ImageView mBackSeatLeft;
    @BindView(R.id.back_seat_right)
    ImageView mBackSeatRight;
    @BindView(R.id.back_seat_third)
    ImageView mBackSeatThird;


    /**
     * Defect being tagged, as returned by the host's getDefectDataBean; initData may blank the
     * code of its first interior entry, and it is forwarded with every tap.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Bean given to newInstance, whose interior list supplies the codes that initData matches
     * against the defect; null when newInstance received null, because the "interior" key is then
     * never written.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * The bean is stored only when non-null, so getSerializable returns null later instead of a
     * value; the Bundle is always attached, so getArguments() is non-null for instances made here.
     */
    public static DefectInterTrimFragment newInstance(CloudAddDefectDataBean.DataBean interiorBean) {
        DefectInterTrimFragment fragment = new DefectInterTrimFragment();
        Bundle bundle = new Bundle();
        if (interiorBean != null) {
            bundle.putSerializable("interior", interiorBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_fragment_defect_inter_trim, null);
        ARouter.a().a(this);
        // Binding must come before initData and setListener, since both use the image views and
        // would otherwise dereference null fields.
        ButterKnife.bind(this, view);
        initData();
        setListener();
        return view;
    }

    /**
     * Example: appearance list empty, defect interior[0] code "B4", and mDataBean lists "B4"; the
     * loop finds the match and calls setSelectedPhoto("B4"), which changes mRightFrontSeat's
     * image. If mDataBean does not list the code, no image changes.
     */
    private void initData() {
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("interior");
        // The returned bean may be null, which the branches below test for.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // Taken when the defect has no appearance entries (null bean, null list or empty list);
        // only in this branch can an interior area be marked.
        if (mDefectInfo == null || mDefectInfo.getAppearance() == null || mDefectInfo.getAppearance().size() <= 0){
            if (mDataBean != null && mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0){
                // Both mDataBean and mDefectInfo are checked before iterating the interior list.
                for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean:mDataBean.getInterior()) {
                    // Each entry is compared only with the first interior entry of the defect, so
                    // one area code at most is marked.
                    if (interiorBean.getPhotoAreaCode().equals(mDefectInfo.getInterior().get(0).getPhotoAreaCode())){
                        setSelectedPhoto(interiorBean.getPhotoAreaCode());
                    }
                }
            }
        }else {
            // Reached only when mDefectInfo is non-null and has appearance entries, so it needs no
            // null test here; the blanking is applied once for each entry of mDataBean's interior
            // list, so the first interior code ends empty whenever that list is non-empty.
            if (mDataBean != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0){
                for (CloudAddDefectDataBean.DataBean.InteriorBean schemaBean:mDataBean.getInterior()) {
                    mDefectInfo.getInterior().get(0).setPhotoAreaCode("");
                }
            }

        }

    }

    /**
     * Each listener only forwards a fixed code; the view-to-code pairs here must match the cases
     * in setSelectedPhoto so a tapped area and its swapped image agree. The order of registration
     * has no effect.
     */
    private void setListener() {
        mInstrumentDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B1);
            }
        });
        mStall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B2);
            }
        });
        mLeftFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B3);
            }
        });
        mLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B9);
            }
        });
        mRightFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B4);
            }
        });
        mLeftFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B8);
            }
        });
        mRightFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B10);
            }
        });
        mRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B11);
            }
        });
        mTrimCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B12);
            }
        });
        mInterTrimTrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B13);
            }
        });
        mBackSeatLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B5);
            }
        });
        mBackSeatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B6);
            }
        });
        mBackSeatThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDefectItemActivity(B7);
            }
        });

    }

    private void jumpToDefectItemActivity(String photoArea) {
        // When DisplayUtil.isFastDoubleClick returns true, the tap is dropped and nothing is
        // opened.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The defect-item route receives the code under "photoArea" and both beans; mDataBean may
        // be null here when newInstance got null.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        bundle.putSerializable("mDataBean", mDataBean);
        bundle.putSerializable("defectInfo", mDefectInfo);
        IntentUtil.aRouterIntent(getActivity(),"/cloudcheck/add_defect_item",bundle);
    }

    /**
     * Public so it can be called from outside initData. The argument must be non-null, because a
     * switch on a null String throws NullPointerException. A code outside B1 to B13 falls to
     * default and changes no image, and the views must already be bound.
     */
    public void setSelectedPhoto(String selectedPhoto) {
        switch (selectedPhoto) {
            case B1:
                // Each case gives one view the drawable numbered like its code, e.g. B4 sets nb4
                // on mRightFrontSeat; nothing here restores an image once it has been replaced.
                mInstrumentDesk.setImageDrawable(getResources().getDrawable(R.mipmap.nb1));
                break;
            case B2:
                mStall.setImageDrawable(getResources().getDrawable(R.mipmap.nb2));
                break;
            case B3:
                mLeftFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb3));
                break;
            case B4:
                mRightFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb4));
                break;
            case B5:
                mBackSeatLeft.setImageDrawable(getResources().getDrawable(R.mipmap.nb5));
                break;
            case B6:
                mBackSeatRight.setImageDrawable(getResources().getDrawable(R.mipmap.nb6));
                break;
            case B7:
                mBackSeatThird.setImageDrawable(getResources().getDrawable(R.mipmap.nb7));
                break;
            case B8:
                mLeftFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb8));
                break;
            case B9:
                mLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb9));
                break;
            case B10:
                mRightFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb10));
                break;
            case B11:
                mRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb11));
                break;
            case B12:
                mTrimCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.nb12));
                break;
            case B13:
                mInterTrimTrunk.setImageDrawable(getResources().getDrawable(R.mipmap.nb13));
                break;
            default:
                break;

        }
    }
}

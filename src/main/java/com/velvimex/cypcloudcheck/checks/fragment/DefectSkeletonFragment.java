/*
 * Shows a skeleton diagram of six tappable image views with codes C1 to C6, and opens the
 * defect-item screen for the tapped code. After inflation and binding, initData takes the skeleton
 * bean from the arguments and the shared defect from the host activity. It then either swaps the
 * image for the defect's skeleton area or clears that area code. The image is swapped only when
 * the defect has no appearance and no interior entries; otherwise setPhotoAreaCode blanks the
 * first skeleton entry's code. Each tap forwards the code and both beans under the same keys and
 * route as DefectInterTrimFragment.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.activity.AddDefectTagActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment extends Fragment {

    private static final String TAG = "DefectSkeletonFragment";
    /**
     * Codes shared by the click handlers and setSelectedPhoto; on the left, C1 is the front view
     * and C3 the back, and on the right, C4 is the front and C6 the back.
     */
    private static final String C1 = "C1";
    private static final String C2 = "C2";
    private static final String C3 = "C3";
    private static final String C4 = "C4";
    private static final String C5 = "C5";
    private static final String C6 = "C6";

    /**
     * Package-private so DefectSkeletonFragment_ViewBinding can assign them; null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.skeleton_left_back)
    TransNotClickImageView mSkeletonLeftBack;
    @BindView(R.id.skeleton_left_center)
    TransNotClickImageView mSkeletonLeftCenter;
    @BindView(R.id.skeleton_left_front)
    TransNotClickImageView mSkeletonLeftFront;
    @BindView(R.id.skeleton_right_back)
    TransNotClickImageView mSkeletonRightBack;
    @BindView(R.id.skeleton_right_center)
    TransNotClickImageView mSkeletonRightCenter;
    @BindView(R.id.skeleton_right_front)
    TransNotClickImageView mSkeletonRightFront;
    /**
     * Bean given to newInstance under "skeleton", null when newInstance received null; its
     * skeleton list supplies the codes matched in initData.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Defect from the host's getDefectDataBean; setPhotoAreaCode may blank its first skeleton
     * entry.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;


    /**
     * The Bundle is always attached, so getArguments() is non-null in initData even when
     * skeletonBean is null.
     */
    public static DefectSkeletonFragment newInstance(CloudAddDefectDataBean.DataBean skeletonBean) {
        DefectSkeletonFragment fragment = new DefectSkeletonFragment();
        Bundle bundle = new Bundle();
        if (skeletonBean != null){
            bundle.putSerializable("skeleton",skeletonBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_fragment_defect_skeleton, null);
        ARouter.a().a(this);
        // Must come before initData and setListener, which both use the bound views.
        ButterKnife.bind(this,view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Lists are checked in order: appearance, then interior, then skeleton. A skeleton area is
     * marked only when the first two are empty or absent. Example: both empty, skeleton[0] code
     * "C5", and mDataBean lists "C5"; setSelectedPhoto("C5") changes mSkeletonRightCenter.
     */
    private void initData() {
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("skeleton");
        // The host must be AddDefectTagActivity, or the cast throws ClassCastException.
        mDefectInfo = ((AddDefectTagActivity)getActivity()).getDefectDataBean();
        if (mDefectInfo == null || mDefectInfo.getAppearance() == null || mDefectInfo.getAppearance().size() <= 0){
            if (mDefectInfo == null || mDefectInfo.getInterior() == null || mDefectInfo.getInterior().size() <= 0){
                // mDefectInfo can still be null here, since both outer tests pass on null, so it
                // is checked again before its skeleton list is read.
                if (mDataBean != null && mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0){
                    for(CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean:mDataBean.getSkeleton()){
                        // Only the defect's first skeleton entry is compared, so one code at most
                        // is marked.
                        if (skeletonBean.getPhotoAreaCode().equals(mDefectInfo.getSkeleton().get(0).getPhotoAreaCode())){
                            setSelectedPhoto(skeletonBean.getPhotoAreaCode());
                        }
                    }
                }
            }else {
                //设置PhotoAreaCode为""
                setPhotoAreaCode();
            }
        }else {
            //设置PhotoAreaCode为""
            setPhotoAreaCode();
        }

    }

    /**
     * Called only from initData's two else branches, where mDefectInfo is non-null because it has
     * appearance or interior entries, so it is read without a null check; an absent or empty
     * skeleton list leaves everything unchanged.
     */
    private void setPhotoAreaCode() {
        //设置PhotoAreaCode为""
        if (mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0){
            mDefectInfo.getSkeleton().get(0).setPhotoAreaCode("");
        }
    }

    /**
     * Each handler logs and forwards a fixed code; the view-to-code pairs must match
     * setSelectedPhoto, e.g. mSkeletonLeftBack sends C3, and C3 swaps mSkeletonLeftBack's image.
     */
    private void setListener() {
        mSkeletonLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","C3");
                jumpToDefectItemActivity(C3);
            }
        });
        mSkeletonLeftCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","C2");
                jumpToDefectItemActivity(C2);
            }
        });
        mSkeletonLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","clickC1");
                jumpToDefectItemActivity(C1);
            }
        });
        mSkeletonRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","C6");
                jumpToDefectItemActivity(C6);
            }
        });
        mSkeletonRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","C5");
                jumpToDefectItemActivity(C5);
            }
        });
        mSkeletonRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","C4");
                jumpToDefectItemActivity(C4);
            }
        });
    }

    private void jumpToDefectItemActivity(String photoArea) {
        // When DisplayUtil.isFastDoubleClick returns true the tap is dropped and nothing is
        // opened.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // Keys and route match DefectInterTrimFragment's jump; only the code and bean differ, and
        // mDataBean may be null.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        bundle.putSerializable("mDataBean", mDataBean);
        bundle.putSerializable("defectInfo", mDefectInfo);
        IntentUtil.aRouterIntent(getActivity(),"/cloudcheck/add_defect_item",bundle);
    }
    /**
     * A null code throws NullPointerException from the String switch; codes other than C1 to C6
     * change no image.
     */
    public void setSelectedPhoto(String selectedPhoto) {
        switch (selectedPhoto) {
            case C1:
                mSkeletonLeftFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc1));
                break;
            case C2:
                mSkeletonLeftCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc2));
                break;
            case C3:
                mSkeletonLeftBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc3));
                break;
            case C4:
                mSkeletonRightFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc4));
                break;
            case C5:
                mSkeletonRightCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc5));
                break;
            case C6:
                mSkeletonRightBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc6));
                break;
            default:
                break;

        }
    }
}

/*
 * Shows a six-area vehicle skeleton diagram and opens the defect-item screen for whichever area is
 * tapped. onCreateView inflates the layout, binds the six image views, then runs initData before
 * setListener, because both use the bound views. initData reads the skeleton bean from the
 * fragment arguments and the current defect record from the host activity. From these it either
 * blanks the record's first skeleton area code or highlights the area that code names. Each tap
 * passes that area's code, plus both beans, to the defect-item route. The lifecycle overrides only
 * wrap the superclass calls with tracing hooks.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean.DataBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean.DataBean.SkeletonBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class DefectSkeletonFragment extends Fragment {

    private static final String TAG = DefectSkeletonFragment.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Skeleton bean taken from the "skeleton" argument. It is null when newInstance got a null
     * bean.
     */
    private DataBean mDataBean;
    /**
     * Defect record taken from the host activity in initData; setPhotoAreaCode may change it in
     * place.
     */
    private DataBean mDefectInfo;

    /**
     * Area codes used both by the click handlers and by setSelectedPhoto, so a tapped view and its
     * highlighted image share one code.
     */
    private static final String C1 = "C1";
    private static final String C2 = "C2";
    private static final String C3 = "C3";
    private static final String C4 = "C4";
    private static final String C5 = "C5";
    private static final String C6 = "C6";

    @BindView(R.id.skeleton_left_back)
    public TransNotClickImageView mSkeletonLeftBack;
    @BindView(R.id.skeleton_left_center)
    public TransNotClickImageView mSkeletonLeftCenter;
    @BindView(R.id.skeleton_left_front)
    public TransNotClickImageView mSkeletonLeftFront;
    @BindView(R.id.skeleton_right_back)
    public TransNotClickImageView mSkeletonRightBack;
    @BindView(R.id.skeleton_right_center)
    public TransNotClickImageView mSkeletonRightCenter;
    @BindView(R.id.skeleton_right_front)
    public TransNotClickImageView mSkeletonRightFront;

    /**
     * Needs the host activity to be an AddDefectTagActivity, or the cast throws
     * ClassCastException. The branches are tried in order, and only the first that matches runs:
     * appearance entries, then interior entries, then skeleton entries. Either of the first two
     * blanks the skeleton area code and highlights nothing.
     */
    private void initData() {
        mDataBean = (DataBean) getArguments().getSerializable("skeleton");
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0){
            setPhotoAreaCode();
        }else if(mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0){
            setPhotoAreaCode();
        }else if(mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0){
            // Only the first skeleton entry of the defect record decides which area is
            // highlighted. For example, a first entry coded "C2" makes setSelectedPhoto("C2") swap
            // the left-center view to its selected image.
            String photoAreaCode = mDefectInfo.getSkeleton().get(0).getPhotoAreaCode();
            // This branch needs mDataBean, its skeleton list and each entry's area code to be
            // non-null, or a NullPointerException is thrown. If several entries share the code,
            // the same image is simply set again.
            for (SkeletonBean skeletonBean : mDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(photoAreaCode)){
                    setSelectedPhoto(skeletonBean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Sends the tapped area code and both beans, under the keys "photoArea", "mDataBean" and
     * "defectInfo", to the "/cloudcheck/add_defect_item" route.
     */
    private void jumpToDefectItemActivity(String photoAreaCode) {
        // Drops the tap when DisplayUtil.isFastDoubleClick reports a repeat, so a double tap does
        // not open the screen twice.
        if (DisplayUtil.isFastDoubleClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("photoArea",photoAreaCode);
        bundle.putSerializable("mDataBean",mDataBean);
        bundle.putSerializable("defectInfo",mDefectInfo);
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item",bundle);
    }

    /**
     * With a null bean the "skeleton" key is never written, so initData later reads null for
     * mDataBean.
     */
    public static DefectSkeletonFragment newInstance(DataBean bean) {
        DefectSkeletonFragment fragment = new DefectSkeletonFragment();
        Bundle bundle = new Bundle();
        if (bean!=null)
            bundle.putSerializable("skeleton",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, since the six fields are null until then. The view-to-code
     * mapping is left back C3, left center C2, left front C1, right back C6, right center C5,
     * right front C4. It matches setSelectedPhoto case for case.
     */
    private void setListener() {
        mSkeletonLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit tracing calls wrap the navigation and are closed in reverse
                // order, so the work stays between a matched pair.
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","C3");
                jumpToDefectItemActivity(C3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mSkeletonLeftCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","C2");
                jumpToDefectItemActivity(C2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mSkeletonLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","clickC1");
                jumpToDefectItemActivity(C1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mSkeletonRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","C6");
                jumpToDefectItemActivity(C6);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mSkeletonRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","C5");
                jumpToDefectItemActivity(C5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mSkeletonRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectSkeletonFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.e("tag","C4");
                jumpToDefectItemActivity(C4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     *
     * 这个方法部分的作用是将第一个骨架标签的区域编码设定为空。
     *
     */
    private void setPhotoAreaCode() {
        // Only called once initData has checked that mDefectInfo is non-null. An absent or empty
        // skeleton list leaves the record unchanged.
        if (mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size()>0){
            mDefectInfo.getSkeleton().get(0).setPhotoAreaCode("");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment", container);
        int layoutId = R.layout.check_fragment_defect_skeleton;
        View rootView;
        // The chosen branch decides which call inflates the layout. Both pass a null parent, so
        // the layout's root layout parameters are not applied against the container.
        if (!(inflater instanceof LayoutInflater)) {
            rootView = inflater.inflate(layoutId, null);
        } else {
            rootView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        // Binding must come before initData and setListener, because both use the bound image
        // fields.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this,rootView);
        initData();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    /**
     * 设置选中后的图片状态
     */
    public void setSelectedPhoto(String key) {
        switch (key) {
            case C1 :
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
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below calls the superclass between paired start and end tracing
        // calls, and adds no other behaviour.
        ActivityInfo.startCreateFragment(this.getActivity(), this);
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        ActivityInfo.endCreateFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(this.getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        ActivityInfo.endOnResumeFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(this.getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(this.getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(this.getActivity(), this);
        // Passes the current visibility so the pause can be recorded together with whether the
        // fragment was showing.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(this.getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(this.getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        ActivityInfo.endOnStartFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(this.getActivity(), this, isVisibleToUser);
        // The visibility hint is reported before and after the superclass call, matching the enter
        // and exit pattern of the other overrides.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(this.getActivity(), this, isVisibleToUser);
    }

}

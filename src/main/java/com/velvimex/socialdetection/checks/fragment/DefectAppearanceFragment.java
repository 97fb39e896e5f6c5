/*
 * Shows the vehicle exterior as fourteen tappable image views, each tied to one area code, and
 * opens the add-defect-item screen for the area that is tapped. newInstance puts an optional bean
 * into the arguments. onCreateView then inflates the layout and binds the views through
 * ButterKnife. initView reads that bean and the host activity's current defect bean, then
 * highlights the area that matches the defect's first recorded appearance, and setListener
 * attaches the click listeners. Both beans are kept in fields and passed to the next screen with
 * the tapped code, and each lifecycle override wraps its super call in tracing and analytics
 * hooks.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

/**
 * @Describe 表面缺陷Fragment 里面是一张车辆图片  点击不同的区域之后跳转到添加缺陷项页面
 */


@Instrumented
@NBSInstrumented
public class DefectAppearanceFragment extends Fragment {
    /**
     * Holds the simple class name, "DefectAppearanceFragment", for use as a tag.
     */
    public static final String TAG = DefectAppearanceFragment.class.getSimpleName();

    /**
     * Area codes. Each one is sent as "photoArea" by exactly one click listener and selects
     * exactly one view and highlight drawable in setSelectedPhoto. Adding an area therefore needs
     * a new constant, a bound view, a listener and a switch case.
     */
    private static final String A1 = "A1";
    private static final String A2 = "A2";
    private static final String A3 = "A3";
    private static final String A4 = "A4";
    private static final String A5 = "A5";
    private static final String A6 = "A6";
    private static final String A7 = "A7";
    private static final String A8 = "A8";
    private static final String A10 = "A10";
    private static final String A11 = "A11";
    private static final String A12 = "A12";
    private static final String A13 = "A13";
    private static final String A14 = "A14";
    private static final String A15 = "A15";
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned by DefectAppearanceFragment_ViewBinding during ButterKnife.bind in onCreateView.
     * Every bound view is null before that, so setListener and setSelectedPhoto may only run
     * afterwards.
     */
    @BindView(R.id.front_window)
    public ImageView mFrontWindow;
    @BindView(R.id.car_front_protect)
    public ImageView mFrontProtect;
    @BindView(R.id.car_front)
    public ImageView mCarFront;
    @BindView(R.id.car_front_right)
    public ImageView mCarFrontRight;
    @BindView(R.id.car_front_left)
    public ImageView mCarFrontLeft;
    /**
     * The four door views are typed TransNotClickImageView, so the layout must use that view class
     * at these ids or the binding's type check fails.
     */
    @BindView(R.id.car_door_left_1)
    public TransNotClickImageView mCarDoorLeft;
    @BindView(R.id.car_door_left_2)
    public TransNotClickImageView mCarLeftBackDoor;
    @BindView(R.id.car_door_right_1)
    public TransNotClickImageView mCarDoorRight;
    @BindView(R.id.car_door_right_2)
    public TransNotClickImageView mCarRightBackDoor;
    @BindView(R.id.car_back_left)
    public ImageView mCarBackLeft;
    @BindView(R.id.car_back_right)
    public ImageView mCarBackRight;
    @BindView(R.id.car_bottom)
    public ImageView mCarBottom;
    @BindView(R.id.car_back_protect)
    public ImageView mBackProtect;
    /**
     * Bound to id tv1 rather than a car_ id; this is the view whose tap sends code A8 and whose
     * highlight is na8.
     */
    @BindView(R.id.tv1)
    public ImageView mCarTop;

    /**
     * Bean passed in through newInstance under the "appearance" argument key. initView scans its
     * appearance list, and it is forwarded as "mDataBean" when the item screen opens. It stays
     * null if newInstance received null.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    //初始化从AddDefectTagActivity中获取的bean数据
    private CloudAddDefectDataBean.DataBean mDefectInfo;


    /**
     * Runs from onCreateView after ButterKnife.bind, because setSelectedPhoto writes to the bound
     * image views. getArguments() is never null after newInstance, but "appearance" is only
     * present when a non-null bean was passed. If it is missing, mDataBean stays null and the loop
     * below is skipped.
     */
    private void initView() {
        // Read on every onCreateView, so a recreated view picks up the same arguments again.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("appearance");
        // Casting getActivity() requires the host to be AddDefectTagActivity; any other host
        // throws ClassCastException here.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // All four checks must pass before anything is highlighted. A null or empty appearance
        // list on the defect bean leaves every view at its layout drawable.
        if (mDataBean != null && mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {
            for (CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean : mDataBean.getAppearance()) {
                // Only the defect's first appearance entry is compared. Example: if that entry's
                // code is "A12" and mDataBean lists A1, A12 and A15, only the A12 iteration
                // matches and mCarFrontRight switches to na12. Repeated A12 entries would set the
                // same drawable again.
                if (appearanceBean.getPhotoAreaCode().equals(mDefectInfo.getAppearance().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(appearanceBean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Builds the argument bundle for the "/cloudcheck/add_defect_item" route and navigates through
     * IntentUtil. The tapped code, the defect bean and the appearance bean travel under
     * "photoArea", "defectInfo" and "mDataBean".
     */
    private void jumpToDefectItemActivity(String photoArea) {
        // Drops a tap that DisplayUtil reports as a fast repeat, so a double tap cannot open the
        // item screen twice.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        // Either bean may be null here, in which case null is what gets stored under its key.
        bundle.putSerializable("defectInfo", mDefectInfo);
        bundle.putSerializable("mDataBean", mDataBean);
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    /**
     * Attaches one listener per bound area view, fourteen in all. Each maps its view to a fixed
     * code and otherwise does the same work; for example, tapping mFrontWindow calls
     * jumpToDefectItemActivity("A7"). This must run after binding, because every view field is
     * dereferenced.
     */
    private void setListener() {
        //前风挡  A7
        mFrontWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The tracing hooks nest around the real work. Both enter calls come before the
                // jump, and the exit calls unwind in reverse order after the click is tracked, so
                // the navigation time falls inside the traced click.
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A7);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //前保护杠 A5
        mFrontProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A5);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //前方照片 A6
        mCarFront.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A6);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //右前方 A12
        mCarFrontRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A12);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //左后方 A4
        mCarBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //左前方 A1
        mCarFrontLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //左前门   A2
        mCarDoorLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //左后门  后门  A3
        mCarLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //右前门  A13
        mCarDoorRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A13);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //右后门   A14
        mCarRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A14);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //右后方  A15
        mCarBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A15);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //底部  A10
        mCarBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A10);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //后保护杠 A11
        mBackProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A11);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //车顶 A8
        mCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectAppearanceFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(A8);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Swaps one area view's image for its highlight drawable from R.mipmap, chosen by the code. A
     * code with no matching case leaves all views unchanged, and a null code throws
     * NullPointerException, as switching on a null String does. Nothing here resets a view that
     * was highlighted earlier.
     */
    private void setSelectedPhoto(String photoArea) {
        switch (photoArea) {
            case A7:
                mFrontWindow.setImageDrawable(getResources().getDrawable(R.mipmap.na7));
                break;
            case A5:
                mFrontProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na5));
                break;
            case A6:
                mCarFront.setImageDrawable(getResources().getDrawable(R.mipmap.na6));
                break;
            case A12:
                mCarFrontRight.setImageDrawable(getResources().getDrawable(R.mipmap.na12));
                break;
            case A4:
                mCarBackLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na4));
                break;
            case A1:
                mCarFrontLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na1));
                break;
            case A2:
                mCarDoorLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na2));
                break;
            case A3:
                mCarLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na3));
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
            case A10:
                mCarBottom.setImageDrawable(getResources().getDrawable(R.mipmap.na10));
                break;
            case A11:
                mBackProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na11));
                break;
            case A8:
                mCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.na8));
                break;
        }
    }

    /**
     * Stores the bean only when it is non-null, under "appearance", the key initView reads back.
     * Because it goes through putSerializable, the bean's type must be Serializable, and the
     * fragment must be created here for its arguments to exist.
     */
    public static DefectAppearanceFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        DefectAppearanceFragment defectAppearanceFragment = new DefectAppearanceFragment();
        Bundle bundle = new Bundle();
        if (dataBean != null) {
            bundle.putSerializable("appearance", dataBean);
        }
        defectAppearanceFragment.setArguments(bundle);
        return defectAppearanceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order. Tracing starts, the layout is inflated with no parent,
        // and the views are bound. initView and setListener then use the bound views, and tracing
        // ends just before the root is returned.
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment", container);
        int layoutId = R.layout.check_fragment_defect_appearance;
        View rootView;
        if (!(inflater instanceof LayoutInflater)) {
            rootView = inflater.inflate(layoutId, null);
        } else {
            rootView = XMLParseInstrumentation.inflate(inflater, layoutId, null);
        }
        // bind view
        ARouter.getInstance().inject(this);
        // Fills all fourteen view fields through the ViewBinding class, so it must come before
        // initView and setListener.
        ButterKnife.bind(this, rootView);
        //init view
        initView();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start hooks run before super.onCreate and end hooks after it, so the traced span covers
        // the framework's own creation work.
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is passed unchanged to super and to each hook on either side of it.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Session pause is reported together with isVisible() before super.onPause runs; the
        // analytics pause is tracked after it.
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume tracing opens before super.onResume and closes after the analytics resume is
        // tracked, so the span includes both.
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        // Start tracing opens before super.onStart and closes after it, in the same bracket
        // pattern as the other lifecycle methods.
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The analytics hook runs after super with the same view and saved state; by then
        // onCreateView has already bound the views and set the listeners.
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility flag is forwarded to both hook sets around super.setUserVisibleHint, with
        // the start hooks before it and the end hooks after.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

}

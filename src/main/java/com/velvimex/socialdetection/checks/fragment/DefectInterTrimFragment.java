/*
 * Shows thirteen tappable image areas for interior defects, marks the area of an interior defect
 * already held by the host activity, and opens the add-defect-item route for the area the user
 * taps. A host builds it with newInstance, which stores the area data in the arguments.
 * onCreateView inflates the layout, binds the image views, runs initData to read the arguments and
 * the host's defect bean, then attaches one click listener per view. Each listener hands its area
 * code to jumpToDefectItemActivity, which bundles the code with both beans and routes on. The
 * lifecycle overrides add monitoring calls around the framework callbacks.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class DefectInterTrimFragment extends Fragment {
    /**
     * Bound views are public so the generated binding class in this package can assign them
     * directly; they stay null until ButterKnife.bind runs in onCreateView, so nothing may touch
     * them before that.
     */
    @BindView(R.id.instrument_desk)
    public ImageView mInstrumentDesk;
    @BindView(R.id.stall)
    public ImageView mStall;
    @BindView(R.id.left_front_seat)
    public ImageView mLeftFrontSeat;
    @BindView(R.id.right_front_seat)
    public ImageView mRightFrontSeat;
    @BindView(R.id.left_front_door)
    public ImageView mLeftFrontDoor;
    @BindView(R.id.left_back_door)
    public ImageView mLeftBackDoor;
    @BindView(R.id.right_front_door)
    public ImageView mRightFrontDoor;
    @BindView(R.id.right_back_door)
    public ImageView mRightBackDoor;
    @BindView(R.id.trim_car_top)
    public ImageView mTrimCarTop;
    @BindView(R.id.inter_trim_trunk)
    public ImageView mInterTrimTrunk;
    @BindView(R.id.back_seat_left)
    public ImageView mBackSeatLeft;
    @BindView(R.id.back_seat_right)
    public ImageView mBackSeatRight;
    @BindView(R.id.back_seat_third)
    public ImageView mBackSeatThird;

    /**
     * Area codes in constant form; the same values are sent as "photoArea" on click and matched as
     * case labels in setSelectedPhoto, which is why they must stay compile-time String constants.
     */
    private static final String INSTRUMENT_DESK_AREA = "B1";
    private static final String STALL_AREA = "B2";
    private static final String LEFT_FRONT_SEAT_AREA = "B3";
    private static final String RIGHT_FRONT_SEAT_AREA = "B4";
    private static final String BACK_SEAT_LEFT_AREA = "B5";
    private static final String BACK_SEAT_RIGHT_AREA = "B6";
    private static final String BACK_SEAT_THIRD_AREA = "B7";
    private static final String LEFT_FRONT_DOOR_AREA = "B8";
    private static final String LEFT_BACK_DOOR_AREA = "B9";
    private static final String RIGHT_FRONT_DOOR_AREA = "B10";
    private static final String RIGHT_BACK_DOOR_AREA = "B11";
    private static final String TRIM_CAR_TOP_AREA = "B12";
    private static final String INTER_TRIM_TRUNK_AREA = "B13";
    /**
     * Area data read from the "interior" argument; null when newInstance was given null, because
     * the key is then never written.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * Defect bean obtained from the host activity; initData reads it to pick the highlighted area
     * and may clear the area code on its first interior entry.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    public NBSTraceUnit _nbs_trace;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Monitoring begin and end calls bracket the whole inflate, bind and init sequence, so its
        // time is measured as one span.
        ActivityInfo.startTraceFragment(this.getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment",container);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            // Inflating with a null parent means layout_ attributes on the layout's root element
            // are not applied by the inflater.
            view = inflater.inflate(R.layout.check_fragment_defect_inter_trim, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.check_fragment_defect_inter_trim, null);
        }
        ARouter.getInstance().inject(this);
        // Binding must precede initData and setListener, because both dereference the bound
        // ImageViews; reversing the order would hit null fields.
        ButterKnife.bind(this, view);
        initData();
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    private void initData() {
        // getArguments is non-null when the fragment came from newInstance, which always sets a
        // Bundle, but the "interior" entry itself may be absent.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("interior");
        // The cast requires the fragment to be hosted by AddDefectTagActivity; any other host
        // throws ClassCastException here.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // Without appearance defects, highlight the area of the existing interior defect;
        // otherwise clear the interior defect's area code.
        if (mDefectInfo == null || mDefectInfo.getAppearance() == null || mDefectInfo.getAppearance().size() <= 0) {
            // Only the first interior entry of the existing defect is compared. Example: if that
            // entry holds "B3" and mDataBean's interior list has an entry with "B3",
            // setSelectedPhoto("B3") swaps the left front seat image. Each datum's code must be
            // non-null, since equals is called on it.
            if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean datum : mDataBean.getInterior()) {
                    if (datum.getPhotoAreaCode().equals(mDefectInfo.getInterior().get(0).getPhotoAreaCode())) {
                        String photoAreaCode = datum.getPhotoAreaCode();
                        setSelectedPhoto(photoAreaCode);
                    }
                }
            }
        } else {
            // Runs when the existing defect has at least one appearance entry; the interior list
            // is then checked before its first element is touched.
            if (mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean datum : mDataBean.getInterior()) {
                    // Every pass writes the same first element, so the result after the loop is
                    // the same as after one pass, as long as mDataBean's interior list is
                    // non-empty.
                    mDefectInfo.getInterior().get(0).setPhotoAreaCode("");
                }
            }
        }
    }

    /**
     * Opens the add-defect-item route for one tapped area, passing the area code together with
     * both beans.
     */
    private void jumpToDefectItemActivity(String photoArea) {
        // A tap that DisplayUtil reports as a fast double click returns before any Bundle is
        // built, so a rapid second tap opens nothing.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoArea);
        // Both beans go in as Serializable; a null bean is stored as a null entry, and the
        // receiving screen must accept that.
        bundle.putSerializable("mDataBean", mDataBean);
        bundle.putSerializable("defectInfo", mDefectInfo);
        // The route string must match the path that the target screen registers with ARouter, or
        // navigation finds no destination.
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    /**
     * Gives each of the thirteen bound views a listener that passes its own area constant. Every
     * handler runs the same sequence: monitoring enter, navigation, click tracking, monitoring
     * exit. Navigation sits inside the enter/exit pair, so its time is counted as part of the
     * click.
     */
    private void setListener() {
        mInstrumentDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(INSTRUMENT_DESK_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mStall.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(STALL_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mLeftFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(LEFT_FRONT_SEAT_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(LEFT_BACK_DOOR_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mRightFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(RIGHT_FRONT_SEAT_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mLeftFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(LEFT_FRONT_DOOR_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mRightFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(RIGHT_FRONT_DOOR_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(RIGHT_BACK_DOOR_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mTrimCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(TRIM_CAR_TOP_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mInterTrimTrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(INTER_TRIM_TRUNK_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBackSeatLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(BACK_SEAT_LEFT_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBackSeatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(BACK_SEAT_RIGHT_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBackSeatThird.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectInterTrimFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                jumpToDefectItemActivity(BACK_SEAT_THIRD_AREA);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Always attaches a Bundle, so getArguments is never null for fragments built here. The
     * "interior" key is written only for a non-null bean, so passing null leaves mDataBean null in
     * initData.
     */
    public static DefectInterTrimFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        DefectInterTrimFragment fragment = new DefectInterTrimFragment();
        Bundle bundle = new Bundle();
        if (dataBean != null) {
            bundle.putSerializable("interior", dataBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Swaps one area's image for its highlighted drawable. Each case pairs a constant with the
     * drawable at the same position in the list, for example "B10" with nb10. A code with no
     * matching case changes nothing. A null code throws NullPointerException, because switch on a
     * String dereferences it. The bound views must already be set, so call this only after
     * onCreateView has bound them.
     */
    public void setSelectedPhoto(String photoAreaCode) {
        switch (photoAreaCode) {
            case INSTRUMENT_DESK_AREA:
                // The Resources.getDrawable overload without a theme argument is used, so no theme
                // attributes are resolved for these drawables.
                mInstrumentDesk.setImageDrawable(getResources().getDrawable(R.mipmap.nb1));
                break;
            case STALL_AREA:
                mStall.setImageDrawable(getResources().getDrawable(R.mipmap.nb2));
                break;
            case LEFT_FRONT_SEAT_AREA:
                mLeftFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb3));
                break;
            case RIGHT_FRONT_SEAT_AREA:
                mRightFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb4));
                break;
            case BACK_SEAT_LEFT_AREA:
                mBackSeatLeft.setImageDrawable(getResources().getDrawable(R.mipmap.nb5));
                break;
            case BACK_SEAT_RIGHT_AREA:
                mBackSeatRight.setImageDrawable(getResources().getDrawable(R.mipmap.nb6));
                break;
            case BACK_SEAT_THIRD_AREA:
                mBackSeatThird.setImageDrawable(getResources().getDrawable(R.mipmap.nb7));
                break;
            case LEFT_FRONT_DOOR_AREA:
                mLeftFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb8));
                break;
            case LEFT_BACK_DOOR_AREA:
                mLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb9));
                break;
            case RIGHT_FRONT_DOOR_AREA:
                mRightFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb10));
                break;
            case RIGHT_BACK_DOOR_AREA:
                mRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb11));
                break;
            case TRIM_CAR_TOP_AREA:
                mTrimCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.nb12));
                break;
            case INTER_TRIM_TRUNK_AREA:
                mInterTrimTrunk.setImageDrawable(getResources().getDrawable(R.mipmap.nb13));
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Monitoring calls wrap super.onCreate, so the recorded span covers the framework's own
        // create work.
        ActivityInfo.startCreateFragment(getActivity(),this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Hidden-state changes are reported to the tracking libraries after the framework call, so
        // they observe the updated state.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        // The pause is reported together with isVisible() taken before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(),this);
        // The start span opens before super.onStart and closes after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        ActivityInfo.endOnStartFragment(getActivity(),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(),this);
        // The tracking resume call sits between the framework call and the end of the resume span,
        // so it is counted inside that span.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment");
        ActivityInfo.endOnResumeFragment(getActivity(),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the created view to the tracking helper after the framework has finished its own
        // handling.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        // The visibility hint is reported to both monitoring libraries around the framework call,
        // in the same begin-then-end order as the other callbacks.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

}

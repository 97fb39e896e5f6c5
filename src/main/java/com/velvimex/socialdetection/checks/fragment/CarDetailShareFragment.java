/*
 * Shows a bottom-anchored dialog with three rows: two rows post a share event carrying a report
 * URL, title, content and image URL onto the RxBus2 bus, and the third closes the dialog. The four
 * strings come in through the argument constructor, are written to the saved state and read back
 * in onCreate, so an instance recreated through the empty constructor still posts the same data.
 * onCreateDialog builds the window, inflates the layout, binds the three rows with ButterKnife and
 * only then attaches the click listeners. The remaining lifecycle overrides wrap their super calls
 * in ActivityInfo and SensorsDataAutoTrackHelper tracking calls and otherwise keep the default
 * behaviour.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarBasicInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
public class CarDetailShareFragment extends DialogFragment {
    private static final String TAG = "CarDetailShareFragment";

    /**
     * Share payload. It stays null when the empty constructor is used and there is no saved state,
     * and in that case the posted events carry nulls.
     */
    private String mReportUrl;
    private String mCarTitle;
    private String mCarContent;
    private String mImageUrl;

    @BindView(R.id.car_detail_share_circle_llyt)
    public LinearLayout car_detail_share_circle_llyt;
    @BindView(R.id.car_detail_share_friend_llyt)
    public LinearLayout car_detail_share_friend_llyt;
    @BindView(R.id.car_detail_share_cancel_llyt)
    public LinearLayout car_detail_share_cancel_llyt;
    /**
     * Set in onAttach, or from getActivity() in onCreateDialog if it is still null, and used only
     * to obtain the layout inflater.
     */
    private Context mContext;
    private CarBasicInfoBean mCarBasicInfoBean;
    private LayoutInflater mInflater;
    /**
     * Empty constructor kept so the framework can recreate the fragment; when it does, the four
     * share fields are restored from the saved instance state in onCreate.
     */
    public CarDetailShareFragment() {

    }

    /**
     * Needs the three row fields to be bound already, which is why it runs at the end of
     * onCreateDialog after ButterKnife.bind; called any earlier, it would dereference null fields.
     */
    private void initView() {
        car_detail_share_circle_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The MethodInfo and NBSActionInstrumentation enter calls pair with the exit and
                // end calls at the close of the handler, in reverse order, so any new work belongs
                // between them.
                MethodInfo.onClickEventEnter(v, CarDetailShareFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Event code 50002 marks this row's share, and subscribers on RxBus2 tell the two
                // share rows apart only by this number. The payload is whatever the four fields
                // hold at click time.
                RxBusEventBean rxBusEventBean = new RxBusEventBean(50002, mReportUrl,mCarTitle,mCarContent,mImageUrl,getContext());
                RxBus2.get().post(rxBusEventBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        car_detail_share_friend_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarDetailShareFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same event as the first row, except that it uses code 50003.
                RxBusEventBean rxBusEventBean = new RxBusEventBean(50003, mReportUrl,mCarTitle,mCarContent,mImageUrl,getContext());
                RxBus2.get().post(rxBusEventBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        car_detail_share_cancel_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarDetailShareFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel posts no event and only closes the dialog.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity, not mContext, serves as the dialog's context, together with the
        // BottomDialog style.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onAttach normally sets mContext before this point; this fallback covers the case where
        // it has not.
        if (mContext == null) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both branches inflate car_detail_share_fg with no parent and without attaching it, and
        // setContentView below then places the view in the dialog.
        View root;
        if (!(mInflater instanceof LayoutInflater)) {
            root = mInflater.inflate(R.layout.car_detail_share_fg, null, false);
        } else {
            root = XMLParseInstrumentation.inflate(mInflater, R.layout.car_detail_share_fg, null, false);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // Fills the three @BindView row fields from root; this has to happen before initView.
        ButterKnife.bind(CarDetailShareFragment.this, root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);    //添加动画
        // Bottom gravity plus MATCH_PARENT width places the dialog along the bottom edge at full
        // width. The change takes effect only when setAttributes applies it to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        initView();
        return dialog;
    }
    /**
     * The share data is passed through this constructor and kept across recreation through the
     * saved instance state.
     */
    @SuppressLint("ValidFragment")
    public CarDetailShareFragment(String reportUrl, String carTitle,String carContent,String imageUrl) {
        mReportUrl = reportUrl;
        mCarTitle = carTitle;
        mCarContent = carContent;
        mImageUrl = imageUrl;
    }

    /**
     * Adds nothing to the default; the visible content is built in onCreateDialog instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The start and end tracking calls bracket all of onCreate's work, including the state
        // restore.
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the fragment is being recreated. These keys
        // must match the ones written in onSaveInstanceState, and any missing key yields null.
        if (savedInstanceState != null) {
            mReportUrl = savedInstanceState.getString("share_report_url");
            mCarTitle = savedInstanceState.getString("share_car_title");
            mCarContent = savedInstanceState.getString("share_car_content");
            mImageUrl = savedInstanceState.getString("share_image_url");
        }
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that an instance rebuilt through the empty constructor can read the share
        // data back in onCreate.
        outState.putString("share_report_url", mReportUrl);
        outState.putString("share_car_title", mCarTitle);
        outState.putString("share_car_content", mCarContent);
        outState.putString("share_image_url", mImageUrl);
    }

    @Override
    public void onStart() {
        // Each lifecycle override from here on places the super call between the ActivityInfo
        // start and end calls, with any SensorsDataAutoTrackHelper call coming right after super.
        ActivityInfo.startOnStartFragment(getActivity(), this);
		super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }
	
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
        ActivityInfo.endOnResumeFragment(getActivity(), this);
	}

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
		super.onPause();
		SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
	}

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
	}

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
	}

    @Override
    @SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reports the created view to the tracking helper after the default handling has run.
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

}

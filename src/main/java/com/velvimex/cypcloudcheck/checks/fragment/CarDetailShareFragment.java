/*
 * Shows a sharing dialog pinned to the bottom and spanning the full width. Its two share rows post
 * an RxBusEventBean carrying a report URL, title, content text and image URL, and its cancel row
 * dismisses it. The four strings come in through the argument constructor. They survive recreation
 * through onSaveInstanceState and onCreate, because a recreated fragment is built through the
 * empty constructor. onCreateDialog inflates the layout, binds the three rows with ButterKnife and
 * then attaches their listeners in initView.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CarBasicInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;

public class CarDetailShareFragment extends DialogFragment {

    private static final String TAG = "CarDetailShareFragment";
    /**
     * Set in onAttach. onCreateDialog falls back to getActivity() if it is still null.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    @BindView(R.id.car_detail_share_circle_llyt)
    LinearLayout car_detail_share_circle_llyt;
    @BindView(R.id.car_detail_share_friend_llyt)
    LinearLayout car_detail_share_friend_llyt;
    @BindView(R.id.car_detail_share_cancel_llyt)
    LinearLayout car_detail_share_cancel_llyt;
    private String mReportUrl;
    private String mCarTitle;
    private String mCarContent;
    private String mImageUrl;
    private CarBasicInfoBean mCarBasicInfoBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state. On first creation this check lets the fields
        // keep what the argument constructor set instead of being overwritten with null.
        if (savedInstanceState != null) {
            this.mReportUrl = savedInstanceState.getString("share_report_url");
            this.mCarTitle = savedInstanceState.getString("share_car_title");
            this.mCarContent = savedInstanceState.getString("share_car_content");
            this.mImageUrl = savedInstanceState.getString("share_image_url");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_report_url", mReportUrl);
        outState.putString("share_car_title", mCarTitle);
        outState.putString("share_car_content", mCarContent);
        outState.putString("share_image_url", mImageUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Used when the fragment is recreated. It leaves the four share strings null until onCreate
     * restores them from saved state.
     */
    public CarDetailShareFragment() {
    }

    /**
     * Arguments are kept in fields and, across recreation through the empty constructor, in the
     * saved instance state.
     */
    @SuppressLint("ValidFragment")
    public CarDetailShareFragment(String reportUrl,String carTitle,String carContent,String imageUrl) {
        this.mReportUrl=reportUrl;
        this.mCarTitle=carTitle;
        this.mCarContent=carContent;
        this.mImageUrl=imageUrl;

    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mContext == null) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root params are not applied. The width is
        // instead forced to MATCH_PARENT on the window below.
        View view = mInflater.inflate(R.layout.car_detail_share_fg, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Binding must come before initView, which dereferences the three row fields and would
        // throw NullPointerException if they were still unbound.
        ButterKnife.bind(this, view);
        Window mWindow = dialog.getWindow();
        mWindow.setWindowAnimations(R.style.AnimBottom);
        // The changed gravity and width take effect only once the params are written back with
        // setAttributes. Here they pin the dialog to the bottom edge at full width.
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(params);
        initView();
        return dialog;
    }

    private void initView() {
        car_detail_share_circle_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle and friend rows differ only in the tag, 50002 versus 50003, and each
                // event also carries the fragment's current context. Neither row dismisses the
                // dialog; only the cancel row does.
                RxBusEventBean rxBusEventBean=new RxBusEventBean(50002,mReportUrl,mCarTitle,mCarContent,mImageUrl,getContext());
                RxBus2.get().post(rxBusEventBean);
            }
        });
        car_detail_share_friend_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBusEventBean rxBusEventBean=new RxBusEventBean(50003,mReportUrl,mCarTitle,mCarContent,mImageUrl,getContext());
                RxBus2.get().post(rxBusEventBean);
            }
        });
        car_detail_share_cancel_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}

/*
 * Shows a titled single-choice list dialog and returns the picked CarInfoDialogBean through a
 * callback. Without a submit button, tapping an item closes the dialog and returns that item at
 * once. With one, taps only record the choice in chooseBean, and submit closes the dialog and
 * returns it. The close button and tapping outside dismiss without calling back. The adapter and
 * the current choice are fields of the single shared instance, so each call replaces them.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * 单选弹窗
 */
@Instrumented
public class CarInfoDialogUtils {
    /**
     * Replaced by every showChooseDialog call.
     */
    private CarInfoDialogListAdapter adapter;
    private static CarInfoDialogUtils instance;
    private CarInfoDialogBean chooseBean;

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static CarInfoDialogUtils getInstance() {
        if (instance == null) {
            synchronized (CarInfoDialogUtils.class) {
                if (instance == null) {
                    instance = new CarInfoDialogUtils();
                }
            }
        }
        return instance;
    }

    private CarInfoDialogUtils() {
    }

    /**
     * 如果是只用单击完成选择
     *
     * @param context
     * @param title
     * @param lists
     */
    public void showChooseDialog(final Context context, String title, final List<CarInfoDialogBean> lists, boolean isHaveSure, final CarInfoDialogListAdapter.InterfaceContentGoBack goBack) {
        // Each dialog starts from the item its own list marks as chosen, or none.
        chooseBean = null;
        if (lists != null) {
            // If several items are marked chosen, the last one wins; a null list leaves the choice
            // null.
            for (CarInfoDialogBean bean : lists) {
                if (bean.isChoose()) {
                    chooseBean = bean;
                }
            }
        }
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View dialogContent = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.car_info_single_dialog_layout, null);
        TextView tv_title = dialogContent.findViewById(R.id.car_info_dialog_title);
        ImageView iv_close = dialogContent.findViewById(R.id.car_info_dialog_close);
        RecyclerView rv_list = dialogContent.findViewById(R.id.car_info_dialog_list);
        RelativeLayout submitLayout = dialogContent.findViewById(R.id.dialog_submit_layout);
        Button submitBtn = dialogContent.findViewById(R.id.dialog_submit_btn);
        tv_title.setText(title);
        // The submit bar is shown only when isHaveSure is true.
        if (isHaveSure) {
            submitLayout.setVisibility(View.VISIBLE);
        } else {
            submitLayout.setVisibility(View.GONE);
        }
        // If building the list throws, the trace is printed and the dialog still shows, without a
        // list.
        try {
            //设置显示列表
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(linearLayoutManager);

            adapter = new CarInfoDialogListAdapter(R.layout.car_info_single_dialog_item_layout,lists,new CarInfoDialogListAdapter.InterfaceContentGoBack(){
                @Override
                public void contentBack(CarInfoDialogBean item) {
                    // Without a submit button the dialog is dismissed before the caller is called
                    // back.
                    if (!isHaveSure) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (goBack != null) {
                            goBack.contentBack(item);
                        }
                    } else {
                        // The choice is reset for each dialog, so pressing submit without tapping
                        // returns the item this dialog's list marks as chosen.
                        chooseBean = item;
                    }
                }
            });
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Close only dismisses; goBack is not called. The enter and exit calls wrap the handler
        // for click tracking.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarInfoDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Submit returns the recorded choice, which is null if no item was marked or tapped.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarInfoDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (goBack != null) {
                    goBack.contentBack(chooseBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mDialog.setContentView(dialogContent);
        // Touching outside cancels the dialog without any callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

}

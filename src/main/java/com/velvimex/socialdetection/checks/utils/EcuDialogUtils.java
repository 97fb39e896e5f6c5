/*
 * Builds and shows two option dialogs and reports which button was tapped as a short code string
 * through EcuDialogCallBack. Each call inflates its own layout into a new Dialog, so the singleton
 * keeps no dialog between calls. Every button handler first dismisses the dialog if it is showing,
 * then calls back. Each handler is wrapped by three click-tracking hooks: the enter calls run
 * before the handler's own work and the exit and end calls after it.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
public class EcuDialogUtils {
    private static EcuDialogUtils instance;

    private EcuDialogUtils() {
    }

    /**
     * Creates the single instance lazily with double-checked locking: the unlocked null test skips
     * the lock once the instance exists, and the second test inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static EcuDialogUtils getInstance() {
        if (instance == null) {
            synchronized (EcuDialogUtils.class) {
                if (instance == null)
                    instance = new EcuDialogUtils();
            }
        }
        return instance;
    }

    /**
     * 查看诊断结果dialog
     *
     * @param ecuDialogCallBack dialog回调方法
     */
    public void showSeeResultDiglog(Context context, final EcuDialogCallBack ecuDialogCallBack) {
        // Codes sent by this dialog: "1" for ecu_see_result, "2" for ecu_check_again and "3" for
        // ecu_see_result_cancel.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.ecu_see_result_dialog_layout, null);
        // The layout must contain all three ids; a missing one leaves a null TextView and
        // setOnClickListener below throws.
        TextView seeResult = (TextView) view.findViewById(R.id.ecu_see_result);
        TextView checkAgain = (TextView) view.findViewById(R.id.ecu_check_again);
        TextView cancel = (TextView) view.findViewById(R.id.ecu_see_result_cancel);
        seeResult.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Any new work in a handler belongs between these enter calls and the exit and end
                // calls at its bottom, so the tracked event spans it.
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissing before the callback means the caller can open another dialog from
                // callBack without this one still on screen.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The callback may be null; then the button only closes the dialog.
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("2");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("3");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //将布局设置给Dialog
        mDialog.setContentView(view);
        // Touching outside closes the dialog without sending any code, so a caller cannot count on
        // always receiving a callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();//显示对话框
    }


    /**
     * 开始诊断dialog
     *
     * @param ecuDialogCallBack dialog回调方法
     */
    public void showStartCheckDiglog(Context context, final EcuDialogCallBack ecuDialogCallBack) {
        // Codes sent by this dialog: "1" for ecu_start_check, "2" for ecu_no_tools, "3" for
        // ecu_no_ecu and "4" for ecu_start_cancel; "1" to "3" overlap the result dialog's codes,
        // so the caller must know which dialog it opened.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.ecu_start_check_dialog_layout, null);
        TextView startCheck = (TextView) view.findViewById(R.id.ecu_start_check);
        TextView noTools = (TextView) view.findViewById(R.id.ecu_no_tools);
        TextView noEcu = (TextView) view.findViewById(R.id.ecu_no_ecu);
        TextView startCancel = (TextView) view.findViewById(R.id.ecu_start_cancel);
        startCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        noTools.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("2");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        noEcu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("3");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Cancel sends "4" here, unlike "3" for cancel in the result dialog.
        startCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EcuDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("4");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //将布局设置给Dialog
        mDialog.setContentView(view);
        // As with the result dialog, closing by an outside touch or a back-press cancel sends no
        // code.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();//显示对话框
    }


    /**
     * The type argument is one of the code strings above; its meaning depends on which dialog sent
     * it.
     */
    public interface EcuDialogCallBack {
        void callBack(String type);
    }
}

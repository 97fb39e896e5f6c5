/*
 * Builds and shows modal dialogs from inflated layouts: a two-action notice, a fuel-or-electric
 * picker, a web page viewer, a generic two-button prompt and an upload-wait notice. Each static
 * method inflates its own layout, fills the views from its arguments, wires click handlers and
 * then shows the dialog, so no state is shared between calls. The handlers capture the dialog and
 * the caller's callbacks as final locals, and most of them dismiss the dialog before or instead of
 * running caller code. Every click body is wrapped in paired tracking enter and exit calls, closed
 * in the reverse order they were opened.
 */
package com.velvimex.socialdetection.checks.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
public class DialogUtilsNew {

    /**
     * 回调接口
     */
    public interface ShowEnergyDialogOnClickListener {
        /**
         * Receives one of the two fixed labels showEnergyDialog passes, fuel ("燃油") or electric
         * ("电动"), and is called only after the user picked one of them.
         */
        void onSubmitClick(String energy_type);
    }
    /**
     * 显示简单大小弹框使用
     * @param mContext      上下文
     * @param url           正文内容
     * @param message       标题
     * @param cancelable    是否显示关闭按钮
     * @param leftText      左边按钮文案
     * @param rightText     右边按钮文案
     * @param leftClick     左边按钮回调
     * @param rightClick    右边按钮回调
     */
    public static void ringCarDefectCloseDialog(final Context mContext, String message, String url, boolean cancelable
            , String leftText, String rightText, final View.OnClickListener leftClick, final View.OnClickListener rightClick) {

        // The view is inflated with a null parent, so its root layout params are not applied until
        // setContentView attaches it below.
        final Dialog mDialog = new DialogWrapper(mContext, R.style.velvimex_dialog, true);
        View detailView=  XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.ring_car_camera_close_defect_dialog, null);
        final TextView mTvLeft = (TextView) detailView.findViewById(R.id.dialog_tv_left);
        TextView mTvRight = (TextView) detailView.findViewById(R.id.dialog_tv_right);
        TextView mMessage = (TextView) detailView.findViewById(R.id.dialog_tv_message);
        TextView mContent = (TextView) detailView.findViewById(R.id.dialog_tv_content);
        ImageView mCloseIv = detailView.findViewById(R.id.dialog_close_iv);

        // Each optional part is made visible only when it has text; an empty or null value keeps
        // whatever visibility the layout gives that view, so a missing button stays as the layout
        // defines it.
        if(!TextUtils.isEmpty(message)){
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
        }
        // Despite its name, url is only shown as plain text in the content view here, not loaded.
        if(!TextUtils.isEmpty(url)){
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(url);
        }

        if(cancelable){
            mCloseIv.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(leftText)){
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(leftText);
        }
        if(!TextUtils.isEmpty(rightText)){
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(rightText);
        }

        // The dialog is dismissed before leftClick runs, so by the time the callback executes the
        // dialog is already gone and the callback may open another one.
        mTvLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                // leftClick is called without a null check, unlike the listener in
                // showEnergyDialog.
                leftClick.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                rightClick.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The close icon only dismisses and calls neither callback, so leaving through it reports
        // no choice to the caller.
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mDialog.setContentView(detailView);
        // With outside touches ignored, the only exits are the buttons, the close icon or the back
        // key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    //显示能源类型弹框  燃油 电动
    public static void showEnergyDialog(final Context context, final ShowEnergyDialogOnClickListener energyDialogOnClickListener, final View.OnClickListener closeClick) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.new_one_energy_dialog, null);
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        ImageView close = view.findViewById(R.id.energy_dialog_close);
        // The two layouts and their check boxes are final so both click handlers can read and flip
        // each other's state to keep the choices mutually exclusive.
        final RelativeLayout energy_fuel_layout = view.findViewById(R.id.energy_fuel_layout);
        final CheckBox energy_fuel_check = view.findViewById(R.id.energy_fuel_check);
        final RelativeLayout energy_electric_layout = view.findViewById(R.id.energy_electric_layout);
        final CheckBox energy_electric_check = view.findViewById(R.id.energy_electric_check);
        TextView energy_dialog_submit = view.findViewById(R.id.energy_dialog_submit);
        //点击燃油UI选中
        energy_fuel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping a selected row clears it, so the dialog can hold zero or one selected
                // type; selecting one clears the other, e.g. fuel on then electric tap leaves only
                // electric checked with the fuel background reset to normal.
                if (energy_fuel_check.isChecked()) {
                    energy_fuel_check.setChecked(false);
                    energy_fuel_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                } else {
                    energy_fuel_check.setChecked(true);
                    energy_fuel_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_select);
                    if (energy_electric_check.isChecked()) {
                        energy_electric_check.setChecked(false);
                        energy_electric_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //点击电动UI选中
        energy_electric_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirrors the fuel handler with the roles swapped, so both rows follow the same
                // toggle and exclusion rule.
                if (energy_electric_check.isChecked()) {
                    energy_electric_check.setChecked(false);
                    energy_electric_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                } else {
                    energy_electric_check.setChecked(true);
                    energy_electric_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_select);
                    if (energy_fuel_check.isChecked()) {
                        energy_fuel_check.setChecked(false);
                        energy_fuel_layout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This handler calls closeClick but does not dismiss the dialog itself; dismissing
                // depends on what closeClick does.
                closeClick.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        energy_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // Submit succeeds only when one type is checked; with none, a toast asks for a
                // choice and the dialog stays open.
                if (energy_fuel_check.isChecked() || energy_electric_check.isChecked()) {
                    // A null listener is allowed: the dialog still closes, just without reporting
                    // the choice.
                    if (energyDialogOnClickListener != null) {
                        //回调
                        if (energy_fuel_check.isChecked()) {
                            energyDialogOnClickListener.onSubmitClick("燃油");
                        } else if (energy_electric_check.isChecked()) {
                            energyDialogOnClickListener.onSubmitClick("电动");
                        }
                    }
                    dialog.dismiss();
                } else {
                    RingCarBlackToastUtils.show(context, "请选择能源类型");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        dialog.setContentView(view);
        // getWindow() is non-null here because the Dialog has its window as soon as it is
        // constructed.
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a titled page: url is loaded into a bridge web view and both the close icon and the
     * confirm area simply dismiss the dialog.
     */
    public static void showRingCarSimpleDialog(final Context context,String title,String url){
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        View detailView=  XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.ring_car_sample_dialog, null);
        final TextView mTvTitle = (TextView) detailView.findViewById(R.id.sampleUrl_dialog_title);
        RelativeLayout  mTvSubmit = (RelativeLayout) detailView.findViewById(R.id.sampleUrl_dialog_submit);
        BridgeWebView mWebView = detailView.findViewById(R.id.sampleUrl_dialog_webView);
        ImageView mCloseIv = detailView.findViewById(R.id.sampleUrl_dialog_close);

        mTvTitle.setText(title);
        // The page starts loading before show(), so it may already be rendering when the dialog
        // appears.
        mWebView.loadUrl(url);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //确定
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mDialog.setContentView(detailView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
    /**
     * 显示两个Button的弹框
     * @param context
     *
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showTwoButtonDialog(Context context, String title, String content, String leftText, String rightText, View.OnClickListener leftOnClick, View.OnClickListener rightOnClick) {

        // Unlike the other builders, this dialog is created with false as the wrapper's third
        // argument.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = XMLParseInstrumentation.inflate(inflater, R.layout.two_button_dialog_layout_new, null);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView dialog_left_button = view.findViewById(R.id.dialog_left_button);
        TextView dialog_right_button = view.findViewById(R.id.dialog_right_button);
        // Title and content collapse to GONE when empty, so the layout closes up the space instead
        // of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog_content.setVisibility(View.GONE);
        } else {
            dialog_content.setVisibility(View.VISIBLE);
            dialog_content.setText(content);
        }
        // Button texts are set unconditionally; a null or empty text leaves the button shown but
        // unlabeled.
        dialog_left_button.setText(leftText);
        dialog_right_button.setText(rightText);

        dialog_left_button.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // The isShowing check guards against dismissing twice if both buttons are tapped
                // in quick succession before the first dismissal lands.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                leftOnClick.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });


        dialog_right_button.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtilsNew.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                rightOnClick.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });


        // The view is set on the window directly rather than through Dialog.setContentView; either
        // way it becomes the dialog's content.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 检测上传等待弹窗
     * @param context
     */
    public static void showUploadDialog(Context context,int imageId,String content) {
        // A plain Dialog with its own style is used here rather than the wrapper, and no reference
        // is returned, so the caller has no handle to close it later.
        final Dialog dialog = new Dialog(context, R.style.check_tip_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = XMLParseInstrumentation.inflate(inflater, R.layout.ring_car_upload_dialog, null);
        ProgressBar imageView = view.findViewById(R.id.upload_dialog_icon);
        TextView contentView = view.findViewById(R.id.upload_dialog_content);

        contentView.setText(content);


        dialog.getWindow().setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        // Outside touches do not cancel it, but setCancelable is never called, so the back key can
        // still cancel the dialog by the platform default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}

/*
 * Shows a full-height dialog that splits a list of defect-value beans into required (value type
 * "1") and optional (value type "2") sections, each in its own RecyclerView with its own adapter,
 * and reports the outcome through ConfigurationDialogCallBack. showDialog serializes the incoming
 * list to JSON before building the UI. The cancel button, a touch outside and the dialog's cancel
 * listener each hand back a list parsed from that snapshot, while confirming hands back the bean
 * objects that were displayed. Confirming is accepted only when some required item is selected or
 * there are no required items. The section lists, adapters and dialog are instance fields reused
 * between calls.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.notchtools.NotchTools;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.ConfigurationDialogAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置件和故障弹框
 */
@Instrumented
@NBSInstrumented
public class ConfigurationDialogUtils {


    /**
     * Adapters for the two sections; the boolean passed to the constructor marks the required one.
     * They are kept as fields, and when both exist showDialog links each to the other.
     */
    private ConfigurationDialogAdapter mustAdapter;
    private ConfigurationDialogAdapter notMustAdapter;

    //必配件集合
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> mustDataList;
    //非必配件集合
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> notMustDataList;

    /**
     * Result list handed to the callback on confirm; showDialog clears it and the OK handler fills
     * it from the section lists.
     */
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> newDataList;

    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> defectValuesBeanList;
    /**
     * Current dialog; showDialog replaces it on every call, and the cancel button sets it to null
     * after dismissing.
     */
    private Dialog mDialog;
    /**
     * Kept as fields because the OK handler checks the required title's visibility, which
     * showDialog sets to VISIBLE only when there are required items.
     */
    private TextView config_dialog_must_title;
    private TextView config_dialog_not_must_title;

    /**
     * Parses JSON into a list of the given type. It returns null when the text is null or empty,
     * equals "false", or fails to parse, in which case the exception is only printed. For example
     * "[]" yields an empty list rather than null, so callback receivers can get either.
     */
    public static <T> List<T> changeGsonToList(String json, Type cls) {
        if (!TextUtils.isEmpty(json) && !"false".equals(json)){
            Gson gson = new Gson();
            try {
                return NBSGsonInstrumentation.fromJson(gson, json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 必填配件中是否存在选中项
     */
    private boolean getMustIsSelected(TextView config_dialog_title, List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> mustDataList) {
        // Visibility stands in for "there are required items": showDialog hides this title exactly
        // when the required list is empty, so a hidden or empty section gives false.
        if (config_dialog_title.getVisibility() == View.VISIBLE) {
            if (mustDataList != null && mustDataList.size() > 0) {
                for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean dataBean : mustDataList) {
                    if (dataBean.isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getStatusBarHeight(Context mContext) {
        // 获取status_bar_height资源的ID
        Resources resources = mContext.getResources();
        // Looks up the platform's status_bar_height dimension by name, and the next call converts
        // it to pixels for the current display.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 根据资源ID获取响应的尺寸值
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * 选择配置件之后的回调
     */
    public interface ConfigurationDialogCallBack {
        void callBack(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> dataList);
    }

    /**
     * Precondition: dataList must be non-null because it is serialized and iterated. Context must
     * be an Activity, because its window is cast for the notch check.
     */
    public void showDialog(Context context, List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> dataList, ConfigurationDialogCallBack dialogCallBack) {
        Gson mGson = new Gson();
        // Snapshot of the beans before the dialog opens. The cancel paths rebuild a fresh list
        // from it, so they return the values as they were at opening time instead of the objects
        // shown in the sections.
        final String json = NBSGsonInstrumentation.toJson(mGson, dataList);
        if (null != mDialog) {
            mDialog = null;
        }
        mDialog = new Dialog(context, R.style.configuration_dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = XMLParseInstrumentation.inflate(inflater, R.layout.dialog_configuration_and_fault_selection, null);

        TextView config_dialog_top_title = root.findViewById(R.id.config_dialog_top_title);
        config_dialog_must_title = root.findViewById(R.id.config_dialog_must_title);
        RecyclerView config_dialog_must_list = root.findViewById(R.id.config_dialog_must_list);
        config_dialog_not_must_title = root.findViewById(R.id.config_dialog_not_must_title);
        RecyclerView config_dialog_not_must_list = root.findViewById(R.id.config_dialog_not_must_list);

        TextView config_dialog_cancle = root.findViewById(R.id.config_dialog_cancle);
        TextView config_dialog_ok = root.findViewById(R.id.config_dialog_ok);
        if (null == mustDataList) {
            mustDataList = new ArrayList<>();
        }
        if (null == notMustDataList) {
            notMustDataList = new ArrayList<>();
        }
        // The section lists persist across calls, so they are emptied before being refilled from
        // this call's data.
        mustDataList.clear();
        notMustDataList.clear();
        // Each bean goes by its value type: "1" to required, "2" to optional. Beans of any other
        // type are in neither list and are never part of the OK result; for example types [1, 2,
        // 3] give one required and one optional entry.
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean defectValuesBean : dataList) {
            String type = defectValuesBean.getValueType();//1:必填 2:非必填
            if ("1".equals(type)) {
                mustDataList.add(defectValuesBean);
            } else if ("2".equals(type)) {
                notMustDataList.add(defectValuesBean);
            }
        }

        // An empty section hides its title and gets no layout manager or new adapter. The title
        // visibility set here is what getMustIsSelected later reads.
        if (mustDataList.size() > 0) {
            config_dialog_must_title.setVisibility(View.VISIBLE);
            LinearLayoutManager mustLayoutManager = new LinearLayoutManager(context);
            mustLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
            config_dialog_must_list.setLayoutManager(mustLayoutManager);
            mustAdapter = new ConfigurationDialogAdapter(true);
            mustAdapter.bindToRecyclerView(config_dialog_must_list);
        } else {
            config_dialog_must_title.setVisibility(View.GONE);
        }
        if (notMustDataList.size() > 0) {
            config_dialog_not_must_title.setVisibility(View.VISIBLE);
            LinearLayoutManager notMustLayoutManager = new LinearLayoutManager(context);
            notMustLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
            config_dialog_not_must_list.setLayoutManager(notMustLayoutManager);
            notMustAdapter = new ConfigurationDialogAdapter(false);
            notMustAdapter.bindToRecyclerView(config_dialog_not_must_list);
        } else {
            config_dialog_not_must_title.setVisibility(View.GONE);
        }
        // When both sections have adapters, they are linked to each other before their data is
        // set. Otherwise only the adapter that exists receives its list.
        if (null != mustAdapter && null != notMustAdapter) {
            mustAdapter.setOtherAdapter(notMustAdapter);
            notMustAdapter.setOtherAdapter(mustAdapter);
            notMustAdapter.setNewData(notMustDataList);
            mustAdapter.setNewData(mustDataList);
        } else {
            if (null != mustAdapter) {
                mustAdapter.setNewData(mustDataList);
            } else if (null != notMustAdapter) {
                notMustAdapter.setNewData(notMustDataList);
            }
        }
        config_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter calls here pair with the exit and end calls at the bottom of the
                // handler, so handler logic belongs between them.
                MethodInfo.onClickEventEnter(v, ConfigurationDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Acts only while the dialog is showing. It uses dismiss, not cancel, so the
                // OnCancelListener below does not also fire, and the callback runs once with the
                // snapshot copy.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                    Type type = new TypeToken<ArrayList<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean>>() {
                    }.getType();
                    List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> dataBeanList = changeGsonToList(json, type);
                    dialogCallBack.callBack(dataBeanList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        if (null == newDataList) {
            newDataList = new ArrayList<>();
        }
        // Cleared here once per showDialog call; the OK handler only appends to it.
        newDataList.clear();
        config_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationDialogUtils.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //必填里面存在选中
                if (getMustIsSelected(config_dialog_must_title, mustDataList)) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // Required beans are placed first, then optional ones; for example 2 required
                    // and 3 optional give a 5-element list.
                    newDataList.addAll(mustDataList);
                    newDataList.addAll(notMustDataList);
                    dialogCallBack.callBack(newDataList);
                } else if (mustDataList.size() <= 0) {//无必填配件
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    newDataList.addAll(notMustDataList);
                    dialogCallBack.callBack(newDataList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The window fills the screen height. On screens without a notch the decor view is padded
        // at the top by the status bar height so content starts below the bar, while notch screens
        // get no padding.
        int statusBarHeight = getStatusBarHeight(context);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度铺满屏幕
        boolean hasNotchInScreen = NotchTools.getFullScreenTools().isNotchScreen(((Activity) context).getWindow());
        if (hasNotchInScreen) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        } else {
            dialogWindow.getDecorView().setPadding(0, statusBarHeight, 0, 0);
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogRight); //设置窗口弹出动画
        mDialog.setContentView(root);

        // A touch outside cancels the dialog and so runs the OnCancelListener. That listener
        // returns a list parsed from the opening snapshot, which is null if parsing fails.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Type type = new TypeToken<ArrayList<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean>>() {
                }.getType();
                dialogCallBack.callBack(changeGsonToList(json, type));
            }
        });
        mDialog.show();
    }


}

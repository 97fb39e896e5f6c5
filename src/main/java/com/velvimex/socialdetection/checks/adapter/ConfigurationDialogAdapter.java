/*
 * Drives one of two paired lists in a configuration dialog: a "must" list that acts as single
 * choice and a "not-must" list that acts as multi choice. Selection lives on each bean's selected
 * flag, which the row checkbox mirrors. setOtherAdapter links the pair so the must adapter can
 * reach the not-must one. When the must item named 无 becomes selected, either on bind or on a tap,
 * the must adapter clears and disables the not-must list, and deselecting that item enables it
 * again.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationDialogAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean, BaseViewHolder> {

    /**
     * isMust fixes the role for the adapter's lifetime; it selects the single- or multi-choice
     * branch in the click handler.
     */
    public ConfigurationDialogAdapter(boolean isMust) {
        super(R.layout.dialog_configuration_and_fault_selection_item);
        this.isMust = isMust;
        itemViewList = new ArrayList<>();
    }

    private boolean isMust;
    /**
     * Every distinct item view bound so far, so clickableCheckBox can reach rows already on
     * screen.
     */
    private List<View> itemViewList;
    /**
     * Remembered clickable state, applied to rows bound later.
     */
    private boolean itemsClickable = true;
    /**
     * The must list's one selected bean and its checkbox, recorded so that choosing another item
     * can clear them.
     */
    private ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean currentData;
    private CheckBox currentCheckBox;
    private ConfigurationDialogAdapter notMustAdapter;
    private ConfigurationDialogAdapter mustAdapter;

    /**
     * Acts only on the not-must adapter; on the must adapter it does nothing.
     */
    public void clearNotMust(){
        if (!isMust){
            for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean bean : mData){
                bean.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    public void clickableCheckBox(boolean status){
        itemsClickable = status;
        for (View view : itemViewList){
            view.setClickable(status);
            view.setEnabled(status);
        }
    }

    /**
     * Whichever adapter this is called on, it ends up with the must and not-must roles assigned by
     * its own isMust flag.
     */
    public void setOtherAdapter(ConfigurationDialogAdapter adapter){
        if (isMust){
            mustAdapter = this;
            notMustAdapter = adapter;
        }else{
            mustAdapter = adapter;
            notMustAdapter = this;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean data) {
        final CheckBox checkBox = helper.getView(R.id.config_dialog_checkbox);
        checkBox.setChecked(data.isSelected());
        helper.setText(R.id.config_dialog_title, data.getDefectValueName());
        // When more than one bean is selected, the last one bound becomes current.
        if (isMust&&data.isSelected()){
            currentData = data;
            currentCheckBox = checkBox;
        }
        // The contains check keeps recycled views from being added twice.
        if (!itemViewList.contains(helper.itemView)){
            itemViewList.add(helper.itemView);
        }
        // The checkbox ignores taps, so its state changes only through the row listener below.
        checkBox.setClickable(false);
        // A pre-selected 无 item disables the not-must list as soon as it is bound.
        if (isMust && checkBox.isChecked() && "无".equals(data.getDefectValueName()) && notMustAdapter != null){
            notMustAdapter.clearNotMust();
            notMustAdapter.clickableCheckBox(false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationDialogAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                boolean isChecked = checkBox.isChecked();
                if (isMust){
                    // Unchecked tap: clear the previous pick, disable the not-must list if this
                    // item is 无 or else enable it, then select this item. For example, with A
                    // selected, tapping 无 deselects A, clears and disables the other list, and
                    // selects 无.
                    if (!isChecked){
                        if (currentData != null && currentCheckBox != null && currentData.isSelected() && currentCheckBox.isChecked()){
                            currentData.setSelected(false);
                            currentCheckBox.setChecked(false);
                        }
                        if ("无".equals(data.getDefectValueName()) && notMustAdapter != null){
                            notMustAdapter.clearNotMust();
                            notMustAdapter.clickableCheckBox(false);
                        }else if (notMustAdapter != null){
                            notMustAdapter.clickableCheckBox(true);
                        }
                        data.setSelected(true);
                        currentData = data;
                        currentCheckBox = checkBox;
                        checkBox.setChecked(true);
                    }else{
                        // Tapping the checked item clears the recorded current pick, normally this
                        // item, and leaves the must list with no selection.
                        if (currentData != null && currentCheckBox != null){
                            currentData.setSelected(false);
                            currentCheckBox.setChecked(false);
                        }
                        if ("无".equals(data.getDefectValueName()) && notMustAdapter != null){
                            notMustAdapter.clickableCheckBox(true);
                        }
                        checkBox.setChecked(false);
                    }
                }else{
                    // Not-must items toggle independently of each other.
                    data.setSelected(!isChecked);
                    checkBox.setChecked(!isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Applies the stored state so rows bound after clickableCheckBox(false) stay disabled.
        helper.itemView.setClickable(itemsClickable);
        helper.itemView.setEnabled(itemsClickable);
    }
}

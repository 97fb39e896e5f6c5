/*
 * Renders each configuration check item as a row with an optional star, a title and a summary of
 * its selected defect values, and opens a selection dialog when the row is tapped. The dialog
 * callback writes the edited value list back into the item and refreshes the whole list, so
 * convert rebuilds every summary from the beans. A caller-set vehicle type can block the dialog.
 * Each click path finishes its tracking calls before returning.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.utils.ConfigurationDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

public class ConfigurationAndFaultSelectionAdapter extends BaseQuickAdapter<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean, BaseViewHolder> {
    /**
     * When this is "3", "6" or "7" a tap only runs tracking; null, empty or any other value lets
     * the dialog open.
     */
    private String vType;

    public ConfigurationAndFaultSelectionAdapter(int layoutResId, @Nullable List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> data) {
        super(layoutResId, data);
    }
    public void setvType(String vType) {
        this.vType = vType;
    }

    @Override
    public void convert(BaseViewHolder helper, final ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean data) {
        TextView starTv = helper.getView(R.id.configuration_item_title_star);
        TextView noValueTv = helper.getView(R.id.configuration_item_no_value);
        TextView valueTv = helper.getView(R.id.configuration_item_value);
        // Only operateType "1" shows the star; any other value, null included, hides it.
        if ("1".equals(data.getOperateType())){
            starTv.setVisibility(View.VISIBLE);
        }else{
            starTv.setVisibility(View.GONE);
        }
        helper.setText(R.id.configuration_item_title,data.getCheckItemName());
        // model holds the last selected value of type "1"; other accumulates every selected type
        // "2" value, each with a leading space.
        String model = "";
        String other = "";
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean bean : data.getDefectValues()){
            if (bean.isSelected()){
                if ("1".equals(bean.getValueType())){
                    model = bean.getDefectValueName();
                }else if ("2".equals(bean.getValueType())){
                    other = other + " "+bean.getDefectValueName();
                }
            }
        }
        // With selected A (type 1), B and C (type 2) this builds "A <font color='red'> B
        // C</font>", so B and C render in red after A.
        Spanned configStr = Html.fromHtml(model + " <font color='red'>" + other + "</font>");
        // With no selected value the placeholder text shows instead of configStr.
        if(TextUtils.isEmpty(model)&&TextUtils.isEmpty(other)){
            noValueTv.setVisibility(View.VISIBLE);
            valueTv.setVisibility(View.GONE);
        }else{
            noValueTv.setVisibility(View.GONE);
            valueTv.setVisibility(View.VISIBLE);
            valueTv.setText(configStr);
        }
        RelativeLayout mRelativeLayout = helper.getView(R.id.configuration_item_layout);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each early return repeats the three exit calls so they stay paired with the
                // enter calls above.
                if (DisplayUtil.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // these vehicle types cannot edit the configuration
                if (!TextUtils.isEmpty(vType) && (vType.equals("3")
                        || vType.equals("6")
                        || vType.equals("7"))){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // A new dialog helper is made per tap; its callback stores the edited list on this
                // item and notifyDataSetChanged reruns convert so the summary shows it.
                ConfigurationDialogUtils configurationDialogUtils = new ConfigurationDialogUtils();
                configurationDialogUtils.showDialog(mContext, data.getDefectValues(), new ConfigurationDialogUtils.ConfigurationDialogCallBack() {
                    @Override
                    public void callBack(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean> list) {
                        data.setDefectValues(list);
                        notifyDataSetChanged();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }
}

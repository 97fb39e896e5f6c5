/*
 * Renders each defect option of a photo as a tappable label and colours it by whether the option
 * is selected. An option whose checked equals 1 gets the light background and highlight text
 * colour; any other value gets the dark style. A tap hands the label, its bean and its adapter
 * position to the registered listener. The adapter never changes checked itself, so the listener
 * must update the bean and refresh the list for the new style to appear.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @descriptione 新调整车源查看照片的页面，改变照片缺陷的itemAdapter
 */
public class NewRejectModeSeePhotoChangeDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    /**
     * Called on every tap without a null check, so it must be set through
     * setAddDefectItemOnClickListener before any label can be clicked.
     */
    private NewRejectModeSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener;

    public void setAddDefectItemOnClickListener(NewRejectModeSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public NewRejectModeSeePhotoChangeDefectAdapter(int layoutResId, @Nullable List<DefectItemsBaseBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        // Only the exact value 1 counts as selected. Any other value, including 0, gets the dark
        // style.
        if (defectItemsBaseBean.getChecked() == 1) {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FF4B0A"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
        } else {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#333333"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
        }
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NewRejectModeSeePhotoChangeDefectAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // getAdapterPosition is read when the tap happens, so it reflects the row's
                // current place in the list.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item,defectItemsBaseBean, helper.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Receives the tapped TextView so the caller can restyle it directly, together with the bean
     * and its position.
     */
    public interface NewRejectModeSeePhotoChangeDefectAdapterOnClickListener {
        void onClickSelected(TextView ring_car_add_defect_item, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}

/*
 * Renders DefectItemsBaseBean entries as selectable text chips and reports taps to a listener. The
 * base adapter calls convert for each row to bind it. convert writes the item's name and picks the
 * light or dark style from the item's checked flag. It also attaches a click handler that passes
 * the chip, the bean and the row's current position to the listener given through
 * setAddDefectItemOnClickListener. The adapter never changes the checked flag itself.
 */
package com.velvimex.socialdetection.cameras;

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

public class RingCarAddDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    private RingCarAddDefectAdapterOnClickListener itemOnClickListener;

    public RingCarAddDefectAdapter(int layoutResId, @Nullable List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    public void setAddDefectItemOnClickListener(RingCarAddDefectAdapterOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        // Checked items get the first text color with the light background, and the rest get white
        // text with the dark background. Both branches set both properties, so a recycled view
        // never keeps the previous item's style.
        if (defectItemsBaseBean.isCheck()) {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FF4B0A"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
        } else {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
        }

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured bean always matches what is displayed.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter calls here and the exit and end calls after the callback are paired in
                // reverse order, so they nest around the listener call.
                MethodInfo.onClickEventEnter(v, RingCarAddDefectAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is read at click time rather than captured at bind time, so it
                // reflects inserts or removals since binding. It can be RecyclerView.NO_POSITION
                // (-1) while a layout update is pending.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * The receiver gets the tapped TextView itself as well as the bean and position.
     */
    public interface RingCarAddDefectAdapterOnClickListener {
        void onClickSelected(TextView ring_car_add_defect_item, DefectItemsBaseBean defectItemsBaseBean, int position);
    }

}

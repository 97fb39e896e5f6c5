/*
 * Fills each row of a list of defect options with the option's name, showing it highlighted or
 * plain according to its checked flag. Row clicks are passed to a listener that the owner
 * registers, along with the row's TextView, its bean and the adapter position read at click time.
 * The owner is expected to change the checked flag and refresh the row to switch its look.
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

public class NewRejectModeAddDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    /**
     * Set through setAddDefectItemOnClickListener. The click handler calls it without a check, so
     * it has to be set before any row can be clicked.
     */
    private NewRejectModeAddDefectAdapterOnClickListener itemOnClickListener;

    public NewRejectModeAddDefectAdapter(int layoutResId, @Nullable List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    public void setAddDefectItemOnClickListener (NewRejectModeAddDefectAdapterOnClickListener addDefectItemOnClickListener) {
        this.itemOnClickListener = addDefectItemOnClickListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final DefectItemsBaseBean defectItemsBaseBean) {
        final TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(defectItemsBaseBean.getDefectValueName());
        // Only the value 1 counts as selected. Any other value, such as 0 or 2, gets the white
        // text and the dark background.
        if (defectItemsBaseBean.getChecked() == 1) {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FF4B0A"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_light);
        } else {
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FFFFFF"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_camera_add_defect_dark);
        }
        // A new listener is attached on every bind, so a recycled row always holds the bean it
        // currently shows, not the one from an earlier bind.
        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The instrumentation enter calls come before the callback and the matching exit
                // and end calls come after it, so the callback runs inside that bracket.
                MethodInfo.onClickEventEnter(view, NewRejectModeAddDefectAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The position is read when the click happens, not at bind time, so it follows
                // rows that moved after insertions or removals. It can be RecyclerView.NO_POSITION
                // if the row is no longer in the adapter.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, defectItemsBaseBean, helper.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Callback for a tapped defect row. It receives the row's TextView, so the receiver can
     * restyle the row directly.
     */
    public interface NewRejectModeAddDefectAdapterOnClickListener {
        void onClickSelected(TextView textView, DefectItemsBaseBean itemsBaseBean, int position);
    }
}

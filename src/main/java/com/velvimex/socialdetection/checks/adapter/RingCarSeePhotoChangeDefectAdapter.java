/*
 * Renders each DefectItemsBaseBean as a selectable chip that shows its defect value name. A
 * checked bean gets orange text on the light background, and an unchecked one gets grey text on
 * the dark background. Taps are passed to the listener with the chip view, the bean and the row's
 * current adapter position. The adapter never changes the check state itself, so the listener must
 * update the bean and refresh. setAddDefectItemOnClickListener has to be called before the first
 * tap, because the click handler calls the listener without checking it.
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

public class RingCarSeePhotoChangeDefectAdapter extends BaseQuickAdapter<DefectItemsBaseBean, BaseViewHolder> {

    /**
     * The single receiver of chip taps. It is set through setAddDefectItemOnClickListener.
     */
    private RingCarSeePhotoChangeDefectAdapterOnClickListener itemOnClickListener;

    public RingCarSeePhotoChangeDefectAdapter(int layoutResId, @Nullable List<DefectItemsBaseBean> data) {
        super(layoutResId, data);
    }

    public void setAddDefectItemOnClickListener(RingCarSeePhotoChangeDefectAdapterOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, DefectItemsBaseBean item) {

        TextView ring_car_add_defect_item = helper.getView(R.id.ring_car_add_defect_item);
        ring_car_add_defect_item.setText(item.getDefectValueName());

        // Only isCheck decides the look. These are the same two drawables used for the footer
        // toggles in the answer list.
        if (item.isCheck()) {
            //选中
            ring_car_add_defect_item.setTextColor(Color.parseColor("#FF4B0A"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
        } else {
            //不选中
            ring_car_add_defect_item.setTextColor(Color.parseColor("#333333"));
            ring_car_add_defect_item.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
        }

        ring_car_add_defect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RingCarSeePhotoChangeDefectAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is read when the click happens, not when the row was bound, so it
                // follows later moves. RecyclerView returns NO_POSITION (-1) while a row is being
                // removed.
                itemOnClickListener.onClickSelected(ring_car_add_defect_item, item, helper.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Implemented by the host to toggle the bean's selection. The chip view is passed in so the
     * host can restyle it directly.
     */
    public interface RingCarSeePhotoChangeDefectAdapterOnClickListener {
        void onClickSelected(TextView ring_car_add_defect_item, DefectItemsBaseBean defectItemsBaseBean, int position);
    }
}

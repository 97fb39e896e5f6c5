/*
 * Shows a list of choices in a dialog, one CarInfoDialogBean per row. The chosen row is marked by
 * a highlight text color and a visible check icon. Tapping a row runs changeData, which sets
 * isChoose true for the tapped position and false for all others. The adapter then redraws every
 * row and hands the tapped bean to the InterfaceContentGoBack callback. The data field keeps the
 * list given to the constructor, and changeData edits the beans inside it.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

public class CarInfoDialogListAdapter extends BaseQuickAdapter<CarInfoDialogBean,BaseViewHolder> {
    private InterfaceContentGoBack interfaceContentGoBack;
    private List<CarInfoDialogBean> data;
    public interface InterfaceContentGoBack {
        void contentBack(CarInfoDialogBean carInfoDialogBean);
    }

    public CarInfoDialogListAdapter(int layoutResId, @Nullable List<CarInfoDialogBean> data, InterfaceContentGoBack interfaceContentGoBack) {
        super(layoutResId, data);
        this.data = data;
        this.interfaceContentGoBack = interfaceContentGoBack;
    }

    @Override
    public void convert(BaseViewHolder helper, CarInfoDialogBean carInfoDialogBean) {
        RelativeLayout carinfoDialogContentLayout = helper.getView(R.id.car_info_dialog_content_layout);
        TextView carinfoDialogContentText = helper.getView(R.id.car_info_dialog_text);
        ImageView carinfoDialogContentImg = helper.getView(R.id.car_info_dialog_choose_icon);
        carinfoDialogContentText.setText(carInfoDialogBean.getContent());
        // Both branches set the color and the icon visibility, so a recycled row never keeps the
        // look of its previous bean.
        if (carInfoDialogBean.isChoose()){
            carinfoDialogContentText.setTextColor(Color.parseColor("#FF4B0A"));
            carinfoDialogContentImg.setVisibility(View.VISIBLE);
        }else {
            carinfoDialogContentText.setTextColor(Color.parseColor("#131212"));
            carinfoDialogContentImg.setVisibility(View.GONE);
        }
        carinfoDialogContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CarInfoDialogListAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is read from the holder at click time, not captured at bind, so it
                // follows the row's current place in the list.
                changeData(helper.getAdapterPosition());
                // A full refresh is needed because the previously chosen row, elsewhere in the
                // list, must lose its highlight too.
                CarInfoDialogListAdapter.this.notifyDataSetChanged();
                // The callback receives the bean bound to this row, after the flags are updated
                // and the redraw is requested.
                if (interfaceContentGoBack != null){
                    interfaceContentGoBack.contentBack(carInfoDialogBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 改变数据源
     * @param position
     */
    private void changeData(int position) {
        // Example: with three beans and position 1, indexes 0 and 2 get false and index 1 gets
        // true; a position outside 0 to size-1 leaves every bean unchosen.
        for (int i = 0;i<this.data.size();i++){
            if (i == position){
                this.data.get(i).setChoose(true);
            }else {
                this.data.get(i).setChoose(false);
            }
        }
    }
}

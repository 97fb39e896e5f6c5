/*
 * Shows one row per reject-mode group, with a title of the form name(count) and a nested
 * three-column grid of that group's photos. Each bind builds a new NewRejectModeGridPhotoAdapter
 * from the group's photo list and modeId, and passes it the page status.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;

import java.util.List;

public class NewRejectModeRecyclerAdapter extends BaseQuickAdapter<NewRejectModeBean.NewRejectModeData.RejectDataBean, BaseViewHolder> {
    /**
     * This copy is reassigned by updateListView, which hands the same list to the base adapter.
     */
    private List<NewRejectModeBean.NewRejectModeData.RejectDataBean> data;

    /**
     * Holds only the grid adapter created by the most recent convert call. Each bind replaces it.
     */
    private NewRejectModeGridPhotoAdapter adapter;

    /**
     * Forwarded unchanged to every grid adapter, where a value of 0 enables photo taps.
     */
    private Integer status;

    public NewRejectModeRecyclerAdapter(int layoutResId, @Nullable List<NewRejectModeBean.NewRejectModeData.RejectDataBean> data, Integer status) {
        super(layoutResId, data);
        this.data = data;
        this.status = status;
    }


    public void updateListView(List<NewRejectModeBean.NewRejectModeData.RejectDataBean> datas) {
        data = datas;
        // setNewData replaces the base adapter's list with the same object now kept in the field,
        // so the two stay in step.
        this.setNewData(datas);

    }

    @Override
    public void convert(BaseViewHolder helper, NewRejectModeBean.NewRejectModeData.RejectDataBean item) {
        TextView title = helper.getView(R.id.new_reject_item_title);
        RecyclerView photoList = helper.getView(R.id.new_reject_item_photo_list);
        // e.g. a group named Front with photoCount 4 shows "Front(4)". The count comes from the
        // bean, not from the size of the photo list.
        title.setText(item.getModeName() + "(" + item.getPhotoCount() + ")");

        // A new grid adapter is created on every bind, and each one registers itself on RxBus2 in
        // its constructor.
        adapter = new NewRejectModeGridPhotoAdapter(R.layout.activity_new_reject_mode_list_item_photo_item_layout, item.getPhotoList(), item.getModeId(),status);
        photoList.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        photoList.setAdapter(adapter);

    }

}

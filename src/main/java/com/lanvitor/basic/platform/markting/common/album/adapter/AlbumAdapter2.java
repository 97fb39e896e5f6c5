package com.lanvitor.basic.platform.markting.common.album.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.List;

/**
 * The album grid: each photo with its selection number (tapping the number area toggles it), and
 * last the "add photo" cell, a bean without url.
 */
public class AlbumAdapter2 extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public AlbumAdapter2(List<PhotoBean> data) {
        super(R.layout.common_layout_album_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        SimpleDraweeView photo = helper.getView(R.id.iv_album_photo);
        View add = helper.getView(R.id.tv_album_add);
        View selectArea = helper.getView(R.id.rl_select_area);
        TextView index = helper.getView(R.id.tv_select_index);
        if (item.getUrl() == null) {
            photo.setVisibility(View.GONE);
            selectArea.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            return;
        }
        add.setVisibility(View.GONE);
        photo.setVisibility(View.VISIBLE);
        selectArea.setVisibility(View.VISIBLE);
        photo.setImageURI(Uri.parse(item.getUrl()));
        index.setSelected(item.getIndex() != -1);
        index.setText(item.getIndex() != -1 ? String.valueOf(item.getIndex()) : "");
        helper.addOnClickListener(R.id.rl_select_area);
    }
}

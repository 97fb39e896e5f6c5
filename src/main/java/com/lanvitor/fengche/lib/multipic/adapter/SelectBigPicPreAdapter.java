/*
 * Plain preview pager page that inflates the preview layout and loads the picture at its position,
 * fit-centered so the whole image shows. Page clicks and attaching the page to the pager are
 * handled by the base class.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.fengche.lib.multipic.R;

public class SelectBigPicPreAdapter extends BaseBigPicPreAdapter {
    public SelectBigPicPreAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_select_big_pic_preview, container, false);

        SimpleDraweeView bgImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg_image);
        // Fit-center scales the whole picture into the page and leaves bands at the sides or at
        // top and bottom instead of cropping.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(container.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
        bgImage.setHierarchy(hierarchy);
        bgImage.setImageURI(getItemPreviewPic(position).getUrl());
        return itemView;
    }
}

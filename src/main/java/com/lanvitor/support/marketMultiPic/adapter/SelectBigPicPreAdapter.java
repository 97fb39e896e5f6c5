/*
 * Builds each page of the big picture preview. It inflates the item layout, gives the image view a
 * hierarchy that fits the whole picture inside the view, and loads the URL of the preview picture
 * at the given position, taken from BaseBigPicPreAdapter.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;

@Instrumented
public class SelectBigPicPreAdapter extends BaseBigPicPreAdapter {

    public SelectBigPicPreAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        View rootView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.multipic_item_select_big_pic_preview, container, false);
        SimpleDraweeView imageView = rootView.findViewById(R.id.sdv_bg_image);
        // Builds a new hierarchy for each page, with FIT_CENTER so the full image is scaled to fit
        // without cropping.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(container.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        GenericDraweeHierarchy hierarchy = builder.build();
        imageView.setHierarchy(hierarchy);
        imageView.setImageURI(getItemPreviewPic(position).getUrl());
        return rootView;
    }
}

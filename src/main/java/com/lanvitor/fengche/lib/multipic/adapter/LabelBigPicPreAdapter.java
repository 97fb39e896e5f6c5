/*
 * Preview pager pages that lay a label image over a full-screen picture. Each page loads its
 * picture through the image pipeline, fit-centered, and shows the label only once the decoded
 * bitmap sits in the memory cache, giving it a right or bottom margin equal to the blank band
 * beside the picture. Placement is tried once when the page is created and again from the
 * request's success callback, so whichever attempt runs after the bitmap is cached shows the
 * label.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;

public class LabelBigPicPreAdapter extends BaseBigPicPreAdapter {
    private Label mLabel;

    public LabelBigPicPreAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_label_big_pic_preview, container, false);

        final SimpleDraweeView bgImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg_image);
        final SimpleDraweeView labelImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_label_image);
        // Hidden until updateLabel finds a cached bitmap to size it against; QR-code pictures
        // never reach that step, so their label stays hidden.
        labelImage.setVisibility(View.GONE);

        final View finalItemView = itemView;
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getItemPreviewPic(position).getUrl()))
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                .setRequestListener(new BaseRequestListener() {
                    @Override
                    public void onRequestSuccess(ImageRequest imageRequest, String requestId, boolean isPrefetch) {
                        updateLabel(finalItemView, bgImage, labelImage, imageRequest, position);
                    }
                })
                .build();

        // bgImg
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(container.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
        bgImage.setHierarchy(hierarchy);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        bgImage.setController(controller);

        // The label source is set even while the overlay is hidden; with no label set the overlay
        // has no image.
        if (mLabel != null) {
            labelImage.setImageURI(mLabel.getUrl());
        }
        // First placement attempt, which succeeds at once when the picture is already in the
        // memory cache.
        updateLabel(itemView, bgImage, labelImage, request, position);
        return itemView;
    }

    private void updateLabel(final View finalItemView, final View bgImg,
                             final View labelImg, final ImageRequest request, final int position) {
        if (getItemPreviewPic(position).isQrCode()) {
            // 二维码不需要更新
            return;
        }
        // Posted to the view's queue so it runs on the UI thread after layout, when the item
        // view's measured height is available.
        bgImg.post(new Runnable() {
            @Override
            public void run() {
                // Builds the same cache key the pipeline used for this request; a miss leaves the
                // label hidden.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, mContext);
                CloseableReference<CloseableImage> reference = ImagePipelineFactory.getInstance().getBitmapMemoryCache().get(cacheKey);
                if (reference != null && reference.isValid()) {
                    int screenWidth = ScreenUtil.getWidth();
                    CloseableImage bitmap = reference.get();
                    int height = finalItemView.getMeasuredHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelImg.getLayoutParams();
                    // Compares height/width ratios of the bitmap and the page, using the screen
                    // width as page width. Example: a 1000x2000 bitmap (2.0) on a 1080x1920 page
                    // (about 1.78) is taller, so it fills the height.
                    if (((float) bitmap.getHeight()) / bitmap.getWidth() > ((float) height) / screenWidth) {
                        // 上下铺满 左右留白
                        layoutParams.setMargins(0, 0, (int) ((screenWidth - ((float) height * 1.0f / bitmap.getHeight()) * (float) bitmap.getWidth()) / 2.0), 0);

                    } else {
                        // 左右铺满 上下留白
                        layoutParams.setMargins(0, 0, 0, (int) ((height - (screenWidth * 1.0f / bitmap.getWidth()) * (float) bitmap.getHeight()) / 2.0));
                    }
                    labelImg.setLayoutParams(layoutParams);
                    labelImg.setVisibility(View.VISIBLE);
                    finalItemView.requestLayout();
                }
                // Releases the cache reference on every path, including a miss where it is null.
                CloseableReference.closeSafely(reference);
            }
        });

    }

    public void setLabel(Label label) {
        mLabel = label;
    }
}

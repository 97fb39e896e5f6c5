/*
 * Shows each preview picture full-width with FIT_CENTER scaling and overlays the template's label
 * at the edge of the area the picture actually covers. createItemView inflates the item and starts
 * the Fresco request, then calls updateLabel, which runs again from the request listener once the
 * image loads. updateLabel reads the decoded bitmap from Fresco's memory cache to learn its size
 * and sets the label's margins from that size and the item size. Only then does it show the label.
 */
package com.lanvitor.support.marketMultiPic.presenter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvilio.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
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
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;

@Instrumented
public class LabelBigPicPreAdapter extends BaseBigPicPreAdapter {
    /**
     * Set through setLabel; while it is null, the label view gets no image URI.
     */
    private Template mTemplate;

    public LabelBigPicPreAdapter(Context context) {
        super(context);
    }

    public void setLabel(Template template) {
        mTemplate = template;
    }

    @Override
    public View createItemView(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View itemView;
        if (!(inflater instanceof LayoutInflater)) {
            itemView = inflater.inflate(R.layout.multipic_item_label_big_pic_preview, container, false);
        } else {
            itemView = XMLParseInstrumentation.inflate(inflater, R.layout.multipic_item_label_big_pic_preview, container, false);
        }
        final SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg_image);
        final SimpleDraweeView label = (SimpleDraweeView) itemView.findViewById(R.id.sdv_label_image);
        // Stays hidden until updateLabel has placed it, so it never appears at a wrong offset.
        label.setVisibility(View.GONE);


        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getItemPreviewPic(position).getUrl()))
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                .setRequestListener(new BaseRequestListener() {
                    @Override
                    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                        // On success the bitmap is in the memory cache, so the label can now be
                        // positioned.
                        updateLabel(itemView,image,label,request,position);
                    }
                }).build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(container.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        image.setHierarchy(hierarchy);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();
        if (!(image instanceof SimpleDraweeView)) {
            image.setController(controller);
        } else {
            BitmapFactoryInstrumentation.setController(image, controller);
        }

        if(mTemplate!=null){
            label.setImageURI(mTemplate.getUrl());
        }
        // Also called right away, so pictures already in the memory cache get their label without
        // waiting for the listener.
        updateLabel(itemView,image,label,imageRequest,position);

        return itemView;
    }

    private void updateLabel(final View itemView,final SimpleDraweeView image,final SimpleDraweeView label,final ImageRequest request, int position) {
        // QR-code pictures never get the label, so it stays GONE.
        if(getItemPreviewPic(position).isQrCode())
            return;
        // Posted to the image view so the view changes run through the UI thread's message queue.
        image.post(new Runnable() {
            @Override
            public void run() {
                // The key is built from the same request so that it matches the one Fresco used
                // when caching the bitmap.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, mContext);


                CloseableReference<CloseableImage> imageReference =  ImagePipelineFactory.getInstance().getBitmapMemoryCache().get(cacheKey);
                if(imageReference==null) {
                    return;
                }
                if(!imageReference.isValid()) {
                    CloseableReference.closeSafely(imageReference);
                    return;
                }

                int containWidth = ScreenUtil.getWidth(mContext);

                CloseableImage closeableImage = imageReference.get();
                int imageHeight = closeableImage.getHeight();
                int totalHeight = itemView.getMeasuredHeight();

                RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) label.getLayoutParams();
                // Compares the image's height/width ratio with that of the item, using the screen
                // width as the item width. A taller image fills the height and leaves side gaps; a
                // wider one fills the width and leaves top and bottom gaps. Example: item
                // 1080×1920, image 1000×2000: 2 > 1.78, so the drawn width is 1920/2000×1000 = 960
                // and the right margin is (1080−960)/2 = 60.
                if((float)imageHeight/(float) closeableImage.getWidth()>(float)totalHeight/(float)containWidth) {
                    //偏高
                    float widthReal = (float)totalHeight/(float) imageHeight*closeableImage.getWidth();
                    labelLayoutParam.setMargins(0, 0, (int)(((float) containWidth - widthReal)/2f),0);
                } else {
                    // Example: image 2000×1000 in the same item gives a drawn height of
                    // 1080/2000×1000 = 540 and a bottom margin of (1920−540)/2 = 690.
                    float heightReal = (float) containWidth/(float) closeableImage.getWidth()*imageHeight;
                    labelLayoutParam.setMargins(0, 0, 0,(int)(((float)totalHeight - heightReal)/2f));
                }
                label.setLayoutParams(labelLayoutParam);
                // Released once the size has been read, so the cache reference is not held.
                CloseableReference.closeSafely(imageReference);

                label.setVisibility(View.VISIBLE);
                itemView.requestLayout();
            }
        });

    }

}

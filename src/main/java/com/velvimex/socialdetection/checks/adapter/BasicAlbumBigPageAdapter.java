package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;

import java.util.List;

@Instrumented
public class BasicAlbumBigPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageItem> mData;
    public BasicAlbumBigPageAdapter(Context context, List<ImageItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only View objects are removed, which matches what instantiateItem returns.
        if(object instanceof View){
            container.removeView((View) object);
        }
    }

    public void displayFromSDCard(String uri, ImageView mImageView) {
        ImageHelper.getInstance().load("file://" + uri, mImageView, 0);
    }
    @Override
    public int getCount() {
        // mData must be non-null, since its size is read without a check.
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
       View inflate = XMLParseInstrumentation.inflate(mContext, R.layout.basic_photo_album_big_page_item, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.basic_album_big_page_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = InsertImageUtils.getImageContentUri(mContext, mData.get(position).imagePath);
            Glide.with(mContext).load(uri).into(imageView);
        } else {
            //小于Android Q
           displayFromSDCard(mData.get(position).imagePath, imageView);
        }
        // The added page view is returned as the pager key and matched by identity in
        // isViewFromObject.
        container.addView(inflate);

        return inflate;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

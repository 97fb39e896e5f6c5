/*
 * Feeds a ViewPager with one PhotoView page per CameraBean; instantiateItem creates each page and
 * destroyItem removes it, with the page view itself as the key object. Each page takes the first
 * non-empty source among the watermarked local, original local, watermarked network and original
 * network paths, and uses a default image when all are empty. notifyDataSetChanged and
 * getItemPosition work together so that, after a data change, existing pages are reported as
 * POSITION_NONE and rebuilt. A tap on any page closes the soft keyboard.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter{
    /**
     * Created empty here and handed to callers through getHashMap.
     */
    private final HashMap<Integer, Float> mHashMap;
    /**
     * The list is public and read on each call, so replacing or editing it must be followed by
     * notifyDataSetChanged.
     */
    public List<CameraBean> mList;
    private final Context mContext;
    /**
     * The number of upcoming getItemPosition calls that still answer POSITION_NONE.
     */
    private int mChildCount = 0;

    public PhotoPagerAdapter(Context context, List<CameraBean> list) {
        this.mContext = context;
        mList = list;
        mHashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    public HashMap<Integer, Float> getHashMap(){
        return mHashMap;
    }

    @Override
    public void notifyDataSetChanged() {
        // It must be set before the super call, because the pager then asks getItemPosition for
        // its live pages. Example: with 3 items the counter becomes 3, so the next 3 calls return
        // POSITION_NONE and those pages are rebuilt from mList.
        mChildCount=getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the counter reaches zero, the base behaviour applies again.
        if (mChildCount>0){
            mChildCount--;
            return POSITION_NONE;

        }
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position must be within mList.
        CameraBean bean = mList.get(position);
        String photoPath = bean.getSignPhotoPath();
        String localPhotoPath = bean.getPhotoLocalPath();
        String netSignPathUrl = bean.getSignPhotoNetPath();
        String netPathUrl = bean.getPhotoNetPath();
        PhotoView photoView = new PhotoView(container.getContext());
        // The checks run in order, so a local file wins over a network one, and at the same place
        // a watermarked copy wins over the original.
        if (!TextUtils.isEmpty(photoPath)) {
            //有本地带水印图片
            photoView.setImageStringWithoutDiskCache(photoPath);
        } else if (!TextUtils.isEmpty(localPhotoPath)) {
            //无本地带水印图片，但是先展示原图
            photoView.setImageString(localPhotoPath);
        } else if (!TextUtils.isEmpty(netSignPathUrl)) {
            //有网络带水印图片
            photoView.setImageStringWithoutDiskCache(netSignPathUrl);
        } else if (!TextUtils.isEmpty(netPathUrl)) {
            //无本地、网络带水印图片，但是先展示网络原图
            photoView.setImageString(netPathUrl);
        } else {
            //都没有的话
            photoView.setImageResource(R.mipmap.default_image);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PhotoPagerAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                KeyBoardUtils.closeSoftKeyboard(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The page fills the pager, and returning the view itself is what lets isViewFromObject
        // match by identity.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView that instantiateItem returned.
        container.removeView((View)object);
    }
}

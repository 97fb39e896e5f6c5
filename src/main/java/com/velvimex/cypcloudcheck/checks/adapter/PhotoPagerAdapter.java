/*
 * Feeds a ViewPager with one PhotoView per CameraBean and picks each page's image source by a
 * fixed priority. notifyDataSetChanged and getItemPosition work as a pair. The first arms a
 * counter with the current item count. The second answers POSITION_NONE for that many calls, so
 * the pager drops and rebuilds the pages it holds instead of keeping stale images.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.Utils;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：查看图片的Adapter
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<CameraBean> mList;
    /**
     * Number of upcoming getItemPosition calls that must still report POSITION_NONE; zero means
     * the superclass answer is used.
     */
    private int mChildCount = 0;
    /**
     * Exposed through getHashMap; nothing in this class reads or writes its entries.
     */
    private final HashMap<Integer, Float> mHashMap;

    public PhotoPagerAdapter(Context context, List<CameraBean> list) {
        mContext = context;
        mList = list;
        mHashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //是否有贴图水印
        CameraBean cameraBean = mList.get(position);
        String filePath = cameraBean.getSignPhotoPath();
        String localPath = cameraBean.getPhotoLocalPath();
        String signPhotoNetPath = cameraBean.getSignPhotoNetPath();
        String netPath = cameraBean.getPhotoNetPath();

        PhotoView photoView = new PhotoView(container.getContext());
        // The first non-empty path wins: sign photo path, local path, sign network path, network
        // path, then the default image. The two sign paths go through
        // setImageStringWithoutDiskCache, the plain ones through setImageString.
        if (!TextUtils.isEmpty(filePath)) {
            photoView.setImageStringWithoutDiskCache(filePath);
        } else if (!TextUtils.isEmpty(localPath)) {
            photoView.setImageString(localPath);
        } else if (!TextUtils.isEmpty(signPhotoNetPath)) {
            photoView.setImageStringWithoutDiskCache(signPhotoNetPath);
        } else if (!TextUtils.isEmpty(netPath)) {
            photoView.setImageString(netPath);
        } else {
            photoView.setImageResource(R.mipmap.default_image);
        }
        //点击图片时收起软键盘
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeSoftKeyboard(mContext);
            }
        });

        // The page fills the pager, and the same view is returned as the key object that
        // isViewFromObject compares by identity.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public HashMap<Integer, Float> getHashMap() {
        return mHashMap;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with three pages, notifyDataSetChanged sets the counter to 3, so the next three
        // calls return POSITION_NONE and a fourth falls back to the superclass.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}

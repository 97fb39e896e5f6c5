/*
 * Base pager adapter for full-screen picture previews. Subclasses build each page's view, and this
 * class attaches it to the pager at full size, forwards page clicks to a listener with the page
 * index, and removes the view when the pager drops it. Subclasses read the shared picture list by
 * position, and the list also yields the pictures currently flagged as selected.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBigPicPreAdapter extends PagerAdapter {
    public Context mContext;
    private List<PreviewPic> mPicList;
    public OnItemClickListener mOnItemClickListener;

    public abstract View createItemView(ViewGroup container, int position);

    public BaseBigPicPreAdapter(Context context) {
        mContext = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their own view, since instantiateItem returns the view it added.
        return view == object;
    }


    @Override
    public int getCount() {
        return mPicList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = createItemView(container, position);
        // The click captures the position the page was created for; the listener is checked at
        // click time, so it can be set after pages exist.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public List<PreviewPic> getPicList() {
        return mPicList;
    }

    public void setPicList(List<PreviewPic> picList) {
        // A null list is ignored and the previous list is kept.
        if (picList == null) {
            return;
        }
        mPicList = picList;
    }

    public PreviewPic getItemPreviewPic(int position) {
        // An index past the end logs a warning and returns a new empty PreviewPic rather than
        // throwing.
        if (mPicList != null && position < mPicList.size()) {
            return mPicList.get(position);
        } else {
            Log.w("PicLib", "getItemPreviewPic() " + position + " => mPicList == null || position >= mPicList.size()");
            return new PreviewPic();
        }
    }

    /**
     * Builds a new list of the flagged pictures in list order; an empty result means none is
     * selected.
     */
    public List<PreviewPic> getSelectedPreviewPics() {
        List<PreviewPic> picList = new ArrayList<>();
        for (PreviewPic pre : mPicList) {
            if (pre.isSelected()) {
                picList.add(pre);
            }
        }
        return picList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

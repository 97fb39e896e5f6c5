package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的基类，实现了图片预览的 item 点击、图片数据集等
 * <p>
 * 子类只需要根据需求，编写创建 item 的方法
 * Base adapter for picture preview scenes，implements operations of item click, get pic list and so on
 * just implement creating items in different scene in subclass
 *
 */
public abstract class BaseBigPicPreAdapter extends PagerAdapter {

    public Context mContext;
    public OnItemClickListener mOnItemClickListener;

    /**
     * Stays null until setPicList gets a non-null list. Until then getCount and
     * getSelectedPreviewPics throw, while getItemPreviewPic guards against it.
     */
    private List<PreviewPic> mPicList;

    public BaseBigPicPreAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mPicList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    /**
     * 各个场景（图片预览，可编辑图片预览）创建视图的方法 抽象化，交给子类，各自实现不同的视图
     * 对于点击事件都一样，统一实现
     * <p>
     * due to creating view operations in different scenes ，can not implemented here,
     * and should implements in the subclass and return a item view.
     * but click event is same in this case so do it here
     *
     * @param container
     * @param position
     * @return
     */
    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);
        // The listener captures position, so clicks report the index the page was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit calls around the listener are tracking hooks and must stay
                // paired in this order.
                MethodInfo.onClickEventEnter(view, BaseBigPicPreAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // The created view is added to the container here, so createItemView must return a view
        // that has no parent yet.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }

    /**
     * 点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPicList(List<PreviewPic> picList) {
        // A null list is ignored and the previous list is kept. The list is stored as given, so
        // later changes by the caller show up here.
        if (picList == null)
            return;
        mPicList = picList;
    }

    public List<PreviewPic> getPicList() {
        return mPicList;
    }

    public PreviewPic getItemPreviewPic(int position) {
        // Negative positions are not checked. Out-of-range positions return an empty PreviewPic
        // instead of throwing.
        if (mPicList == null || position >= mPicList.size()) {
            Log.w("PicLib", "getItemPreviewPic() " + position + " => mPicList == null || position >= mPicList.size()");
            return new PreviewPic();
        }
        return mPicList.get(position);
    }

    public List<PreviewPic> getSelectedPreviewPics() {
        List<PreviewPic> selectPicList = new ArrayList<>();

        for (PreviewPic previewPic : mPicList) {
            if (previewPic.isSelected()) {
                selectPicList.add(previewPic);
            }
        }

        return selectPicList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Supplies a ViewPager with one PhotoView page per CameraBean, choosing each page's image source
 * and hiding the soft keyboard when a page is tapped. Calling notifyDataSetChanged arms a
 * countdown that makes getItemPosition report POSITION_NONE, so the pager drops and re-creates its
 * current pages instead of keeping stale ones.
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

public class RingCarSeePhotoPagerAdapter extends PagerAdapter {
	public List<CameraBean> mList;
	private final Context mContext;
	/**
	 * Number of upcoming getItemPosition calls that must still answer POSITION_NONE; set to the
	 * item count by notifyDataSetChanged and counted down to zero.
	 */
	private int mChildCount = 0;
	private final HashMap<Integer, Float> mHashMap;
	public RingCarSeePhotoPagerAdapter(Context context, List<CameraBean> list){
		mContext = context;
		this.mList = list;
		mHashMap = new HashMap<Integer, Float>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	public HashMap<Integer, Float> getHashMap() {
		return mHashMap;
	}
	@Override
	public int getItemPosition(Object object) {
		// Example: with 3 items, notifyDataSetChanged sets the counter to 3, so the next 3 calls
		// return POSITION_NONE and the pager rebuilds those pages; later calls fall back to the
		// default answer, POSITION_UNCHANGED.
		if ( mChildCount > 0) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CameraBean cameraBean = mList.get(position);
		String photoLocalPath = cameraBean.getPhotoLocalPath();
		String signPhotoNetPath = cameraBean.getSignPhotoNetPath();
		String photoNetPath = cameraBean.getPhotoNetPath();
		PhotoView photoView = new PhotoView(container.getContext());
		// Source order: a local file path wins, then the signed network path, then the plain
		// network path; an item with all three empty shows the default image.
		if (!TextUtils.isEmpty(photoLocalPath)){
			photoView.setImageString(photoLocalPath);
		}else if (!TextUtils.isEmpty(signPhotoNetPath)){
			// The signed path is loaded without the disk cache, unlike the other two paths.
			photoView.setImageStringWithoutDiskCache(signPhotoNetPath);
		}else if (!TextUtils.isEmpty(photoNetPath)){
			photoView.setImageString(photoNetPath);
		}else {
			photoView.setImageResource(R.mipmap.default_image);
		}
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				MethodInfo.onClickEventEnter(view, RingCarSeePhotoPagerAdapter.class);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				KeyBoardUtils.closeSoftKeyboard(mContext);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				NBSActionInstrumentation.onClickEventExit();
				MethodInfo.onClickEventEnd();
			}
		});
		container.addView(photoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}
	@Override
	public void notifyDataSetChanged() {
		// The counter must be set before super, because super makes the pager call getItemPosition
		// right away, and those calls consume it.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
}

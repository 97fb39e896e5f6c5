/*
 * Backs a multi-select grid of dictionary entries, keeping a position-to-boolean map in step with
 * each entry's selected field, where 1 means chosen. Tapping an editable cell toggles that
 * position, optionally redraws the grid, then passes the listener the field codes of every chosen
 * entry in list order. When editing is off, cells are drawn disabled and get no new click handler.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基础适配器Adapter（多选）
 * 
 */
@Instrumented
public class SocialDefectBaseAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> mArrayList;
	private OnGridItemClickListener mOnGridItemClickListener;
	/**
	 * Whether setMultiSelection redraws the grid after a toggle; it is set together with the
	 * listener.
	 */
	private boolean isNotifyDataSetChanged = true;
	private boolean canedit   = true;
	private String  mVType;
	/**
	 * Holds one key per list index, filled in the constructor; getView unboxes
	 * mSelectMap.get(position), so every drawn position needs an entry.
	 */
	private HashMap<Integer,Boolean> mSelectMap;
	public interface OnGridItemClickListener {
		/**
		 * 回调选中项的编码集合
		 * @param view      view
		 * @param position  position
		 * @param integer   list
		 */
		void onItemClick(View view, int position, List<String> integer);
	}
	/**
	 * SocialDefectBaseAdapter
	 * @param context       context
	 * @param arrayList     arrayList
	 * @param canedit       canedit
	 */
	public SocialDefectBaseAdapter(Context context, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> arrayList,boolean canedit) {
		super();
		this.mContext = context;
		this.mArrayList = arrayList;
		mSelectMap = new HashMap<>();
		this.canedit = canedit;
		// Seeds the map from the entries: selected == 1 maps to true, and any other value maps to
		// false.
		for (int i = 0; i < mArrayList.size(); i++) {
			if(mArrayList.get(i).selected== 1){
				mSelectMap.put(i, true);
			}else{
				mSelectMap.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView =  XMLParseInstrumentation.inflate(LayoutInflater.from(mContext),R.layout.check_gridview_item_use_nature_layout, null);
			holder=new ViewHolder();
			holder.use_nature_grid_item_text  = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
			holder.use_nature_grid_item_layout= (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
			convertView.setTag(holder);

		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// 做的是多选的操作，选择某个条件，更改某个item的颜色以及背景
		if (mSelectMap.get(position)) {
			// Chosen cells use yellow text on the select background and the others black text on
			// the unselect background; both branches reset the cell each time because rows are
			// reused.
			holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.cloudcheck_yellow));
			holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
		} else {
			holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.black_1b1c33));
			holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
		}
		// 获取某个指定position的文字，用于赋值展示在控件上
		holder.use_nature_grid_item_text.setText(mArrayList.get(position).getFieldDictName());
		// With editing off the cell is only disabled; a disabled view does not deliver clicks, so
		// any earlier handler stays inert.
		if(!canedit){
			holder.use_nature_grid_item_layout.setEnabled(false);
		}else{
			holder.use_nature_grid_item_layout.setEnabled(true);
			// A new handler on each bind carries the current position, since a recycled
			// convertView may have shown another one.
			holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
		}
		return convertView;
	}

	@Instrumented
	@NBSInstrumented
	public class  OnClickListener implements View.OnClickListener{
		public int mPosition;
		private OnClickListener(int position) {
			this.mPosition = position;
		}
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			MethodInfo.onClickEventEnter(v, SocialDefectBaseAdapter.class);
			NBSActionInstrumentation.onClickEventEnter(v, this);
			List<String> integer = new ArrayList<>();
			// The toggle runs first, so the codes gathered below already include this tap.
			// Example: entries A, B and C with B chosen; tapping C yields [code of B, code of C].
			setMultiSelection(mPosition);
			if (null != mSelectMap && mSelectMap.size() > 0) {
				for (int i = 0; i < mSelectMap.size(); i++) {
					if (mSelectMap.get(i)) {
						// 必须判断mSelectMap的长度等于mArrayList的长度，才能在mArrayList.get(i)调用get(i)防止数组下标越界异常
						if (null != mArrayList && mArrayList.size()>0 && mSelectMap.size() == mArrayList.size()) {
							integer.add(mArrayList.get(i).getFieldDictCode());
						}
					}
				}
			}
			if (mOnGridItemClickListener != null) {
				// The listener receives the tapped position and the collected codes; the list is
				// empty when nothing is chosen or when the map and list sizes differ.
				mOnGridItemClickListener.onItemClick(v, mPosition, integer);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			NBSActionInstrumentation.onClickEventExit();
			MethodInfo.onClickEventEnd();
		}
	}
	/**
	 * setOnGridItemClickListener(设置监听)
	 * @param onGridItemClickListener       onGridItemClickListener
     * @param _isNotifyDataSetChanged       _isNotifyDataSetChanged
	 */
	public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener, boolean _isNotifyDataSetChanged) {
		mOnGridItemClickListener = onGridItemClickListener;
		this.isNotifyDataSetChanged = _isNotifyDataSetChanged;
	}
	public void setVType(String vType) {
		this.mVType = vType;
		notifyDataSetChanged();
	}

	/**
	 * 切换指定位置的选中状态
	 * @param position      position
	 */
	public void setMultiSelection(int position) {
		if (null != mSelectMap && mSelectMap.size() > 0) {
			for (int i = 0; i < mSelectMap.size(); i++) {
				// The loop only acts where i equals position, so an out-of-range position changes
				// nothing; the matching entry's map value and selected field flip together, true/1
				// to false/0 and back.
				if(position < mSelectMap.size() && position == i){
					if(mSelectMap.get(position)){
						mSelectMap.put(position, false);
						mArrayList.get(position).selected = 0;
					}else{
						mSelectMap.put(position, true);
						mArrayList.get(position).selected = 1;
					}
				}
			}
		}
		// The redraw is skipped when the flag passed to setOnGridItemClickListener was false.
		if (isNotifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}
	public class ViewHolder{
		public TextView use_nature_grid_item_text;
		public RelativeLayout use_nature_grid_item_layout;

		private ViewHolder() {}
	}
}

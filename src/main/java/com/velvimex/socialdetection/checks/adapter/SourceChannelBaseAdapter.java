/*
 * Backs a single-select grid whose cells show the "value" entry of each string map. The
 * highlighted cell is the index setSelection last stored. A tap only reports its position to the
 * registered listener and leaves the highlight unchanged, so the caller chooses the new selection
 * and triggers a redraw.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基础适配器Adapter（单选）
 *
 */
@Instrumented
public class SourceChannelBaseAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<HashMap<String, String>> mUseNature;
	private OnGridItemClickListener mOnGridItemClickListener;
	/**
	 * Index of the highlighted cell; -1 matches no position, so nothing is highlighted at first.
	 */
	private int clickTemp = -1;

	/**
	 * SourceChannelBaseAdapter
	 * @param context       context
	 * @param useNature     useNature
	 */
	public SourceChannelBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
		super();
		this.mContext = context;
		this.mUseNature = useNature;
	}

	@Override
	public int getCount() {
		return mUseNature.size();
	}

	@Override
	public Object getItem(int position) {
		return mUseNature.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface OnGridItemClickListener {
		/**
		 * 点击回调
		 * @param view  view
		 * @param position  position
		 */
		void onItemClick(View view, int position);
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
			MethodInfo.onClickEventEnter(v, SourceChannelBaseAdapter.class);
			NBSActionInstrumentation.onClickEventEnter(v, this);
			// With no listener registered, a tap does nothing beyond the tracking calls.
			if (mOnGridItemClickListener != null) {
				mOnGridItemClickListener.onItemClick(v, mPosition);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			NBSActionInstrumentation.onClickEventExit();
			MethodInfo.onClickEventEnd();
		}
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
		// 单选，选中的item更改颜色以及背景
		if (clickTemp == position) {
			// Example: after setSelection(2), cell 2 gets white text on the solid background and
			// every other cell gets grey text on the hollow one; both branches run on each bind
			// because rows are reused.
			holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
			holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
		} else {
			holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
			holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
		}
		// 获取某个指定position的文字，用于赋值展示在控件上
		holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));
		// A fresh handler is set on every bind so that a reused cell reports its current position.
		holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
		return convertView;
	}

	/**
	 * 设置点击监听
	 * @param onGridItemClickListener       onGridItemClickListener
	 */
	public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
		// Replaces any earlier listener; only one is kept.
		mOnGridItemClickListener = onGridItemClickListener;
	}

	/**
	 * 设置选中的来源渠道位置
	 * @param position      position
     */
	public void setSelection(int position) {
		// Only stores the index; the change appears after the grid redraws, for example after
		// notifyDataSetChanged. A value outside 0 to count-1 leaves every cell unhighlighted.
		this.clickTemp = position;
	}

	/**
	 * 持有item中的view对象
	 *
	 */
	public class ViewHolder{
		/**
		 * Kept as the row's tag, so a reused convertView skips the findViewById lookups.
		 */
		public TextView use_nature_grid_item_text;
		public RelativeLayout use_nature_grid_item_layout;

		private ViewHolder() {}
	}
}

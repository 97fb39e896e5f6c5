/*
 * Fills a grid with selectable cells whose items are either stock-date entries or sign channels,
 * shown by name. The selected index lives in clickTemp and is shared by getView, setSelection and
 * the inner click listener. getView paints the cell at that index blue and every other cell grey.
 * In sale mode it also reveals an arrow when the last cell is the selected one. A click records
 * the new index and forwards the position and that cell's arrow ImageView to the registered
 * OnGridItemClickListener.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.SignChannelBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;

import java.util.ArrayList;

/**
 * Grid Item适配器
 */

public class BuySaleWayBaseAdapter<E> extends BaseAdapter {
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private final ArrayList<E> mUseNature;
    private final Context mContext;
    // 标识选择的Item
    private int clickTemp = -1;
    // 为true时选中最后一项显示箭头
    private boolean  issale= false;

    public BuySaleWayBaseAdapter(Context context, ArrayList<E> list, boolean issale) {
        this.mContext = context;
        this.mUseNature = list;
        this.issale = issale;
    }

    /**
     * Only stores the index; the colours change the next time the grid asks for views.
     */
    public void setSelection(int position) {
        clickTemp = position;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_buy_sale_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            viewHolder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.data_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 点击后刷新颜色
        viewHolder.imageView.setVisibility(View.INVISIBLE);
        if (clickTemp == position) {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_blue_538eeb_contentempty);
            // Example: three items, issale true, clickTemp 2 gives 2 == 3 - 1, so the arrow shows;
            // clickTemp 1 leaves it hidden.
            if(clickTemp == (mUseNature.size()-1) && issale){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            viewHolder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_white_e4e4e4_0);

        }

        // Text is chosen by the runtime type of the element; an element of any other type leaves
        // the TextView text as it already was.
        if (mUseNature.get(position) instanceof WangbaoquanModel.DataBean.InandOutstockDate){
            viewHolder.use_nature_grid_item_text.setText(((WangbaoquanModel.DataBean.InandOutstockDate)(mUseNature.get(position))).name);
        }else if (mUseNature.get(position) instanceof SignChannelBean){
            viewHolder.use_nature_grid_item_text.setText(((SignChannelBean)(mUseNature.get(position))).getChannelName());
        }

        // A fresh listener per bind ties the click to this position and to this cell's arrow view.
        viewHolder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position,viewHolder.imageView));
        return convertView;
    }


    private class ViewHolder {
        RelativeLayout use_nature_grid_item_layout;
        TextView use_nature_grid_item_text;
        ImageView imageView;
    }


    /**
     * Handles clicks on a cell's layout; one instance is created for each bound cell.
     */
    private class OnClickListener implements View.OnClickListener {
        int mPosition;
        ImageView imageView;
        private OnClickListener(int position, ImageView imageView) {
            this.mPosition = position;
            this.imageView=imageView;
        }

        @Override
        public void onClick(View v) {
            // The selection is recorded before the callback, so a listener that refreshes the
            // adapter sees the new highlight.
            clickTemp = mPosition;
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition,imageView);
            }
        }
    }


    /**
     * Optional; with none set, clicks still update the selection silently.
     */
    private OnGridItemClickListener mOnGridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        mOnGridItemClickListener = listener;
    }

    /**
     * The ImageView argument lets the receiver toggle the clicked cell's arrow directly.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position, ImageView imageView);
    }
}

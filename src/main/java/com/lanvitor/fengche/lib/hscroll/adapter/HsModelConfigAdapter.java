/*
 * Feeds a RecyclerView with configuration rows, grouped under sticky headers by module name. Each
 * row is a fixed name cell followed by a horizontally scrollable strip of value cells. resetItems
 * copies the rows in and triggers a full rebind. Each bind fills the name cell, rebuilds or reuses
 * the value cells, and registers the row's own HsScrollView as a follower of one shared
 * HsScrollView. That shared view must be set with setHscrollView before the first bind, since
 * every bind dereferences it. Colors are resolved once in the constructor and applied on every
 * bind.
 */
package com.lanvitor.fengche.lib.hscroll.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.fengche.lib.hscroll.R;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollContainer;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 注意：
 * 该类已经做了横向滚动同步处理
 * 但使用前需要调用此类的 setHscrollView()
 * </pre>
 */
public class HsModelConfigAdapter extends RecyclerView.Adapter<HsModelConfigAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<HsModelConfigAdapter.HeaderViewHolder> {

    /**
     * Adapter-owned copy of the rows; resetItems refills it in place rather than keeping the
     * caller's list, so later edits to that list do not reach the adapter.
     */
    private List<HsModelConfigBean.ItemsBean> items = new ArrayList<>();

    private Context context;
    /**
     * Background of the value strip for rows whose isDifferent() is true; normalRowColor is used
     * otherwise.
     */
    private int differentRowColor;
    private int greyBgColor;
    private int textColor;
    private int normalRowColor;

    /**
     * The shared scroller that every bound row follows; it stays null until setHscrollView is
     * called.
     */
    private HsScrollView horizontalScrollView;

    /**
     * Colors are looked up once here so binding does not resolve resources for each row.
     */
    public HsModelConfigAdapter(Context context) {
        this.context = context;
        this.differentRowColor = ContextCompat.getColor(this.context, R.color.hslib_red_table);
        this.greyBgColor = ContextCompat.getColor(this.context, R.color.hslib_grey_bg);
        this.textColor = ContextCompat.getColor(this.context, R.color.base_fc_c4);
        this.normalRowColor = ContextCompat.getColor(this.context, R.color.base_fc_c11);
    }

    /**
     * A null list leaves the current rows unchanged but still notifies, so the list is redrawn
     * with the old data.
     */
    public void resetItems(List<HsModelConfigBean.ItemsBean> items) {
        if(items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 使用此方法，来同步水平滚动。
     */
    public void setHscrollView(HsScrollView horizontalScrollView){
        this.horizontalScrollView = horizontalScrollView;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        //处理表头
        bindItemName(holder, position);
        //处理水平滚动values
        bindValueCells(holder, position);
        //处理每个view holder的同步
        bindScrollSync(holder);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hslib_adapter_model_config, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Rows with equal module names get equal ids, so consecutive rows of one module sit under a
     * single sticky header; the module name must not be null.
     */
    @Override
    public long getHeaderId(int position) {
        return this.items.get(position).getModuleName().hashCode();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {

        holder.titleView.setText(this.items.get(position).getModuleName());
        // The header background is set on every bind so a recycled header never keeps another
        // color.
        holder.itemView.setBackgroundColor(this.greyBgColor);

    }

    /**
     * 配置项
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }


    /**
     * Caches the row's views once per inflation; scrollView is the row's own horizontal scroller
     * that follows the shared one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView itemNameView;
        LinearLayout contentLayout;
        HsScrollView scrollView;
        HsScrollContainer scrollContainer;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.hslib_adapter_model_root_ll);
            itemNameView = (TextView) itemView.findViewById(R.id.hslib_item_horizontal_table_tv);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.hslib_content_ll);
            scrollView = (HsScrollView) itemView.findViewById(R.id.hslib_horizontal_sv);
            scrollContainer = (HsScrollContainer) itemView.findViewById(R.id.hslib_scroll_container);
        }
    }


    /**
     * 处理表头
     */
    private void bindItemName(HsModelConfigAdapter.ViewHolder holder, int position) {
        holder.itemNameView.setText(this.items.get(position).getItemName());
        holder.itemNameView.setTextColor(this.textColor);
        holder.itemNameView.setBackgroundColor(this.greyBgColor);
    }

    /**
     * 处理水平滚动values
     */
    private void bindValueCells(HsModelConfigAdapter.ViewHolder holder, int position) {

        // Both branches set a color, so a recycled holder never keeps the previous row's
        // highlight.
        if(this.items.get(position).isDifferent()){
            holder.contentLayout.setBackgroundColor(this.differentRowColor);
        } else {
            holder.contentLayout.setBackgroundColor(this.normalRowColor);
        }

        List<String> values = this.items.get(position).getValues();

        // A recycled holder keeps the value cells it inflated earlier, so they are reused; cells
        // are only inflated again when the layout holds a different number of cells.
        int viewsShowing = holder.contentLayout.getChildCount();
        // For example, a holder last bound to 4 values and now given 6 drops all 4 cells and
        // inflates 6; given 4 again, it reuses them.
        if (viewsShowing != values.size()) {
            holder.contentLayout.removeAllViews();

            for(int i=0;i<values.size();i++){
                View insertView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.hslib_item_horizontal_table, null);
                TextView itemTv = (TextView) insertView.findViewById(R.id.hslib_item_horizontal_table_tv);
                itemTv.setText(values.get(i));
                holder.contentLayout.addView(insertView);
            }
        } else {
            // The recycled holder has exactly one cell per value, so each cell's text is replaced.
            for(int i=0;i<values.size();i++){
                View viewShowing = holder.contentLayout.getChildAt(i);
                TextView tvItem = (TextView) viewShowing.findViewById(R.id.hslib_item_horizontal_table_tv);
                tvItem.setText(values.get(i));
            }
        }
    }

    /**
     * 处理每个view holder的同步
     */
    private void bindScrollSync(final HsModelConfigAdapter.ViewHolder holder) {
        // The listener is registered under a key taken from this row's own scroll view. When the
        // shared view reports a new offset (l, t), the row smooth-scrolls to the same offset,
        // keeping all rows aligned horizontally.
        this.horizontalScrollView.addOnScrollChangedListener(holder.scrollView.hashCode(), new HsScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                holder.scrollView.smoothScrollTo(l, t);
            }
        });
    }
}

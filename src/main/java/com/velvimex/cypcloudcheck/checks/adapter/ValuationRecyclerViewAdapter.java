/*
 * Shows a two-group expandable list: a "配置选择" title followed by the must-option items, and a
 * "故障选择（可选）" title followed by the remaining items, each group listed only while its flag is on.
 * handleConfitem rebuilds the displayed rows from the source beans and records each shown item's
 * index in the source list. getItemViewType and onBindViewHolder then turn an adapter position
 * back into that source bean with matching arithmetic. Tapping a title flips its group's flag and
 * rebuilds; tapping an item reports the bean and its source index to the registered listener.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 配置选择与故障选择两组可展开列表的adapter
 */
public class ValuationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    public List<CarConfigrationBean.DataBean> mItemBeans;
    /**
     * View-type codes: 1 for item rows, 2 for the first group's title, 3 for the second group's
     * title.
     */
    private int CONFIG_CONTEXT=1;
    private int CONFIG_TITLE=2;
    private int CONFIG_TWO_TITLE=3;
    /**
     * Positions of the two title rows, as last recorded by getItemViewType and read by
     * getTitlePosition.
     */
    private int onegridpostion=0;
    private int twogridpostion =1;
    /**
     * True while the first group's must-option rows are listed; false at start, so the first group
     * begins folded.
     */
    public boolean Isonegrideopen=false;
    /**
     * True while the second group's rows are listed; false at start.
     */
    public boolean Istwogrideclose=false;
    /**
     * Rows actually displayed: two title placeholder beans plus the shown items, in display order.
     */
    public List<CarConfigrationBean.DataBean> mHandleItemBeans=new ArrayList<>();
    /**
     * Source-list index of each shown must-option row, in display order; defects holds the same
     * for the second group.
     */
    public ArrayList<Integer> configindexs=new ArrayList<>();
    public ArrayList<Integer> defects=new ArrayList<>();

    public ValuationRecyclerViewAdapter(Context ctx, List<CarConfigrationBean.DataBean> itemBeans,ArrayList<Integer> configindexs,ArrayList<Integer> defects) {
        this.mContext = ctx;
        this.mItemBeans = itemBeans;
        // Both flags are false here, so the initial rows are only the two titles and getItemCount
        // returns 2.
        handleConfitem(Isonegrideopen,Istwogrideclose);
    }

    /**
     * The loops test the fields Isonegrideopen and Istwogrideclose. Example: source beans with
     * isMustOpt true at 0, 2 and 4 and false at 1 and 3, both groups open, give rows [title, 0, 2,
     * 4, title, 1, 3], configindexs [0, 2, 4] and defects [1, 3]. lastIndexOf returns the last
     * equal bean, so beans that compare equal all map to the same source index.
     */
    private void handleConfitem(boolean isonegrideopen, boolean istwogrideclose) {
        mHandleItemBeans.clear();
        configindexs.clear();
        defects.clear();
        notifyDataSetChanged();
        // New beans marked istitle stand in for the two title rows; no other field of theirs is
        // read when binding titles.
        CarConfigrationBean.DataBean mdoneTitle = new CarConfigrationBean.DataBean();
        CarConfigrationBean.DataBean mdtwoTitle = new CarConfigrationBean.DataBean();
        mdoneTitle.istitle=true;
        mdtwoTitle.istitle=true;
        mHandleItemBeans.add(mdoneTitle);
        for (CarConfigrationBean.DataBean itemBean : mItemBeans) {
            if(itemBean.isMustOpt && Isonegrideopen){
                configindexs.add(mItemBeans.lastIndexOf(itemBean));
                mHandleItemBeans.add(itemBean);
            }
        }
        mHandleItemBeans.add(mdtwoTitle);
        for (CarConfigrationBean.DataBean itemBean : mItemBeans) {
            if(!itemBean.isMustOpt && Istwogrideclose){
                defects.add(mItemBeans.lastIndexOf(itemBean));
                mHandleItemBeans.add(itemBean);
            }
        }
    }


    /**
     * Replaces the source list and rebuilds the rows with the current open state of both groups.
     */
    public void updateDate(List<CarConfigrationBean.DataBean> mitems) {
        this.mItemBeans = mitems;
        handleConfitem(Isonegrideopen,Istwogrideclose);
        notifyDataSetChanged();
    }

    /**
     * Returns the recorded position for the two title types and 0 for anything else; the values
     * are only as fresh as the last getItemViewType call.
     */
    public int getTitlePosition(int viewType) {
        if(viewType==CONFIG_TITLE){
            return onegridpostion;
        }else if(viewType==CONFIG_TWO_TITLE){
            return twogridpostion;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // The second title sits right after the first group's rows, at configindexs.size() + 1;
        // with the first group folded that is position 1. Every other position is an item row.
        if(i==0){
            onegridpostion=i;
            return CONFIG_TITLE;
        }else if(i==configindexs.size()+1){
            twogridpostion=i;
            return CONFIG_TWO_TITLE;
        }
        else{
            return CONFIG_CONTEXT;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and only the one matching the view type is
        // kept.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.car_configuration_item, parent, false);
        final View view_title = LayoutInflater.from(mContext).inflate(R.layout.car_configuration_title_item, parent, false);
        if(CONFIG_TITLE==viewType||CONFIG_TWO_TITLE==viewType){
            return new AuctionTileViewHolder(view_title);
        }
        return new AuctionViewHolder(view);
    }

    /**
     * Fills an item row. selectitem joins every selected value whose isConfItem is false, each
     * followed by two spaces.
     */
    private void setListInfo(AuctionViewHolder auctionViewHolder, CarConfigrationBean.DataBean itemBean) {

        auctionViewHolder.valuationConfigurationTitleTv.setText(itemBean.getCheckItemName());
        // Cleared first because holders are reused across rows.
        auctionViewHolder.valuationShortSelectedTv.setText("");
        String selectitem="";
        for(CarConfigrationBean.DataBean.DValueListBean configItem:itemBean.getDValueList()){
            if(! configItem.isConfItem ){
                if(configItem.isIsSelected()){
                    selectitem+= configItem.getConfValue() + "  ";
                }
            }
        }
        // Shows the grey placeholder "待确认" when no selectName is set and the item is must-option
        // or has no selected values. Example: a non-must-option item with selectName "" and
        // selected values A and B skips this branch, hides the main text and shows "A  B  " as the
        // summary.
        if(itemBean.selectName.equals("") && (itemBean.isMustOpt || selectitem.equals(""))){
            auctionViewHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            auctionViewHolder.valuationSelectedTv.setText("待确认");
            auctionViewHolder.valuationSelectedTv.setTextColor(mContext.getResources().getColor(R.color.grey_bbbbbb));
        }else{
            if(itemBean.isMustOpt) {
                auctionViewHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            }else{
                auctionViewHolder.valuationSelectedTv.setVisibility(View.GONE);
            }
            // For non-must-option items with selections the main text becomes a single space;
            // otherwise it is selectName.
            if(!itemBean.isMustOpt && !selectitem.equals("")){
                auctionViewHolder.valuationSelectedTv.setText(" ");
            }else {
                auctionViewHolder.valuationSelectedTv.setText(itemBean.selectName);
            }
            auctionViewHolder.valuationShortSelectedTv.setText(selectitem);
            auctionViewHolder.valuationSelectedTv.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(CONFIG_CONTEXT==getItemViewType(position)) {
            Log.i("list", "context "+position);
            AuctionViewHolder auctionViewHolder = (AuctionViewHolder) holder;
            CarConfigrationBean.DataBean itemBean=null;
            // Positions 1 to configindexs.size() are first-group rows offset by one title; later
            // positions skip both titles. With configindexs [0, 2, 4], position 2 reads source
            // index 2 and position 5 reads defects.get(0).
            if(position<=configindexs.size()){
                itemBean = mItemBeans.get(configindexs.get(position-1));
            }else {
                itemBean = mItemBeans.get(defects.get(position-(configindexs.size()+2)));
            }
            Log.i("list", "context "+position+itemBean.getCheckItemName());
            setListInfo(auctionViewHolder, itemBean);
            //通过itemView的tag把数据传给点击监听
            holder.itemView.setTag(itemBean);
            // The listener keeps the bean read back from the tag at bind time.
            holder.itemView.setOnClickListener(new OnRecyclerAdapterClickListener(holder, (CarConfigrationBean.DataBean) holder.itemView.getTag()));
        } else{
            Log.i("list", "title ");
            final AuctionTileViewHolder acutiontileviewHolder = (AuctionTileViewHolder) holder;
            acutiontileviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position decides the group: 0 is the first title, any other
                    // title row is the second. The arrow is set from the flag before it is
                    // flipped, so a folded group shows arrow_up as it opens.
                    if(position==0){
                        if(Isonegrideopen ==false) {
                            acutiontileviewHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        }else{
                            acutiontileviewHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }
                            firstOandC();
                    } else{
                        if(Istwogrideclose==false){
                            acutiontileviewHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        }else{
                            acutiontileviewHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }
                        secondOandC();

                    }

                }
            });
            if(position==0) {
                acutiontileviewHolder.valuationConfigurationTitleTv.setText("配置选择");
            }else{
                acutiontileviewHolder.valuationConfigurationTitleTv.setText("故障选择（可选）");
            }
        }
    }

    /**
     * Flips the second group's flag, passes an open or retract marker name to
     * CheckFilePutUtils.writeFile, rebuilds the rows and refreshes the list. firstOandC does the
     * same for the first group.
     */
    public void secondOandC() {
        Istwogrideclose=!Istwogrideclose;
        if(Istwogrideclose){
            CheckFilePutUtils.writeFile("cloud_detection_open_one");//云检测打开文件埋点
        }else {
            CheckFilePutUtils.writeFile("cloud_detection_retract_one");//云检测收起文件埋点
        }
        handleConfitem(Isonegrideopen,Istwogrideclose);
        notifyDataSetChanged();

    }

    public void firstOandC() {
        Isonegrideopen=!Isonegrideopen;
        if(Isonegrideopen){
            CheckFilePutUtils.writeFile("cloud_detection_open_two");//云检测打开文件埋点
        }else {
            CheckFilePutUtils.writeFile("cloud_detection_retract_two");//云检测收起文件埋点
        }
        handleConfitem(Isonegrideopen,Istwogrideclose);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // After construction the list holds the two titles, so the zero branch covers only a list
        // cleared or set to null from outside.
        if (mHandleItemBeans == null || mHandleItemBeans.size() == 0) {
            return 0;
        } else {
            return mHandleItemBeans.size();
        }
    }


    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Only replaces the source list; rows, configindexs and defects are rebuilt by updateDate or a
     * title toggle, and until then bound positions index the new list with the old indices.
     */
    public void updateListView(List<CarConfigrationBean.DataBean> items) {
        this.mItemBeans = items;
    }

    static class AuctionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.valuation_selected_tv)
        TextView valuationSelectedTv;
        @BindView(R.id.valuation_short_selected_tv)
        TextView valuationShortSelectedTv;


        AuctionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AuctionTileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.arrow)
        ImageView arrow;

        AuctionTileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click listener for item rows; holds the bean and the holder it was bound to.
     */
    private class OnRecyclerAdapterClickListener implements View.OnClickListener {
        CarConfigrationBean.DataBean mItemBean;
        RecyclerView.ViewHolder viewholder;

        public OnRecyclerAdapterClickListener(RecyclerView.ViewHolder viewholder,CarConfigrationBean.DataBean itemBean ) {
            this.viewholder = viewholder;
            this.mItemBean = itemBean;
        }

        @Override
        public void onClick(View view) {
            int mPosition = viewholder.getAdapterPosition();
            // Position -1 means the holder is no longer in the adapter, so the click is dropped.
            // The position reported is the bean's first index in mItemBeans, found with indexOf,
            // not its row position.
            if (mOnItemClickListener != null && mPosition != -1) {
                mOnItemClickListener.onItemClick(mItemBeans.indexOf(mItemBean), mItemBean, view);
            }

        }
    }

    private RecyclerViewOnItemClickListener mOnItemClickListener = null;

    /**
     * Receives the source index, the bean and the clicked view when an item row is tapped.
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, CarConfigrationBean.DataBean itemBean, View view);
    }
}

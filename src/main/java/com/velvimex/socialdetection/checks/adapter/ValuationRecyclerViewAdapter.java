/*
 * Shows the check items of a SocialCarConfigrationBean as three collapsible sections: regular
 * configuration, advanced configuration and defects. displayItems always holds a title placeholder
 * for each section, followed by that section's items only while its expanded flag is set.
 * rebuildDisplayItems recomputes the list from those flags after each toggle or bean change.
 * getItemViewType maps each entry's titletype to a row type, onCreateViewHolder picks the title or
 * item holder for it, and onBindViewHolder fills the row. A click on a title flips its arrow and
 * toggles the section; a click on an item goes to the listener set through setOnItemClickListener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.SocialCarConfigrationBean;
import com.velvimex.socialdetection.checks.bean.SocialCarConfigrationBean.DataBean.ConfigItemsBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ValuationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Row view types; getItemViewType treats any titletype other than the three title values as a
     * normal item.
     */
    private int typeItem = 1;
    private int typeConfigTitle = 2;
    private int typeAdvanceTitle = 3;
    private int typeDefectTitle = 4;
    /**
     * getItemViewType overwrites these as a side effect whenever it is asked about a title row;
     * the starting values 0, 1 and 2 match the layout with every section collapsed.
     */
    private int configTitlePosition = 0;
    private int advanceTitlePosition = 1;
    private int defectTitlePosition = 2;
    public boolean configExpanded = false;   // 常规配置列表展开状态
    public boolean advanceExpanded = false;  // 高级配置列表展开状态
    public boolean defectExpanded = false;   // 故障配置列表展开状态

    /**
     * The list the RecyclerView actually shows; getItemCount and every bind read positions from
     * it.
     */
    public List<ConfigItemsBean> displayItems = new ArrayList<>();
    /**
     * Refilled by collectAllItems on each call rather than kept in sync with the bean.
     */
    public List<ConfigItemsBean> allItems = new ArrayList<>();

    private RecyclerViewOnItemClickListener onItemClickListener = null;
    SocialCarConfigrationBean configBean;

    /**
     * configBean must not be null, because the first rebuild immediately reads its data lists to
     * build the all-collapsed layout.
     */
    public ValuationRecyclerViewAdapter(Context context, SocialCarConfigrationBean configBean) {
        this.context = context;
        this.configBean = configBean;
        rebuildDisplayItems(configExpanded, advanceExpanded, defectExpanded);
    }

    /**
     * Appends config, advanced and defect items in that order regardless of expansion; the same
     * list instance is cleared and returned each time, so earlier returned references change too.
     */
    public List<ConfigItemsBean> collectAllItems() {
        allItems.clear();
        allItems.addAll(configBean.getData().getConfigItems());
        allItems.addAll(configBean.getData().getAdvanceConfigItems());
        allItems.addAll(configBean.getData().getDefectItems());
        return allItems;
    }


    /**
     * 更新项目列表显示数据集
     */
    private void rebuildDisplayItems(boolean configExpanded, boolean advanceExpanded, boolean defectExpanded) {
        // Rows are cleared first so nothing from the previous layout survives; new title
        // placeholders are created on every rebuild.
        displayItems.clear();
        notifyDataSetChanged();
        ConfigItemsBean configTitle = new ConfigItemsBean();
        ConfigItemsBean advanceTitle = new ConfigItemsBean();
        ConfigItemsBean defectTitle = new ConfigItemsBean();
        defectTitle.titletype = typeDefectTitle;
        configTitle.titletype = typeConfigTitle;
        advanceTitle.titletype = typeAdvanceTitle;
        // Example: config expanded with 3 items and the other sections collapsed gives
        // [configTitle, c1, c2, c3, advanceTitle, defectTitle], so getItemCount returns 6.
        displayItems.add(configTitle);
        // 按需加入项目
        if (configExpanded) {
            displayItems.addAll(configBean.getData().getConfigItems());
        }
        displayItems.add(advanceTitle);
        if (advanceExpanded) {
            displayItems.addAll(configBean.getData().getAdvanceConfigItems());
        }
        displayItems.add(defectTitle);
        if (defectExpanded) {
            displayItems.addAll(configBean.getData().getDefectItems());
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the current expansion flags, so the same sections stay open over the new data.
     */
    public void setConfigBean(SocialCarConfigrationBean configBean) {
        this.configBean = configBean;
        rebuildDisplayItems(configExpanded, advanceExpanded, defectExpanded);
        notifyDataSetChanged();
    }

    //返回每一项的类型，根据每一项的类型，返回不同的整形表示，该整形作为onCreateViewHolder的第二个参数
    @Override
    public int getItemViewType(int position) {
        // Row type comes only from the entry's titletype field; only the placeholders built in
        // rebuildDisplayItems are set to the title values.
        if (displayItems.get(position).titletype == typeConfigTitle) {
            // 保持头类型位置
            configTitlePosition = position;
            return typeConfigTitle;
        } else if (displayItems.get(position).titletype == typeAdvanceTitle) {
            advanceTitlePosition = position;
            return typeAdvanceTitle;
        } else if (displayItems.get(position).titletype == typeDefectTitle) {
            defectTitlePosition = position;
            return typeDefectTitle;
        } else {
            return typeItem;
        }
    }

    //根据不同的类型选择不同的布局文件
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, but only the one matching viewType is kept.
        View viewCommon = LayoutInflater.from(context).inflate(R.layout.car_configuration_item, parent, false);
        View viewTitle = LayoutInflater.from(context).inflate(R.layout.car_configuration_title_item, parent, false);
        if (typeConfigTitle == viewType || typeAdvanceTitle == viewType || typeDefectTitle == viewType) {
            return new AuctionTileViewHolder(viewTitle);
        } else {
            return new AuctionViewHolder(viewCommon);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ConfigItemsBean configItem;
        // Item rows store their bean as the view tag, and the click listener is built from that
        // tag.
        if (typeItem == getItemViewType(position)) {
            LogComUtil.b("list", "context " + position);
            AuctionViewHolder viewHolder = (AuctionViewHolder) holder;
            configItem = displayItems.get(position);
            bindConfigItem(viewHolder, configItem);
            holder.itemView.setTag(configItem);

            //做一内部类实现
            holder.itemView.setOnClickListener(new OnRecyclerAdapterClickListener(holder, (ConfigItemsBean) holder.itemView.getTag()));

        } else {
            LogComUtil.b("list", "title ");
            final AuctionTileViewHolder titleHolder = (AuctionTileViewHolder) holder;

            // The handler captures the bind-time position; each toggle rebuilds the list and
            // notifies the adapter, which rebinds rows with their current positions.
            titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (typeConfigTitle == getItemViewType(position)) {
                        // The arrow is chosen from the state before the toggle: a collapsed
                        // section gets the up arrow because it is about to open.
                        if (!configExpanded) {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }
                        toggleConfigItems();
                    } else if (typeAdvanceTitle == getItemViewType(position)) {
                        if (!advanceExpanded) {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }
                        toggleAdvanceItems();
                    } else {
                        if (!defectExpanded) {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_up);
                        } else {
                            titleHolder.arrow.setBackgroundResource(R.mipmap.arrow_down);
                        }
                        toggleDefectItems();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Defect text is the fallback for any title that is neither config nor advanced.
            if (typeConfigTitle == getItemViewType(position)) {
                titleHolder.valuationConfigurationTitleTv.setText("配置选择");
            } else if (typeAdvanceTitle == getItemViewType(position)) {
                titleHolder.valuationConfigurationTitleTv.setText("高级配置");
            } else {
                titleHolder.valuationConfigurationTitleTv.setText("故障选择（可选）");
            }
        }

    }

    /**
     * Fills an item row from its bean: the title, a selected value or pending marker, and a short
     * list of selected defects.
     */
    private void bindConfigItem(AuctionViewHolder viewHolder, ConfigItemsBean configItem) {

        String selectName = configItem.selectName;

        // 故障已选集合
        String defectItems = "";
        // Cleared up front because holders are reused and the pending branch below never sets this
        // text.
        viewHolder.valuationShortSelectedTv.setText("");
        if (configItem.defectValues != null && configItem.defectValues.size() > 0) {
            // Only selected values whose valueType is not 1 are listed, each followed by two
            // spaces; selecting "A" and "B" gives "A  B  ".
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defectValues : configItem.defectValues) {
                // valueType为1的不显示在列表项中
                if (defectValues.valueType != 1) {
                    if (defectValues.selected) {
                        defectItems = defectItems + defectValues.defectValueName + "  ";
                    }
                }
            }
        }

        // operateType 1 marks the item by prefixing "*" to the name and passing it through
        // SpannableUtil.posHigh.
        if (configItem.operateType == 1) {
            viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + configItem.checkItemName));
        } else {
            viewHolder.valuationConfigurationTitleTv.setText(configItem.checkItemName);
        }

        // Pending is shown when selectName is empty and either operateType is 1 or no defect is
        // listed. With operateType 1, an empty selectName and defects "A  ", pending wins and the
        // defect text stays blank. With operateType 0, the else branch hides the selected view and
        // shows "A  ".
        if ((selectName == null || selectName.equals("")) && (configItem.operateType == 1 || defectItems.equals(""))) {
            viewHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            viewHolder.valuationSelectedTv.setText("待确认");
            viewHolder.valuationSelectedTv.setTextColor(context.getResources().getColor(R.color.one_dialog_main_color));
        } else {
            // The selected-value view is hidden when only defects are listed, so the defect text
            // stands alone.
            if (selectName != null && !selectName.equals("")) {
                viewHolder.valuationSelectedTv.setText(configItem.selectName);
                viewHolder.valuationSelectedTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.valuationSelectedTv.setText("");
                viewHolder.valuationSelectedTv.setVisibility(View.GONE);
            }
            viewHolder.valuationShortSelectedTv.setText(defectItems);
            viewHolder.valuationSelectedTv.setTextColor(context.getResources().getColor(R.color.black1_000015));
            viewHolder.valuationShortSelectedTv.setTextColor(context.getResources().getColor(R.color.black1_000015));
        }
    }


    /**
     * ButterKnife.bind fills the two annotated fields through the matching binding class when the
     * holder is constructed.
     */
    static class AuctionTileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.arrow)
        ImageView arrow;

        AuctionTileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item holder whose three annotated text views are filled by ButterKnife.bind in the
     * constructor.
     */
    static class AuctionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.valuation_configuration_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.valuation_selected_tv)
        TextView valuationSelectedTv;
        @BindView(R.id.valuation_short_selected_tv)
        TextView valuationShortSelectedTv;

        AuctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Flips the advanced flag, passes a string that depends on the new state to
     * CheckFilePutUtils.a, and rebuilds the rows.
     */
    public void toggleAdvanceItems() {
        advanceExpanded = !advanceExpanded;
        if (advanceExpanded) {
            //advanceExpanded 项目打开
            CheckFilePutUtils.a("cloud_detection_open_one");

        } else {
            //advanceExpanded 项目折叠
            CheckFilePutUtils.a("cloud_detection_retract_one");
        }
        rebuildDisplayItems(configExpanded, advanceExpanded, defectExpanded);
        notifyDataSetChanged();
    }

    /**
     * Flips the config flag, passes a string that depends on the new state to CheckFilePutUtils.a,
     * and rebuilds; rebuildDisplayItems already notifies the adapter.
     */
    public void toggleConfigItems() {
        configExpanded = !configExpanded;
        if (configExpanded) {
            //configExpanded 项目打开
            CheckFilePutUtils.a("cloud_detection_open_two");
        } else {
            //configExpanded 项目折叠
            CheckFilePutUtils.a("cloud_detection_retract_two");
        }
        rebuildDisplayItems(configExpanded, advanceExpanded, defectExpanded);
    }

    /**
     * Flips the defect flag and rebuilds the rows with the other two flags unchanged.
     */
    public void toggleDefectItems() {
        defectExpanded = !defectExpanded;
        if (configExpanded) {
            //configExpanded 项目打开
            CheckFilePutUtils.a("cloud_detection_open_two");
        } else {
            //configExpanded 项目折叠
            CheckFilePutUtils.a("cloud_detection_retract_two");
        }
        rebuildDisplayItems(configExpanded, advanceExpanded, defectExpanded);
    }

    @Override
    public int getItemCount() {
        // displayItems is public and could be replaced with null from outside, so null counts as
        // zero rows.
        if (displayItems == null || displayItems.size() == 0) {
            return 0;
        } else {
            return displayItems.size();
        }
    }


    @NBSInstrumented
    class OnRecyclerAdapterClickListener implements View.OnClickListener {
        RecyclerView.ViewHolder viewHolder;
        ConfigItemsBean configItem;

        public OnRecyclerAdapterClickListener(RecyclerView.ViewHolder viewHolder, ConfigItemsBean configItem) {
            this.viewHolder = viewHolder;
            this.configItem = configItem;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int position = viewHolder.getAdapterPosition();
            // Clicks are dropped when no listener is set or the holder has no adapter position,
            // for example while its row is being removed.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The index reported is where displayItems first holds an equal bean, not the
                // holder position, and is -1 if the bean is no longer listed.
                onItemClickListener.onItemClick(displayItems.indexOf(configItem), configItem, v);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 设置item点击监听器
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        // Passing null stops item clicks from being reported; title clicks are handled inside the
        // adapter and do not reach this listener.
        this.onItemClickListener = listener;
    }


    /**
     * recyclerview Item点击接口 实现单击事件
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, ConfigItemsBean configItem, View v);
    }


}

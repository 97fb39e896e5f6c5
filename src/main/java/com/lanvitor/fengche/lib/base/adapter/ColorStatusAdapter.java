/*
 * Shows a single-choice list of colour or status items under optional sticky headers, with the
 * selection stored as one index into the list. A string enter type decides whether swatches are
 * shown, whether headers appear and which event a tap posts on the default EventBus. Callers fill
 * the list with addAll(), may set the current choice by code or name, and read it back through
 * getSelectedCode() and getSelectedName(). A tap changes the index and rebinds every row, and when
 * cancelling is allowed, a second tap on the same row clears the selection.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *   车辆颜色、状态选择列表适配器
 * </p>
 */
@Instrumented
public class ColorStatusAdapter extends RecyclerView.Adapter<ColorStatusAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<ColorStatusAdapter.HeaderViewHolder> {

    /**
     * Text colour for rows that are not selected.
     */
    private int mBlack;
    /**
     * Text colour for the selected row.
     */
    private int mOrange;
    /**
     * When true, tapping the selected row again clears the selection instead of keeping it.
     */
    private boolean isCanCancel;
    /**
     * Compared as a string, for example "ENTER_TYPE_PRICE_COLOR", in header, bind and click logic.
     */
    private String mEnterType;
    /**
     * Last confirmed selection, used only to detect a repeat tap when cancelling is allowed; -1
     * means none.
     */
    private int mOldPos = -1;
    private Context mContext;

    public ColorStatusAdapter(Context context, String enterType) {
        this.mContext = context;
        this.mEnterType = enterType;
        mBlack = ContextCompat.getColor(context, R.color.base_fc_c2);
        mOrange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    /**
     * Index of the selected item, or -1 when nothing is selected.
     */
    private int mSecPos = -1;

    /**
     * Public and changeable by callers; every lookup indexes straight into it.
     */
    public List<CarColorUserStatus> mList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_adapter_select, parent, false);
        return new ViewHolder(view, mContext);
    }

    /**
     * Replaces the contents and rebinds but leaves the selection index alone, so setSelectedCode
     * or setSelectedStr should follow to match by value.
     */
    public void addAll(List<CarColorUserStatus> carColors) {
        mList.clear();
        mList.addAll(carColors);
        notifyDataSetChanged();
    }

    /**
     * Only price-colour mode has headers: position 0 gets id 0 and every later row gets id 1,
     * giving two sections. Every other mode returns -1, so no headers show.
     */
    @Override
    public long getHeaderId(int position) {
        getClass().getSimpleName();
        String s = "get header id : " + position;
        if (TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR")) {
            // For example, rows 0, 1 and 2 give ids 0, 1 and 1, so one header sits above row 0 and
            // one above row 1.
            return position == 0 ? 0 : 1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns an empty string when the list is empty or nothing is selected.
     */
    public String getSelectedCode() {
        if (mList.size() != 0 && mSecPos != -1) {
            return mList.get(mSecPos).getCode();
        }
        return "";
    }

    /**
     * Returns an empty string in the same cases as getSelectedCode().
     */
    public String getSelectedName() {
        if (mList.size() != 0 && mSecPos != -1) {
            return mList.get(mSecPos).getName();
        }
        return "";
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
    }

    /**
     * Each miss before a match writes -1, and a match writes its index and stops, so no match
     * leaves -1. For codes [a, b] and code b, index 0 writes -1 and index 1 writes 1. On an empty
     * list the loop never runs and the old index stays.
     */
    public void setSelectedCode(CharSequence code) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(code, mList.get(i).getCode())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        // The chosen row now counts as already selected, so with cancelling allowed, the first tap
        // on it clears it.
        mOldPos = mSecPos;
    }

    /**
     * Matches on the item name instead, with the same loop rules as setSelectedCode.
     */
    public void setSelectedStr(CharSequence name) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(name, mList.get(i).getName())) {
                mSecPos = i;
                break;
            } else {
                mSecPos = -1;
            }
        }
        mOldPos = mSecPos;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        getClass().getSimpleName();
        String s = "header pos: " + position;
        // The library passes the position of a section's first row, which with getHeaderId's ids
        // is 0 or 1.
        if (position == 0) {
            holder.sectionText.setText("全部颜色");
        }
        else if (position == 1) {
            holder.sectionText.setText("颜色");
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // User-defined status mode only hides the swatch; the name and selection state are bound in
        // every mode.
        if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {
            holder.colorView.setVisibility(View.GONE);
        } else {
            //如果为价格颜色第一行无色块
            if (TextUtils.equals(mEnterType, "ENTER_TYPE_PRICE_COLOR") && position == 0) {
                holder.colorView.setVisibility(View.GONE);
            } else {
                holder.colorView.setVisibility(View.VISIBLE);
                //该颜色色值
                String colorValue = mList.get(position).getExtValues().getColor_value();
                //当色值为空或者为白色的时候，显示默认圆形
                if (TextUtils.isEmpty(colorValue)
                        || TextUtils.equals(colorValue, "#ffffff")
                        || TextUtils.equals(colorValue, "#FFFFFF")
                        || TextUtils.equals(mList.get(position).getName(), "白色")) {
                    // An empty value and white, whether given as hex in either case or as the
                    // Chinese name, all use the default oval drawable.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.baselib_shape_oval_default);
                    holder.colorView.setImageDrawable(drawable);
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    //设置为圆形
                    drawable.setShape(GradientDrawable.OVAL);
                    //设置圆形的颜色
                    try {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // read, and the oval is then still shown but without a fill colour.
                        drawable.setColor(Color.parseColor(colorValue));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    holder.colorView.setImageDrawable(drawable);
                }
            }
        }
        //名称
        holder.contentText.setText(mList.get(position).getName());
        //设置选中时颜色的显示
        if (mSecPos == position) {
            holder.contentText.setTextColor(mOrange);
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setTextColor(mBlack);
            holder.selectView.setVisibility(View.GONE);

        }
        // A new listener is made on every bind, and it reads the holder's current adapter position
        // at tap time rather than the position used when binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ColorStatusAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mSecPos = holder.getAdapterPosition();
                // Example with cancelling allowed: if the old index is 2 and row 2 is tapped, the
                // selection becomes -1, and a further tap selects 2 again. Without cancelling, the
                // old index is never updated here, so repeat taps keep the row selected.
                if (isCanCancel) {
                    if (mOldPos == mSecPos) {
                        mSecPos = -1;
                    }
                    mOldPos = mSecPos;
                }
                // Every row is rebound so the previously selected row loses its highlight.
                notifyDataSetChanged();

                // User-defined status mode and any mode not named below post no event.
                if (!TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {
                    if (TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR")
                            || TextUtils.equals(mEnterType, "ENTER_TYPE_RN_COLOR")) {
                        // In exterior colour modes, code "16" posts a ShowColorInputEvent; any
                        // other code, or a cleared selection, posts a submit event.
                        String code = mSecPos != -1 ? mList.get(mSecPos).getCode() : "";
                        if (TextUtils.equals(code, "16")) {
                            EventBus.getDefault().post(new ShowColorInputEvent());
                        } else {
                            EventBus.getDefault().post(new ColorStatusSubmitEvent());
                        }
                    } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR")
                            || TextUtils.equals(mEnterType, "ENTER_TYPE_RN_INTERIOR_COLOR")) {
                        // In interior colour modes, code "6" is the one that posts a
                        // ShowColorInputEvent instead of a submit event.
                        String code = mSecPos != -1 ? mList.get(mSecPos).getCode() : "";
                        if (TextUtils.equals(code, "6")) {
                            EventBus.getDefault().post(new ShowColorInputEvent());
                        } else {
                            EventBus.getDefault().post(new ColorStatusSubmitEvent());
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    @Override
    public ColorStatusAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.baselib_item_common_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Holds the header label set in onBindHeaderViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sectionText = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }

    /**
     * Holds the swatch, the name and the selection mark that onBindViewHolder switches per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用于显示颜色的色块
         */
        public ImageView colorView;
        public TextView contentText;
        public ImageView selectView;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            colorView = (ImageView) itemView.findViewById(R.id.base_iv_color);
            contentText = (TextView) itemView.findViewById(R.id.base_content);
            selectView = (ImageView) itemView.findViewById(R.id.base_select);
        }
    }
}

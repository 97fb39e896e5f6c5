/*
 * Feeds a RecyclerView with a list of Template items and picks one of three holder layouts from
 * each item's own type code. Codes 1000 and 1003 share the local template layout, 1001 uses the
 * online one and 1002 the label one. A full bind fills the inner view, the name and the selection
 * marks, while a bind that carries any payload only toggles the selection marks. Clicks on the
 * whole row and on each inner view all go to the one OnItemClickListener, with the position given
 * at bind time. Data arrives only through setData, which replaces the list and redraws every row.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.view.MultiLabelView;
import com.lanvitor.support.marketMultiPic.view.MultiLocalTemplateView;
import com.lanvitor.support.marketMultiPic.view.MultiOnlineTemplateView;

import java.util.List;

@Instrumented

public class MultiPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    private final Context mContext;
    /**
     * Null until setData is called; getItemCount and getItemViewType treat null like an empty
     * list, so no row is bound before then.
     */
    private List<Template> mData;
    /**
     * Optional: every click path checks it for null, so rows still work without one, but clicks
     * then do nothing.
     */
    private OnItemClickListener mClickListener;

    /**
     * Receives the adapter position of the row whose item or inner view was tapped.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }

    /**
     * Handed to each inner template view through setClickCallback, so that a tap inside it reaches
     * the adapter's listener.
     */
    public interface OnChildClickListener{
        void onChildClick();
    }


    public MultiPicAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1000 and 1003 share one layout and holder. Any type other than the four listed
        // returns null, so every Template must report one of them.
        if (viewType == 1000 || viewType == 1003) {
            View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.multi_local_template_pic_layout_item, parent, false);
            return new LocalTemplateHolder(view);
        } else if (viewType == 1001) {
            View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.multi_online_template_pic_layout_item, parent, false);
            return new OnlineTemplateHolder(view);
        } else if (viewType == 1002) {
            View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.multi_label_pic_layout_item, parent, false);
            return new LabelHolder(view);
        } else {
            return null;
        }

    }

    /**
     * Left empty because all binding happens in the payload overload below; the super call there
     * lands here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass version forwards to the empty two-argument overload, so it adds no work.
        super.onBindViewHolder(holder, position, payloads);
        Template template = mData.get(position);
        // The casts below use the same type code that onCreateViewHolder used, so each holder
        // matches its cast as long as an item's type does not change between create and bind.
        int viewType = getItemViewType(position);
        // Any non-empty payload, whatever it holds, takes the partial path. For example,
        // notifyItemChanged(3, someObject) only shows or hides the marks on row 3, while
        // notifyItemChanged(3) or setData rebinds that row fully.
        if (!payloads.isEmpty()) {
            // partial bind: only refresh the selection state
            if (viewType == 1000 || viewType == 1003) {
                ((LocalTemplateHolder) holder).updateSelected(template.isSelected());

            } else if (viewType == 1001) {
                ((OnlineTemplateHolder)holder).updateSelected(template.isSelected());

            } else if (viewType == 1002) {
                ((LabelHolder) holder).updateSelected(template.isSelected());
            }
        } else {
            // A full bind also sets the inner view's click callback, replacing the one left by
            // this holder's previous item.
            if (viewType == 1000 || viewType == 1003) {
                ((LocalTemplateHolder) holder).bindTemplate(template);
                ((LocalTemplateHolder) holder).localTemplateView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        // position is the value passed to this bind call and is captured by the
                        // callback; it changes only when the row is fully bound again.
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });

            } else if (viewType == 1001) {
                ((OnlineTemplateHolder)holder).bindTemplate(template);
                ((OnlineTemplateHolder) holder).onlineTemplateView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });
            } else if (viewType == 1002) {
                ((LabelHolder) holder).bindTemplate(template);
                ((LabelHolder) holder).labelView.setClickCallback(new OnChildClickListener() {
                    @Override
                    public void onChildClick() {
                        if (mClickListener != null) {
                            mClickListener.onClick(position);
                        }
                    }
                });
            }
        }
        // Set on every bind, full or partial, so the row-level listener always carries the
        // position from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter hooks run before the listener and the matching exit hooks run after it
                // in reverse order, so each tracking call is closed by its pair around the
                // listener call.
                MethodInfo.onClickEventEnter(v, MultiPicAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Returns the item's own code, which onCreateViewHolder expects to be 1000 to 1003. The 0 for
     * an empty or null list is never requested, because getItemCount then reports no rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        return mData.get(position).getItemType();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Shows an online template. bindTemplate fills the view and the name, and updateSelected shows
     * or hides only the two selection images.
     */
    public class OnlineTemplateHolder extends RecyclerView.ViewHolder{
        public MultiOnlineTemplateView onlineTemplateView;
        public ImageView selectedIcon;
        public ImageView selectedBgIcon;
        public TextView nameText;

        public OnlineTemplateHolder(@NonNull View itemView) {
            super(itemView);
            onlineTemplateView = itemView.findViewById(R.id.mtv_online_item);
            selectedIcon = itemView.findViewById(R.id.iv_item_selected);
            selectedBgIcon = itemView.findViewById(R.id.iv_item_bg_selected);
            nameText = itemView.findViewById(R.id.item_tv_multi_pic_name);
        }

        /**
         * TextUtils.isEmpty is true for both null and empty strings, so a missing name hides the
         * text view rather than leaving blank space.
         */
        public void bindTemplate(Template template) {
            onlineTemplateView.setTemplate(template);
            updateSelected(template.isSelected());
            if (TextUtils.isEmpty(template.getTemplateName())) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(template.getTemplateName());
            }
        }

        /**
         * Uses GONE rather than INVISIBLE, so the hidden marks take no layout space.
         */
        public void updateSelected(boolean selected) {
            if (selected) {
                selectedIcon.setVisibility(View.VISIBLE);
                selectedBgIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
                selectedBgIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same structure as OnlineTemplateHolder but wraps MultiLocalTemplateView; used for types 1000
     * and 1003.
     */
    public class LocalTemplateHolder extends RecyclerView.ViewHolder{
        public MultiLocalTemplateView localTemplateView;
        public ImageView selectedIcon;
        public ImageView selectedBgIcon;
        public TextView nameText;

        /**
         * Finds the selection images and the name text by the same ids as the other holders, so
         * each of the three item layouts must declare them.
         */
        public LocalTemplateHolder(@NonNull View itemView) {
            super(itemView);
            localTemplateView = itemView.findViewById(R.id.mtv_local_template_item);
            selectedIcon = itemView.findViewById(R.id.iv_item_selected);
            selectedBgIcon = itemView.findViewById(R.id.iv_item_bg_selected);
            nameText = itemView.findViewById(R.id.item_tv_multi_pic_name);
        }

        public void bindTemplate(Template template) {
            localTemplateView.setTemplate(template);
            updateSelected(template.isSelected());
            if (TextUtils.isEmpty(template.getTemplateName())) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(template.getTemplateName());
            }
        }

        public void updateSelected(boolean selected) {
            if (selected) {
                selectedIcon.setVisibility(View.VISIBLE);
                selectedBgIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
                selectedBgIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same structure as the other holders, wrapping MultiLabelView for type 1002.
     */
    public class LabelHolder extends RecyclerView.ViewHolder{
        public MultiLabelView labelView;
        public ImageView selectedIcon;
        public ImageView selectedBgIcon;
        public TextView nameText;

        public LabelHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.mtv_label_item);
            selectedIcon = itemView.findViewById(R.id.iv_item_selected);
            selectedBgIcon = itemView.findViewById(R.id.iv_item_bg_selected);
            nameText = itemView.findViewById(R.id.item_tv_multi_pic_name);
        }

        public void bindTemplate(Template template) {
            labelView.setTemplate(template);
            updateSelected(template.isSelected());
            if (TextUtils.isEmpty(template.getTemplateName())) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(template.getTemplateName());
            }
        }

        public void updateSelected(boolean selected) {
            if (selected) {
                selectedIcon.setVisibility(View.VISIBLE);
                selectedBgIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
                selectedBgIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show only after another
     * notify call. notifyDataSetChanged rebinds every row with empty payloads, which is the full
     * path.
     */
    public void setData(List<Template> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

}

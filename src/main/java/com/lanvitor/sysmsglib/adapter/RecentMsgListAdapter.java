/*
 * Shows one row per message category with its icon, name, latest message preview, time and unread
 * count, and passes row taps to an optional OnMsgClickListener. getView inflates a row layout once
 * per recycled view and keeps a ViewHolder in the view's tag, so later binds only look up the
 * stored views. Rows are bound from the mData list given to the constructor. Clicks that come too
 * quickly after the previous one are dropped. The listener is read when a tap happens, so it can
 * be set before or after the list is displayed.
 */
package com.lanvitor.sysmsglib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.ui.Displayer;
import com.lanvitor.sysmsglib.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class RecentMsgListAdapter extends BaseAdapter {

    /**
     * Shared by all rows and adapters. It shows the default icon when a URL is empty or a load
     * fails, instead of leaving an icon from a recycled row.
     */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.msgsdk_ic_default_icon)
            .showImageForEmptyUri(R.drawable.msgsdk_ic_default_icon)
            .displayer(new Displayer()).build();

    /**
     * Starts empty so a null constructor argument gives zero rows instead of a
     * NullPointerException in getCount.
     */
    private List<TypeEntity> mData = new ArrayList<>();
    private OnMsgClickListener mListener;

    public RecentMsgListAdapter(List<TypeEntity> data) {
        // With null data the empty list stays in place. Otherwise the given list is used directly,
        // so later changes to it show on the next refresh.
        if (data == null) {
            return;
        }
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TypeEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.msgsdk_item_recent_msg, parent, false);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_recent_msg, parent, false);
            }
            holder = new ViewHolder(convertView);
            // The holder is kept in the tag so a recycled view can skip inflation and view lookups
            // when it is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TypeEntity typeEntity = mData.get(position);
        if (typeEntity == null) {
            // A null entry is returned without binding, so the row keeps any text, icon and click
            // listener left from its previous use.
            return convertView;
        }

        // A new listener is attached on every bind so the tap carries this row's entity and not
        // the one the recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RecentMsgListAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap judged by FastDoubleClick to be too close to the previous one is ignored.
                // It still finishes the tracking calls before returning, just like a normal tap.
                if(FastDoubleClick.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (mListener != null) {
                    mListener.onRecentMsgItemClick(v, typeEntity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        ImageLoader.getInstance().displayImage(typeEntity.icon, holder.ivIcon, DEFAULT_OPTIONS);
        holder.tvTitle.setText(typeEntity.name);

        String subTitle = "";
        String timeDisplay = "";
        TypeEntity.LatestMessage latestMessage = typeEntity.latestMessage;
        // Without a latest message both fields are set to empty strings, which also clears text
        // left in a recycled row.
        if (latestMessage != null) {
            subTitle = latestMessage.content;
            timeDisplay = latestMessage.timeDisplay;
        }
        holder.tvSubTitle.setText(subTitle);
        holder.tvTimeDisplay.setText(timeDisplay);

        int unread = typeEntity.unReadCount;
        // The badge is hidden for zero or negative counts, but its text is set either way. For
        // example, 3 unread shows a visible badge reading 3, and 0 hides a badge whose text is 0.
        boolean showUnread = unread > 0;
        holder.tvUnread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(String.valueOf(unread));
        return convertView;
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Caches the row's child views, looked up once by id when the layout is inflated.
     */
    public class ViewHolder {
        private View itemView;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private TextView tvTimeDisplay;
        private TextView tvUnread;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tvTimeDisplay = (TextView) itemView.findViewById(R.id.tv_display_time);
            tvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
        }

    }


    /**
     * Receives the tapped row view and its entity. It is only called when a listener has been set
     * and the tap was not filtered out as too fast.
     */
    public interface OnMsgClickListener {
        void onRecentMsgItemClick(View view, TypeEntity typeEntity);
    }
}

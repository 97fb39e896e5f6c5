package com.lanvitor.android.sdk.naughty.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.ClipboardManagerUtil;
import com.lanvitor.android.sdk.naughty.util.DoubleClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Recycler adapter over a private copy of the caller's list; later changes to the caller's list
 * are not seen until setData or addData is called again.
 */
@Instrumented
public class PropsHistoryAdapter extends RecyclerView.Adapter<PropsHistoryAdapter.ViewHolder> {
    private final List<PropsHistory> mData;

    /**
     * Starts from an empty list so setData can clear and refill it the same way it does on later
     * calls.
     */
    public PropsHistoryAdapter(List<PropsHistory> data) {
        mData = new ArrayList<>();
        setData(data);
    }

    public PropsHistoryAdapter() {
        mData = new ArrayList<>();
    }

    /**
     * Appends and redraws every row; a null list throws from addAll.
     */
    public void addData(List<PropsHistory> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place so mData stays final and the same list object for the
     * adapter's lifetime.
     */
    public void setData(List<PropsHistory> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a position outside the list, which leaves the recycled row showing its
        // previous contents.
        if (position >= 0 && position < mData.size()) {
            holder.bindData(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.naughty_view_props_history_item, parent, false);
        return new ViewHolder(rootView);
    }


    /**
     * Holds one row's views and a double-tap detector that copies the row's record to the
     * clipboard as JSON.
     */
    @Instrumented
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> mCacheView;

        private DoubleClick mDoubleClick;

        public ViewHolder(View itemView) {
            super(itemView);
            mDoubleClick = new DoubleClick(new DoubleClick.Callback<PropsHistory>() {
                @Override
                public void pass(PropsHistory data) {
                    ClipboardManagerUtil.setText(FastJsonInstrumentation.toJSONString(data));
                    Toast.makeText(itemView.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                }
            });
            mCacheView = new SparseArray<>();
        }

        /**
         * Looks each id up once per holder; a missing id is cached as null and looked up again
         * next time.
         */
        private View getView(@IdRes int id) {
            View view = mCacheView.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mCacheView.put(id, view);
            }
            return view;
        }

        /**
         * The touch listener is replaced on every bind so the tap always refers to the currently
         * bound record.
         */
        public void bindData(PropsHistory propsHistory) {
            getView(R.id.rv_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDoubleClick.emit(propsHistory);
                    }
                    // Consumes every event, so child views and the row's normal click handling
                    // never receive touches.
                    return true;
                }
            });
            ((TextView) getView(R.id.tv_timestamp_value)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(propsHistory.getTimestamp())));
            ((TextView) getView(R.id.tv_name_value)).setText(propsHistory.getName());
            ((TextView) getView(R.id.tv_router_value)).setText(propsHistory.getRouter());
            ((TextView) getView(R.id.tv_branch_value)).setText(propsHistory.getBranch());
            ((TextView) getView(R.id.tv_version_value)).setText(propsHistory.getVersion());
            ((TextView) getView(R.id.tv_props_value)).setText(FastJsonInstrumentation.toJSONString(propsHistory.getProps()));
        }
    }
}

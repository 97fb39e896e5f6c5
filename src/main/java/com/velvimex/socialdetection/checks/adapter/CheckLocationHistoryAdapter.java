/*
 * Shows the cities picked before as a RecyclerView list and reports taps on them. Each bound cell
 * gets the city name of its entry and a click handler. At click time the handler reads the
 * holder's current adapter position and passes it to the listener, which may be null.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CheckLocationHistoryBean;

import java.util.List;

/**
 * The cities picked before (location picker header): one city name a cell; a tap hands the
 * cell's position in the history list to the onLocHistoryClickLisener.
 */
public class CheckLocationHistoryAdapter extends RecyclerView.Adapter<CheckLocationHistoryAdapter.VH> {

    /**
     * Receives the tapped cell's adapter position, an index into the list the adapter was built
     * with.
     */
    public interface onLocHistoryClickLisener {
        void onClickLis(int position);
    }

    private final Context context;
    private final List<CheckLocationHistoryBean> historyList;
    private onLocHistoryClickLisener listener;

    public CheckLocationHistoryAdapter(Context context, List<CheckLocationHistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    public void setOnLocHistoryClickListener(onLocHistoryClickLisener listener) {
        this.listener = listener;
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView cityName;

        VH(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.check_location_history_item_tv);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.check_location_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The list is read directly, so after changing it the caller must call a notify method.
        holder.cityName.setText(historyList.get(position).getCityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at click time because the bound position goes stale when items move; it
                    // can be NO_POSITION (-1) while the item is being removed.
                    listener.onClickLis(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return historyList == null ? 0 : historyList.size();
    }
}

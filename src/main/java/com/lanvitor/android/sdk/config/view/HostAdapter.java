/*
 * Flattens a list of modules into one scrolling list, where each module contributes a header row
 * with its name followed by one content row per host. setData builds the flat string list and
 * records each header's position in mHeaderIndex. getItemViewType compares a position against
 * those recorded indices to choose the header or content layout, and onBindViewHolder casts the
 * holder to match.
 */
package com.lanvitor.android.sdk.config.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.config.R;
import com.lanvitor.android.sdk.config.model.ModuleHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int ITEM_TYPE_HEADER = 1;
  private static final int ITEM_TYPE_CONTENT = 2;
  private List<ModuleHost> mData;
  /**
   * Row texts in display order, with headers and hosts interleaved.
   */
  private List<String> mHeaderAndContent = new ArrayList<>();
  /**
   * Position of each module's header row; starts with 10 slots and grows as needed, and unused slots stay 0.
   */
  private int[] mHeaderIndex = new int[10];

  public List<ModuleHost> getData() {
    return mData;
  }

  public void setData(List<ModuleHost> mData) {
    this.mData = mData;
    // Grows the index array so every module gets a slot; for example, 12 modules grow it from 10
    // slots to 12.
    if (mHeaderIndex.length < this.mData.size()) {
      mHeaderIndex = Arrays.copyOf(mHeaderIndex, this.mData.size());
    }
    // For module A with hosts [h1, h2] and module B with [h3], the list becomes [A, h1, h2, B, h3]
    // and the header indices start 0, 3.
    for (int i = 0; i < this.mData.size(); i++) {
      mHeaderAndContent.add(this.mData.get(i).getName());
      mHeaderIndex[i] = mHeaderAndContent.size() - 1;
      // Each module's hosts list must be non-null, because addAll is called on it directly.
      mHeaderAndContent.addAll(this.mData.get(i).getHosts());
    }
  }

  @Override
  public int getItemCount() {
    if (mData == null) {
      return 0;
    }
    return mHeaderAndContent.size();
  }

  /**
   * 根据不同的类型加载不同的view
   */
  @Override
  public int getItemViewType(int position) {

    int count = 0;
    // Scans every slot, including unused zeros; those only match position 0, which is always the
    // first module's header.
    while (count < mHeaderIndex.length) {
      if (position == mHeaderIndex[count]) {
        return ITEM_TYPE_HEADER;
      }
      count++;
    }
    return ITEM_TYPE_CONTENT;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (mData == null) {
      return;
    }
    // Relies on onCreateViewHolder having built a HeaderHolder for header positions and a
    // ContentHolder for all others.
    if (getItemViewType(position) == ITEM_TYPE_HEADER) {
      ((HeaderHolder) holder).mTvHost.setText(mHeaderAndContent.get(holder.getAdapterPosition()));
    } else {
      ((ContentHolder) holder).mTvHost.setText(mHeaderAndContent.get(holder.getAdapterPosition()));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    if (viewType == ITEM_TYPE_HEADER) {
      view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_host_header, parent, false);
      return new HeaderHolder(view);
    }

    view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_host_content, parent, false);
    return new ContentHolder(view);
  }

  public static class HeaderHolder extends RecyclerView.ViewHolder {
    private TextView mTvHost;

    public HeaderHolder(View itemView) {
      super(itemView);
      mTvHost = (TextView) itemView.findViewById(R.id.tv_host_header);
    }
  }

  public static class ContentHolder extends RecyclerView.ViewHolder {
    private TextView mTvHost;

    public ContentHolder(View itemView) {
      super(itemView);
      mTvHost = (TextView) itemView.findViewById(R.id.tv_host_content);
    }
  }
}

/*
 * Feeds a RecyclerView of guide pages, one per entry in dataList, each inflated from
 * R.layout.trans with the launcher image. Only the last page shows a button, and clicking it shows
 * a toast. The list's values are never read, only its size.
 */
package com.belmera.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.R;

import java.util.List;

/**
 * 引导图适配器
 */
@Instrumented
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {

    private final List<Integer> dataList;

    /**
     * Captured from the parent in onCreateViewHolder, which the RecyclerView calls before any
     * bind, so the click toast has a Context.
     */
    private Context context;

    public GuideAdapter(List<Integer> dataList) {
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final Button button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_guide);
            button = itemView.findViewById(R.id.btn_guide);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GuideAdapter.ViewHolder holder, int position) {
        holder.imageView.setImageResource(R.mipmap.ic_launcher);
        // 只有最后一页显示按钮
        if (position == (dataList.size() - 1)) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "点击了按钮", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Recycled holders may still be VISIBLE from the last page, so every other position
            // must reset the button; INVISIBLE keeps its space in the layout.
            holder.button.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans, parent, false);
        return new ViewHolder(view);
    }
}

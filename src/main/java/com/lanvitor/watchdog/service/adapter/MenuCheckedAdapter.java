/*
 * MenuCheckedAdapter shows a list of strings in a RecyclerView, one inflated row per string. Each
 * row's text view reports taps to the listener set through setOnItemClickListener, with the row's
 * adapter position.
 */
package com.lanvitor.watchdog.service.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.watchdog.R;

import java.util.ArrayList;
import java.util.List;

public class MenuCheckedAdapter extends RecyclerView.Adapter<MenuCheckedAdapter.MenuViewHolder> {

    /**
     * The constructor always replaces this empty list. If null is passed in, getItemCount will
     * throw.
     */
    private List<String> menuItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public MenuCheckedAdapter(List<String> menuItems) {
        // The adapter keeps the caller's list, not a copy. Later changes to it only appear after
        // the adapter is notified.
        this.menuItems = menuItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recy_menu_checked_item_layout, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // Binding only sets the text, so a recycled row just gets its new string.
        holder.itemText.setText(menuItems.get(position));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView itemText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.tv_item_Menu);
            // Only the text view listens for taps, so taps on other parts of the row are not
            // reported.
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Taps are ignored until a listener is set.
                    if (itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
                        // removed and layout has not yet caught up.
                        itemClickListener.onClick(itemText, getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}

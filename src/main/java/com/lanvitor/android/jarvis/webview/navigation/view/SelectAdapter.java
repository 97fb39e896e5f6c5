/*
 * Adapter for a RecyclerView list of options, each row showing the option's text and a check mark.
 * A selected option shows the check tinted with the primary color and its text in that color. Any
 * other option hides the check and uses a fixed dark text color. The adapter itself is the click
 * listener for every row. Binding stores the row's position as the row view's tag, and onClick
 * reads it back to pass the view and position to the optional OnItemClickListener, between the
 * enter and exit calls of the instrumentation helpers.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.navigation.R;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.util.ScreenUtil;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

@Instrumented
@NBSInstrumented
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.VH> implements View.OnClickListener {

    /**
     * Held by reference, not copied, and read on every count and bind, so a null list fails in
     * getItemCount.
     */
    private List<NavigationConfig.CenterMode.Option> items;
    private @ColorInt int primaryColor;

    /**
     * When no listener is set, a click still runs the instrumentation calls and nothing else.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SelectAdapter(List<NavigationConfig.CenterMode.Option> items, @ColorInt int primaryColor) {
        this.items = items;
        this.primaryColor = primaryColor;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, SelectAdapter.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            // The tag is the Integer stored by onBindViewHolder, so it holds the position from the
            // row's last bind.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
        // The exit calls run after the listener returns, in the reverse order of the enter calls.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.name.setText(items.get(position).getText());

        // A tinted variant is built on each bind, and the check image is swapped depending on the
        // option's selection.
        Drawable check = ContextCompat.getDrawable(holder.context, R.drawable.jarvis_webview_navigation_check);
        Drawable tintCheck = ScreenUtil.getTintDrawable(check, primaryColor);

        if (items.get(position).isSelect()) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageDrawable(tintCheck);
            holder.name.setTextColor(primaryColor);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so the text sits at the same
            // place in selected and unselected rows.
            holder.check.setVisibility(View.INVISIBLE);
            holder.check.setImageDrawable(check);
            holder.name.setTextColor(Color.parseColor("#1B1C33"));
        }
        // onClick turns this tag back into a position.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            view = inflater.inflate(R.layout.jarvis_webview_navigation_select_item, parent, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.jarvis_webview_navigation_select_item, parent, false);
        }
        // One listener instance is shared by all rows, and the tag set at bind time tells the rows
        // apart.
        view.setOnClickListener(this);
        return new VH(view);
    }

    /**
     * Caches the context and the two child views, so each row looks them up only once.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final Context context;
        private final TextView name;
        private final ImageView check;

        public VH(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            name = itemView.findViewById(R.id.jarvis_webview_navigation_select_item_text);
            check = itemView.findViewById(R.id.jarvis_webview_navigation_select_item_check);
        }
    }
}

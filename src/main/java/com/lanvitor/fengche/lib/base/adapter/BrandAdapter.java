/*
 * Lists car brands under sticky letter headers and tracks one selected brand for highlighting. A
 * tap on a row goes through brandOnClick, which moves the selection, paints the row orange when
 * the brand has a code and posts events on the default EventBus. Each bind repaints its row from
 * mSelectedBrand, so recycled views show the right colour. After setPreBrand and setEnterCode(1),
 * binding the row whose code equals the preset brand clicks it from code, which preselects it.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<BrandAdapter.ViewHolder> {

    private final List<Brand> mBrands = new ArrayList<Brand>();
    /**
     * This is the row view last selected by a click or found during bind. It is the only view
     * repainted white when the selection moves.
     */
    private View preView;
    private Brand mSelectedBrand;
    private final int white;
    private final int orange;
    /**
     * Both event objects are reused for every post with only their brand overwritten, so
     * subscribers receive the same instance each time.
     */
    private BrandEvent mBrandEvent = new BrandEvent();
    private SelectEvent mSelectEvent = new SelectEvent();
    private String mPreBrand = "";
    private int mEnterCode;

    public BrandAdapter(final Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public final View.OnClickListener brandOnClick = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, BrandAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (preView != null) {
                // A tap on the same view while it still carries the selected brand does nothing.
                // If the view was recycled to another brand, its tag differs and the tap is
                // handled as a new selection.
                if (preView.equals(v) && v.getTag(R.id.tag_brand) == mSelectedBrand) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                preView.setBackgroundColor(white);
            }
            preView = v;
            final Brand brand = (Brand) v.getTag(R.id.tag_brand);
            mSelectedBrand = brand;
            // a brand without a code is a plain selection, not highlighted
            if (TextUtils.isEmpty(brand.getCode())) {
                mSelectEvent.setBrand(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mBrandEvent.setBrand(brand);
                EventBus.getDefault().post(mBrandEvent);
            }
            // Sent as a fresh object on every handled click, whichever of the two events above was
            // posted.
            EventBus.getDefault().post(new RefreshCurBrandEvent(brand));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };


    /**
     * Only the remembered view is repainted here. Other rows turn white when they are next bound,
     * because mSelectedBrand is then null.
     */
    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
        mSelectedBrand = null;

    }

    @Override
    public long getHeaderId(int position) {
        // The index character widens to a long, so 'A' gives 65. The sticky-headers library groups
        // consecutive items with the same id under one header.
        return mBrands.get(position).getIndex();
    }

    @Override
    public BrandAdapter.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_item_car_brand_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder viewholder, int position) {
        TextView textView = viewholder.content;
        Brand brand = mBrands.get(position);
        textView.setText(Character.toString(brand.getIndex()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TextView textView = viewHolder.content;
        Brand brand = mBrands.get(position);
        textView.setText(brand.getName());
        // The brand rides on the view tag so the single shared listener can tell which brand was
        // tapped.
        viewHolder.itemView.setTag(R.id.tag_brand, brand);
        viewHolder.itemView.setOnClickListener(brandOnClick);
        // Preselection runs inside bind: performClick goes through brandOnClick and sets
        // mSelectedBrand before the colour check below. Later binds of the same holder with the
        // same brand stop at that handler's early return.
        if (!TextUtils.isEmpty(mPreBrand)&&mEnterCode==1) {
            if (TextUtils.equals(mPreBrand,brand.getCode())){
                viewHolder.itemView.performClick();
            }
        }
        // Points preView at whichever view now shows the selected brand, so the next click whitens
        // the right row.
        if (brand == mSelectedBrand) {
            preView = viewHolder.itemView;
        }
        viewHolder.itemView.setBackgroundColor(
                brand == mSelectedBrand && !TextUtils.isEmpty(brand.getCode()) ? orange : white);
    }

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    public void setEnterCode(int enterCode) {
        mEnterCode = enterCode;
    }

    /**
     * Copies the brands into the adapter's own list, then redraws everything. The selection is
     * matched by identity, so it is highlighted again only if the same Brand object, with a code,
     * is in the new list.
     */
    public void setItems(List<Brand> items) {
        mBrands.clear();
        mBrands.addAll(items);
        notifyDataSetChanged();
    }

    public void setPreBrand(String preBrand) {
        mPreBrand = preBrand;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}

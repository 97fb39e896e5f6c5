/*
 * RecyclerView adapter that shows square pictures, each overlaid with the label image of one
 * shared Template unless the picture is a QR code. The picture list and the template are set
 * through setters that ignore null, and binding does nothing until a template has been set. Each
 * view holder is sized once at creation to a third of the screen width less 30dp. Taps on a
 * picture pass its bound position to the click listener.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MultiLabelMapAdapter extends RecyclerView.Adapter<MultiLabelMapAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setPreviewPics. The setter stores the caller's
     * list itself, not a copy.
     */
    private List<PreviewPic> mPreviewCars = new ArrayList<>();
    /**
     * Stays null until setTemplate is called, and onBindViewHolder skips binding while it is null,
     * leaving rows blank.
     */
    private Template mLabel;
    private OnItemClickListener mOnItemClickListener;

    public MultiLabelMapAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mPreviewCars.size();
    }

    public List<PreviewPic> getPreviewPics() {
        return mPreviewCars;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null argument keeps the previous list. This setter does not notify the adapter, so the
     * caller must refresh it after changing the list.
     */
    public void setPreviewPics(List<PreviewPic> previewCars) {
        if (previewCars == null)
            return;
        mPreviewCars = previewCars;
    }

    public void setTemplate(Template label) {
        if (label == null)
            return;
        this.mLabel = label;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView carPic;
        public SimpleDraweeView labelPic;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 调整图片的大小：屏幕宽度减去 30dp 后三等分
         * adjust size of images: screen width minus 30 dp, divided by 3.
         */
        public void adjustImageSize() {
            int itemSpace = ViewUtils.dp2px(carPic.getContext(), 30);
            // On a 1080px-wide screen at density 3, 30dp is 90px, giving (1080 - 90) / 3 = 330px.
            // Integer division drops any remainder.
            int newWidth = (ScreenUtil.getWidth(mContext) - itemSpace) / 3;

            ViewGroup.LayoutParams layoutParams = carPic.getLayoutParams();
            layoutParams.width = newWidth;
            // Height equals width to keep the picture square. Only carPic is resized here, and
            // labelPic keeps whatever size the layout gives it.
            layoutParams.height = newWidth;
            carPic.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mPreviewCars == null || mLabel == null)
            return;

        PreviewPic previewCar = mPreviewCars.get(position);
        holder.carPic.setImageURI(previewCar.getUrl());

        if (!previewCar.isQrCode())
            holder.labelPic.setImageURI(mLabel.getUrl());
        else {
            // 二维码图片不叠加标签
            holder.labelPic.setImageURI("");
        }

        // A new listener is attached on every bind and captures the position at bind time, so it
        // reports that index even if items move without a rebind.
        holder.carPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MultiLabelMapAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.multi_label_layout_item, parent, false);
        } else {
            // Inflates without attaching to the parent, because RecyclerView adds the view itself.
            view = XMLParseInstrumentation.inflate(inflater, R.layout.multi_label_layout_item, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.carPic = (SimpleDraweeView) view.findViewById(R.id.car_pic);
        viewHolder.labelPic = (SimpleDraweeView) view.findViewById(R.id.label_pic);
        // Must run after carPic is assigned, because adjustImageSize reads its context and layout
        // params.
        viewHolder.adjustImageSize();

        return viewHolder;
    }
}

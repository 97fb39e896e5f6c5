/*
 * Shows a list of PreviewPic as a grid of square tiles, with an optional "+" tile kept after the
 * last picture. The RecyclerView asks for item count, holder creation and binding, while an
 * item-touch helper calls onItemMove and onItemDismiss to reorder or remove pictures in the same
 * backing list. Tapping a tile's choose icon only reports the tile's position to the
 * OnSelectedChangedListener; the adapter never flips the selection itself. The data setters and
 * setEnableAddPic do not notify the RecyclerView, so the caller has to refresh it after using
 * them.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.listener.ItemTouchHelperAdapter;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片Adapter
 */
@Instrumented
public class SelectPicAdapter extends RecyclerView.Adapter<SelectPicAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives the adapter position of a tapped choose icon; the receiver owns changing the
     * PreviewPic selection and refreshing the view.
     */
    public interface OnSelectedChangedListener {
        void onSelectedChanged(int index);
    }

    /**
     * Backing list, in display order; getAllPreviewPics returns this same list, so a caller's
     * edits to it change what the adapter shows.
     */
    private List<PreviewPic> mPreviewPics = new ArrayList<>();
    private OnSelectedChangedListener mOnSelectedChangedListener;
    /**
     * When true, one extra position is added after the pictures for the "+" tile.
     */
    private boolean mEnableAddPic = true;

    public SelectPicAdapter() {
    }

    public void addPreviewPics(List<PreviewPic> pics) {
        mPreviewPics.addAll(pics);
    }

    public List<PreviewPic> getAllPreviewPics() {
        return mPreviewPics;
    }

    @Override
    public int getItemCount() {
        // With 4 pictures and adding enabled this gives 5, and position 4 is the "+" tile.
        return mPreviewPics.size() + (mEnableAddPic ? 1 : 0);
    }

    /**
     * Builds a new list in the current display order, so a drag reorder also changes the order of
     * the result.
     */
    public List<PreviewPic> getSelectedPreviewPics() {
        List<PreviewPic> selectedPics = new ArrayList<>();
        for (PreviewPic pic : mPreviewPics) {
            if (pic.isSelected()) {
                selectedPics.add(pic);
            }
        }
        return selectedPics;
    }

    public boolean isEnableAddPic() {
        return mEnableAddPic;
    }

    @Override
    public void onItemDismiss(int position) {
        // The position indexes the picture list directly because the "+" tile, when present, comes
        // after every picture.
        mPreviewPics.remove(position);
        this.notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //不可以操作 +按钮和向+按钮拖拽
        if (mEnableAddPic && (fromPosition == getItemCount() - 1)) {
            return false;
        }
        if (mEnableAddPic && (toPosition == getItemCount() - 1)) {
            return false;
        }
        // Remove then insert shifts the items in between: moving 0 to 2 in [A,B,C,D] gives [B,C,D]
        // and then [B,C,A,D].
        PreviewPic item = mPreviewPics.get(fromPosition);
        mPreviewPics.remove(fromPosition);
        mPreviewPics.add(toPosition, item);
        this.notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the touch helper the move was accepted.
        return true;
    }

    public void setEnableAddPic(boolean enableAddPic) {
        mEnableAddPic = enableAddPic;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        mOnSelectedChangedListener = listener;
    }

    public void setPreviewPics(List<PreviewPic> pics) {
        mPreviewPics.clear();
        mPreviewPics.addAll(pics);
    }

    @Override
    public void onBindViewHolder(final SelectPicAdapter.ViewHolder holder, final int position) {
        // With no pics only the "+" tile, when adding is enabled, has anything to bind.
        if (mPreviewPics == null || (mPreviewPics.isEmpty() && !mEnableAddPic)) {
            return;
        }
        if (mEnableAddPic && (position == getItemCount() - 1)) {
            //“+”图片
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.multipic_add_photo_icon))
                    .build();
            holder.sdvImage.setImageURI(uri);
            // The holder may be a recycled picture tile, so its choose icon has to be hidden here.
            holder.chooseImage.setVisibility(View.INVISIBLE);
        } else {
            // Made visible again because this holder may earlier have been bound as the "+" tile.
            holder.chooseImage.setVisibility(View.VISIBLE);
            final PreviewPic previewPic = mPreviewPics.get(position);
            if (previewPic.isSelected()) {
                holder.chooseImage.setImageResource(R.drawable.multipic_ninephoto_selected);
            } else {
                holder.chooseImage.setImageResource(R.drawable.multipic_ninephoto_disable);
            }
            // The holder's current position is read at tap time, as a drag moves items without a rebind.
            holder.chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SelectPicAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (mOnSelectedChangedListener != null) {
                        // getAdapterPosition returns NO_POSITION (-1) when the item has been
                        // removed and layout is still pending, so the listener can get -1.
                        mOnSelectedChangedListener.onSelectedChanged(holder.getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            holder.sdvImage.setImageURI(previewPic.getUrl());
        }
    }

    @Override
    public SelectPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        if (!(inflater instanceof LayoutInflater)) {
            itemView = inflater.inflate(R.layout.multipic_item_select_pic, parent, false);
        } else {
            itemView = XMLParseInstrumentation.inflate(inflater, R.layout.multipic_item_select_pic, parent, false);
        }
        // Both views are assigned before resizeImage, which reads sdvImage.
        ViewHolder viewHolder = new ViewHolder(itemView);
        SimpleDraweeView sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
        ImageView imageChoose = (ImageView) itemView.findViewById(R.id.image_choose);
        viewHolder.sdvImage = sdvImage;
        viewHolder.chooseImage = imageChoose;
        viewHolder.resizeImage();
        return viewHolder;
    }

    public static class ViewHolder extends DragViewHolder {
        public SimpleDraweeView sdvImage;
        public ImageView chooseImage;

        public ViewHolder(View container) {
            super(container);
        }

        public void resizeImage() {
            // Each tile is a square one third of (screen width minus 30dp): on a 1080 px screen
            // where 30dp is 90 px, (1080 - 90) / 3 = 330 px, and integer division drops any
            // remainder.
            int extra = ViewUtils.dp2px(sdvImage.getContext(), 30);
            int width = ScreenUtil.getWidth();
            int imageWidth = (width - extra) / 3;
            ViewGroup.LayoutParams params = sdvImage.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;
            sdvImage.setLayoutParams(params);
        }
    }

}

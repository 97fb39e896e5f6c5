/*
 * Grid adapter that shows each picture with the label image on top and supports drag reordering
 * and swipe removal by editing its list in place and notifying the RecyclerView. Binding draws
 * nothing until a label has been set, and QR-code pictures get an empty label instead. Thumbnails
 * are sized once per holder to a third of the screen width minus spacing.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.listener.ItemTouchHelperAdapter;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelMapAdapter extends RecyclerView.Adapter<LabelMapAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private List<PreviewPic> mPreviewCars = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Label mLabel;

    @Override
    public LabelMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multipic_item_label_pic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.carPic = (SimpleDraweeView) view.findViewById(R.id.car_pic);
        viewHolder.labelPic = (SimpleDraweeView) view.findViewById(R.id.label_pic);
        // carPic must be assigned before this call because sizing reads its layout params.
        viewHolder.sizeCarPic();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Without a label nothing is bound, so a recycled holder keeps its previous images.
        if (mPreviewCars == null || mLabel == null) {
            return;
        }
        PreviewPic previewPic = mPreviewCars.get(position);
        holder.carPic.setImageURI(previewPic.getUrl());
        if (!previewPic.isQrCode()) {
            holder.labelPic.setImageURI(mLabel.getUrl());
        } else {
            // An empty URI clears the label, so a recycled holder that showed a label does not
            // keep it for a QR-code picture.
            holder.labelPic.setImageURI("");
        }
        holder.carPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The holder's current position: a move or removal does not rebind the holder.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mPreviewCars.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes from the backing list first, so getItemCount already matches when the removal is
        // announced.
        mPreviewCars.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between; for example, moving 0 to 2 in
        // [A,B,C] gives [B,C,A].
        PreviewPic toItem = mPreviewCars.get(fromPosition);
        mPreviewCars.remove(fromPosition);
        mPreviewCars.add(toPosition, toItem);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setPreviewCars(List<PreviewPic> previewCars) {
        if (previewCars == null) {
            return;
        }
        // The given list is kept rather than copied, so moves and removals also change the
        // caller's list.
        mPreviewCars = previewCars;
    }

    public List<PreviewPic> getPreviewCars() {
        return mPreviewCars;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setLabel(Label label) {
        // A null label is ignored and the previous one is kept.
        if (label == null) {
            return;
        }
        mLabel = label;
    }

    public static class ViewHolder extends DragViewHolder {
        public SimpleDraweeView carPic;
        public SimpleDraweeView labelPic;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void sizeCarPic() {
            int space = ViewUtils.dp2px(carPic.getContext(), 30);
            // If the 30 dp space comes to 90 px on a 1080 px screen, each side is (1080-90)/3 =
            // 330 px, fitting three per row.
            int carPicSize = (ScreenUtil.getWidth() - space) / 3;
            ViewGroup.LayoutParams params = carPic.getLayoutParams();
            params.width = carPicSize;
            params.height = carPicSize;
            carPic.setLayoutParams(params);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

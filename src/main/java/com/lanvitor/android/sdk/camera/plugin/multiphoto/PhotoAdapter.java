/*
 * Shows a fixed list of photo slots as thumbnails in a RecyclerView and tracks which slot the next
 * capture goes into. The caller stores each capture through setCurrentPhoto, which saves the
 * bitmap into the selected slot and moves the selection to the next empty slot, wrapping around to
 * the start. Deleting a photo removes its file, clears the slot's path and selects that slot
 * again. A registered OnChangedListener hears when the selected mask changes, when photos appear
 * or all are gone, and when the slots become full or stop being full. Thumbnails are decoded at
 * reduced size and cached by path, and every inflated item view is kept so setRotation can turn
 * them all together.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;
import com.lanvitor.android.sdk.media.util.DoubleUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * Filled by decodeBitmap and keyed by file path; deletePhoto evicts the entry so a later photo
     * saved for that slot is decoded fresh.
     */
    private Map<String, Bitmap> mBitmapCache = new HashMap<>();

    /**
     * Holds every view created by onCreateViewHolder, including ones not currently bound, so
     * setRotation can reach all of them.
     */
    private List<View> mItemViewList = new ArrayList<>();
    private List<PhotoItem> mItems;
    /**
     * Index of the slot awaiting the next capture, or -1 after setCurrentPhoto finds no empty
     * slot; it starts at 0, so the first slot is selected until something changes it.
     */
    private int mSelectedPosition;

    private Context mContext;
    private OnChangedListener mMaskChangedListener;

    /**
     * 当前的旋转角度
     */
    private int mRotation = 0;
    /**
     * Incremented by setCurrentPhoto and decremented by deletePhoto; when it drops to 0 the
     * listener is told to hide its action.
     */
    private int mPhotoNumber = 0;

    /**
     * The list is kept as given, so slot objects are shared with the caller; getItemCount treats
     * null as empty, but the other methods index into it directly.
     */
    public PhotoAdapter(final List<PhotoItem> items) {
        this.mItems = items;
    }

    /**
     * Returns the largest power of two that still leaves both decoded dimensions above the
     * request. Example: a 4000x3000 image with a 150x150 target gives halves 2000x1500; the loop
     * doubles 1, 2, 4, 8 to 16 while 250x187 still exceeds 150, then stops at 125x93, so 16 is
     * returned and the thumbnail decodes near 250x187.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight; the second decodes pixels at the sample size chosen for a 50dp target. Only
     * non-null results are cached, so a missing file is tried again on each bind.
     */
    private Bitmap decodeBitmap(String imagePath) {
        Bitmap bitmap = mBitmapCache.get(imagePath);
        if (bitmap != null) {
            return bitmap;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false;
        // mContext is assigned in onCreateViewHolder, which runs before any bind, so it is set by
        // the time this line runs.
        options.inSampleSize = calculateInSampleSize(options, ScreenUtils.dip2px(mContext, 50.0F), ScreenUtils.dip2px(mContext, 50.0F));
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        if (bitmap != null) {
            mBitmapCache.put(imagePath, bitmap);
        }
        return bitmap;
    }

    /**
     * Runs the counter and listener updates first, then removes the file and cache entry, and
     * finally reselects the slot. onCompleteStatusChanged(false) fires only when no slot was
     * selected, that is when every slot had been full.
     */
    private void deletePhoto(ViewHolder holder, PhotoItem item) {
        mPhotoNumber--;
        if (mPhotoNumber == 0) {
            if (mMaskChangedListener != null) {
                mMaskChangedListener.onShowAction(false);
            }
        }

        if (mSelectedPosition == -1) {
            if (mMaskChangedListener != null) {
                mMaskChangedListener.onCompleteStatusChanged(false);
            }
        }

        CameraFileUtils.deleteFile(item.photoPath);
        mBitmapCache.remove(item.photoPath);
        // The path must be null before selectedItem triggers a rebind, so decodeBitmap returns
        // nothing and hidePhoto shows the empty state.
        item.photoPath = null;
        selectedItem(item);
    }

    /**
     * Only the file path is handed over; the preview screen decodes the image itself.
     */
    private void goToPreview(PhotoItem item) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
        intent.putExtra(PhotoPreviewActivity.EXTRA_IMAGE_PATH, item.photoPath);
        mContext.startActivity(intent);
    }

    /**
     * Empty slot: the delete button is hidden, tapping the image selects the slot, and the bitmap
     * is cleared so a recycled holder does not keep showing an earlier thumbnail.
     */
    private void hidePhoto(ViewHolder holder, final PhotoItem item) {
        holder.delete.setVisibility(View.GONE);
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectedItem(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        holder.imgPhoto.setImageBitmap(null);
    }

    /**
     * PhotoItem does not override equals, so indexOf finds the slot by identity; the listener then
     * receives that slot's mask to overlay on the camera.
     */
    private void selectedItem(PhotoItem item) {
        selectedPosition(mItems.indexOf(item));
        if (mMaskChangedListener != null) {
            mMaskChangedListener.onMaskChanged(item.mask);
        }
    }

    /**
     * Both the old and the new position are rebound so the highlight moves from one item to the
     * other.
     */
    private void selectedPosition(int position) {

        int mLastSelection = mSelectedPosition;
        mSelectedPosition = position;

        notifyItemChanged(mLastSelection);
        notifyItemChanged(mSelectedPosition);
    }

    /**
     * Filled slot: tapping opens the full preview unless it is a fast repeated tap, and the delete
     * button is shown.
     */
    private void showPhoto(final ViewHolder holder, Bitmap bitmap, final PhotoItem item) {
        holder.imgPhoto.setImageBitmap(bitmap);
        holder.delete.setVisibility(View.VISIBLE);
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!DoubleUtils.isFastDoubleClick()) goToPreview(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deletePhoto(holder, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Requires a selected slot; with mSelectedPosition at -1 the list lookup throws. The photo is
     * saved to a file and only the path is kept in the slot.
     */
    public void setCurrentPhoto(Bitmap bitmap) {
        PhotoItem mCurrentItem = mItems.get(mSelectedPosition);
        mCurrentItem.photoPath = CameraFileUtils.savePhoto(bitmap);

        notifyItemChanged(mSelectedPosition);

        // select the next empty slot after the current one, wrapping around to the start
        int lastPosition = mSelectedPosition;
        mSelectedPosition = -1;
        for (int i = lastPosition + 1; i < mItems.size(); i++) {
            if (mItems.get(i).photoPath == null) {
                mSelectedPosition = i;
                break;
            }
        }

        if (mSelectedPosition == -1) {
            for (int i = 0; i < lastPosition; i++) {
                if (mItems.get(i).photoPath == null) {
                    mSelectedPosition = i;
                    break;
                }
            }
        }
        if (mSelectedPosition != -1) {
            if (mMaskChangedListener != null) {
                mMaskChangedListener.onMaskChanged(mItems.get(mSelectedPosition).mask);
            }
            notifyItemChanged(mSelectedPosition);
        } else {
            if (mMaskChangedListener != null) {
                mMaskChangedListener.onCompleteStatusChanged(true);
            }
        }
        // Reported after any selection change, so the listener learns at least one photo exists
        // even when the slots have just become full.
        mPhotoNumber++;
        if (mMaskChangedListener != null) {
            mMaskChangedListener.onShowAction(true);
        }
    }

    public void setOnChangedListener(OnChangedListener maskChangedListener) {
        this.mMaskChangedListener = maskChangedListener;
    }

    /**
     * Repeated calls with the same angle return early; views created later pick up mRotation in
     * onCreateViewHolder.
     */
    public void setRotation(final int rotation) {
        if (mRotation == rotation) {
            return;
        }

        for (View v : mItemViewList) {
            v.setRotation(rotation);
        }

        mRotation = rotation;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PhotoItem item = mItems.get(position);
        final PhotoItem finalItem = item;
        holder.txtName.setText(item.photoName);
        // Decoding runs while binding; after the first successful decode the cached thumbnail is
        // reused.
        Bitmap bitmap = decodeBitmap(item.photoPath); //解析图片

        if (mSelectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        if (bitmap == null) {
            hidePhoto(holder, item);
        } else {
            showPhoto(holder, bitmap, finalItem);
        }
    }

    /**
     * The context is taken from the first parent and reused for inflation, decoding sizes and
     * starting the preview.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.item_photo_guide, parent, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.item_photo_guide, parent, false);
        }
        // Applying the stored angle here keeps views created after a setRotation call in step with
        // the existing ones.
        view.setRotation(mRotation);
        mItemViewList.add(view);
        return new ViewHolder(view);
    }

    /**
     * Callbacks from the adapter to the capture screen.
     */
    public interface OnChangedListener {

        /**
         * True when setCurrentPhoto finds no empty slot left; false when a photo is deleted while
         * every slot was full.
         */
        void onCompleteStatusChanged(boolean completed);

        /**
         * True after each saved photo; false once the photo count returns to 0.
         */
        void onShowAction(boolean show);

        /**
         * Receives the mask drawable of the newly selected slot.
         */
        void onMaskChanged(@DrawableRes int maskId);
    }

    /**
     * Inner class holding the name label, thumbnail and delete button of one item_photo_guide
     * view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public ImageView imgPhoto;
        public View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.tv_model_name);
            imgPhoto = itemView.findViewById(R.id.iv_photo);
            delete = itemView.findViewById(R.id.btn_del_photo);
        }
    }
}

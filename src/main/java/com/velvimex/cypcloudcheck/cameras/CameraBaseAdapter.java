/*
 * Binds a list of CameraBean photo slots to ListView rows on a camera screen. Each row shows a
 * thumbnail, a position label, a description and a status tag, and the adapter handles row taps
 * and photo deletion. Two integer codes steer the rules: mCameraFlag (31001 or 31002) picks the
 * main-shot or side-shot layout, and mType (31006, 31007, 31008 or another value) picks the mode
 * that decides which tags, delete icons and add icons appear. The selected row lives in
 * mSelectPosition, and each change to it goes through notifyDataSetChanged so that getView
 * repaints the highlight and, for 31001, pushes the guide image and caption into
 * CameraImplActivity. Taps and deletions also show or hide that activity's public large-image and
 * completion views, so those steps only take effect when the context is that activity.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class CameraBaseAdapter extends BaseAdapter {

    /**
     * Used for inflation, image loading and dialogs. When it is a CameraImplActivity it is also
     * cast to reach that screen's views.
     */
    private Context mContext;
    /**
     * Held by reference and not copied: deletePhoto edits or removes its entries in place, so the
     * caller's list changes too. updateListView replaces it as a whole.
     */
    private List<CameraBean> mCameraBeanList;
    /**
     * Only 31001 and 31002 have layouts. Any other value leaves the number label empty, and the
     * flag-specific views are not set for it.
     */
    private int mCameraFlag;
    /**
     * Index of the highlighted row, starting at 0. It is set by setSelectHeightLight,
     * rejectSelectEvent and the 31002 delete path.
     */
    private int mSelectPosition = 0;
    /**
     * Mode code read in getView and in the row click listener. 31006 uses the retake rules, 31007
     * and 31008 only hide the status tag and ignore selection, and any other value uses the normal
     * capture rules.
     */
    private int mType;
    /**
     * 选中的台次
     */
    private final int selectBeat = 2;

    /**
     * The list is kept by reference, and row 0 is the highlighted row until a tap or
     * setSelectHeightLight changes it.
     */
    public CameraBaseAdapter(Context context, List<CameraBean> data, int cameraFlag, int mType) {
        this.mContext = context;
        this.mCameraBeanList = data;
        this.mCameraFlag = cameraFlag;
        this.mType = mType;
    }

    @Override
    public int getCount() {
        // Counts every entry, including any CAMERA_ADD_ICON marker entry placed in the list.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when 31002 deletion removes entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when there is nothing to recycle, and caches its child views in
        // a ViewHolder stored as the tag. Because rows are reused, a view whose visibility a
        // branch below does not set keeps the state from the row it last showed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_add_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The highlight is worked out from mSelectPosition on every bind, so a selection change
        // needs notifyDataSetChanged to repaint both the old row and the new one.
        if (mSelectPosition == position) {
            //如果当前的行是选中的拍照行
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            // This runs during binding, so every repaint of the selected main-shot row also
            // refreshes the activity's guide image and caption.
            if (mCameraFlag == 31001) {
                //如果为主拍的情况，显示当前位置的指导图
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            // Unselected rows get a flat dark background, which replaces any highlight left on a
            // recycled row.
            holder.camera_lv_item_layout.setBackgroundColor(Color.parseColor("#1a1a1a"));
        }

        final CameraBean bean = mCameraBeanList.get(position);
        // Read once per bind. A value of 2 marks an optional shot in the tag logic below; any
        // other value is treated as required.
        final int require = bean.getRequire();
        //设置序号
        String numStr = "";

        // The label is one-based. In 31001 mode with 5 entries the third row reads 3/5. In 31002
        // mode the total leaves out one entry, so with 5 entries the third row reads 3/4.
        switch (mCameraFlag) {
            case 31001:
                numStr = position + 1 + "/" + mCameraBeanList.size();
                break;
            case 31002:
                numStr = position + 1 + "/" + (mCameraBeanList.size() - 1);
                break;
            default:
                break;
        }
        holder.camera_lv_item_num_tv.setText(numStr);
        String photoDescStr = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(photoDescStr);
        final String rejectStr = mCameraBeanList.get(position).getRejectReason();
        //图片唯一标识，用于识别添加图标
        String photoOnlyCode = bean.getPhotoOnlyCode();

        //显示图片
        final String photoLocalPathStr = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPathStr = mCameraBeanList.get(position).getPhotoNetPath();
        // The local file takes priority over the network copy, and both are loaded through
        // GlideUtils at 120 by 90. With neither path the thumbnail is hidden.
        if (!TextUtils.isEmpty(photoLocalPathStr)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPathStr, holder.camera_lv_item_iv, 120, 90);
        } else if (!TextUtils.isEmpty(photoNetPathStr)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPathStr, holder.camera_lv_item_iv, 120, 90);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // In 31006 mode a local path counts as a new shot only if it ends in .jpg or .png. Any
        // other local value is handled like no local photo, and the row is then judged by its
        // network path and reject reason.
        switch (mType){
            case 31006:
                /*重拍*/
                if (TextUtils.isEmpty(photoLocalPathStr) || (!photoLocalPathStr.endsWith(".jpg") && !photoLocalPathStr.endsWith(".png"))) {
                    /*没有补拍且需要重拍的图片网络路径不为空，表示线上有图片，
                    需要分两种状态一种是有驳回理由的，一种是没有驳回理由的*/
                    if (!TextUtils.isEmpty(photoNetPathStr)) {
                        // A network photo with a reject reason gets a red retake tag. Without a
                        // reject reason the tag is hidden. Delete stays hidden in both cases.
                        if (!TextUtils.isEmpty(rejectStr)) {
                            /*有驳回理由*/
                            //需要重拍
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("重拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                            holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        } else {
                            /*无驳回理由*/
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        }

                        // In this branch main-shot rows keep their description and side-shot rows
                        // hide it.
                        switch (mCameraFlag) {
                            case 31001:
                                holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                                break;
                            case 31002:
                                holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        // Rows that have a network photo do not show the add icon in this branch.
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else {//线上也没有的图片暂时未照情况
                        // A bean whose photoOnlyCode is CAMERA_ADD_ICON stands for the add slot.
                        // Only the add icon shows, with no number, tag or delete.
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {//用来标识相机图片
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {//默认情况
                            /*主拍拍摄数*/
                            if (mCameraFlag == 31001) {
                                // An optional shot gets an orange tag with no icon. Any other
                                // require value gets a red make-up tag with the warning icon.
                                if (require == 2) {
                                    //选拍
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else {
                                    //需要补拍
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                }
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            }

                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    /*有重拍或补拍图片*/
                    /*有驳回理由时显示已重拍*/
                    if (!TextUtils.isEmpty(rejectStr)) {
                        //已经重拍了
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        // A valid new image on a row that had a reject reason is marked retaken in
                        // green with the confirm icon, and delete stays hidden.
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {//用来标识相机图片
                        // This is checked after the reject reason, so a marker entry that has a
                        // reject reason is shown as retaken instead of as the add slot.
                        holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    } else {
                        // New image with no reject reason. Main-shot rows show an optional or done
                        // tag without delete. Side-shot rows hide the tag and offer delete.
                        switch (mCameraFlag) {
                            case 31001:
                                if (require == 2) {
                                    //选拍
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else {
                                    //已补拍
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("已补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                }
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                            case 31002:
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                }
                break;
            // Reject mode and edit-retake mode only hide the status tag. The number, delete, add
            // and description views are not set here.
            case 31007:
                /*驳回*/
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            case 31008:
                /*修改重拍*/
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            default:
                // Normal capture mode, chosen for any mType other than the three retake-related
                // codes.
                switch (mCameraFlag) {
                    case 31001://正片
                        // Only optional main shots carry a tag here; required shots show none.
                        if (require == 2) {
                            //选拍
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }

                        // A local photo can always be deleted. With only a network photo, delete
                        // appears only when CheckSDKUtils has a camera callback registered.
                        if (!TextUtils.isEmpty(photoLocalPathStr)) {
                            //不为空,完全显示
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else {
                            //如果是网络地址且有相机回调，则显示删除按钮
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(photoNetPathStr)) {
                                if (CheckSDKUtils.getCameraCallBack() != null) {
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        // Main-shot rows do not show the add icon in normal mode.
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        break;
                    case 31002://侧片
                        // A side-shot row with a local photo shows its number and delete. Without
                        // one it turns into an add slot, and delete comes back only when there is
                        // a network photo and a camera callback is registered.
                        if (!TextUtils.isEmpty(photoLocalPathStr)) {
                            //如果不为空，表示已经拍摄
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        } else {
                            //如果是网络地址且有相机回调，则显示删除按钮
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(photoNetPathStr)) {
                                if (CheckSDKUtils.getCameraCallBack() != null) {
                                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Side-shot rows never show a status tag in normal mode.
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
        }

        // A new listener is attached on every bind with this row's bean and position, so a
        // recycled row acts on the data it now shows.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, bean, position));


        // Deletion waits for confirmation in the dialog. It uses the paths and position captured
        // in this bind.
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用一次成型的dialog
                DialogUtils.deletePhotoDialog(mContext, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePhoto(photoLocalPathStr, photoNetPathStr, position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * In 31001 mode the slot stays and only its two paths are cleared, so the row goes back to its
     * untaken state. In 31002 mode the matching entries are removed from the list. In every mode
     * the big-image layout is hidden afterwards.
     */
    private void deletePhoto(String photoLocalPathStr, String photoNetPathStr, int position) {
        File localPathFile = new File(photoLocalPathStr);
        if (localPathFile.exists()) {
            localPathFile.isFile();
        }

        switch (mCameraFlag) {
            case 31001:
                mCameraBeanList.get(position).setPhotoLocalPath("");
                mCameraBeanList.get(position).setPhotoNetPath("");
                // Clearing a main slot also hides the activity's completion layout if it is
                // showing.
                if (mContext instanceof CameraImplActivity) {
                    if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
                // Needed here because the 31001 branch changes data without changing the
                // selection. The 31002 branch repaints through setSelectHeightLight instead.
                notifyDataSetChanged();
                break;
            case 31002:
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the same list.
                Iterator<CameraBean> iter = mCameraBeanList.iterator();
                while (iter.hasNext()) {
                    CameraBean cameraBean = iter.next();
                    String photoLocalPath = cameraBean.getPhotoLocalPath();
                    String photoNetPath = cameraBean.getPhotoNetPath();
                    // && binds tighter than ||, so an entry is removed if its non-empty local path
                    // matches or its non-empty network path matches. The emptiness checks keep
                    // blank paths from matching: deleting a local-only shot with an empty network
                    // path leaves other entries that have empty network paths in place.
                    if (!TextUtils.isEmpty(photoLocalPath) && photoLocalPath.equals(photoLocalPathStr)
                            || !TextUtils.isEmpty(photoNetPath) && photoNetPath.equals(photoNetPathStr)) {
                        iter.remove();
                    }
                }
                //如果已删除，并且图片list里有图片，则将最后一张高亮即可
                if (mCameraBeanList != null) {
                    if (mCameraBeanList.size() > 0) {
                        setSelectHeightLight(mCameraBeanList.size() - 1);
                    }
                }
                break;
            default:

                break;
        }

        //不管怎么样，都要将之前的大图消失
        if (mContext instanceof CameraImplActivity) {
            // Reached for every flag, including values that no case handles.
            if (((CameraImplActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cache of one row's child views, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private RelativeLayout camera_lv_item_layout;
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private LinearLayout camera_lv_item_reason_ll;
        private ImageView camera_lv_item_reason_iv;
        private TextView camera_lv_item_reason_tv;
        private ImageView camera_lv_item_iv;
        private ImageView camera_lv_item_add_iv;

    }

    /*初始化或者更换数据使用*/
    public void updateListView(List<CameraBean> list) {
        // mSelectPosition is kept, so an index past the new list's end highlights no row until it
        // is reset.
        this.mCameraBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Public entry point for selecting a row. It repaints the whole list so the old highlight
     * clears.
     */
    public void setSelectHeightLight(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored index as it is; after updateListView it may point past the end.
     */
    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    /*设置主拍指导图*/
    private void setGuideImage(Context context, int position, List<CameraBean> list) {
        // A null or empty list returns before list.get(position) is reached.
        if ((list == null || list.size() == 0))
            return;

        // Has no effect for other contexts, because the guide views belong to CameraImplActivity.
        if (context instanceof CameraImplActivity) {
            CameraImplActivity cameraImplActivity = (CameraImplActivity) context;
            ImageView camera_impl_guide_iv = cameraImplActivity.camera_impl_guide_iv;
            // The image is set only for 31001, while the caption below is written whatever the
            // flag.
            if (mCameraFlag == 31001) {
                String guideAddress = list.get(position).getGuideAddress();
                Glide.b(context).a(guideAddress).a(camera_impl_guide_iv);
            }

            /*设置指导图的图片描述*/
            TextView camera_impl_guide_info_tv = cameraImplActivity.camera_impl_guide_info_tv;
            // The caption is one-based: position 2 in a list of 8 reads 3/8, followed by the
            // description.
            camera_impl_guide_info_tv.setText((position + 1) + "/" + list.size() + " " + list.get(position).getPhotoDesc());

        }
    }

    /**
     * In 31006 mode a row can be selected if it has a new .jpg or .png local image, if it has a
     * network image that carries a reject reason, or if it has neither kind of image. A network
     * image without a reject reason makes the tap do nothing, and the highlight stays where it
     * was.
     */
    private void rejectSelectEvent(ViewHolder holder, final CameraBean bean, int position) {
        //获取图片本地地址和网络地址
        final String photoLocalPathStr = bean.getPhotoLocalPath();
        final String photoNetPathStr = bean.getPhotoNetPath();
        final String rejectStr = bean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPathStr) && (photoLocalPathStr.endsWith(".jpg") || photoLocalPathStr.endsWith(".png"))) {
            /*选择当前图片*/
            mSelectPosition = position;
            notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(photoNetPathStr) && (photoNetPathStr.endsWith(".jpg") || photoNetPathStr.endsWith(".png"))) {
            /*
             * 网络有照片，只有带驳回理由（需要重拍）的才能选中
             * */
            if (TextUtils.isEmpty(rejectStr)) {
                /*没有驳回理由表示不需要重拍，不能选中*/
                return;
            } else {
                /*选择当前图片*/
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        } else {
            /*
             * 既没有网络图片也没有本地图片
             * 照片未拍摄，选中以便拍照
             * */
            mSelectPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Built on each bind in getView, so a tap uses that bind's bean and position.
     */
    private class CameraListSelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            /*
             * 在重拍/驳回/编辑重拍的时候，不进行照片的显示
             * */
            switch (mType) {
                // Retake mode filters selection through rejectSelectEvent. Reject mode and
                // edit-retake mode ignore the tap except for the completion-layout step below.
                case 31006:
                    //重拍
                    rejectSelectEvent(holder, mCameraBean, position);
                    break;
                case 31007:
                    //驳回
                    break;
                case 31008:
                    //编辑重拍
                    break;
                default:
                    // Normal mode selects any row. It then shows the big image for a .jpg or .png
                    // local path, or failing that for such a network path, and otherwise hides the
                    // big image.
                    setSelectHeightLight(position);
                    if (mContext != null) {
                        /*
                         * 如果有本地图片，则显示本地图片的大图
                         * 否则如果存在网络图片，则显示网络图片的大图
                         * */
                        if (mContext instanceof CameraImplActivity) {
                            // The local path is tried first, in the same order the thumbnail uses.
                            String localPath = mCameraBean.getPhotoLocalPath();
                            String netPath = mCameraBean.getPhotoNetPath();
                            if (!TextUtils.isEmpty(localPath) && (localPath.endsWith(".jpg") || localPath.endsWith(".png"))) {
                                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                                /*将图片放入PhotoView中去，以显示图片*/
                                ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(localPath);
                            } else if (!TextUtils.isEmpty(netPath) && (netPath.endsWith(".jpg") || netPath.endsWith(".png"))) {
                                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                                /*将图片放入PhotoView中去，以显示图片*/
                                ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(netPath);
                            } else {
                                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                            }
                            ((CameraImplActivity) mContext).setNotSeeIsVisible();
                        }
                    }
                    break;
            }

            // Runs after every mode, including the ignored ones, so any row tap hides the
            // activity's completion layout when it is visible.
            if (mContext != null) {
                if (mContext instanceof CameraImplActivity) {
                    /*
                     *  因为在点击拍摄完成以后会将那个大些的完成点击提示展示出来
                     *  此时就需要将其在这里消失掉
                     * */
                    if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}

/*
 * Backs a list of photo slots on the camera screens: each CameraBean becomes a row with a
 * thumbnail, a step counter, a description and a status label, and one row is highlighted as
 * selected. Two integers fixed at construction steer the behaviour: mCameraFlag picks the counter
 * format, which rows offer delete, how deletion edits the list and which guide picture is shown,
 * while mType picks the labeling scheme. Tapping a row goes through CameraListSelectListener,
 * which stores the selection, redraws the list and passes the photo path to the big-image view of
 * the hosting CameraImplActivity or CameraAccidentActivity. Deleting goes through
 * DialogUtils.deletePhotoDialog into deletePhoto, which for its known flags either removes
 * matching beans and posts a ChildSubmitToParentEvent on RxBus2, or clears one bean in place, and
 * then hides the host's big-image panel. The adapter edits the caller's list object directly, so
 * its changes are seen by anyone else holding that list.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description : 照相机适配器
 */


public class CameraBaseAdapter extends BaseAdapter {
    /**
     * Stored by reference, not copied; deletePhoto adds and removes entries in this same object,
     * and updateListView replaces it with another list.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Used both to inflate rows and as the host screen: several methods test it with instanceof
     * against CameraImplActivity and CameraAccidentActivity and then reach straight into that
     * activity's views.
     */
    private Context mContext;
    /**
     * Index of the highlighted row; starting at 0 means the first row is highlighted before any
     * tap. It is never clamped here; deletePhoto resets it to the last index after removals.
     */
    private int mSelectPosition = 0;
    /**
     * Screen flag compared against fixed values such as 31001 or 31004; it chooses the counter
     * format in getView, the delete strategy in deletePhoto and the guide source in setGuideImage.
     * Values that no switch matches get an empty counter and no list change on delete.
     */
    private int mCameraFlag;
    /**
     * Second mode value for getView's outer switch: 31006 and 31009 share the full labeling
     * scheme, 31007 and 31008 only hide the reason row, and anything else uses the
     * mCameraFlag-driven default branch.
     */
    private int mType;
    /**
     * Rows whose getRequire() equals this value get the orange "选拍" label instead of the red or
     * green capture labels.
     */
    private final int selectBeat = 2;
    //是否显示引导图
    private boolean isshow = true;


    /**
     * Leaves isshow at its default true, so setGuideImage will make the guide view visible.
     */
    public CameraBaseAdapter(Context mContext,
                             ArrayList<CameraBean> mCameraBeanList,
                             int mCameraFlag,
                             int type) {
        this.mContext = mContext;
        this.mCameraBeanList = mCameraBeanList;
        this.mCameraFlag = mCameraFlag;
        this.mType = type;
    }

    /**
     * Same as the four-argument constructor, but lets the caller pass false so setGuideImage hides
     * the guide image.
     */
    public CameraBaseAdapter(Context mContext,
                             ArrayList<CameraBean> mCameraBeanList,
                             int mCameraFlag,
                             int type,
                             boolean isshow) {
        this.mContext = mContext;
        this.mCameraBeanList = mCameraBeanList;
        this.mCameraFlag = mCameraFlag;
        this.mType = type;
        this.isshow = isshow;
    }

    @Override
    public int getCount() {
        // The count includes any CAMERA_ADD_ICON entry, so the add button is an ordinary row as
        // far as the ListView is concerned.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever deletePhoto removes entries;
        // BaseAdapter's default hasStableIds stays false.
        return position;
    }

    /**
     * Caches a row's child views so a recycled convertView does not repeat the findViewById
     * lookups; getView keeps it in the view's tag.
     */
    public class ViewHolder {
        private RelativeLayout camera_lv_item_layout;// 照相机蒙板layout
        private TextView camera_lv_item_num_tv;// 照相机正常图标 未完成图标 数字编号
        private ImageView camera_lv_item_delete_iv;//已完成照片图标
        private TextView camera_lv_item_content_tv;// 描述内容
        private LinearLayout camera_lv_item_reason_ll;//拍照原因线性布局
        private ImageView camera_lv_item_reason_iv;//拍照原因图标
        private TextView camera_lv_item_reason_tv;//拍照原因字段
        private ImageView camera_lv_item_iv;//拍照显示缩略图
        private ImageView camera_lv_item_add_iv;//添加图标

        /**
         * Private, so only getView creates holders.
         */
        private ViewHolder() {
        }
    }

    /**
     * Returns the highlighted index as last set by a tap, setSelectHeightLight or deletePhoto.
     */
    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    /**
     * Setting the index alone would not repaint; notifyDataSetChanged makes the ListView call
     * getView again, which draws the highlight border and, for flags 31001, 31002 and 31020,
     * reloads the host's guide picture for the new row.
     */
    public void setSelectHeightLight(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; mSelectPosition is left as it was, so it is not
     * adjusted to the new list's size.
     */
    public void updateListView(ArrayList<CameraBean> assemblyBeanList) {
        //如果对Listview做了数据添加，或者删除，都需要把list传入
        this.mCameraBeanList = assemblyBeanList;
        notifyDataSetChanged();
    }

    /**
     * 照相机条目选中事件
     *
     * @param position
     */
    private void rejectSelectEvent(ViewHolder holder, CameraBean rejectCameraBean, int position) {
        // Selection rule: the row is selected when it has a valid local image, or when it has
        // neither a valid local nor a valid network image; a row holding only a valid network
        // image is selected only if it carries a reject reason. Example: empty local path, valid
        // network path, empty reason leaves the selection unchanged.
        String photoLocalPath = rejectCameraBean.getPhotoLocalPath();
        String photoNetPath = rejectCameraBean.getPhotoNetPath();
        String rejectHint = rejectCameraBean.getRejectReason();
        // The local image is checked first, and both paths must pass CheckImageUtils.checkImage,
        // not just be non-empty.
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            mSelectPosition = position;
            notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectHint)) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        } else {
            mSelectPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //VISIBLE:在界面上显示 INVISIBLE:视图是不可见的 GONE:完全不显示该视图.

        if (convertView == null) {
            // First use of this row view: inflate the layout and cache each child in a new holder.
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item, null);
            holder.camera_lv_item_layout = convertView.findViewById(R.id.camera_lv_item_layout);//照相机蒙板layout
            holder.camera_lv_item_num_tv = convertView.findViewById(R.id.camera_lv_item_num_tv);//照相机正常图标 未完成图标 数字编号
            holder.camera_lv_item_delete_iv = convertView.findViewById(R.id.camera_lv_item_delete_iv);//已完成照片图标
            holder.camera_lv_item_content_tv = convertView.findViewById(R.id.camera_lv_item_content_tv);//描述内容
            holder.camera_lv_item_reason_ll = convertView.findViewById(R.id.camera_lv_item_reason_ll);//拍照原因线性布局
            holder.camera_lv_item_reason_iv = convertView.findViewById(R.id.camera_lv_item_reason_iv);//拍照原因图标
            holder.camera_lv_item_reason_tv = convertView.findViewById(R.id.camera_lv_item_reason_tv);//拍照原因字段
            holder.camera_lv_item_iv = convertView.findViewById(R.id.camera_lv_item_iv);//拍照显示缩略图
            holder.camera_lv_item_add_iv = convertView.findViewById(R.id.camera_lv_item_add_iv);//添加图标
            // The tag carries the holder so the else branch can reuse it when the ListView
            // recycles this view.
            convertView.setTag(holder);
        } else {
            // A recycled view keeps whatever visibilities and texts the previous row left, so each
            // branch below only changes what it sets explicitly.
            holder = (ViewHolder) convertView.getTag();
        }

        //选中状态展示
        if (mSelectPosition == position) {
            // The selected row gets the outlined drawable and every other row the flat dark
            // colour, so a recycled view never keeps a stale highlight.
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            // Only these three flags refresh the guide. It happens while the selected row is
            // drawn, so every redraw of that row, from scrolling or notifyDataSetChanged, reloads
            // the guide into the host activity.
            if (mCameraFlag == 31001 ||
                    mCameraFlag == 31002 ||
                    mCameraFlag == 31020) {
                setGuideImage(mContext, position, mCameraBeanList);
            }

        } else {
            holder.camera_lv_item_layout.setBackgroundColor(Color.parseColor("#1a1a1a"));
        }

        CameraBean cameraBean = mCameraBeanList.get(position);
        // Compared with selectBeat below to choose the optional-photo label.
        int isMustBeat = cameraBean.getRequire();

        // stepSun is the 1-based step number shown in the counter.
        int stepSun;
        switch (mCameraFlag) {
            case 31001:
            case 31020:
            case 31016:
                // Counter over the whole list: position 2 in a list of 5 shows "3/5".
                stepSun = position + 1;
                holder.camera_lv_item_num_tv.setText(stepSun + "/" + mCameraBeanList.size());
                break;
            case 31002:
            case 31004:
            case 31015:
            case 31111:
            case 31112:
            case 31113:
                // Counter over one fewer than the list size: position 2 in a list of 5 shows
                // "3/4", leaving one entry, such as an add-button row, out of the total.
                stepSun = position + 1;
                holder.camera_lv_item_num_tv.setText(stepSun + "/" + (mCameraBeanList.size() - 1));
                break;
            default:
                // Any other flag clears the counter text so a recycled view does not show an old
                // number.
                holder.camera_lv_item_num_tv.setText("");
                break;
        }

        // Description is set for every row, but several branches below hide the view that shows
        // it.
        String photoDesc = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(photoDesc);
        String rejectHint = mCameraBeanList.get(position).getRejectReason();
        String onlyCode = cameraBean.getPhotoOnlyCode();
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        // The half path is read only by the 31001/31020/31016 case of the default mType branch,
        // where it counts like a local photo for showing delete.
        String halfPath = mCameraBeanList.get(position).getPhotoNetHalfPath();

        // The network path wins over the local one for the thumbnail; the network load passes 120
        // and 90 to the GlideUtils overload, while the local load uses the overload without sizes.
        // With neither path the thumbnail is removed from layout with GONE.
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPath, holder.camera_lv_item_iv,
                    120, 90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPath, holder.camera_lv_item_iv);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // Outer choice by mType; inside, by which photo data the bean has, then by mCameraFlag.
        switch (mType) {
            // The local-image branch needs checkImage to pass; the network branch further down
            // only checks that the string is non-empty. Branch order is local image, network
            // image, empty add button, then empty ordinary slot.
            case 31006:
            case 31009:
                //本地图片
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    // A retaken photo, meaning a valid local image plus a reject reason, shows the
                    // green "已重拍" label with the confirm icon and hides both delete and add.
                    if (!TextUtils.isEmpty(rejectHint)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(onlyCode) && onlyCode.equals("CAMERA_ADD_ICON")) {
                        // An add-button row that already has a local image: delete is shown only
                        // for flags 31004, 31111, 31112, 31015 and 31113, and the add icon stays
                        // visible.
                        holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);

                        if (mCameraFlag == 31004
                                || mCameraFlag == 31111
                                || mCameraFlag == 31112
                                || mCameraFlag == 31015
                                || mCameraFlag == 31113) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        }

                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    } else {
                        // Ordinary row with a valid local image. Flags not listed here set no
                        // counter, reason or delete visibility, so those keep their recycled
                        // state; the add icon is hidden for every flag after the switch.
                        switch (mCameraFlag) {
                            case 31002:
                            case 31004:
                            case 31015:
                            case 31111:
                            case 31112:
                            case 31113:
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                break;
                            case 31001:
                            case 31016:
                                // For 31001 and 31016 the label depends on the bean: an optional
                                // item shows orange "选拍" with no icon; otherwise mType 31009 hides
                                // the reason row and mType 31006 shows green "已补拍" with the icon.
                                if (isMustBeat == selectBeat) {
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else if (mType == 31009) {
                                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else {
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("已补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                }
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                // The icon image is set after the branches, so even when hidden it
                                // holds the confirm picture for the next time it is shown.
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                            // Flag 31020 never shows a reason or delete here, only the counter.
                            case 31020:
                                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                                holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                }
                    /*网络图片*/
                else if (!TextUtils.isEmpty(photoNetPath)) {
                    // Network image only: a reject reason shows the red "重拍" label with the
                    // warning icon, otherwise the reason row is hidden. Delete is hidden in both
                    // cases.
                    if (!TextUtils.isEmpty(rejectHint)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    }
                    // The description shows for 31001, 31020 and 31016 and is hidden for the other
                    // listed flags; unlisted flags keep the recycled state.
                    switch (mCameraFlag) {
                        case 31001:
                        case 31020:
                        case 31016:
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            break;
                        case 31002:
                        case 31004:
                        case 31015:
                        case 31111:
                        case 31112:
                        case 31113:
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            break;
                    }
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                }
                    /*照相按钮*/
                else if (!TextUtils.isEmpty(onlyCode) && onlyCode.equals("CAMERA_ADD_ICON")) {
                    // Empty add-button row: only the add icon is visible.
                    holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                } else {
                    /*普通展示、未照模式、对应编号，必拍则文字，红点提示才显示。*/
                    switch (mCameraFlag) {
                        // Nothing captured yet. For 31001 and 31016 an optional item shows orange
                        // "选拍", any other shows red "补拍" with the warning icon that is set after
                        // the branch.
                        case 31001:
                        case 31016:
                            if (isMustBeat == selectBeat) {
                                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_tv.setText("选拍");
                                holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                            } else {
                                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_tv.setText("补拍");
                                holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#ff4848"));
                                holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                            }
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.tanhao_icon);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            break;
                        // Empty 31020 rows show only the counter.
                        case 31020:
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            break;
                    }
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                }
                break;
            // For mType 31007 and 31008 only the reason row is hidden; every other visibility
            // stays as the recycled view had it.
            case 31007:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            case 31008:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            // Default mType: the layout is driven by mCameraFlag and by which paths are non-empty,
            // without calling checkImage.
            default:
                switch (mCameraFlag) {
                    case 31004:
                    case 31015:
                    case 31111:
                    case 31112:
                    case 31113:
                        // Add-button row for these flags: shows the add icon and hides counter and
                        // description; delete appears only if the row already holds a local or
                        // network path.
                        if (!TextUtils.isEmpty(onlyCode) && onlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(photoLocalPath)
                                    || !TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            } else {
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            }
                        } else {
                            // Photo row: counter and delete are shown, description hidden.
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    case 31002:
                        // Flag 31002 decides by the local path alone: with one, the row shows
                        // delete and counter; without one, it turns into an add button, and a
                        // network path still brings delete back.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(photoNetPath)) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    case 31001:
                    case 31020:
                    case 31016:
                        // Optional items show the orange label; required items hide the reason row
                        // entirely in this mode.
                        if (isMustBeat == selectBeat) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        // Delete is offered when a local path or a half path exists; with neither,
                        // it appears only for a network photo while CheckSDKUtils has a camera
                        // callback set.
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);

                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);

                        } else if (!TextUtils.isEmpty(halfPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);

                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);

                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);

                            //网络图片且设置了相机回调时显示删除按钮
                            if (!TextUtils.isEmpty(photoNetPath) && CheckSDKUtils.getCameraCallBack() != null) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                break;
        }

        // A new listener on each bind captures this row's bean and position, so a recycled view
        // always acts on the row it currently shows.
        holder.camera_lv_item_layout.setOnClickListener(
                new CameraListSelectListener(holder, cameraBean, position));

        // The delete icon opens DialogUtils.deletePhotoDialog; only that dialog's click listener
        // reaches deletePhoto, with the paths and position captured at bind time.
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.deletePhotoDialog(mContext, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePhoto(photoLocalPath, photoNetPath, position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * 描述:删除图片
     *
     * @param photoLocalPath
     * @param photoNetPath
     * @param position
     */
    private void deletePhoto(String photoLocalPath, String photoNetPath, int position) {
        // Two strategies by flag: list-style flags remove every bean matching the deleted paths
        // and post an RxBus2 event for each removal; 31001, 31020 and 31016 clear the bean in
        // place. Any other flag leaves the list alone but still reaches the panel hiding after the
        // switch.
        switch (mCameraFlag) {
            case 31002:
                // Removing through the Iterator lets the list change during the loop without
                // ConcurrentModificationException.
                Iterator<CameraBean> iterator = mCameraBeanList.iterator();
                while (iterator.hasNext()) {
                    CameraBean cameraBean = iterator.next();
                    // A bean matches if its non-empty local path equals the deleted local path or
                    // its non-empty network path equals the deleted network path; empty paths
                    // never match, so blank add-button rows stay. Several beans sharing a path are
                    // all removed, each posting its own event.
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        iterator.remove();
                        ChildSubmitToParentEvent mChildSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                        RxBus2.get().post(mChildSubmitToParentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    // Selection moves to the last remaining row, which also repaints the list.
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31004:
                // Before removal, if the last bean holds a photo, a new add-button bean is
                // appended, copying answerposition, questionposition and pointposition from the
                // first bean. Example: [A, B] with photos becomes [A, B, add]; deleting B leaves
                // [A, add] and selects index 1, the add row.
                int powerSize = mCameraBeanList.size() - 1;
                // These null and equals("") checks test the same thing TextUtils.isEmpty tests
                // elsewhere.
                if ((mCameraBeanList.get(powerSize).getPhotoLocalPath() != null && !mCameraBeanList.get(powerSize).getPhotoLocalPath().equals(""))
                        || (mCameraBeanList.get(powerSize).getPhotoNetPath() != null && !mCameraBeanList.get(powerSize).getPhotoNetPath().equals(""))) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");//作为添加按钮进入
                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> mAccidentListIterator = mCameraBeanList.iterator();
                while (mAccidentListIterator.hasNext()) {
                    CameraBean cameraBean = mAccidentListIterator.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        mAccidentListIterator.remove();
                        // The event's accentposition comes from whichever bean is first in the
                        // list after the removal.
                        ChildSubmitToParentEvent mChildSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                        mChildSubmitToParentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mChildSubmitToParentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31015:
                // Same steps as 31004, but the event uses FIRE_FINISHED_FLAG_EDIT.
                int fireSize = mCameraBeanList.size() - 1;
                if ((mCameraBeanList.get(fireSize).getPhotoLocalPath() != null && !mCameraBeanList.get(fireSize).getPhotoLocalPath().equals(""))
                        || (mCameraBeanList.get(fireSize).getPhotoNetPath() != null && !mCameraBeanList.get(fireSize).getPhotoNetPath().equals(""))) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");//作为添加按钮进入
                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> iteratorFire = mCameraBeanList.iterator();
                while (iteratorFire.hasNext()) {
                    CameraBean cameraBean = iteratorFire.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        iteratorFire.remove();
                        ChildSubmitToParentEvent mFireEvent = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                        mFireEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mFireEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31111:
                // Same steps as 31004, posting APPEARANCE_FINISHED_FLAG_EDIT.
                int size = mCameraBeanList.size() - 1;
                if ((mCameraBeanList.get(size).getPhotoLocalPath() != null && !mCameraBeanList.get(size).getPhotoLocalPath().equals(""))
                        || (mCameraBeanList.get(size).getPhotoNetPath() != null && !mCameraBeanList.get(size).getPhotoNetPath().equals(""))) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");//作为添加按钮进入
                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> it = mCameraBeanList.iterator();
                while (it.hasNext()) {
                    CameraBean cameraBean = it.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        it.remove();
                        ChildSubmitToParentEvent mAccidentEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                        mAccidentEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mAccidentEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31112:
                // Same steps as 31004, posting INTERIOR_FINISHED_FLAG_EDIT.
                int interiorSize = mCameraBeanList.size() - 1;
                if ((mCameraBeanList.get(interiorSize).getPhotoLocalPath() != null && !mCameraBeanList.get(interiorSize).getPhotoLocalPath().equals(""))
                        || (mCameraBeanList.get(interiorSize).getPhotoNetPath() != null && !mCameraBeanList.get(interiorSize).getPhotoNetPath().equals(""))) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");//作为添加按钮进入
                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> itera = mCameraBeanList.iterator();
                while (itera.hasNext()) {
                    CameraBean cameraBean = itera.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        itera.remove();
                        ChildSubmitToParentEvent mInteriorEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                        mInteriorEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mInteriorEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            case 31113:
                // Same steps as 31004, posting POWER_FINISHED_FLAG_EDIT.
                int powerLastSize = mCameraBeanList.size() - 1;
                if ((mCameraBeanList.get(powerLastSize).getPhotoLocalPath() != null && !mCameraBeanList.get(powerLastSize).getPhotoLocalPath().equals(""))
                        || (mCameraBeanList.get(powerLastSize).getPhotoNetPath() != null && !mCameraBeanList.get(powerLastSize).getPhotoNetPath().equals(""))) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.answerposition = mCameraBeanList.get(0).answerposition;
                    cameraBean.questionposition = mCameraBeanList.get(0).questionposition;
                    cameraBean.pointposition = mCameraBeanList.get(0).pointposition;
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");//作为添加按钮进入
                    if (mCameraBeanList != null) {
                        mCameraBeanList.add(cameraBean);
                    }
                    notifyDataSetChanged();
                }
                Iterator<CameraBean> powerIterator = mCameraBeanList.iterator();
                while (powerIterator.hasNext()) {
                    CameraBean cameraBean = powerIterator.next();
                    String localPath = cameraBean.getPhotoLocalPath();
                    String netPath = cameraBean.getPhotoNetPath();
                    //只要本地路径相同或者网络路径相同则删除
                    if ((!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)) || (!TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath))) {
                        powerIterator.remove();
                        ChildSubmitToParentEvent mPowerEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                        mPowerEvent.accentposition = mCameraBeanList.get(0).pointposition;
                        RxBus2.get().post(mPowerEvent);
                    }
                }
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
            // Fixed-step flags keep the slot, so numbering and list size stay the same: every
            // photo path is blanked, the not-found and panoramic values reset to 0, and the bean
            // is marked deleted. No RxBus2 event is posted for these flags.
            case 31001:
            case 31020:
            case 31016:
                //清空该条目的图片数据，条目本身保留
                mCameraBeanList.get(position).setPhotoLocalPath("");
                mCameraBeanList.get(position).setPhotoNetPath("");
                mCameraBeanList.get(position).setPhotoNetHalfPath("");
                mCameraBeanList.get(position).setSmallPhotoPath("");
                mCameraBeanList.get(position).setNotFound(0);
                mCameraBeanList.get(position).setFromPanoramicPhoto(0);
                mCameraBeanList.get(position).setDelete(true);
                // On CameraImplActivity the completion panel is hidden once a slot has been
                // emptied.
                if (mContext != null && mContext instanceof CameraImplActivity) {
                    if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
                notifyDataSetChanged();
                break;
            default:
                break;

        }

        // Runs for every flag after the switch: whichever host activity is showing its big-image
        // panel has it hidden, so the panel cannot keep showing the removed photo.
        if (mContext != null && mContext instanceof CameraImplActivity) {
            if (((CameraImplActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }

        if (mContext != null && mContext instanceof CameraAccidentActivity) {
            if (((CameraAccidentActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraAccidentActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 照相机条目事件回调监听--拍照&修改正常情况
     */
    public class CameraListSelectListener implements View.OnClickListener {
        private ViewHolder holder;
        /**
         * Bean and position of the row at bind time; the click acts on these, not on the current
         * list contents.
         */
        private CameraBean mCameraBean;
        private int position;

        @Override
        public void onClick(View v) {

            // Selection first, so the list repaints with the new highlight before the host views
            // change.
            setSelectHeightLight(position);

            // CameraImplActivity prefers the local image and then also shows a 180-degree rotate
            // button; a network image is shown without that button; anything else hides the
            // big-image panel.
            if (mContext != null && mContext instanceof CameraImplActivity) {

                //由于其他拍照里面有ADD按钮在里面，因此需要将添加按钮的大图过滤掉
                final String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();

                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) mContext).camera_edit_change180.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                    ((CameraImplActivity) mContext).camera_edit_change180.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The rotate button rewrites the local file in place: decode, rotate
                            // by 180, save as JPEG at quality 100 to the same path, then reload
                            // the viewer from that path. Each tap rotates again, so two taps bring
                            // back the original orientation.
                            Bitmap bitmap = BitmapFactory.decodeFile(photoLocalPath);
                            Bitmap bitmap180 = rotatePicture(bitmap, 180);
                            saveBmpToPath(bitmap180, photoLocalPath);
                            ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                        }
                    });
                } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraImplActivity) mContext).camera_edit_change180.setVisibility(View.GONE);
                    ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                } else {
                    ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }
                ((CameraImplActivity) mContext).setNotSeeIsVisible();
            }


            // CameraAccidentActivity checks in the opposite order, network image before local, and
            // always calls showdefectItems with this row's position.
            if (mContext != null && mContext instanceof CameraAccidentActivity) {
                //由于其他拍照里面有ADD按钮在里面，因此需要将添加按钮的大图过滤掉
                String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();

                if (photoNetPath != null && !TextUtils.isEmpty(photoNetPath)
                        && CheckImageUtils.checkImage(photoNetPath)) {
                    ((CameraAccidentActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraAccidentActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    ((CameraAccidentActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((CameraAccidentActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                } else {
                    ((CameraAccidentActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                }

                ((CameraAccidentActivity) mContext).showdefectItems(position);
                ((CameraAccidentActivity) mContext).setNotSeeIsVisible();
            }

            // Both hosts hide their completion panel after any tap.
            if (mContext != null && mContext instanceof CameraAccidentActivity) {
                if (((CameraAccidentActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                    ((CameraAccidentActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                }
            }

            if (mContext != null && mContext instanceof CameraImplActivity) {
                if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                    ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Private, so only getView creates these listeners.
         */
        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }
    }


    /**
     * 设置引导图
     *
     * @param context
     * @param position
     */
    private void setGuideImage(Context context, int position, List<CameraBean> mList) {
        // A null or empty list leaves the guide views untouched.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Only CameraImplActivity hosts guide views; other hosts get no change.
        if (context instanceof CameraImplActivity) {
            ImageView guide_img = ((CameraImplActivity) context).camera_impl_guide_iv;
            LinearLayout guide_layout_trace = ((CameraImplActivity) context).camera_impl_guide_layout_trace;
            // With isshow, flag 31020 shows the trace layout instead of the guide image, other
            // flags the image. With isshow false only the image is hidden; the trace layout keeps
            // its current visibility.
            if (isshow) {
                if (mCameraFlag == 31020) {
                    guide_layout_trace.setVisibility(View.VISIBLE);
                    guide_img.setVisibility(View.GONE);
                } else {
                    guide_layout_trace.setVisibility(View.GONE);
                    guide_img.setVisibility(View.VISIBLE);
                }
            } else {
                guide_img.setVisibility(View.GONE);
            }

            // Picture source: 31001, 31020 and 31016 load the bean's guide address and write
            // "i/total description" into the info text, e.g. position 0 in a list of 4 gives "1/4
            // " followed by the description; the other listed flags load the fixed frame resource
            // and leave the text alone.
            switch (mCameraFlag) {
                case 31001:
                case 31020:
                case 31016:
                    String photoDescUrl = mList.get(position).getGuideAddress();
                    Glide.with(context).load(photoDescUrl).into(guide_img);
                    int i = position + 1;
                    ((CameraImplActivity) context).camera_impl_guide_info_tv.setText(i + "/" + mList.size() + " " + mList.get(position).getPhotoDesc());
                    break;
                case 31002:
                case 31004:
                case 31015:
                    Glide.with(context).load(R.mipmap.defect_frame_img).into(guide_img);
                    break;
                case 31111:
                case 31112:
                case 31113:
                    Glide.with(context).load(R.mipmap.defect_frame_img).into(guide_img);
                    break;
            }
        }
    }

    /* 将图片按指定角度旋转*/
    public Bitmap rotatePicture(Bitmap bitmap, int rotate) {

        // postRotate turns about the origin; createBitmap with filter true applies the matrix and
        // returns a new bitmap sized to the rotated bounds, so a 180-degree turn keeps width and
        // height.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }
    /**
     * 描述：将图片的数据覆盖到相同的文件
     */
    public boolean saveBmpToPath(Bitmap bmp, String filePath) {
        // A null bitmap or path returns false without touching the file.
        if (bmp == null || filePath == null) {
            return false;
        }

        boolean result = false;
        File file = new File(filePath);
        OutputStream outStream = null;

        try {
            // Opening FileOutputStream replaces the file's contents; compress reports whether the
            // image was written, and that becomes the result. Any exception is printed and the
            // method returns false.
            outStream = new FileOutputStream(file);
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not compress succeeded; a close failure
            // is only printed and does not change the result.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}

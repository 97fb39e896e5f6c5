/*
 * Shows image categories from a ValuationInfoBean.DataBean as an expandable list, where each group
 * is one category with a single child row holding a grid of that category's photos. Binding a
 * child picks the grid adapter from the category name and attaches a click handler. That handler
 * either launches ValuationCameraActivity directly or first shows a SelectPicPopupWindow whose
 * buttons lead to the camera or to mediaView's album. Every camera launch carries the whole data
 * bean, the group and child positions, an optional path, and a flag of 40012 for shooting or 40013
 * for retaking. setMediaView must be called before any album choice, and the context must be an
 * Activity.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.camera.ValuationCameraActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ValuationExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Receives album requests from the popup's pick button, so it must be set before that button
     * is pressed.
     */
    private MediaView mediaView;
    /**
     * Source of every group, child and camera extra; setDataBean replaces it as a whole.
     */
    private ValuationInfoBean.DataBean dataBean;
    /**
     * Holds only the most recently shown popup, which is the one dismissPopup closes.
     */
    private SelectPicPopupWindow popupWindow;

    // 传给照片展示适配器的显示类型.
    private String photoShowType;

    /**
     * The value is read each time a child row is bound, so a change shows on the next bind and not
     * on rows already drawn.
     */
    public void setPhotoShowType(String mPhotoShowType) {
        this.photoShowType = mPhotoShowType;
    }

    public ValuationExpandableListAdapter(Context context, ValuationInfoBean.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public int getGroupCount() {
        // One group for each image category.
        return dataBean.getImageCategories().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category has exactly one child row, and that row holds the category's whole photo
        // grid.
        return 1;// 不使用三级嵌套，直接使用二级就可以了.
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBean.getImageCategories().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 here, so this returns the category's first image info.
        return dataBean.getImageCategories().get(groupPosition).getImageInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group header: a recycled view keeps its holder in the tag, so only a new view is inflated
     * and searched.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather holderFather;// 优化listview，使用ViewHolder
        if (convertView == null) {
            holderFather = new ViewHolderFather();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            holderFather.titleView = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            convertView.setTag(holderFather);
        } else {
            holderFather = (ViewHolderFather) convertView.getTag();
        }
        holderFather.titleView.setText(dataBean.getImageCategories().get(groupPosition).getCategoryName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;// 优化listview，使用ViewHolder
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_child_bgv, null);
            holder.gridView = (BaseGridView) convertView.findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new grid adapter and new listeners are built on each bind because a recycled row may
        // have shown another category; the listeners capture groupPosition for that row.
        String distinguishPhoto = dataBean.getImageCategories().get(groupPosition).getCategoryName();
        // Categories whose name contains "附加" use the capped grid with a trailing take-photo tile;
        // all others use ValuationShowAddPhotoAdapter with the current display type.
        if (!TextUtils.isEmpty(distinguishPhoto) && distinguishPhoto.contains("附加")) {
            ValuationIncreasePhotoAdapter addPhotoAdapter = new ValuationIncreasePhotoAdapter(this.context, dataBean.getImageCategories().get(groupPosition).getImageInfos());
            holder.gridView.setAdapter(addPhotoAdapter);
            // 设置监听
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = dataBean.getImageCategories().get(groupPosition).getImageInfos();
                    // The empty string covers a null or empty list and the trailing tile past the
                    // last entry; for example, with 2 entries a tap on position 2 yields "" and
                    // opens the popup.
                    String photoPath = imageInfos != null && imageInfos.size() > 0 ? (position >= imageInfos.size() ? "" :
                            imageInfos.get(position).getLocalPhotoPath()) : "";
                    if (TextUtils.isEmpty(photoPath)) {
                        // With no local photo the user chooses between camera and album; a cell
                        // that has one goes straight to the camera with its path.
                        showPhotoPopup(view, 40012, groupPosition, position);
                    } else {
                        startCameraWithPath(groupPosition, position);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

        } else {
            ValuationShowAddPhotoAdapter showAddPhotoAdapter = new ValuationShowAddPhotoAdapter(this.context, dataBean.getImageCategories().get(groupPosition).getImageInfos());
            showAddPhotoAdapter.setRemarkMode(photoShowType);
            holder.gridView.setAdapter(showAddPhotoAdapter);
            // 设置监听
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // This branch indexes the list directly, so every grid cell must have a
                    // matching entry.
                    String localPhotoPath = dataBean.getImageCategories().get(groupPosition).getImageInfos().get(position).getLocalPhotoPath();
                    String photoPath = dataBean.getImageCategories().get(groupPosition).getImageInfos().get(position).getPhotoPath();
                    // The local path is checked first, then the remote one; if either ends in .jpg
                    // or .png, the camera opens in retake mode with both paths attached.
                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                        startCameraForEdit(groupPosition, position, false);
                    } else if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
                        startCameraForEdit(groupPosition, position, false);
                    } else {
                        // Neither path names an image, so the popup offers camera or album;
                        // choosing the camera later starts retake mode without any paths.
                        showPhotoPopup(view, 40013, groupPosition, position);
                    }
                    KeyBoardUtils.hideKeyboard(context);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable themselves; taps are handled by the grid's own item
        // listener.
        return false;
    }

    public void setDataBean(ValuationInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // Rebinds every visible row, which builds new grid adapters over the new data.
        this.notifyDataSetChanged();
    }

    public void showPhotoPopup(View view, int actionType, int groupPos, int childPos) {
        // The cast requires the adapter to have been created with an Activity context.
        popupWindow = new SelectPicPopupWindow((Activity) context, new BtnOnClickListener(actionType, groupPos, childPos));
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Popup button handler that keeps the action type and cell positions fixed from the moment the
     * popup is created. An action type other than 40012 or 40013 only dismisses the popup, and a
     * click on any other view leaves the popup open.
     */
    @NBSInstrumented
    class BtnOnClickListener implements View.OnClickListener {
        private int actionType;
        private int groupPosition;
        private int childPosition;

        private BtnOnClickListener(int actionType, int groupPosition, int childPosition) {
            this.actionType = actionType;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.btn_take_photo) {
                dismissPopup();
                switch (actionType) {
                    case 40012:
                        startCameraWithPath(groupPosition, childPosition);
                        break;
                    case 40013:
                        // true omits both paths, because this popup only appears for a cell
                        // without an image path.
                        startCameraForEdit(groupPosition, childPosition, true);
                        break;
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                dismissPopup();
                // The positions are stored on mediaView before the album opens, so the chosen
                // picture can be tied to this cell.
                mediaView.setGroupPosition(groupPosition);
                mediaView.setChildPosition(childPosition);
                mediaView.openAlbum(context);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void dismissPopup() {
        // Does nothing if no popup has been shown yet.
        if (popupWindow != null) popupWindow.dismiss();
    }

    private void startCameraWithPath(int groupPos, int childPos) {
        // Same guard as the click handler: a missing list or an index past its end sends an empty
        // path.
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = dataBean.getImageCategories().get(groupPos).getImageInfos();
        String photoPath = imageInfos != null && imageInfos.size() > 0 ? (childPos >= imageInfos.size() ? "" :
                imageInfos.get(childPos).getLocalPhotoPath()) : "";

        Intent intent = new Intent(context, ValuationCameraActivity.class);
        Bundle bundle = new Bundle();
        // The whole data bean travels in the intent together with the group and child positions.
        bundle.putSerializable("valuationInfo", dataBean);
        bundle.putInt("valuationGroupPos", groupPos);
        bundle.putInt("valuationPos", childPos);
        bundle.putString("valuationPicPath", photoPath);
        bundle.putInt("valuationFlag", 40012);// 标志为拍照
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void startCameraForEdit(int groupPosition, int childPosition, boolean isTakenPhoto) {
        Intent intent = new Intent(context, ValuationCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("valuationInfo", dataBean);
        bundle.putInt("valuationGroupPos", groupPosition);
        bundle.putInt("valuationPos", childPosition);
        // A retake of an existing image passes both the local and the remote path; a retake chosen
        // from the popup sends neither.
        if (!isTakenPhoto) {
            bundle.putString("valuationPicPath", dataBean.getImageCategories().get(groupPosition).getImageInfos().get(childPosition).getLocalPhotoPath());
            bundle.putString("valuationPhotoPath", dataBean.getImageCategories().get(groupPosition).getImageInfos().get(childPosition).getPhotoPath());
        }
        bundle.putInt("valuationFlag", 40013);// 标志为重拍
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // gridview中的ViewHolder
    class ViewHolder {
        private BaseGridView gridView;

        private ViewHolder() {}
    }

    // 父ViewHolder
    class ViewHolderFather {
        private TextView titleView;

        private ViewHolderFather() {}
    }

}

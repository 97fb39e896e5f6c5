/*
 * Turns a CloudDetectionInfoBean.DataBean's additional type list into an expandable list: each
 * group row shows a type name, and its single child row is a grid of that type's photo items,
 * backed by a new CloudDetectionAdditionalPhotoItemAdapter. Grid taps are throttled to one per
 * second and go to defaultIntent. An item with a local or full photo path opens PhotoSeeActivity;
 * otherwise takePhotoIntent checks camera permission and opens CameraImplActivity. Both get a
 * CameraBean list rebuilt from the whole group, so the tapped position indexes the same photo. The
 * popup from setPhotoPopWindow either starts CameraAdditionalPhotoActivity through startIntent or
 * hands the positions to the MediaView for a gallery pick. mDataBean and vType are shared by all
 * paths, so setvType and setMediaViewUtil must be called before the matching taps happen.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.DefectInstructionsActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.camera.CameraAdditionalPhotoActivity;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


/**
 * 开放平台照片
 */

public class CloudDetectionAdditionalPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity: setPhotoPopWindow, seePhotoIntent, takePhotoIntent and
     * closeSoftKeyboard all cast it to one.
     */
    private Context mContext;
    /**
     * The single source for groups, grid items and every launch bundle; it is passed to other
     * screens by reference or serialization, never copied here.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;
    /**
     * Holds only the most recently created popup, so dismissPopupWindow closes that one and does
     * nothing before any popup exists.
     */
    private SelectPicPopupWindow mSelectPicPopupWindow;

    /**
     * Receives group and grid positions right before a gallery pick; it must be set through
     * setMediaViewUtil before selectPhoto runs.
     */
    private MediaView mMediaView;

    /**
     * Takes effect for item adapters created on later getChildView calls and for every later
     * launch. Existing grids keep the value they were built with until they are rebound.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Read as a string code; "2", "3", "5" and "6" are the values that change behaviour in the
     * switches below.
     */
    private String vType;

    /**
     * Nothing is checked here, but getGroupCount reads the additional type list right away, so the
     * bean and its list must be non-null before the list is shown.
     */
    public CloudDetectionAdditionalPhotoExpandableListAdapter(Context mContext, CloudDetectionInfoBean.DataBean mDataBean) {
        this.mContext = mContext;
        this.mDataBean = mDataBean;
    }

    public void setMediaViewUtil(MediaView mMediaViewUtil) {
        this.mMediaView = mMediaViewUtil;
    }

    @Override
    public int getGroupCount() {
        // Unlike defaultIntent, this does not guard against a null list, so a bean without
        // additional types must carry an empty list instead.
        return mDataBean.getAdditionalTypeList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The whole item list of a group is shown by one grid, so each group has exactly one child
        // row, whatever its item count.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataBean.getAdditionalTypeList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because each group has one child, the list only asks for childPosition 0, which returns
        // the group's first photo item rather than the grid; this requires the item list to be
        // non-empty.
        return mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is unique only within a group, which is acceptable because hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather viewHolderFather;
        // Standard holder recycling: a new row is inflated once, and its views are looked up and
        // stored in the tag for reuse.
        if (convertView == null) {
            viewHolderFather = new ViewHolderFather();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            viewHolderFather.expand_lv_father_open_plat_form_title_tv = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            viewHolderFather.remarks_instructions_ll = (LinearLayout) convertView.findViewById(R.id.remarks_instructions_ll);

            convertView.setTag(viewHolderFather);
        } else {
            viewHolderFather = (ViewHolderFather) convertView.getTag();
        }
        viewHolderFather.expand_lv_father_open_plat_form_title_tv.setText(mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeName());
        // Hidden on every bind, including recycled rows. A GONE view receives no touches, so the
        // listener below cannot fire while this stays.
        viewHolderFather.remarks_instructions_ll.setVisibility(View.GONE);
        viewHolderFather.remarks_instructions_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent defectInstructionsIntent = new Intent(mContext, DefectInstructionsActivity.class);
                Bundle defectInstructionsBundle = new Bundle();
                // groupPosition is captured as final, so a recycled row gets a fresh listener
                // carrying its current group index.
                defectInstructionsBundle.putInt("defect_instructions_index", groupPosition);
                defectInstructionsIntent.putExtras(defectInstructionsBundle);
                mContext.startActivity(defectInstructionsIntent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_additional_photo_lv_item_child_bgv, null);
            viewHolder.expand_lv_item_open_plat_form_child_bgv = (BaseGridView) convertView.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items are read fresh from mDataBean on every bind, so changes made through
        // updateListView show up on the next layout pass.
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem();
        // A null item list becomes an empty local list for the grid only; the bean itself keeps
        // the null.
        if (additionalTypeListItem == null) {
            additionalTypeListItem = new ArrayList<>();
        }

        // A new item adapter is built on every bind rather than reused, so it always reflects the
        // current vType and item list.
        final CloudDetectionAdditionalPhotoItemAdapter communalPhotoAdapter = new CloudDetectionAdditionalPhotoItemAdapter(mContext, vType, additionalTypeListItem);

        viewHolder.expand_lv_item_open_plat_form_child_bgv.setAdapter(communalPhotoAdapter);
        viewHolder.expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A rejected tap is simply dropped; no feedback is given.
                if (isFastMaxDrop()) {
                    return;
                }
                // The grid position is the item index within this group. true requests the camera
                // permission check if the tap leads to the camera.
                defaultIntent(groupPosition, position, true);
            }
        });
        viewHolder.expand_lv_item_open_plat_form_child_bgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true marks the long press as consumed, so the list does not also
                // deliver an item click when the finger lifts.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows themselves are not selectable; all interaction goes through the grid's own
        // listeners set in getChildView.
        return false;
    }

    /**
     * Replaces the reference and redraws. Grids get new item adapters when their rows are next
     * bound, and later launches use the new bean.
     */
    public void updateListView(CloudDetectionInfoBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
        notifyDataSetChanged();
    }

    /**
     * One timestamp shared by every grid in the list, so a tap in one group also throttles taps in
     * another.
     */
    private long lastClickTime;

    /**
     * 防止快速点击
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        // The timestamp is updated even when a tap is rejected. Taps at 0, 600 and 1500 ms are all
        // blocked after the first, because 600-0 and 1500-600 are both under 1000. Only a
        // one-second pause lets the next tap through.
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Binds the popup's buttons to the group and grid position the popup was opened for. The
     * action is chosen only by the id of the view that was clicked.
     */
    private class BtnOnClickListener implements View.OnClickListener {
        private int flag;
        private int groupPosition;
        private int gridPosition;

        private BtnOnClickListener(int flag, int groupPosition, int gridPosition) {
            this.flag = flag;
            this.groupPosition = groupPosition;
            this.gridPosition = gridPosition;
        }

        @Override
        public void onClick(View v) {
            // Ids other than the two photo buttons fall through and do nothing.
            if (v.getId() == R.id.btn_take_photo) {
                takePhoto(groupPosition, gridPosition);
            } else if (v.getId() == R.id.btn_pick_photo) {
                selectPhoto(groupPosition, gridPosition);
            }
        }
    }

    /**
     * Each call creates a new popup and replaces the stored reference; mContext must be an
     * Activity for the cast.
     */
    public void setPhotoPopWindow(View showview, int displayFlag, int groupPosition, int childPosition) {
        // 实例化SelectPicPopupWindow
        mSelectPicPopupWindow = new SelectPicPopupWindow((Activity) mContext, new BtnOnClickListener(displayFlag, groupPosition, childPosition));
        // Shown at the bottom centre of the window that holds showview, with no offset.
        mSelectPicPopupWindow.showAtLocation(showview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void dismissPopupWindow() {
        // Guards the case where no popup has been opened yet.
        if (mSelectPicPopupWindow != null) {
            mSelectPicPopupWindow.dismiss();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto(int groupPosition, int childPosition) {
        // The popup is closed before the camera screen is started, so it does not remain when the
        // user returns.
        dismissPopupWindow();
        String fileName = getPhotoName();
        // Empty local and network paths tell CameraAdditionalPhotoActivity this is a new shot
        // stored under the folder name "additional".
        startIntent("additional", fileName, "", "", groupPosition, childPosition);
    }

    /**
     * 选照
     */
    private void selectPhoto(int groupPosition, int childPosition) {
        dismissPopupWindow();
        // Both positions are stored on the shared MediaView before selectPhoto is called, so they
        // are in place when the pick starts.
        mMediaView.setGroupPosition(groupPosition);
        mMediaView.setGridPosition(childPosition);
        mMediaView.selectPhoto(mContext);
    }

    /**
     * 图片操作分发
     */
    private void startIntent(String folderName, String fileName, String additionalPhotoLocalPath, String additionalPhotoPath, int groupPosition, int childPosition) {
        // The bundle carries the whole data bean plus the target group and grid indexes.
        // additionalPhotoPath is stored under both "additionalPhotoPath" and "fullPhotoPath".
        Intent intent = new Intent(mContext, CameraAdditionalPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("folderName", folderName);
        bundle.putString("fileName", fileName);
        bundle.putString("vType", vType);
        bundle.putString("additionalPhotoLocalPath", additionalPhotoLocalPath);
        bundle.putString("additionalPhotoPath", additionalPhotoPath);
        bundle.putSerializable("dataBean", mDataBean);
        // Boxed through putSerializable as Integer values, so the receiver must read them as
        // serialized objects under these keys.
        bundle.putSerializable("groupPosition", groupPosition);
        bundle.putSerializable("gridPosition", childPosition);
        bundle.putString("fullPhotoPath", additionalPhotoPath);
        // The cast requires the group's item list to be a Serializable list such as ArrayList; any
        // other List type throws ClassCastException here.
        bundle.putSerializable("additionalPhotoList", (Serializable) mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem());
        bundle.putInt("additionalPhotoPosition", childPosition);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 默认图片操作分发
     */
    private void defaultIntent(int groupPosition, int childPosition, boolean isPermission) {
        // Chooses between viewing and shooting: a local path wins over a full path, and an item
        // with neither, or a position past the list end, goes to the camera.
        if (mDataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
        // Only emptiness is checked here; groupPosition itself is trusted to be within the list.
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(groupPosition).getAdditionalTypeListItem();
            if (additionalTypeListItem != null && additionalTypeListItem.size() > childPosition) {
                String fullPhotoPath = additionalTypeListItem.get(childPosition).getFullPhotoPath();
                String additionalPhotoLocalPath = additionalTypeListItem.get(childPosition).getAdditionalPhotoLocalPath();
                // A local file is preferred over the network copy. An item with a local path and
                // an empty full path still opens the viewer.
                if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                    // Strips directory and extension, for example "/photos/abc.jpg" gives "abc";
                    // lastIndexOf returning -1 yields the whole string.
                    String photoLocalName = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                    seePhotoIntent(groupPosition, childPosition);
                } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                    String photoName = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1, fullPhotoPath.length()).replace(".jpg", "");
                    seePhotoIntent(groupPosition, childPosition);
                } else {
                    // A new timestamp name is computed on this path too; takePhotoIntent receives
                    // only the positions.
                    String fileName = getPhotoName();
                    takePhotoIntent(groupPosition, childPosition, isPermission);
                }
            } else {
                String fileName = getPhotoName();
                takePhotoIntent(groupPosition, childPosition, isPermission);
            }
        }
    }

    /**
     * 查看照片
     */
    private void seePhotoIntent(int groupPosition, int childPosition) {
        // Builds one CameraBean for every item of the group, in item order, so childPosition
        // passed to the viewer points at the tapped photo.
        if (mDataBean == null) {
            return;
        }
        String additionalPhotoLocalPath;
        String samplePhotoUrl;
        String helpPhotoUrl;
        String fullPhotoPath;
        String fullPhotoLabelPath;
        String photoDesc;
        String groupCode = "";

        // These bean-level values are copied into every CameraBean, so the viewer sees the same
        // report settings for each photo.
        int voiceTextRemarks = mDataBean.getVoiceTextRemarks();
        String reportCode = (String) mDataBean.getReportCode();
        int enableSearchCheckItem = mDataBean.getEnableSearchCheckItem();
        int enableSelectCheckItem = mDataBean.getEnableSelectCheckItem();
        String photoCode;
        int photoWidth = DeviceUtils.getScreenWidth(mContext);
        // Point coordinates assume a 4:3 image at full screen width, for example width 1080 gives
        // height 810.
        int photoHeight = photoWidth * 3 / 4;

        List<CameraBean> storeList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
        // Here an out-of-range group is checked and gives an empty list, although groupCode then
        // stays "".
        if (additionalTypeList != null && additionalTypeList.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(groupPosition).getAdditionalTypeListItem();
            groupCode = mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
            if (null != additionalTypeListItem && additionalTypeListItem.size() > 0) {
                for (int i = 0; i < additionalTypeListItem.size(); i++) {
                    additionalPhotoLocalPath = additionalTypeListItem.get(i).getAdditionalPhotoLocalPath();
                    samplePhotoUrl = additionalTypeListItem.get(i).getSamplePhotoUrl();
                    helpPhotoUrl = additionalTypeListItem.get(i).getHelpPhotoUrl();
                    fullPhotoPath = additionalTypeListItem.get(i).getFullPhotoPath();
                    fullPhotoLabelPath = additionalTypeListItem.get(i).getFullPhotoLabelPath();
                    photoDesc = additionalTypeListItem.get(i).getPhotoDesc();
                    photoCode = additionalTypeListItem.get(i).getPhotoCode();
                    String signPhotoPath = additionalTypeListItem.get(i).getSignPhotoPath();

                    String remark = additionalTypeListItem.get(i).getRemark();
                    String rejectReason = "";
                    List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                    String sourcePhotoId = additionalTypeListItem.get(i).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean addDefectDataBean = additionalTypeListItem.get(i).getPhotoDefect();
                    // Reject reasons and marked points are filled only for vType 2, 3, 5 or 6;
                    // other types get an empty reason and no points. vType must be non-null before
                    // any group with items is viewed, since switching on a null String throws
                    // NullPointerException.
                    switch (vType) {
                        case "2":
                        case "3":
                        case "5":
                        case "6": {
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalTypeListItem.get(i).getImageRemarks();
                            if (null != imageRemarks) {
                                for (int j = 0; j < imageRemarks.size(); j++) {
                                    String imageRemark = imageRemarks.get(j).getRemark();
                                    if (!TextUtils.isEmpty(imageRemark)) {
                                        // Non-empty remarks are joined with a trailing space each,
                                        // for example "blur" and "dark" give "blur dark ".
                                        rejectReason += imageRemark + " ";
                                    }
                                }
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = additionalTypeListItem.get(i).getAxisList();
                            if (null != axisList && axisList.size() > 0) {
                                for (int j = 0; j < axisList.size(); j++) {
                                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                    double axisX = axisList.get(j).getAxisX();
                                    double axisY = axisList.get(j).getAxisY();
                                    // Axis values are fractions of the image size, truncated
                                    // toward zero. With width 1080, axisX 0.5 and axisY 0.25 the
                                    // point is (540, 202), since 810 × 0.25 = 202.5.
                                    pointBean.setxPoint((int) (photoWidth * axisX));
                                    pointBean.setyPoint((int) (photoHeight * axisY));
                                    pointBeans.add(pointBean);
                                }
                            }
                            break;
                        }
                    }
                    // Local and network paths are both copied, so the viewer can choose either;
                    // photoCode is not set on the bean.
                    CameraBean myPhotoListBean = new CameraBean();
                    myPhotoListBean.setPhotoOnlyCode(sourcePhotoId);
                    myPhotoListBean.setPhotoGroupCode(groupCode);
                    myPhotoListBean.setPhotoDesc(photoDesc);
                    myPhotoListBean.setPhotoLocalPath(additionalPhotoLocalPath);
                    myPhotoListBean.setExampleImageAddress(samplePhotoUrl);
                    myPhotoListBean.setGuideAddress(helpPhotoUrl);
                    myPhotoListBean.setPhotoNetPath(fullPhotoPath);
                    myPhotoListBean.setSignPhotoNetPath(fullPhotoLabelPath);
                    myPhotoListBean.setSignPhotoPath(signPhotoPath);
                    myPhotoListBean.setRemarksInfo(remark);
                    myPhotoListBean.setRejectReason(rejectReason);
                    myPhotoListBean.setPointBeans(pointBeans);
                    myPhotoListBean.setAddDefectDataBean(addDefectDataBean);
                    myPhotoListBean.setVoiceTextRemarks(voiceTextRemarks);
                    myPhotoListBean.setReportCode(reportCode);
                    myPhotoListBean.setEnableSearchCheckItem(enableSearchCheckItem);
                    myPhotoListBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    storeList.add(myPhotoListBean);
                }
            }
        }
        // Each of the four photo types maps to its own code for the viewer; any other or empty
        // vType sends 0. The empty check is done first, so this switch never sees a null.
        int pointCode = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                    pointCode = 31006;
                    break;
                case "3":
                    pointCode = 31007;
                    break;
                case "5":
                    pointCode = 31008;
                    break;
                case "6":
                    pointCode = 31009;
                    break;
            }
        }
        // childPosition is the starting page in storeList, and MAIN_VIEWPAGER_ITEM_POSITION is
        // passed as a fixed code.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, storeList, childPosition, MAIN_VIEWPAGER_ITEM_POSITION, pointCode);
    }

    /**
     * 拍照操作分发
     */
    private void takePhotoIntent(int groupPosition, int childPosition, boolean isPermission) {
        // Builds the same per-item list as seePhotoIntent and then opens the camera at
        // childPosition.
        if (mDataBean == null) {
            return;
        }
        // With isPermission false, the check is skipped entirely. On failure a toast asks the user
        // to enable the camera permission in settings, and nothing is launched.
        if (isPermission && !PermissionUtils.isCameraCanUse()) {
            DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
            return;
        }
        // The popup and keyboard are closed before the camera screen takes over, so neither is
        // left over the list on return.
        dismissPopupWindow();
        closeSoftKeyboard();
        String additionalPhotoLocalPath;
        String samplePhotoUrl;
        String helpPhotoUrl;
        String fullPhotoPath;
        String fullPhotoLabelPath;
        String photoDesc;
        String groupCode = "";

        int voiceTextRemarks = mDataBean.getVoiceTextRemarks();
        String reportCode = (String) mDataBean.getReportCode();
        int enableSearchCheckItem = mDataBean.getEnableSearchCheckItem();
        int enableSelectCheckItem = mDataBean.getEnableSelectCheckItem();
        String photoCode;
        int photoWidth = DeviceUtils.getScreenWidth(mContext);
        int photoHeight = photoWidth * 3 / 4;

        List<CameraBean> storeList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
        // The group index is range-checked here too; an out-of-range group yields an empty list
        // with no trailing entry.
        if (additionalTypeList != null && additionalTypeList.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(groupPosition).getAdditionalTypeListItem();
            groupCode = mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
            if (null != additionalTypeListItem && additionalTypeListItem.size() > 0) {
                for (int i = 0; i < additionalTypeListItem.size(); i++) {
                    additionalPhotoLocalPath = additionalTypeListItem.get(i).getAdditionalPhotoLocalPath();
                    samplePhotoUrl = additionalTypeListItem.get(i).getSamplePhotoUrl();
                    helpPhotoUrl = additionalTypeListItem.get(i).getHelpPhotoUrl();
                    fullPhotoPath = additionalTypeListItem.get(i).getFullPhotoPath();
                    fullPhotoLabelPath = additionalTypeListItem.get(i).getFullPhotoLabelPath();
                    photoDesc = additionalTypeListItem.get(i).getPhotoDesc();
                    photoCode = additionalTypeListItem.get(i).getPhotoCode();
                    String signPhotoPath = additionalTypeListItem.get(i).getSignPhotoPath();

                    String remark = additionalTypeListItem.get(i).getRemark();
                    String rejectReason = "";
                    List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                    String sourcePhotoId = additionalTypeListItem.get(i).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean addDefectDataBean = additionalTypeListItem.get(i).getPhotoDefect();
                    // Unlike seePhotoIntent, only vType "2" fills reject reasons and points for
                    // the camera; types 3, 5 and 6 pass empty values here. A non-null vType is
                    // still required once items exist.
                    switch (vType) {
                        case "2": {
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalTypeListItem.get(i).getImageRemarks();
                            if (null != imageRemarks) {
                                for (int j = 0; j < imageRemarks.size(); j++) {
                                    String imageRemark = imageRemarks.get(j).getRemark();
                                    if (!TextUtils.isEmpty(imageRemark)) {
                                        rejectReason += imageRemark + " ";
                                    }
                                }
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = additionalTypeListItem.get(i).getAxisList();
                            if (null != axisList && axisList.size() > 0) {
                                for (int j = 0; j < axisList.size(); j++) {
                                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                    double axisX = axisList.get(j).getAxisX();
                                    double axisY = axisList.get(j).getAxisY();
                                    pointBean.setxPoint((int) (photoWidth * axisX));
                                    pointBean.setyPoint((int) (photoHeight * axisY));
                                    pointBeans.add(pointBean);
                                }
                            }
                            break;
                        }
                    }
                    CameraBean myPhotoListBean = new CameraBean();
                    myPhotoListBean.setPhotoOnlyCode(sourcePhotoId);
                    myPhotoListBean.setPhotoGroupCode(groupCode);
                    myPhotoListBean.setPhotoDesc(photoDesc);
                    myPhotoListBean.setPhotoLocalPath(additionalPhotoLocalPath);
                    myPhotoListBean.setExampleImageAddress(samplePhotoUrl);
                    myPhotoListBean.setGuideAddress(helpPhotoUrl);
                    myPhotoListBean.setPhotoNetPath(fullPhotoPath);
                    myPhotoListBean.setSignPhotoNetPath(fullPhotoLabelPath);
                    myPhotoListBean.setSignPhotoPath(signPhotoPath);
                    myPhotoListBean.setRemarksInfo(remark);
                    myPhotoListBean.setRejectReason(rejectReason);
                    myPhotoListBean.setPointBeans(pointBeans);
                    myPhotoListBean.setAddDefectDataBean(addDefectDataBean);
                    myPhotoListBean.setVoiceTextRemarks(voiceTextRemarks);
                    myPhotoListBean.setReportCode(reportCode);
                    myPhotoListBean.setEnableSearchCheckItem(enableSearchCheckItem);
                    myPhotoListBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    storeList.add(myPhotoListBean);
                }
            }
            // trailing placeholder entry for the "add photo" button
            CameraBean myPhotoListBean = new CameraBean();
            myPhotoListBean.setPhotoGroupCode(groupCode);
            myPhotoListBean.setVoiceTextRemarks(voiceTextRemarks);
            myPhotoListBean.setEnableSearchCheckItem(enableSearchCheckItem);
            myPhotoListBean.setEnableSelectCheckItem(enableSelectCheckItem);
            myPhotoListBean.setReportCode(reportCode);
            // The marker id "CAMERA_ADD_ICON" sets this entry apart from real photos. A group with
            // 3 items yields 4 entries: positions 0–2 are photos and 3 is this entry, which is
            // added even when the group has no items.
            myPhotoListBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
            storeList.add(myPhotoListBean);
        }
        int pointCode = 0;
        // The explicit membership test gives the same result as the switch alone, which has no
        // default; other types keep pointCode 0.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5") || vType.equals("6"))) {
            switch (vType) {
                case "2":
                    pointCode = 31006;
                    break;
                case "3":
                    pointCode = 31007;
                    break;
                case "5":
                    pointCode = 31008;
                    break;
                case "6":
                    pointCode = 31009;
                    break;
            }
        }
        // groupCode and childPosition tell the camera which group and slot to use. childPosition
        // may equal the item count, which selects the trailing entry.
        CameraImplActivity.startCameraImplActivity((Activity) mContext, MAIN_VIEWPAGER_ITEM_POSITION, storeList, groupCode, childPosition, pointCode);
    }

    /**
     * Caches the group row's views so recycled rows skip findViewById.
     */
    private class ViewHolderFather {
        private TextView expand_lv_father_open_plat_form_title_tv;
        private LinearLayout remarks_instructions_ll;
    }

    /**
     * Caches the child row's grid so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private BaseGridView expand_lv_item_open_plat_form_child_bgv;
    }

    /**
     * 获取当前时间作为图片名
     */
    private String getPhotoName() {
        Date date = new Date();
        // Produces 13 digits: month, day, hour in 24-hour form, minute, second and millisecond,
        // with no year. A new formatter is built on each call.
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSS");// 设置日期格式
        String str = df.format(date);
        return str;
    }

    /**
     * Passed unchanged as the same constant to both PhotoSeeActivity and CameraImplActivity.
     */
    private static final int MAIN_VIEWPAGER_ITEM_POSITION = 31002;

    private void closeSoftKeyboard() {
        // Each guard returns silently, so a missing service, inactive input method or unfocused
        // window just leaves the keyboard as it is.
        if (mContext == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null || !inputMethodManager.isActive()) {
            return;
        }
        // The keyboard is tied to the focused view's window, so without focus there is no token to
        // hide it from.
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if (currentFocus == null || currentFocus.getWindowToken() == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Turns the additional-photo groups of a cloud detection record into an expandable list. Each
 * group row shows a title, and its single child row holds a grid of that group's photos. A grid
 * tap is debounced, then handleItemClick chooses one of two paths. A cell with a local or network
 * photo opens PhotoSeeActivity through openPhotoPreview. Any other cell, including the add cell
 * past the last photo, opens CameraImplActivity through openCamera. Both paths rebuild a
 * CameraBean list for the whole group from the shared data bean, and they read the type string set
 * through setType.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.DefectInstructionsActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可扩展列表Adapter
 */
public class CloudDetectionAdditionalPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Shared by every list callback and both launch paths; setData swaps it. The count and bind
     * methods dereference it and its additional type list without null checks, so both must be
     * non-null before the list draws.
     */
    private CloudDetectionInfoBean.DataBean data;
    /**
     * Dismissed just before the camera opens, if it is set.
     */
    private SelectPicPopupWindow popupWindow;
    /**
     * Selects which extra fields openCamera and openPhotoPreview collect and which tag they pass
     * on. Both methods switch on it while looping over photos, and a switch on a null String
     * throws NullPointerException, so setType must run before any tap on a group that has photos.
     */
    private String type;
    /**
     * Time of the last grid tap in milliseconds, read and rewritten only by isRapidClick; it
     * starts at 0, so the first tap is never treated as rapid.
     */
    private long lastClickTime;
    private MediaView mediaView;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The data bean is stored as given; getGroupCount reads it on the first layout pass, so it
     * must not be null.
     */
    public CloudDetectionAdditionalPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean data) {
        this.context = context;
        this.data = data;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public int getGroupCount() {
        // One group per additional type; a null list here throws when the list view first asks for
        // the count.
        return data.getAdditionalTypeList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, because that child row is a grid holding every photo of the group
        // rather than one row per photo.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getAdditionalTypeList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since getChildrenCount is 1, the list only asks for childPosition 0, which yields the
        // group's first item; this throws if that item list is null or empty.
        return data.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list view does not rely
        // on ids staying the same after setData.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderFather holder;
        if (convertView == null) {

            holder = new ViewHolderFather();
            // Inflated without a parent, so the row uses the list's default layout params; the
            // holder is stored in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            holder.titleView = convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            holder.remarksLayout = convertView.findViewById(R.id.remarks_instructions_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFather) convertView.getTag();
        }

        holder.titleView.setText(data.getAdditionalTypeList().get(groupPosition).getAdditionalTypeName());

        // Hidden on every bind, recycled rows included, so a reused view never keeps an earlier
        // visibility.
        holder.remarksLayout.setVisibility(View.GONE);
        // When shown, a tap opens DefectInstructionsActivity and passes this row's group index in
        // the bundle under the key set below.
        holder.remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DefectInstructionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("defect_instructions_index", groupPosition);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Same view holder pattern as the group row: the grid is looked up once and cached in
            // the view tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_additional_photo_lv_item_child_bgv, null);
            holder.gridView = convertView.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        //遍历各个值塞进列表项
        if (((data.getAdditionalTypeList().get(groupPosition)).getAdditionalTypeListItem() != null && (data.getAdditionalTypeList().get(groupPosition)).getAdditionalTypeListItem().size() > 0)) {

            // Copies the group's remarkType onto each of its items. This changes the shared beans
            // on every bind, so the items always reflect the group's current value.
            for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item : (data.getAdditionalTypeList().get(groupPosition)).getAdditionalTypeListItem()) {
                item.remarkType = data.getAdditionalTypeList().get(groupPosition).remarkType;
            }
        }
        // The item adapter always gets a non-null list; a group with a null item list gets a fresh
        // empty list.
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> beanList = (data.getAdditionalTypeList().get(groupPosition)).getAdditionalTypeListItem() != null ? (data.getAdditionalTypeList().get(groupPosition)).getAdditionalTypeListItem() : new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>();

        // A new item adapter is built on each bind and replaces the grid's adapter, so a recycled
        // row shows this group's photos and not the previous group's.
        CloudDetectionAdditionalPhotoItemAdapter adapter = new CloudDetectionAdditionalPhotoItemAdapter(context, type, beanList);
        holder.gridView.setAdapter(adapter);
        // Taps within a second of the previous one are dropped; all others go to handleItemClick
        // with the permission check on.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isRapidClick())
                    return;

                handleItemClick(groupPosition, position, true);
            }
        });
        // Returning true consumes the long press, so a long press on a cell does not also count as
        // a tap.
        holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                return true;
            }
        });
        return convertView;
    }

    /**
     * Replaces the whole bean and redraws all groups; both launch paths read the new bean from the
     * next tap on.
     */
    public void setData(CloudDetectionInfoBean.DataBean dataBean) {
        this.data = dataBean;
        notifyDataSetChanged();
    }

    /**
     * Holds the title and remarks views of a group row so getGroupView looks them up only once per
     * inflated view.
     */
    class ViewHolderFather {
        private TextView titleView;
        private LinearLayout remarksLayout;

        private ViewHolderFather() {
        }
    }

    /**
     * Holds the grid of a child row for reuse through the view tag.
     */
    class ViewHolder {
        private BaseGridView gridView;

        private ViewHolder() {
        }
    }

    /**
     * Every call stores its own time, even when it reports a rapid tap. For example, taps at
     * 10,000, 10,600 and 11,300 ms give false, true, true. The gaps are 600 and 700 ms, both under
     * 1000, so quick repeated taps keep being dropped until a full second passes.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1000) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable; taps are handled only by the grid's own item listeners.
        return false;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A tap on a grid cell previews the photos when that cell has a local or a network photo. The
     * local path wins if both are set. Otherwise it opens the camera. Index childPosition may equal or pass
     * the item count, and that case also goes to the camera.
     */
    private void handleItemClick(int groupPosition, int childPosition, boolean checkPermission) {

        // Returns quietly when there is no data or no groups. groupPosition is then used without a
        // bounds check, since it comes from a row the list has bound.
        if (data == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypes = data.getAdditionalTypeList();
        if (additionalTypes == null || additionalTypes.size() <= 0) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypes2 = additionalTypes.get(groupPosition).getAdditionalTypeListItem();
        // Only a position inside the item list can hold a photo. Any other position falls to the
        // final else, which opens the camera for a new shot.
        if (additionalTypes2 != null && additionalTypes2.size() > childPosition) {
            String fullPhotoPath = additionalTypes2.get(childPosition).getFullPhotoPath();
            String additionalPhotoLocalPath = additionalTypes2.get(childPosition).getAdditionalPhotoLocalPath();
            int remarkType = additionalTypes2.get(childPosition).remarkType;
            if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                final String name = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                openPhotoPreview(groupPosition, childPosition);
            } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                final String name = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1, fullPhotoPath.length()).replace(".jpg", "");
                openPhotoPreview(groupPosition, childPosition);
            } else {
                buildTimeStamp();
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalTypeListBean = additionalTypes.get(groupPosition);
                // cameraType is 1 when the group name contains none of the three listed fragments,
                // and 0 when it contains any of them. The name must be non-null here, or contains
                // throws.
                boolean isOpenCamera = (!additionalTypeListBean.getAdditionalTypeName().contains("DAS") &&
                        !additionalTypeListBean.getAdditionalTypeName().contains("维保记录") &&
                        !additionalTypeListBean.getAdditionalTypeName().contains("二手车检测")) ? true : false;
                openCamera(groupPosition, childPosition, checkPermission, isOpenCamera ? 1 : 0);
            }
        } else {
            // Same camera launch as above, for a tap on the add cell or any position past the last
            // item.
            buildTimeStamp();
            CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalTypeListBean = additionalTypes.get(groupPosition);
            boolean isOpenCamera = (!additionalTypeListBean.getAdditionalTypeName().contains("DAS") &&
                    !additionalTypeListBean.getAdditionalTypeName().contains("维保记录") &&
                    !additionalTypeListBean.getAdditionalTypeName().contains("二手车检测")) ? true : false;
            openCamera(groupPosition, childPosition, checkPermission, isOpenCamera ? 1 : 0);
        }
    }

    /**
     * Builds one CameraBean per photo of the group plus a trailing placeholder, then starts the
     * camera at index i. A tap on the add cell of a group with three photos passes i = 3, which is
     * the placeholder's index.
     */
    private void openCamera(int groupPosition, int i, boolean checkPermission, int cameraType) {
        if (data == null) {
            return;
        }

        // The permission check runs only when checkPermission is true. Every call in this class passes true.
        if (checkPermission && !PermissionUtils.isCameraCanUse()) {
            DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
        } else {
            dismissPopup();
            KeyBoardUtils.a(context);
            int voiceTextRemarks = data.getVoiceTextRemarks();
            // The report code is stored as an Object; this cast throws ClassCastException if it
            // holds anything other than a String.
            String reportCode = (String) data.getReportCode();
            int enableSearchCheckItem = data.getEnableSearchCheckItem();
            int enableSelectCheckItem = data.getEnableSelectCheckItem();
            int width = DeviceUtils.a(context);
            // The height is three quarters of the width, for example 1080 gives 810 (integer
            // division). The two scale the relative axis values below.
            int height = width * 3 / 4;
            String photoGroupCode = "";
            List<CameraBean> beans = new ArrayList<>();
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalList = data.getAdditionalTypeList();
            // With an out-of-range group index, the list stays empty, no placeholder is added and
            // the photo group code stays empty.
            if (additionalList != null && additionalList.size() > groupPosition) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalInfos = additionalList.get(groupPosition).getAdditionalTypeListItem();
                photoGroupCode = data.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
                if (additionalInfos != null && additionalInfos.size() > 0) {
                    for (int k = 0; k < additionalInfos.size(); k++) {
                        String photoLocalPath = additionalInfos.get(k).getAdditionalPhotoLocalPath();
                        String photoUrl = additionalInfos.get(k).getSamplePhotoUrl();
                        String guidUrl = additionalInfos.get(k).getHelpPhotoUrl();
                        String photoNetPath = additionalInfos.get(k).getFullPhotoPath();
                        String signPhotoNetPath = additionalInfos.get(k).getFullPhotoLabelPath();
                        String photoDesc = additionalInfos.get(k).getPhotoDesc();
                        String photoCode = additionalInfos.get(k).getPhotoCode();
                        String signPhotoPath = additionalInfos.get(k).getSignPhotoPath();
                        String remark = additionalInfos.get(k).getRemark();
                        String photoOnlyCode = additionalInfos.get(k).getSourcePhotoId();
                        CloudAddDefectDataBean.DataBean addDefectDataBean = additionalInfos.get(k).getPhotoDefect();
                        String rejectReason = "";
                        List<CameraBean.PointBean> pointBeanList = new ArrayList<>();
                        // Only type "2" collects reject reasons and marker points here; "3", "5",
                        // "6" and any other value leave them empty. openPhotoPreview collects them
                        // for all four types.
                        switch (type) {
                            case "2":
                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalInfos.get(k).getImageRemarks();
                                if (imageRemarks != null && imageRemarks.size() > 0) {
                                    rejectReason = "";
                                    for (int l = 0; l < imageRemarks.size(); l++) {
                                        String imageRemark = imageRemarks.get(l).getRemark();
                                        if (!TextUtils.isEmpty(imageRemark)) {
                                            // The non-empty remarks are joined with a trailing
                                            // space each; for example remarks "a", "" and "b" give
                                            // "a b ".
                                            rejectReason = rejectReason + imageRemark + " ";
                                        }

                                    }
                                }
                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisListBeans = additionalInfos.get(k).getAxisList();
                                if (axisListBeans != null && axisListBeans.size() > 0) {
                                    for (int l = 0; l < axisListBeans.size(); l++) {
                                        CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                        double axisX = axisListBeans.get(l).getAxisX();
                                        double axisY = axisListBeans.get(l).getAxisY();
                                        //换算成px
                                        pointBean.setxPoint((int) (width * axisX));
                                        pointBean.setyPoint((int) (height * axisY));
                                        pointBeanList.add(pointBean);
                                    }
                                }

                                break;
                            case "3":
                                break;
                            case "5":
                                break;
                            case "6":
                                break;
                        }


                        // Every item becomes one bean carrying its paths, sample and help
                        // addresses, remark, defect data and the record-wide flags. List order
                        // matches the grid order, so index i points at the tapped cell.
                        CameraBean netCameraBean = new CameraBean();
                        netCameraBean.setPhotoOnlyCode(photoOnlyCode);
                        netCameraBean.setPhotoGroupCode(photoGroupCode);
                        netCameraBean.setPhotoDesc(photoDesc);
                        netCameraBean.setPhotoLocalPath(photoLocalPath);
                        netCameraBean.setExampleImageAddress(photoUrl);
                        netCameraBean.setGuideAddress(guidUrl);
                        netCameraBean.setPhotoNetPath(photoNetPath);
                        netCameraBean.setSignPhotoNetPath(signPhotoNetPath);
                        netCameraBean.setSignPhotoPath(signPhotoPath);
                        netCameraBean.setRemarksInfo(remark);
                        netCameraBean.setRejectReason(rejectReason);
                        netCameraBean.setPointBeans(pointBeanList);
                        netCameraBean.setAddDefectDataBean(addDefectDataBean);
                        netCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                        netCameraBean.setReportCode(reportCode);
                        netCameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                        netCameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                        beans.add(netCameraBean);
                    }
                }
                //添加占位符
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoGroupCode(photoGroupCode);
                cameraBean.setVoiceTextRemarks(voiceTextRemarks);
                cameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                cameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                cameraBean.setReportCode(reportCode);
                cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                beans.add(cameraBean);
            }

            // Maps type "2", "3", "5" and "6" to 31006 through 31009; any other type leaves 0. The
            // same mapping is used by openPhotoPreview.
            int tag = 0;
            if (!TextUtils.isEmpty(type)
                    && type.equals("2") || type.equals("3") || type.equals("5") || type.equals("6")) {
                switch (type) {
                    case "2":
                        tag = 31006;
                        break;
                    case "3":
                        tag = 31007;
                        break;
                    case "5":
                        tag = 31008;
                        break;
                    case "6":
                        tag = 31009;
                        break;
                }
            }


            // The context must be an Activity, or the cast throws ClassCastException. The fixed
            // code 31002, the start index, the tag and cameraType are passed along with the bean
            // list.
            CameraImplActivity.startCameraImplActivity((Activity) context, 31002, beans, photoGroupCode, i, tag, cameraType);
        }
    }

    /**
     * 打开图片预览界面
     */
    private void openPhotoPreview(int groupPosition, int childPosition) {
        // Builds the same per-photo bean list as openCamera, but without the placeholder.
        // childPosition therefore indexes it directly, and handleItemClick only calls this when
        // childPosition is below the item count.
        if (data == null) {
            return;
        }
        String photoGroupCode = "";
        List<CameraBean> beans = new ArrayList<>();
        int voiceTextRemarks = data.getVoiceTextRemarks();
        String reportCode = (String) data.getReportCode();
        int enableSearchCheckItem = data.getEnableSearchCheckItem();
        int enableSelectCheckItem = data.getEnableSelectCheckItem();
        int width = DeviceUtils.a(context);
        int height = width * 3 / 4;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypes = data.getAdditionalTypeList();
        // An out-of-range group index leaves the list empty and the group code empty.
        if (additionalTypes != null && additionalTypes.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalSsbBeans = additionalTypes.get(groupPosition).getAdditionalTypeListItem();
            photoGroupCode = data.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
            if (additionalSsbBeans != null && additionalSsbBeans.size() > 0) {
                for (int k = 0; k < additionalSsbBeans.size(); k++) {
                    String photoLocalPath = additionalSsbBeans.get(k).getAdditionalPhotoLocalPath();

                    String photoUrl = additionalSsbBeans.get(k).getSamplePhotoUrl();
                    String guidUrl = additionalSsbBeans.get(k).getHelpPhotoUrl();
                    String photoNetPath = additionalSsbBeans.get(k).getFullPhotoPath();
                    String signPhotoNetPath = additionalSsbBeans.get(k).getFullPhotoLabelPath();
                    String photoDesc = additionalSsbBeans.get(k).getPhotoDesc();
                    String photoCode = additionalSsbBeans.get(k).getPhotoCode();
                    String signPhotoPath = additionalSsbBeans.get(k).getSignPhotoPath();
                    String remark = additionalSsbBeans.get(k).getRemark();
                    String photoOnlyCode = additionalSsbBeans.get(k).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean addDefectDataBean = additionalSsbBeans.get(k).getPhotoDefect();
                    String rejectReason = "";
                    List<CameraBean.PointBean> pointBeanList = new ArrayList<>();
                    // Here types "2", "3", "5" and "6" all collect reject reasons and scaled
                    // marker points; any other value leaves both empty.
                    switch (type) {
                        case "2":
                        case "3":
                        case "5":
                        case "6":
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalSsbBeans.get(k).getImageRemarks();
                            if (imageRemarks != null && imageRemarks.size() > 0) {
                                rejectReason = "";
                                for (int l = 0; l < imageRemarks.size(); l++) {
                                    String imageRemark = imageRemarks.get(l).getRemark();
                                    if (!TextUtils.isEmpty(imageRemark)) {
                                        rejectReason = rejectReason + imageRemark + " ";
                                    }

                                }
                            }
                            // Same scaling as in openCamera: each axis fraction is multiplied by
                            // the width or by three quarters of it, then truncated to int.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisListBeans = additionalSsbBeans.get(k).getAxisList();
                            if (axisListBeans != null && axisListBeans.size() > 0) {
                                for (int l = 0; l < axisListBeans.size(); l++) {
                                    CameraBean.PointBean pointBean = new CameraBean.PointBean();
                                    double axisX = axisListBeans.get(l).getAxisX();
                                    double axisY = axisListBeans.get(l).getAxisY();
                                    //换算成px
                                    pointBean.setxPoint((int) (width * axisX));
                                    pointBean.setyPoint((int) (height * axisY));
                                    pointBeanList.add(pointBean);
                                }
                            }

                            break;
                    }
                    CameraBean netCameraBean = new CameraBean();
                    netCameraBean.setPhotoOnlyCode(photoOnlyCode);
                    netCameraBean.setPhotoGroupCode(photoGroupCode);
                    netCameraBean.setPhotoDesc(photoDesc);
                    netCameraBean.setPhotoLocalPath(photoLocalPath);
                    netCameraBean.setExampleImageAddress(photoUrl);
                    netCameraBean.setGuideAddress(guidUrl);
                    netCameraBean.setPhotoNetPath(photoNetPath);
                    netCameraBean.setSignPhotoNetPath(signPhotoNetPath);
                    netCameraBean.setSignPhotoPath(signPhotoPath);
                    netCameraBean.setRemarksInfo(remark);
                    netCameraBean.setRejectReason(rejectReason);
                    netCameraBean.setPointBeans(pointBeanList);
                    netCameraBean.setAddDefectDataBean(addDefectDataBean);
                    netCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                    netCameraBean.setReportCode(reportCode);
                    netCameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                    netCameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                    beans.add(netCameraBean);
                }
            }
        }
        int tag = 0;
        // An empty or null type skips this switch and keeps tag 0; the four known types map to the
        // same values as in openCamera.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    tag = 31006;
                    break;
                case "3":
                    tag = 31007;
                    break;
                case "5":
                    tag = 31008;
                    break;
                case "6":
                    tag = 31009;
                    break;
            }
        }

        // The context must be an Activity for this cast; the preview opens on the tapped photo.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) context, beans, childPosition, 31002, tag);
    }

    /**
     * Formats the current local time as 13 digits: month, day, hour, minute, second and
     * milliseconds, with no year. A new formatter is made on each call, so no formatter instance
     * is shared.
     */
    private String buildTimeStamp() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }
}

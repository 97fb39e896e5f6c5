/*
 * Drives an expandable list of photo categories: each group row shows a category name and, for one
 * category code under some check types, a toggle that marks photos as not found. Each group has a
 * single child row holding a grid of that category's images. Every path reads or changes one
 * shared DataBean. Turning the toggle on saves a placeholder image in the background and fills
 * empty photo slots with its path. Tapping a grid cell flattens all images into one CameraBean
 * list, finds the tapped entry's index, and launches a viewer or camera screen.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云检测照片分组列表
 */

public class CloudDetectionPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and load resources; the launch and background paths cast it to Activity
     * to start screens and post to the UI thread, so it must be an Activity there.
     */
    private Context context;

    private CloudDetectionInfoBean.DataBean selectedBean;
    /**
     * Compared as a string code: "1" and "4" allow the not-found toggle, and "2", "3", "5" and "6"
     * select a nonzero request code when launching; null or empty enables neither.
     */
    private String checkType;
    /**
     * Time in milliseconds of the last grid tap seen by isFastDoubleClick; it starts at 0, so the
     * first tap passes.
     */
    private long lastClickTime;

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * The DataBean is held by reference and read on every bind, so its list must be non-null
     * before the list view asks for counts.
     */
    public CloudDetectionPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
    }

    private MediaView mediaView;

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * Shared state: group views, child grids, the toggle listener and the background fill all read
     * or modify this same object, and setDataBean replaces it.
     */
    private CloudDetectionInfoBean.DataBean dataBean;

    @Override
    public int getGroupCount() {
        return dataBean.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category has exactly one child row, which holds a grid of all its images rather
        // than one row per image.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBean.getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0 here, so this returns the group's first
        // image.
        return dataBean.getList().get(groupPosition).getImageInfos().get(childPosition);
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
        // Ids are plain positions, so they shift whenever the data changes.
        return false;
    }

    /**
     * Caches a group row's views so findViewById runs only when the row is first inflated.
     */
    class ViewHolderFather {
        private TextView titleView;
        private LinearLayout statusLayout;
        private CheckBox statusCheckBox;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather holder;
        if (convertView == null) {
            holder = new ViewHolderFather();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_expand_lv_item_open_plat_form_father, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.procedures_status_ll);
            holder.statusCheckBox = (CheckBox) convertView.findViewById(R.id.procedures_status_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFather) convertView.getTag();
        }
        String categoryName = dataBean.getList().get(groupPosition).getCategoryName();
        String categoryCode = dataBean.getList().get(groupPosition).getCategoryCode();

        // The not-found flag lives on the whole DataBean, not on a group, so every group that
        // shows the checkbox shows the same state.
        boolean procedurePhotoNotFound = dataBean.isProcedurePhotoNotFound();

        holder.titleView.setText(categoryName);

        // The toggle appears only when categoryCode is "PT01", checkType is "1" or "4", and the
        // context is not the entry activity with dataSourceType "1". Every other case sets GONE
        // explicitly, since a recycled row would otherwise keep a visible toggle.
        if (!TextUtils.isEmpty(categoryCode)) {
            if (categoryCode.equals("PT01") && !TextUtils.isEmpty(checkType) && (checkType.equals("1") || checkType.equals("4"))) {
                if (context instanceof CloudDetectionEntryPhotoActivity
                        && !TextUtils.isEmpty(((CloudDetectionEntryPhotoActivity) context).dataSourceType)
                        && ((CloudDetectionEntryPhotoActivity) context).dataSourceType.equals("1")) {
                    holder.statusLayout.setVisibility(View.GONE);

                } else {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    // Re-syncs the checkbox with the stored flag on each bind, because a recycled
                    // row carries the previous row's state.
                    holder.statusCheckBox.setChecked(procedurePhotoNotFound);
                }
            } else {
                holder.statusLayout.setVisibility(View.GONE);
            }
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        // A fresh listener bound to this row's checkbox is set on every bind; it is attached even
        // when the layout is hidden.
        holder.statusLayout.setOnClickListener(new proceduresOnClickListener(holder.statusCheckBox));
        return convertView;
    }


    /**
     * Flips the shared not-found flag and its checkbox together, using the checkbox's current
     * state to pick the direction.
     */
    @NBSInstrumented
    class proceduresOnClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        private proceduresOnClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The event is recorded on both toggle directions, before the state changes.
            CheckFilePutUtils.putEvent("cloud_detection_not_yet_seen");

            // Unchecking only clears the flag; placeholder paths already written into image
            // entries stay in place.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                dataBean.setProcedurePhotoNotFound(false);
            } else {
                checkBox.setChecked(true);
                dataBean.setProcedurePhotoNotFound(true);
                // Runs asynchronously, so this click returns before any paths are filled.
                fillMissingPhotoPaths();
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 填充空缺的照片路径
     */
    private void fillMissingPhotoPaths() {

        // Decodes a placeholder drawable and writes it once to a new file under the attachment
        // directory. It then points every empty local path in "PT01" groups at that file. Entries
        // that already have a path are untouched, so a second toggle writes another file but fills
        // only slots still empty.
        if (context == null) {
            return;
        }

        // Decoding and file writing run off the UI thread; the list refresh at the end is posted
        // back, because adapter notifications belong on the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.not_seen_img);
                if (bitmap == null) {
                    return;
                }
                String rootDir = PathManagerBase.rootPath;
                String accessoryDir = "attachment/";
                String accessoryPath = rootDir + accessoryDir;
                File parentFile = new File(accessoryPath);
                // Creates the attachment directory first so the save below has a parent directory
                // to write into.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                String targetPhotoPath = Utils.getFolderName();
                // Path is rootPath + "attachment/" + the name from Utils.getFolderName() + ".jpg".
                String photoPath = rootDir + accessoryDir + targetPhotoPath + ".jpg";
                boolean result = Utils.saveBitmapToSDCard(bitmap, 80, 0, photoPath);

                // If saving fails, nothing is filled and no refresh happens, so the checkbox stays
                // checked while slots stay empty.
                if (result) {

                    if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() <= 0) {
                        return;
                    }

                    for (int j = 0; j < dataBean.getList().size(); j++) {

                        String categoryCode = dataBean.getList().get(j).getCategoryCode();

                        if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("PT01")) {

                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = dataBean.getList().get(j).getImageInfos();

                            if (imageInfos != null && imageInfos.size() > 0) {
                                for (int m = 0; m < imageInfos.size(); m++) {
                                    String localPhotoPath = imageInfos.get(m).getLocalPhotoPath();

                                    // Only empty slots are filled, and every slot filled in one
                                    // run shares the same photoPath string.
                                    if (TextUtils.isEmpty(localPhotoPath)) {
                                        imageInfos.get(m).setLocalPhotoPath(photoPath);
                                    }
                                }
                            }
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Holds the grid of a recycled child row.
     */
    class ViewHolder {
        private BaseGridView gridView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_expand_lv_item_child_bgv, null);
            holder.gridView = (BaseGridView) convertView
                    .findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String categoryName = dataBean.getList().get(groupPosition).getCategoryName();

        // A new grid adapter is built on each bind over this group's image list, so the grid
        // always reflects the current DataBean.
        CloudDetectionShowAddPhotoAdapter adapter = new CloudDetectionShowAddPhotoAdapter(context,
                dataBean.getList().get(groupPosition).getImageInfos());

        adapter.setvType(checkType);

        holder.gridView.setAdapter(adapter);

        // The grid position is used directly as the index into this group's image list.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Suppressed taps still call the exit hook so the enter and exit instrumentation
                // calls stay paired.
                if (isFastDoubleClick()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                String localPhotoPath = dataBean.getList().get(groupPosition).getImageInfos().get(position).getLocalPhotoPath();
                String netPhotoPath = dataBean.getList().get(groupPosition).getImageInfos().get(position).getPhotoPath();

                // A cell takes the viewer path (isCamera false) when its local path or photoPath
                // ends in .jpg or .png; otherwise it requests the camera, which first checks
                // camera permission. Example: local "" with photoPath "a.png" gives false.
                if (!TextUtils.isEmpty(checkType) && (checkType.equals("2")
                        || checkType.equals("3") || checkType.equals("5-9"))) {

                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                        openCameraOrViewer(groupPosition, position, false);
                    } else {
                        if (!TextUtils.isEmpty(netPhotoPath) && (netPhotoPath.endsWith(".jpg") || netPhotoPath.endsWith(".png"))) {
                            openCameraOrViewer(groupPosition, position, false);
                        } else {
                            openCameraOrViewer(groupPosition, position, true);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                        openCameraOrViewer(groupPosition, position, false);
                    } else {
                        if (!TextUtils.isEmpty(netPhotoPath) && (netPhotoPath.endsWith(".jpg") || netPhotoPath.endsWith(".png"))) {
                            openCameraOrViewer(groupPosition, position, false);
                        } else {
                            openCameraOrViewer(groupPosition, position, true);
                        }
                    }
                }

                // Hides the soft keyboard after the launch, only when the context is an Activity.
                if (context instanceof Activity) {
                    KeyBoardUtils.hideKeyboard(context);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        return convertView;
    }

    /**
     * Returns true when this tap comes less than 1000 ms after the previous one. The time is
     * stored in both branches, so each tap is compared with the one just before it: taps at 5000,
     * 5600 and 6400 ms give false, true, true.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; taps are handled by the grid's item listener
        // instead.
        return false;
    }

    /**
     * Replaces the shared DataBean and redraws every group and child.
     */
    public void setDataBean(CloudDetectionInfoBean.DataBean data) {
        this.dataBean = data;
        notifyDataSetChanged();
    }


    public void setSelectedBean(CloudDetectionInfoBean.DataBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    /**
     * isCamera only gates the camera permission check. Whether the viewer or the camera finally
     * opens is decided again below from the tapped entry's local and full photo paths.
     */
    public void openCameraOrViewer(int groupPosition, int childPosition, boolean isCamera) {

        if (isCamera) {
            boolean access = PermissionUtils.isCameraCanUse();
            if (!access) {
                DialogUtils.showToast(context, "相机权限被禁止,请在设置中打开");
                return;
            }
        }

        if (dataBean == null) {
            return;
        }

        // Flattens every image of every group into one list, in group order and then image order,
        // so the launched screen can page across categories; null or empty image lists add
        // nothing.
        List<CameraBean> cameraBeans = new ArrayList<>();

        List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();


        if (list == null || list.size() <= 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

            if (imageInfos != null && imageInfos.size() > 0) {
                for (int j = 0; j < imageInfos.size(); j++) {
                    String PhotoType = imageInfos.get(j).getPhotoType();
                    String LocalPhotPath = imageInfos.get(j).getLocalPhotoPath();
                    String SamplePhotoUrl = imageInfos.get(j).getSamplePhotoUrl();
                    String HelpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl();
                    String FullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                    String PhotoDesc = imageInfos.get(j).getPhotoDesc();
                    String PhotoCode = imageInfos.get(j).getPhotoCode();
                    int isRequire = imageInfos.get(j).getRequire();
                    int isPanoramicPhoto = imageInfos.get(j).getFromPanoramicPhoto();
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                    // Joins the non-empty remarks, each followed by one space: remarks "a", "",
                    // "b" give "a b ".
                    String remark = "";

                    if (imageRemarks != null && imageRemarks.size() > 0) {

                        for (int k = 0; k < imageRemarks.size(); k++) {
                            String remarkOne = imageRemarks.get(k).getRemark();

                            if (!TextUtils.isEmpty(remarkOne)) {
                                remark += remarkOne + " ";
                            }
                        }
                    }


                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoType(PhotoType);
                    cameraBean.setPhotoOnlyCode(PhotoCode);
                    cameraBean.setPhotoDesc(PhotoDesc);
                    cameraBean.setPhotoLocalPath(LocalPhotPath);
                    cameraBean.setExampleImageAddress(SamplePhotoUrl);
                    cameraBean.setGuideAddress(HelpPhotoUrl);
                    cameraBean.setPhotoNetPath(FullPhotoPath);
                    cameraBean.setRejectReason(remark);
                    cameraBean.setRequire(isRequire);
                    cameraBean.setFromPanoramicPhoto(isPanoramicPhoto);

                    cameraBeans.add(cameraBean);
                }
            }
        }

        // Converts the group-relative child index into an index in the flattened list by adding
        // the image counts of earlier groups. Example: groups of 3 and 2 images, tap on group 2
        // child 1, gives 1 + 2 + 3 = 6.
        int position = childPosition;

        if (groupPosition != 0) {

            int size = 0;
            // Sums the image counts of all groups before groupPosition; a group before it with a
            // null image list counts as zero.
            for (int i = groupPosition - 1; i >= 0; i--) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> prevInfos = list.get(i).getImageInfos();
                if (prevInfos != null) {
                    size += prevInfos.size();
                }
            }

            position += size;
        }

        // If the group or child index is out of range, nothing is launched.
        if (list.size() > groupPosition) {
            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans = list.get(groupPosition).getImageInfos();
            if (imageInfosBeans != null && imageInfosBeans.size() > childPosition) {

                String localPhotoPath = imageInfosBeans.get(childPosition).getLocalPhotoPath();
                String NetPhotoPath = imageInfosBeans.get(childPosition).getFullPhotoPath();


                // A non-empty local path or full network path opens the viewer at the flattened
                // position; only an entry with neither opens the camera.
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    openPhotoViewer(cameraBeans, position);
                    return;
                }

                if (!TextUtils.isEmpty(NetPhotoPath)) {
                    openPhotoViewer(cameraBeans, position);
                    return;
                }

                openCameraActivity(cameraBeans, position);
            }
        }
    }

    private void openCameraActivity(List<CameraBean> cameraBeans, int position) {

        // The request code defaults to 0 and is set only for checkType "2", "3", "5" or "6"; other
        // values, including null or empty, keep 0. The fixed 31001 and this code are both passed
        // to the camera screen.
        int requestCode = 0;

        if (!TextUtils.isEmpty(checkType)) {
            switch (checkType) {
                case "2":
                    requestCode = 31006;
                    break;
                case "3":
                    requestCode = 31007;
                    break;
                case "5":
                    requestCode = 31008;
                    break;
                case "6":
                    requestCode = 31009;
                    break;
                default:
                    break;
            }
        }

        // The cast requires context to be an Activity.
        CameraImplActivity.startCameraImplActivity((Activity) context, 31001, cameraBeans, position, requestCode);

    }

    private void openPhotoViewer(List<CameraBean> cameraBeans, int position) {

        // Uses the same checkType-to-request-code mapping as openCameraActivity, so the two
        // switches have to stay in step.
        int requestCode = 0;

        if (!TextUtils.isEmpty(checkType)) {
            switch (checkType) {
                case "2":
                    requestCode = 31006;
                    break;
                case "3":
                    requestCode = 31007;
                    break;
                case "5":
                    requestCode = 31008;
                    break;
                case "6":
                    requestCode = 31009;
                    break;
                default:
                    break;
            }
        }

        // Here the fixed 31001 comes after the position, whereas the camera call passes it before
        // the list.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) context, cameraBeans, position, 31001, requestCode);

    }
}

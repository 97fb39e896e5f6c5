/*
 * Binds a photo checklist to an expandable list: each group is one photo category from the data
 * bean, and its single child row is a grid of that category's photos. Tapping a grid cell flattens
 * every category's photos into one CameraBean list and opens either the photo viewer or the camera
 * screen at the matching flat position. The chosen screen depends on whether the tapped photo
 * already has a local or remote path. A checkbox on the PT01 category header fills every empty
 * PT01 slot with a bundled placeholder image, saved to storage on a background thread. A bottom
 * popup routes its take and pick buttons to the camera flow or to the MediaView picker.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.camera.CloudDetectionCameraActivity;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.velvimex.cypcloudcheck.checks.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudDetectionPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Mode string set from outside; "1" and "4" allow the PT01 header checkbox, and "2", "3", "5"
     * and "6" pick a nonzero type code when the camera or viewer starts.
     */
    private String vType;

    //上次点击时间,用于防止快速重复点击
    private long lastClickTime;

    /**
     * Host context; it is cast to Activity for the popup, the UI-thread post and screen launches,
     * so it must be an Activity.
     */
    private Context mContext;

    private SelectPicPopupWindow mSelectPicPopupWindow;

    /**
     * Photo picker used by the popup's pick button; it must be set through setMediaViewUtil before
     * that button is pressed.
     */
    private MediaView mMediaView;

    /**
     * Shared model: groups come from getList() and are changed in place when placeholder paths are
     * filled and when the checkbox flag is toggled.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;

    /**
     * Only read when the camera bundle is built in defaultIntent2.
     */
    private CloudDetectionInfoBean.DataBean mOtherModelDataBean;

    public void setvType(String vType) {
        this.vType = vType;
    }

    public CloudDetectionPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean dataBean) {
        this.mContext = context;
        this.mDataBean = dataBean;
    }

    public void setMediaViewUtil(MediaView mediaView) {
        this.mMediaView = mediaView;
    }

    @Override
    public int getGroupCount() {
        // Assumes mDataBean and its list are non-null; an empty list shows no groups.
        return mDataBean.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row that holds all of that group's photos.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataBean.getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataBean.getList().get(groupPosition).getImageInfos().get(childPosition);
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
        // Ids are plain positions, so they change when the list is replaced.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolderFather viewHolderFather;
        if (convertView == null) {
            viewHolderFather = new ViewHolderFather();
            // Views are recycled: holder fields are looked up once on inflation and read back from
            // the tag afterwards.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.check_expand_lv_item_open_plat_form_father,
                    null);
            viewHolderFather.expand_lv_father_open_plat_form_title_tv = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            //验证书 返回数据后 判断词ll是是否显示
            viewHolderFather.procedures_status_ll = (LinearLayout) convertView.findViewById(R.id.procedures_status_ll);
            viewHolderFather.procedures_status_cb = (CheckBox) convertView.findViewById(R.id.procedures_status_cb);
            convertView.setTag(viewHolderFather);
        } else {
            viewHolderFather = (ViewHolderFather) convertView.getTag();
        }

        String categoryName = mDataBean.getList().get(groupPosition).getCategoryName();
        String categoryCode = mDataBean.getList().get(groupPosition).getCategoryCode();
        // The not-found flag lives on the whole data bean, not on the group, so it is the same for
        // every header.
        boolean isProcedureNotSeen = mDataBean.isProcedurePhotoNotFound();
        viewHolderFather.expand_lv_father_open_plat_form_title_tv.setText(categoryName);

        //仅验证书PT01展示
        if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("PT01") && !TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
            // Even for PT01 in mode "1" or "4", the row stays hidden when the host is
            // CloudDetectionEntryPhotoActivity with dataSourceType "1".
            if (mContext instanceof CloudDetectionEntryPhotoActivity && !TextUtils.isEmpty(((CloudDetectionEntryPhotoActivity) mContext).dataSourceType) && ((CloudDetectionEntryPhotoActivity) mContext).dataSourceType.equals("1")) {
                viewHolderFather.procedures_status_ll.setVisibility(View.GONE);
            } else {
                viewHolderFather.procedures_status_ll.setVisibility(View.VISIBLE);
                viewHolderFather.procedures_status_cb.setChecked(isProcedureNotSeen);
            }
        } else {
            viewHolderFather.procedures_status_ll.setVisibility(View.GONE);
        }

        // The listener is set again on every bind because a recycled header may now hold a
        // different checkbox state.
        viewHolderFather.procedures_status_ll.setOnClickListener(new proceduresOnClickListener(viewHolderFather.procedures_status_cb));
        return convertView;
    }

    private class ViewHolderFather {

        private TextView expand_lv_father_open_plat_form_title_tv;
        private LinearLayout procedures_status_ll;
        private CheckBox procedures_status_cb;
    }

    /**
     * Clicks land on the whole status layout, not on the checkbox, so the checkbox and the bean
     * flag are flipped here together to stay in step.
     */
    private class proceduresOnClickListener implements View.OnClickListener {
        private CheckBox cb;

        private proceduresOnClickListener(CheckBox cb) {
            this.cb = cb;
        }

        @Override
        public void onClick(View v) {
            CheckFilePutUtils.writeFile("cloud_detection_not_yet_seen");
            // Unchecking only clears the flag; placeholder paths already written into photo slots
            // are left as they are.
            if (cb.isChecked()) {
                cb.setChecked(false);
                mDataBean.setProcedurePhotoNotFound(false);
            } else {
                cb.setChecked(true);
                mDataBean.setProcedurePhotoNotFound(true);
                setProceduresImage();
            }
        }
    }

    /**
     * Decodes and saves the placeholder off the UI thread, then writes its path only into PT01
     * slots whose local path is empty, so photos already taken are kept. Example: a PT01 group
     * with local paths "a.jpg", "" and "" ends with "a.jpg" and the placeholder path twice.
     */
    private void setProceduresImage() {
        if (mContext == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.not_seen_img);
                if (bitmap == null)
                    return;
                // Each save makes a new file named by Utils.getFolderName() in the attachment
                // folder under the SD card photo path; the folder is created first if it is
                // missing.
                String photoFilePath = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
                File saveFolder = new File(photoFilePath);
                if (!saveFolder.exists())
                    saveFolder.mkdirs();
                String photoPath = photoFilePath + Utils.getFolderName() + ".jpg";
                boolean isSaved = Utils.saveBitmapToSDCard(bitmap, 80, 0, photoPath);
                // If saving fails, no slot is changed and no refresh is posted.
                if (isSaved) {
                    if (mDataBean != null && mDataBean.getList() != null && mDataBean.getList().size() > 0) {
                        int groupSize = mDataBean.getList().size();
                        for (int i = 0; i < groupSize; i++) {
                            String categoryCode = mDataBean.getList().get(i).getCategoryCode();
                            if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("PT01")) {
                                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mDataBean.getList().get(i).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    int size = imageInfos.size();
                                    for (int j = 0; j < size; j++) {
                                        if (TextUtils.isEmpty(imageInfos.get(j).getLocalPhotoPath())) {
                                            //所有未拍照片都用占位图填充
                                            imageInfos.get(j).setLocalPhotoPath(photoPath);
                                        }
                                    }
                                }
                            }
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Returns true when the previous call came less than 1000 ms earlier. lastClickTime is updated
     * on both paths, so taps at 0, 500 and 1200 ms return false, true and true: a steady stream of
     * quick taps keeps being dropped.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1000) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.check_expand_lv_item_child_bgv,
                    null);
            viewHolder.expand_lv_item_open_plat_form_child_bgv = (BaseGridView) convertView.findViewById(R.id.expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String fatherName = mDataBean.getList().get(groupPosition).getCategoryName();
        // A new grid adapter is built on each bind over the group's own image list, so both
        // adapters see the same photo objects.
        CloudDetectionShowAddPhotoAdapter showAddPhotoAdapter = new CloudDetectionShowAddPhotoAdapter(mContext, mDataBean.getList().get(groupPosition).getImageInfos());
        showAddPhotoAdapter.setvType(vType);
        viewHolder.expand_lv_item_open_plat_form_child_bgv.setAdapter(showAddPhotoAdapter);
        viewHolder.expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                if (isFastMaxDrop()) {
                    return;
                }
                String localPhotoPath = mDataBean.getList().get(groupPosition).getImageInfos().get(index).getLocalPhotoPath();
                String fullPhotoPath = mDataBean.getList().get(groupPosition).getImageInfos().get(index).getPhotoPath();
                // Both mode branches choose the same way: a local or remote path ending in .jpg or
                // .png opens the viewer, and anything else, such as an empty path, asks for the
                // camera and its permission check.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5"))) {
                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                        defaultIntent(groupPosition, index, false);
                    } else if (!TextUtils.isEmpty(fullPhotoPath) && (fullPhotoPath.endsWith(".jpg") || fullPhotoPath.endsWith(".png"))) {
                        defaultIntent(groupPosition, index, false);
                    } else {
                        //去拍照之前
                        defaultIntent(groupPosition, index, true);
                    }
                } else {
                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                        defaultIntent(groupPosition, index, false);
                    } else if (!TextUtils.isEmpty(fullPhotoPath) && (fullPhotoPath.endsWith(".jpg") || fullPhotoPath.endsWith(".png"))) {
                        defaultIntent(groupPosition, index, false);
                    } else {
                        //去拍照之前
                        defaultIntent(groupPosition, index, true);
                    }
                }
                // Runs after the screen launch is requested, so any open keyboard is hidden once a
                // cell is tapped.
                closeSoftKeyboard();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the grid's own item listener.
        return false;
    }

    public void updateListView(CloudDetectionInfoBean.DataBean dataBean) {
        // Replaces the whole model and redraws; later taps and placeholder fills use the new bean.
        this.mDataBean = dataBean;
        notifyDataSetChanged();
    }

    public void setOtherModelList(CloudDetectionInfoBean.DataBean otherModelDataBean) {
        this.mOtherModelDataBean = otherModelDataBean;
    }


    private class ViewHolder {

        private BaseGridView expand_lv_item_open_plat_form_child_bgv;
    }

    /**
     * Each call builds a new popup and keeps only the latest in mSelectPicPopupWindow; flag, group
     * and grid position travel with its button listener.
     */
    public void setPhotoPopWindow(View parentView, int flag, int groupPosition, int gridPosition) {
        //实例化SelectPicPopupWindow
        mSelectPicPopupWindow = new SelectPicPopupWindow((Activity) mContext, new BtnOnClickListener(flag, groupPosition, gridPosition));
        //显示窗口
        mSelectPicPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    /**
     * Dismisses only the most recently created popup.
     */
    private void dismissPopupWindow() {
        if (mSelectPicPopupWindow != null)
            mSelectPicPopupWindow.dismiss();
    }

    /**
     * 为弹出窗口实现监听类
     */
    private class BtnOnClickListener implements View.OnClickListener {
        /**
         * Only flag 40013 is handled by the take-photo button; with any other flag that button
         * just closes the popup.
         */
        private int flag;
        private int groupPosition;
        private int gridPosition;

        private BtnOnClickListener(int flag, int groupPosition, int index) {
            this.flag = flag;
            this.groupPosition = groupPosition;
            this.gridPosition = index;
        }

        public void onClick(View v) {
            if (v.getId() == R.id.btn_take_photo) {
                // 拍照
                dismissPopupWindow();
                switch (flag) {
                    case 40013:
                        defaultIntent(groupPosition, gridPosition, true);
                        break;
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                // 从相册选择照片
                dismissPopupWindow();
                // The positions are stored on the picker before it opens, so the chosen image can
                // be matched to its slot later.
                mMediaView.setGroupPosition(groupPosition);
                mMediaView.setGridPosition(gridPosition);
                mMediaView.selectPhoto(mContext);
            }
        }
    }

    /**
     * 进入拍照或查看大图
     *
     * @param takePhoto true进入拍照
     */
    public void defaultIntent(final int group, final int index, boolean takePhoto) {
        //相机权限被禁止,进入设置提示开启
        if (takePhoto && !PermissionUtils.isCameraCanUse()) {
            // Only requests that need the camera check the permission; opening the viewer skips
            // this check.
            DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
            return;
        }
        if (mDataBean == null)
            return;
        // Flattens every group in list order into one list. Empty or null image lists add nothing,
        // which keeps flat positions in step with the offset sum below.
        List<CameraBean> childList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.ListBean> list = mDataBean.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String photoType = imageInfos.get(j).getPhotoType();
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String samplePhotoUrl = imageInfos.get(j).getSamplePhotoUrl();
                        String helpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl();
                        String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                        String showName = imageInfos.get(j).getPhotoDesc();
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        int require = imageInfos.get(j).getRequire();

                        //处理拒绝原因,可能多个
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        String remark = "";
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            for (int k = 0; k < imageRemarks.size(); k++) {
                                String remarkStr = imageRemarks.get(k).getRemark();
                                if (!TextUtils.isEmpty(remarkStr)) {
                                    // Non-empty remarks are joined with a trailing space each, so
                                    // remarks "blur" and "dark" give "blur dark ".
                                    remark = remark + remarkStr + " ";
                                }
                            }
                        }

                        CameraBean childModel = new CameraBean();
                        childModel.setPhotoType(photoType);
                        childModel.setPhotoOnlyCode(photoCode);
                        childModel.setPhotoDesc(showName);
                        childModel.setPhotoLocalPath(localPhotoPath);
                        childModel.setExampleImageAddress(samplePhotoUrl);
                        childModel.setGuideAddress(helpPhotoUrl);
                        childModel.setPhotoNetPath(fullPhotoPath);
                        childModel.setRejectReason(remark);
                        childModel.setRequire(require);
                        childList.add(childModel);
                    }
                }
            }

            // Flat index equals the sizes of all earlier groups plus the index in the group.
            // Example: group sizes 3, 2 and 4, with a tap on group 2 index 1, give 3 + 2 + 1 = 6.
            int judgePosition;
            if (group == 0) {
                //第一组
                judgePosition = index;
            } else {
                //不是第一组,算出偏移量
                int allPositionIndex = 0;
                // Sums the sizes of all groups before this one. Like the loop that builds
                // childList, a null image list counts as zero.
                for (int groupIndex = (group - 1); groupIndex >= 0; groupIndex--) {
                    if (list.get(groupIndex).getImageInfos() != null) {
                        allPositionIndex += list.get(groupIndex).getImageInfos().size();
                    }
                }
                judgePosition = allPositionIndex + index;
            }

            // Out-of-range group or index values open nothing.
            if (list.size() > group) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageTemInfos = list.get(group).getImageInfos();
                if (imageTemInfos != null && imageTemInfos.size() > index) {
                    String localPhotoPath = imageTemInfos.get(index).getLocalPhotoPath();
                    String fullPhotoPath = imageTemInfos.get(index).getFullPhotoPath();
                    // Which screen opens is decided again here from the tapped slot's local path,
                    // then its full photo path; takePhoto only decided whether the permission
                    // check ran.
                    if (!TextUtils.isEmpty(localPhotoPath)) {
                        seePhotoIntentBase(childList, judgePosition);
                    } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                        seePhotoIntentBase(childList, judgePosition);
                    } else {
                        takePhotoIntentBase(childList, judgePosition);
                    }
                }
            }

        }
    }

    /**
     * Sends the whole data bean, the other-model bean and both positions to
     * CloudDetectionCameraActivity; the slot's stored paths are added only when takePhoto is
     * false. It reads the list without null or bounds checks.
     */
    private void defaultIntent2(int group, int index, boolean takePhoto) {
        //相机权限被禁止,进入设置提示开启
        if (takePhoto && !PermissionUtils.isCameraCanUse()) {
            DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
            return;
        }
        Intent intent1 = new Intent(mContext, CloudDetectionCameraActivity.class);
        Bundle b1 = new Bundle();
        b1.putSerializable("dataBean", mDataBean);
        b1.putSerializable("otherModelDataBean", mOtherModelDataBean);
        b1.putInt("groupPos", group);
        b1.putInt("indexPos", index);
        if (!takePhoto) {
            b1.putString("localPhotoPath", mDataBean.getList().get(group).getImageInfos().get(index).getLocalPhotoPath());
            b1.putString("fullPhotoPath", mDataBean.getList().get(group).getImageInfos().get(index).getFullPhotoPath());
        }
        b1.putInt("cloudFlag", 40016);
        intent1.putExtras(b1);
        mContext.startActivity(intent1);
    }

    private void takePhotoIntentBase(List<CameraBean> tourList, int index) {
        // Mode-to-type mapping is the same as in seePhotoIntentBase; null, empty or other modes
        // such as "1" or "4" give 0.
        int type = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                    type = 31006;
                    break;
                case "3":
                    type = 31007;
                    break;
                case "5":
                    type = 31008;
                    break;
                case "6":
                    type = 31009;
                    break;
                default:
                    break;
            }
        }
        // index is the flat position in tourList; note that the constant 31001 comes before the
        // list here but after the index in the viewer call.
        CameraImplActivity.startCameraImplActivity((Activity) mContext, 31001, tourList, index, type);
    }

    private void seePhotoIntentBase(List<CameraBean> tourList, int index) {
        int type = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                    type = 31006;
                    break;
                case "3":
                    type = 31007;
                    break;
                case "5":
                    type = 31008;
                    break;
                case "6":
                    type = 31009;
                    break;
                default:
                    break;
            }
        }
        // Opens the viewer on the same flattened list, so swiping moves across photos from every
        // category.
        PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, tourList, index, 31001, type);
    }

    /**
     * 关闭软件盘
     */
    private void closeSoftKeyboard() {
        // Only an Activity has a focused view to take a window token from; with any other context
        // nothing is done.
        if (mContext instanceof Activity) { //Activity
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = ((Activity) mContext).getCurrentFocus();
            if (imm != null && imm.isActive() && v != null && v.getWindowToken() != null) {   //隐藏软键盘和光标
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

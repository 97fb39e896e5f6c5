/*
 * Drives an expandable list in which each image category is one group whose single child row holds
 * a grid of that category's photos. The group header shows the category name. The child row builds
 * a new grid adapter on every bind: ValuationIncreasePhotoAdapter when the name contains "附加",
 * otherwise ValuationShowAddPhotoAdapter. A tap in the grid either opens ValuationCameraActivity
 * with the serialized data bean and the tapped positions, or shows SelectPicPopupWindow. The
 * popup's listener carries flag 40012 or 40013 back into the same launch methods, or hands the
 * positions to MediaView for a gallery pick.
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
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.camera.ValuationCameraActivity;

import java.util.List;

public class ValuationExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ValuationInfoBean.DataBean mValuationInfoBean;
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private MediaView mMediaView;
    /**
     * Forwarded only to ValuationShowAddPhotoAdapter, and only when a child view is next bound, so
     * set it before the list draws.
     */
    private String vType;

    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * The context is later cast to Activity for the popup and the keyboard, so it must be an
     * Activity.
     */
    public ValuationExpandableListAdapter(Context context, ValuationInfoBean.DataBean valuationInfoBean) {
        this.mContext = context;
        this.mValuationInfoBean = valuationInfoBean;
    }

    //初始化MediaView拍照上传图片
    public void setMediaViewUtil(MediaView mediaViews) {
        this.mMediaView = mediaViews;
    }

    /**
     * 获得父项的个数
     */
    @Override
    public int getGroupCount() {
        // Group count follows the category list, so a null list throws here.
        return mValuationInfoBean.getImageCategories().size();
    }

    /**
     * 获得某个父项的子项个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category has exactly one child, the grid holding all of its images, so
        // childPosition is always 0.
        return 1;
    }

    /**
     * 获得父项
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mValuationInfoBean.getImageCategories().get(groupPosition);
    }

    /**
     * 获得某个父项的某个子项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With a single child this returns the category's first image rather than the grid, and it
        // throws if the image list is empty.
        return mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos().get(childPosition);
    }

    /**
     * 获得父项的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获得某个父项的某个子项id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 是否具有稳定的id，这里返回false
     */
    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    /**
     * 获得父项显示的view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolderFather();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
            viewHolder.expand_lv_father_open_plat_form_title_tv = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderFather) convertView.getTag();
        }

        // The title is set on every call because a recycled view still holds the previous group's
        // name.
        viewHolder.expand_lv_father_open_plat_form_title_tv.setText(mValuationInfoBean.getImageCategories().get
                (groupPosition).getCategoryName());

        return convertView;
    }

    /**
     * 获得子项显示的view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_expand_lv_item_child_bgv, null);
            viewHolder.expand_lv_item_open_plat_form_child_bgv = (BaseGridView) convertView.findViewById(R.id
                    .expand_lv_item_open_plat_form_child_bgv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置子项实体类并设置setAdapter
        String categoryName = mValuationInfoBean.getImageCategories().get(groupPosition).getCategoryName();
        // A null or empty category name falls through to the else branch.
        if (!TextUtils.isEmpty(categoryName) && categoryName.contains("附加")) {
            // A new grid adapter is created on every bind, so the grid always reflects the bean
            // current at that moment.
            ValuationIncreasePhotoAdapter valuationIncreasePhotoAdapter = new ValuationIncreasePhotoAdapter(mContext, 
                    mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos());
            viewHolder.expand_lv_item_open_plat_form_child_bgv.setAdapter(valuationIncreasePhotoAdapter);
            viewHolder.expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener
                    () {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read again at click time, so taps after updateListView see the
                    // new data rather than the data from bind time.
                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> listDataBeanImages = mValuationInfoBean
                            .getImageCategories().get(groupPosition).getImageInfos();
                    String localPath = "";
                    if (listDataBeanImages != null && listDataBeanImages.size() > 0) {
                        localPath = position >= listDataBeanImages.size() ? "" : listDataBeanImages.get(position).getLocalPhotoPath();
                    }
                    // The increase adapter shows an add tile at index size. For example, with 2
                    // images a tap at position 2 leaves localPath as "" and opens the popup with
                    // flag 40012; tapping an existing photo opens the camera screen instead.
                    if (TextUtils.isEmpty(localPath)) {
                        //弹出窗口设置拍照或者手机相册选择
                        setPhotoPopWindow(view, 40012, groupPosition, position);
                    } else {
                        //跳转到拍照页面进行编辑
                        attachedIntent(groupPosition, position);
                    }
                }
            });
        } else {
            ValuationShowAddPhotoAdapter valuationImageUploadSubGridAdapter = new ValuationShowAddPhotoAdapter(mContext, mValuationInfoBean.
                    getImageCategories().get(groupPosition).getImageInfos());
            valuationImageUploadSubGridAdapter.setvType(vType);
            viewHolder.expand_lv_item_open_plat_form_child_bgv.setAdapter(valuationImageUploadSubGridAdapter);
            viewHolder.expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener
                    () {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // There is no bounds check here, so position must fall inside the category's
                    // image list.
                    String localPhotoPath = mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos()
                            .get(position).getLocalPhotoPath();
                    String photoPath = mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos()
                            .get(position).getPhotoPath();
                    // A local .jpg or .png path is checked first, then the remote path. For
                    // example, a local "" and a remote "a.png" still open the existing photo; only
                    // when neither path has such an ending does the popup appear with flag 40013.
                    if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith
                            (".png"))) {
                        defalutIntent(groupPosition, position, false);
                    } else if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
                        defalutIntent(groupPosition, position, false);
                    } else {
                        setPhotoPopWindow(view, 40013, groupPosition, position);
                    }
                    // The keyboard is closed only after taps in this branch, not in the "附加"
                    // branch.
                    closeSoftKeyboard();
                }
            });
        }
        return convertView;
    }

    /**
     * 子项是否可以被选择，这里设置为false
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 刷新列表数据源
     */
    public void updateListView(ValuationInfoBean.DataBean valuationInfoBean) {
        // notifyDataSetChanged rebinds the child rows, which builds new grid adapters around the
        // new bean's lists.
        this.mValuationInfoBean = valuationInfoBean;
        notifyDataSetChanged();
    }

    private class ViewHolderFather {
        private TextView expand_lv_father_open_plat_form_title_tv;
    }

    private class ViewHolder {
        private BaseGridView expand_lv_item_open_plat_form_child_bgv;
    }

    //设置弹出窗口
    public void setPhotoPopWindow(View view, int flag, int groupPosition, int gridPosition) {
        //初始化自定义的SelectPicPopupWindow
        mSelectPicPopupWindow = new SelectPicPopupWindow((Activity) mContext, new BtnOnClickListener(flag, groupPosition,
                gridPosition));
        // Each call replaces the stored window, so dismissPopupWindow only reaches the most
        // recently shown one.
        mSelectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //自定义点击拍照或者从相册选取图片监听
    private class BtnOnClickListener implements View.OnClickListener {
        //拍照标识
        private int flag;
        //组Item
        private int groupPosition;
        //索引
        private int gridPosition;

        /**
         * Captures the original flag and both positions when the popup is created, so the button
         * handlers know which slot was tapped.
         */
        private BtnOnClickListener(int flag, int groupPosition, int gridPosition) {
            this.flag = flag;
            this.groupPosition = groupPosition;
            this.gridPosition = gridPosition;
        }

        @Override
        public void onClick(View view) {
            // Take-photo routes by flag: 40012 goes to attachedIntent, and 40013 goes to
            // defalutIntent with isFromCamera true, which omits the paths. Any other flag only
            // closes the popup.
            if (view.getId() == R.id.btn_take_photo) {
                //关闭窗口
                dismissPopupWindow();
                //根据最原始的flag进行跳转
                switch (flag) {
                    case 40012:
                        //附加资料跳转
                        attachedIntent(groupPosition, gridPosition);
                        break;
                    case 40013:
                        //必拍项跳转
                        defalutIntent(groupPosition, gridPosition, true);
                        break;
                }
            } else if (view.getId() == R.id.btn_pick_photo) {
                //关闭窗口
                dismissPopupWindow();
                //设值从相册选择的groupPosition和gridPosition
                mMediaView.setGroupPosition(groupPosition);
                // Both positions are stored on MediaView before selectPhoto runs. mMediaView is
                // used without a null check, so setMediaViewUtil must have been called first.
                mMediaView.setGridPosition(gridPosition);
                //打开相册选择一张图片
                mMediaView.selectPhoto(mContext);
            }
        }
    }

    //关闭弹出窗口
    public void dismissPopupWindow() {
        // The null check lets this run before any popup has been shown.
        if (mSelectPicPopupWindow != null) {
            mSelectPicPopupWindow.dismiss();
        }
    }

    //附加项跳转
    private void attachedIntent(int groupPosition, int gridPosition) {
        // picPath stays "" when the list is null or empty, or when gridPosition is the trailing
        // add tile. For example, with size 2 and gridPosition 2 it stays "".
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> listDataBeanImages = mValuationInfoBean.getImageCategories
                ().get(groupPosition).getImageInfos();
        String picPath = "";
        if (listDataBeanImages != null && listDataBeanImages.size() > 0) {
            picPath = gridPosition >= listDataBeanImages.size() ? "" : listDataBeanImages.get(gridPosition).getLocalPhotoPath();
        }
        Intent intent = new Intent(mContext, ValuationCameraActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean travels in the bundle along with both positions, and the constant 40012
        // marks the launch as coming from the attached path.
        bundle.putSerializable("valuationInfo", mValuationInfoBean);
        bundle.putInt("valuationGroupPos", groupPosition);
        bundle.putInt("valuationPos", gridPosition);
        bundle.putString("valuationPicPath", picPath);
        bundle.putInt("valuationFlag", 40012);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    //默认跳转
    private void defalutIntent(int groupPosition, int gridPosition, boolean isFromCamera) {
        // If isFromCamera is false, both the local and the remote path of the slot are added and
        // the slot is indexed without a bounds check. If it is true, only the positions and flag
        // 40013 are sent.
        Intent intent = new Intent(mContext, ValuationCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("valuationInfo", mValuationInfoBean);
        bundle.putInt("valuationGroupPos", groupPosition);
        bundle.putInt("valuationPos", gridPosition);
        if (!isFromCamera) {
            bundle.putString("valuationPicPath", mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos
                    ().get(gridPosition).getLocalPhotoPath());
            bundle.putString("valuationPhotoPath", mValuationInfoBean.getImageCategories().get(groupPosition).getImageInfos
                    ().get
                            (gridPosition).getPhotoPath());
        }
        bundle.putInt("valuationFlag", 40013);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void closeSoftKeyboard() {
        // Hides the soft keyboard from the focused view's window, skipping the call when the input
        // method is inactive or when no view or window token is found.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
            if (((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

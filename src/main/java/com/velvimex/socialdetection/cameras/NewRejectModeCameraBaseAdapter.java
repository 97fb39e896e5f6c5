/*
 * Binds a list of CameraBean photo slots to list rows, each showing a thumbnail, a description, a
 * processed or needs-processing badge, add and delete controls and a no-defect marker. One shared
 * index, mSelectPosition, marks the highlighted row; binding that row also loads the guide image.
 * Tapping a row moves the selection and drives the host activity's big-image preview and its
 * add-or-edit-defect button. Deleting, after a confirm dialog, clears the bean's paths and defect
 * checks in place, hides the preview and moves the selection to the last row. Delete reads and
 * writes the host activity's public view fields, so it relies on the context being
 * NewRejectModeCameraActivity.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over CameraBean rows whose beans are changed in place by delete, so the caller's list
 * sees those changes.
 */
@Instrumented
public class NewRejectModeCameraBaseAdapter extends BaseAdapter {

    /**
     * Used for inflation and image loading, and cast to the host activity types to reach their
     * preview and guide views.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; replaced only through updateListView.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    /**
     * Starts at 0, so the first row is highlighted and gets the guide image before any tap; it is
     * not checked against the list size.
     */
    private int mSelectPosition = 0;
    private final int selectBeat = 2;
    private static final String NEED_PROCESS = "请处理";
    private static final String ALREADY_PROCESS = "已处理";
    /**
     * Read only by setGuideImage; stays true when the two-argument constructor is used.
     */
    private boolean  isshow = true;
    /**
     * Compared only with "4"; when the two-argument constructor leaves it null, every "4" branch
     * is skipped, because "4".equals(null) is false.
     */
    private String modeId;

    public NewRejectModeCameraBaseAdapter(Context mContext, ArrayList<CameraBean> mCameraBeanList, boolean isshow,String modeId) {
        this.mContext = mContext;
        this.mCameraBeanList = mCameraBeanList;
        this.isshow = isshow;
        this.modeId = modeId;
    }

    public NewRejectModeCameraBaseAdapter(Context mContext, ArrayList<CameraBean> mCameraBeanList) {
        this.mContext = mContext;
        this.mCameraBeanList = mCameraBeanList;
    }

    @Override
    public int getCount() {
        // The list must be non-null before the view asks for a count.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflates with a null parent, so the item's root layout params are not taken from the
            // list.
            view = XMLParseInstrumentation.inflate(inflater, R.layout.new_reject_mode_camera_photo_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) view.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) view.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) view.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) view.findViewById(R.id.camera_lv_item_content_tv);

            holder.camera_lv_item_reason_ll = (LinearLayout) view.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_tv = (TextView) view.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) view.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (LinearLayout) view.findViewById(R.id.camera_lv_item_add_iv);
            holder.camera_lv_item_no_defect_layout = (LinearLayout)
                    view.findViewById(R.id.camera_lv_item_no_defect_layout);
            holder.camera_photo_item_line = view.findViewById(R.id.camera_photo_item_line);
            holder.camera_photo_name = (TextView) view.findViewById(R.id.camera_photo_name);
            // The holder is stored on the view so the else branch can reuse the looked-up
            // children.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.camera_photo_name.setText(mCameraBeanList.get(position).getPhotoDesc());

        // The guide image is loaded on every bind of the selected row, so each refresh reloads it.
        if(mSelectPosition == position){
            holder.camera_photo_item_line.setVisibility(View.VISIBLE);
            //弹出指引图
            setGuideImage(mContext,position,mCameraBeanList);
        }else{
            holder.camera_photo_item_line.setVisibility(View.GONE);
        }

        // Final so the row and delete listeners can capture this bean.
        final CameraBean mCameraBean = mCameraBeanList.get(position);
        String name = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(name);
        // Set visible on every bind to undo the hiding done in the network-only branch.
        holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
        Integer rejectModeStatus = mCameraBeanList.get(position).getRejectModeStatus();//处理状态，1 为已处理
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        mCameraBeanList.get(position).getPhotoNetHalfPath();

        //选择图片路径，优先显示网络图片
        if(!TextUtils.isEmpty(photoNetPath)){
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext,photoNetPath,holder.camera_lv_item_iv,120,90);
        } else if (!TextUtils.isEmpty(photoLocalPath)){
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext,photoLocalPath,holder.camera_lv_item_iv);
        }else{
            // With no image path at all, the plus placeholder is shown so the slot can be filled.
            holder.camera_lv_item_iv.setVisibility(View.GONE);
            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
        }


        //根据本地路径是否存在，显示不同的view


        if(!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            //如果有缺陷项，不显示“无缺陷”，反之则显示
            if(isChecked(mCameraBeanList.get(position).getRejectModeDefectItemList())){
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);//无缺陷
            }else{
                if(("4").equals(modeId)){
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);//无缺陷
                }else{
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);//无缺陷
                }
            }

            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
            //已处理显示“已处理”，否则显示“请处理”
            if(rejectModeStatus == 1){
                holder.camera_lv_item_reason_tv.setText(ALREADY_PROCESS);
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
            }else{
                holder.camera_lv_item_reason_tv.setText(NEED_PROCESS);
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
            }
        }else{
            //展示网络路径，是否需要处理/已处理
            if (!TextUtils.isEmpty(photoNetPath)){//没有选择图片,但是有网络图片
                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                if(rejectModeStatus == 0){
                    holder.camera_lv_item_reason_tv.setText(NEED_PROCESS);
                    holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                }else{
                    holder.camera_lv_item_reason_tv.setText(ALREADY_PROCESS);
                    holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);

                }
                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);//删除图标
                // The content text is hidden here; every other row shows it again.
                holder.camera_lv_item_content_tv.setVisibility(View.GONE);//内容
                holder.camera_lv_item_add_iv.setVisibility(View.GONE);//添加
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);//无缺陷
            } else {

                holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                holder.camera_lv_item_reason_tv.setText(NEED_PROCESS);
                holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);

                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);//删除图标
                holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);//添加
                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);//无缺陷
            }
        }


        // A new listener is made on each bind so it carries this row's current position and bean.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder,mCameraBean, position));
        //删除图片
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewRejectModeCameraBaseAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtilsNew.ringCarDefectCloseDialog(mContext,
                        "确定删除照片？", "", false, "取消","删除",
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, NewRejectModeCameraBaseAdapter.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                        }
                    }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, NewRejectModeCameraBaseAdapter.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                RingCarBlackToastUtils.showRightPadding(mContext,"删除成功",0);
                                // Only the position is used by deletePhoto; the captured paths are
                                // passed but not read there.
                                deletePhoto(photoLocalPath, photoNetPath,position);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });


        return view;
    }



    /**
     * Moves the highlight and rebinds all rows, which also loads the guide image for the new row.
     */
    public void setSelectHeightLight(int position) {
        mSelectPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * 删除照片
     */
    private void deletePhoto(String photoLocalPath, String photoNetPath,int position) {
        // Paths are set to empty strings, not null, so every TextUtils.isEmpty test in getView and
        // the listeners treats them as absent.
        mCameraBeanList.get(position).setPhotoLocalPath("");
        mCameraBeanList.get(position).setPhotoNetHalfPath("");
        mCameraBeanList.get(position).setPhotoNetPath("");
        mCameraBeanList.get(position).setSmallPhotoPath("");
        //删除照片之后，改变状态
        mCameraBeanList.get(position).setRejectModeStatus(0);
        ArrayList<DefectItemsBaseBean> rejectModeDefectItemList = mCameraBeanList.get(position).getRejectModeDefectItemList();

        // Unchecking every defect item makes isChecked return false for this slot, so the
        // big-image button will later read as adding a defect.
        for (int j = 0; j < rejectModeDefectItemList.size(); j++) {
            rejectModeDefectItemList.get(j).setChecked(0);
        }

        ((NewRejectModeCameraActivity)mContext).camera_take_picture_tip.setVisibility(View.GONE);
        ((NewRejectModeCameraActivity)mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
        // The selection call just below rebinds again, so the list is notified twice.
        this.notifyDataSetChanged();

        // The selection jumps to the last row, not the deleted one; with five rows the new index
        // is 4 whatever row was deleted.
        if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
            setSelectHeightLight(mCameraBeanList.size() - 1);
        }

        //删除当前图片时，如果有大图预览，则需要关闭
        if (mContext != null && mContext instanceof NewRejectModeCameraActivity) {
            if (((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }

    }

    //判断点击查看缺陷状态
    @Instrumented
    @NBSInstrumented
    public class CameraListSelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        /**
         * Private, so only this adapter creates these listeners.
         */
        private CameraListSelectListener(ViewHolder holder, CameraBean mCameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = mCameraBean;
            this.position = position;

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, NewRejectModeCameraBaseAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            //刷新状态
            setSelectHeightLight(position);

            if (mContext != null && mContext instanceof NewRejectModeCameraActivity) {
                String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();

                //以下是只针对预览图片
                //显示大图,显示大图上的缺陷状态
                //网络图片优先
                if (photoNetPath != null && !TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                    ((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);

                    ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    //直接用大图进行展示
                    ((NewRejectModeCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);

                } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    ((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    //直接用大图进行展示
                    ((NewRejectModeCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);

                    // For local images the defect layout appears only in mode "4".
                    if(("4").equals(modeId)){
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                    }else{
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    }
                } else {
                    ((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((NewRejectModeCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                }

                // Reads the bean at position from the current list rather than the captured bean,
                // so after updateListView it reflects the new list.
                if (((NewRejectModeCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    //根据是否有缺陷切换底部按钮为修改缺陷或添加缺陷
                    if (isChecked(mCameraBeanList.get(position).getRejectModeDefectItemList())) {
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_fix_defect);
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_text.setText("修改缺陷");
                    } else {
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_add_defect);
                        ((NewRejectModeCameraActivity) mContext).ring_car_big_img_defect_text.setText("添加缺陷");
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }


    /**
     * Returns true as soon as one item has checked equal to 1; an empty list returns false.
     */
    private boolean isChecked(List<DefectItemsBaseBean> defectItems) {
        //有任一缺陷项被选中即返回 true
        for (int i = 0; i < defectItems.size(); i++) {
            if (defectItems.get(i).getChecked() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the normal label when any item with code V100 has isCheck true, and the abnormal
     * label otherwise, including for an empty list.
     */
    private String isCheckedWater(List<DefectItemsBaseBean> defectItems) {
        //V100 项被选中时为泡水正常
        for (int i = 0; i < defectItems.size(); i++) {
            if(defectItems.get(i).getDefectValueCode().equals("V100")){
                if(defectItems.get(i).isCheck()){
                    return "泡水正常";
                }
            }
        }
        return "泡水异常";
    }

    /**
     * Moves the selection unless the slot has only a valid network image and an empty reject
     * reason; for example, a network-only slot with no reason leaves the selection where it was.
     */
    private void rejectSelectEvent(ViewHolder holder, CameraBean mCameraBean, int position) {
        String photoLocalPath = mCameraBean.getPhotoLocalPath();
        String photoNetPath = mCameraBean.getPhotoNetPath();
        String rejectReason = mCameraBean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            mSelectPosition = position;
            this.notifyDataSetChanged();
        } else {
            if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {//没有选择图片,但是有网络图片
                if (!TextUtils.isEmpty(rejectReason)) {
                    mSelectPosition = position;
                    this.notifyDataSetChanged();
                }
            } else {
                mSelectPosition = position;
                this.notifyDataSetChanged();
            }
        }

    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        private RelativeLayout camera_lv_item_layout;
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private LinearLayout camera_lv_item_reason_ll;
        private TextView camera_lv_item_reason_tv;
        private ImageView camera_lv_item_reason_iv;
        private ImageView camera_lv_item_iv;
        private LinearLayout camera_lv_item_add_iv;//点击加号，和选择图片对应
        private LinearLayout camera_lv_item_no_defect_layout; //无缺陷

        private TextView camera_photo_name;
        private View camera_photo_item_line;

        private ViewHolder() {}
    }

    /**
     * Rotates about the origin and lets createBitmap size the result, so a 90-degree turn of a 400
     * by 300 bitmap gives 300 by 400; filtering is on to smooth the resampling.
     */
    public Bitmap rotatePicture(Bitmap bitmap,int degrees){
         Matrix matrix = new Matrix();
         matrix.postRotate(degrees);
         Bitmap rotaBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
         return rotaBitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file. It returns false for
     * a null argument or when an exception is thrown, otherwise the result of compress, and the
     * stream is closed in every case.
     */
    public boolean saveBmpToPath(Bitmap bitmap, String filePath) {
        if (null == bitmap || null == filePath) {
            return false;
        }
        // 调用保存图片
        boolean ret = false;
        File file = new File(filePath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);   //保存bitmap, 100 为压缩质量
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Swaps the list reference and rebinds; mSelectPosition is kept as it is, even if the new list
     * is shorter.
     */
    public void updateListView(ArrayList<CameraBean> mList) {
        this.mCameraBeanList = mList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the highlighted index, which starts at 0 and is changed by taps, deletes and
     * rejectSelectEvent.
     */
    public int getSelectHeightLight() {
        return this.mSelectPosition;
    }

    /**
     * Acts only when the context is CameraImplActivity; in any other host this does nothing.
     */
    private void setGuideImage(Context myContext,final int position,final List<CameraBean> mCameraBeanList) {
        // An empty or null list is ignored before any position is read.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0){
            return;
        }

        if(myContext instanceof CameraImplActivity){
            final ImageView mcamera_impl_guide_iv = ((CameraImplActivity) myContext).camera_impl_guide_iv;
            if(isshow){
                mcamera_impl_guide_iv.setVisibility(View.VISIBLE);
            }else {
                mcamera_impl_guide_iv.setVisibility(View.GONE);
            }


            String remoteImageUrl = mCameraBeanList.get(position).getGuideAddress();
            // Glide loads the guide address into the view even when isshow has hidden it.
            Glide.with(myContext).load(remoteImageUrl).into(mcamera_impl_guide_iv);
        }

    }

}

/*
 * Binds a list of captured or uploaded photo entries to rows in a horizontal camera strip, and
 * handles selecting and deleting those photos. For each row, getView first picks the thumbnail
 * source. It then runs a branch chosen by mType that sets the delete button, add button, reject
 * label, no-defect hint and water tip. Tapping a row goes through CameraListSelectListener, which
 * updates the selected index and fills in the host activity's big-image panel. Deleting runs a
 * confirm dialog and then deletePhoto, which may change the shared list, post an RxBus2 event and
 * refresh the activity's finished count. The adapter and its host activity share state through
 * mContext, which is cast to RingCarCameraActivity or CameraImplActivity so the adapter can reach
 * their public view fields directly.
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
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter holds the selected row index and the photo list, and it drives views that live
 * outside its own rows. Callers change the selection through setSelectHeightLight or a row tap,
 * and each such change calls notifyDataSetChanged so the highlight line is redrawn.
 */
@Instrumented
public class RingCarCameraBaseAdapter extends BaseAdapter {
    /**
     * This context also serves as the host screen: deletePhoto and the click listener cast it to
     * RingCarCameraActivity, and setGuideImage casts it to CameraImplActivity, to reach views they
     * change.
     */
    private Context mContext;
    /**
     * This value is only compared against "RP007" to decide whether a water tip is shown; with the
     * first constructor it stays null, so the tip is never shown.
     */
    private String defectCode;
    /**
     * The adapter stores the caller's list object, so entries added or removed by deletePhoto are
     * visible to whoever passed the list in.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    //标记选中
    private int mSelectPosition = 0;
    /**
     * When this equals 31116, the selected row shows the guide image and deletion rebuilds the
     * list; for any other value, deletion only updates the host activity's views.
     */
    private int mCameraFlag ;
    /**
     * This chooses the branch getView uses to set row visibilities and decides when the click
     * listener shows the retake tips and the defect layout.
     */
    private int mType;
    private final int selectBeat = 2;
    //是否显示引导图
    private boolean isshow = true;

    /**
     * This constructor leaves isshow at true and defectCode at null, so the guide image is visible
     * and the water tip stays hidden.
     */
    public RingCarCameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList, int cameraFlag,int type) {
        mContext = context;
        mCameraBeanList = cameraBeanList;
        mCameraFlag = cameraFlag;
        mType = type;
    }

    /**
     * This constructor also sets guide-image visibility and the defect code that enables the water
     * tip for code "RP007".
     */
    public RingCarCameraBaseAdapter(Context context, ArrayList<CameraBean> cameraBeanList, int cameraFlag, int type,boolean isshow,String defectCode) {
        mContext = context;
        mCameraBeanList = cameraBeanList;
        mCameraFlag = cameraFlag;
        mType = type;
        this.isshow = isshow;
        this.defectCode = defectCode;
    }

    @Override
    public int getCount() {
        // The count includes any "CAMERA_ADD_ICON" placeholder entry, because that entry sits in
        // the same list as the real photos.
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for every entry after a deletion; ids are not
        // stable across list changes.
        return position;
    }

    /**
     * This returns the highlighted index, which is 0 until setSelectHeightLight or a row tap
     * changes it.
     */
    public int getSelectHeightLight() {
        return mSelectPosition;
    }

    /**
     * Each branch below sets visibilities explicitly rather than relying on XML defaults, because
     * a recycled row keeps whatever state its previous binding left.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder cached
        // in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so any layout params on the item's root are not
            // applied against the list.
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.ring_car_camera_photo_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            holder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            holder.camera_lv_item_add_iv = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_add_iv);
            holder.camera_lv_item_no_defect_layout = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_no_defect_layout);
            holder.camera_photo_item_line = convertView.findViewById(R.id.camera_photo_item_line);
            holder.camera_lv_item_water_tip = (TextView) convertView.findViewById(R.id.camera_lv_item_water_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the row whose position matches mSelectPosition shows the underline; every other row
        // hides it, which clears any highlight left on a reused view.
        if (mSelectPosition == position) {
            holder.camera_photo_item_line.setVisibility(View.VISIBLE);
            //选中项显示引导图
            if (mCameraFlag == 31116) {
                // This runs every time the selected row is bound, not only when the selection
                // changes, so the guide image is reapplied on each refresh.
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            holder.camera_photo_item_line.setVisibility(View.GONE);
        }

        // The bean is captured as final because the row and delete listeners created below use it
        // after getView returns.
        final CameraBean cameraBean = mCameraBeanList.get(position);
        //图片要求或图片描述
        int require = mCameraBeanList.get(position).getRequire();
        String photoDesc = mCameraBeanList.get(position).getPhotoDesc();
        holder.camera_lv_item_content_tv.setText(photoDesc);
        //驳回理由
        String rejectReason = mCameraBeanList.get(position).getRejectReason();
        //添加按钮
        final String photoOnlyCode = cameraBean.getPhotoOnlyCode();
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();
        final String photoNetHalfPath = mCameraBeanList.get(position).getPhotoNetHalfPath();
        //优先显示网络图，否则用本地图
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            // The network path takes priority for the thumbnail. For example, an entry with both
            // paths set shows the network image here.
            GlideUtils.getInstance().loadCorners(mContext, photoNetPath, holder.camera_lv_item_iv,120,90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCorners(mContext, photoLocalPath, holder.camera_lv_item_iv);
        } else {
            // With neither path set the thumbnail is hidden, so a reused row does not keep showing
            // the previous entry's image.
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }

        // Types 31006 and 31009 share the full state logic, 31007 and 31008 only hide the reject
        // label, and every other value goes to the default branch.
        switch (mType) {
            case 31006:
            case 31009:
                holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                // Only a non-empty local path that also passes CheckImageUtils.checkImage counts
                // as a local photo; otherwise the code falls through to the network-path checks
                // below.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    //本地+驳回理由= 已重拍
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(position).getRingCarDefectItemList();
                        // The no-defect hint is shown only when none of the entry's defect items
                        // is checked; an empty defect list therefore shows the hint.
                        boolean checked = isChecked(ringCarDefectItemList);
                        if (checked) {
                            //选中
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            //未选中
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //本地
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            //CAMERA_ADD_ICON 相机+号
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            //未选中的不显示此布局
                            List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(position).getRingCarDefectItemList();
                            boolean checked = isChecked(ringCarDefectItemList);
                            if (checked) {
                                //选中
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            } else {
                                //未选中
                                holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            }
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                    //无本地
                } else {
                    // An entry that has only a network photo cannot be deleted or extended from
                    // this row; the red retake label appears only when a reject reason exists.
                    if (!TextUtils.isEmpty(photoNetPath)) {
                        //在网络上，不显示+和x
                        if (!TextUtils.isEmpty(rejectReason)) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("请重拍");
                            holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        //展示网络图片，文字描述就不显示了
                        holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    } else {
                        //CAMERA_ADD_ICON 相机+号
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // This branch sets only the reject label, so the other views keep whatever visibility
            // the inflated layout or a previous binding left.
            case 31007:
            case 31008:
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            default:
                // The placeholder add entry always shows the add button, and it gets a delete
                // button only once it holds a local or network path.
                if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                    holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                    // With neither path set, both the delete button and the water tip are hidden,
                    // because there is no photo to act on or describe.
                    if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                        //都不存在 不显示删除
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                    } else {
                        holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                        List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(position).getRingCarDefectItemList();
                        boolean checked = isChecked(ringCarDefectItemList);
                        if (checked) {
                            //选中
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                            // The water tip appears only for defect code "RP007" and only when a
                            // defect is checked; its text comes from isCheckedWater.
                            if("RP007".equals(defectCode)){
                                String waterTip = isCheckedWater(mCameraBeanList.get(position).getRingCarDefectItemList());
                                holder.camera_lv_item_water_tip.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_water_tip.setText(waterTip);
                            }else{
                                holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                            }

                        } else {
                            //未选中
                            holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                        }

                    }
                } else {
                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                    List<DefectItemsBaseBean> ringCarDefectItemList = mCameraBeanList.get(position).getRingCarDefectItemList();
                    boolean checked = isChecked(ringCarDefectItemList);
                    if (checked) {
                        //选中
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.GONE);
                        if("RP007".equals(defectCode)){
                            String waterTip = isCheckedWater(mCameraBeanList.get(position).getRingCarDefectItemList());
                            holder.camera_lv_item_water_tip.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_water_tip.setText(waterTip);
                        }else{
                            holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                        }
                    } else {
                        //未选中
                        holder.camera_lv_item_no_defect_layout.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_water_tip.setVisibility(View.GONE);
                    }
                }

                // The reject label checks the local path before the network path, the opposite
                // order to the thumbnail. For example, an entry with a valid local photo, a
                // network path and a reject reason shows the network thumbnail with the green
                // label.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_green);
                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }

                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("请重拍");
                        holder.camera_lv_item_reason_tv.setBackgroundResource(R.drawable.ring_car_camera_reject_red);
                    } else {
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    }
                } else {
                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                }
                break;
        }

        // A new listener is created on every bind, so it always carries the holder, bean and
        // position of the current binding rather than a reused row's old ones.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, cameraBean, position));

        //删除照片
        holder.camera_lv_item_delete_iv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                //点击图片后提示删除弹框
                String content = "确定删除照片？";
                // The cancel listener does nothing, so cancelling only closes the dialog; the
                // deletion runs only from the second listener.
                DialogUtilsNew.ringCarDefectCloseDialog(mContext, content, "", false, "取消", "删除", new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        String deleteToastContent = "删除成功";
                        RingCarBlackToastUtils.showRightPadding(mContext, deleteToastContent, 0);
                        // The success toast is shown before deletePhoto runs, and the paths and
                        // position are the values captured when this row was last bound.
                        deletePhoto(photoLocalPath, photoNetPath, position);
                    }
                });
            }
        });
        return convertView;
    }

    //删除照片，必要时补回添加按钮，并刷新完成数
    private void deletePhoto(String photoLocalPath, String photoNetPath, int position) {
        // The list is rebuilt only under flag 31116; the activity updates after this block run for
        // any flag whose context is RingCarCameraActivity.
        if (mCameraFlag == 31116) {
            int lastIndex = mCameraBeanList.size() - 1;
            // This requires a non-empty list, since it reads the last entry without checking the
            // size.
            CameraBean lastBean = mCameraBeanList.get(lastIndex);
            //最后一条已有照片时，追加一个添加按钮
            if (lastBean.getPhotoLocalPath() != null && !lastBean.getPhotoLocalPath().equals("")
                    || lastBean.getPhotoNetPath() != null && !lastBean.getPhotoNetPath().equals("")) {
                // If the last entry already holds a photo, a new add placeholder is appended. It
                // copies the answer, question and point positions from the first entry so it
                // belongs to the same group as the existing photos.
                CameraBean addBean = new CameraBean();
                addBean.answerposition = mCameraBeanList.get(0).answerposition;
                addBean.questionposition = mCameraBeanList.get(0).questionposition;
                addBean.pointposition = mCameraBeanList.get(0).pointposition;
                addBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                mCameraBeanList.add(addBean);
                notifyDataSetChanged();
            }
            // Removal goes through the iterator, which allows entries to be deleted while the list
            // is traversed. Every entry whose non-empty local path or non-empty network path
            // matches the deleted photo is removed.
            Iterator<CameraBean> iterator = mCameraBeanList.iterator();
            while (iterator.hasNext()) {
                CameraBean bean = iterator.next();
                String localPath = bean.getPhotoLocalPath();
                String netPath = bean.getPhotoNetPath();
                if (!TextUtils.isEmpty(localPath) && localPath.equals(photoLocalPath)
                        || !TextUtils.isEmpty(netPath) && netPath.equals(photoNetPath)) {
                    iterator.remove();
                    ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                    // One event is posted for each removed entry. It carries the first remaining
                    // entry's point position, so at least one entry must remain after each
                    // removal.
                    RingCarListBigStatusEvent event = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT,
                            mCameraBeanList.get(0).getRingCarPointPosition(), true);
                    RxBus2.get().post(event);
                }
            }
            if (mCameraBeanList.size() > 0) {
                // Selection moves to the last entry. For example, with photos [A, B], deleting A
                // first appends a placeholder to give [A, B, +], then removes A to give [B, +],
                // and index 1 is selected.
                setSelectHeightLight(mCameraBeanList.size() - 1);
            }
        }
        // Whenever the host is RingCarCameraActivity, the big-image panel is closed so it no
        // longer shows the deleted photo.
        if (mContext != null && mContext instanceof RingCarCameraActivity) {
            if (((RingCarCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
            // The finished count is the list size minus one. For example, [B, +] gives a count of
            // 1. With one or zero entries, the bottom tip is shown and the back frame is hidden
            // instead.
            if (mCameraBeanList.size() - 1 > 0) {
                ((RingCarCameraActivity) mContext).camera_impl_back_tv.setText("完成(" + (mCameraBeanList.size() - 1) + ")");
            } else {
                ((RingCarCameraActivity) mContext).camera_right_bottom_tip.setVisibility(View.VISIBLE);
                ((RingCarCameraActivity) mContext).camera_impl_back_fl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This returns true as soon as any defect item is checked, and false for an empty list; the
     * list itself must not be null.
     */
    private boolean isChecked(List<DefectItemsBaseBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }
    //泡水状态文案
    private String isCheckedWater(List<DefectItemsBaseBean> list) {

        // The first label is returned only when an item with value code "V100" is checked, and an
        // empty list gives the second label. Each item's value code must be non-null, because
        // equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDefectValueCode().equals("V100")) {
                if(list.get(i).isCheck()){
                    return "泡水正常";
                }
            }
        }
        return "泡水异常";
    }
    //根据图片状态设置选中项
    private void rejectSelectEvent(ViewHolder viewHolder, CameraBean cameraBean, final int position) {
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        //驳回理由
        String rejectReason = cameraBean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            //加选中颜色
            mSelectPosition = position;
            notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(photoNetPath) || !CheckImageUtils.checkImage(photoNetPath)) { //服务器图片为空
                mSelectPosition = position;
                notifyDataSetChanged();
            } else { //图片是存在的，原因也不为空
                if (!TextUtils.isEmpty(rejectReason)) {
                    //加选中颜色
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
            }
        }
    }

    //引导图
    private void setGuideImage(Context context, int position, final List<CameraBean> mCameraBeanList) {
        //引导图逻辑
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }

        // The guide image is applied only when the host is CameraImplActivity; for any other
        // context this method does nothing.
        if (context instanceof CameraImplActivity) {
            ImageView camera_impl_guide_iv = ((CameraImplActivity) context).camera_impl_guide_iv;

            // The isshow flag decides visibility on every call, so a false value set in the
            // constructor keeps the guide hidden even while a resource is still loaded into it.
            if (isshow){
                camera_impl_guide_iv.setVisibility(View.VISIBLE);
            }else {
                camera_impl_guide_iv.setVisibility(View.GONE);
            }
            if (mCameraFlag == 31116) {
                int imgID = R.mipmap.defect_frame_img;
                Glide.with(context).load(imgID).into(camera_impl_guide_iv);
            }
        }
    }

    /**
     * 同步数据
     */
    public void updateListView(ArrayList<CameraBean> list) {
        // The adapter switches to the new list object without copying it, and later deletions then
        // change that list.
        mCameraBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * This is also called from row taps and deletions, so the highlight always follows the most
     * recent call.
     */
    public void setSelectHeightLight(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    //将位图保存为文件
    public boolean saveBmpToPath(Bitmap mBitmap,String path) {
        // This returns false for null inputs and for any exception; otherwise it returns the
        // result of the JPEG compress at quality 100.
        if (mBitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            // Opening the stream this way replaces any existing file at the path. The stream is
            // closed in the finally block on both success and failure.
            fos = new FileOutputStream(file);
            return mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //旋转的位图
    public Bitmap rotatePicture(Bitmap bm, int orientationDegree) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // The rotation is in degrees and is applied around the origin; Bitmap.createBitmap then
        // sizes the output to the rotated bounds.
        matrix.postRotate(orientationDegree);
        // 创建新的图片
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The whole source bitmap is used with filtering on. For example, a 400x300 bitmap rotated
        // by 90 comes back as 300x400.
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return resizedBitmap;
    }

    /**
     * 点击listview每个小单元事件
     */
    @NBSInstrumented
    @Instrumented
    public class CameraListSelectListener implements View.OnClickListener {

        /**
         * These values are fixed when getView binds the row, so a tap acts on the entry and
         * position from that binding.
         */
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {

            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // The selection is updated and the list refreshed before the big-image panel is set
            // up, so the highlight moves even when the host is not RingCarCameraActivity.
            setSelectHeightLight(position);

            //点击展示大图
            if (mContext != null && mContext instanceof RingCarCameraActivity) {
                String photoLocalPath = mCameraBean.getPhotoLocalPath();
                String photoNetPath = mCameraBean.getPhotoNetPath();
                // As with the thumbnail, a valid network photo is preferred for the big image. The
                // local photo is used only if the network path is empty or fails
                // CheckImageUtils.checkImage.
                if (photoNetPath != null && !TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    // For type 31006, the retake tips appear only when the entry has a reject
                    // reason; for every other type, they always appear with the big image.
                    if (mType == 31006) {
                        //判断是否已重拍
                        String reason=mCameraBean.getRejectReason();
                        if (TextUtils.isEmpty(reason)) {
                            ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                            ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                        }else {
                            ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                            ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                        ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    }
                    ((RingCarCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                } else if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                    if (mType == 31006) {
                        //判断是否已重拍
                        String reason=mCameraBean.getRejectReason();
                        if (TextUtils.isEmpty(reason)) {
                            ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                            ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                        }else {
                            ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                            ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                        }
                    }else {
                        ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.VISIBLE);
                        ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.VISIBLE);
                    }
                    ((RingCarCameraActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                } else {
                    ((RingCarCameraActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                    ((RingCarCameraActivity) mContext).camera_take_picture_tip.setVisibility(View.GONE);
                    ((RingCarCameraActivity) mContext).camera_take_picture_iv_tip.setVisibility(View.GONE);
                }

                //添加缺陷 修改缺陷
                if (mType == 31006||mType == 31007||mType == 31008){
                    // For types 31006, 31007 and 31008, the defect layout appears only with a
                    // reject reason; for all other types, it is always shown.
                    if (!TextUtils.isEmpty(mCameraBean.getRejectReason())){
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                    }else {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.GONE);
                    }

                }else {
                    ((RingCarCameraActivity) mContext).ring_car_big_img_defect_layout.setVisibility(View.VISIBLE);
                }
                // The defect button text is updated only while the big image is visible. If any
                // defect item on the tapped entry is checked, the button says modify defect;
                // otherwise it says add defect.
                if (((RingCarCameraActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                    if (isChecked(mCameraBeanList.get(position).getRingCarDefectItemList())) {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_fix_defect);
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_text.setText("修改缺陷");
                    }else {
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_icon.setImageResource(R.mipmap.ring_car_camera_add_defect);
                        ((RingCarCameraActivity) mContext).ring_car_big_img_defect_text.setText("添加缺陷");
                    }
                }

            }
        }
    }

    /**
     * The holder caches each row's views in the row's tag; its private constructor limits creation
     * to code inside this adapter class.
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
        private LinearLayout camera_lv_item_add_iv;
        private LinearLayout camera_lv_item_no_defect_layout;
        private View camera_photo_item_line;
        private TextView camera_lv_item_water_tip;

        private ViewHolder() {}
    }
}

/*
 * Feeds a ListView of photo slots on a camera screen: each CameraBean in the shared list becomes
 * one row with a counter, description, thumbnail and status label, and which parts show depends on
 * the flow flag mCameraFlag and the list type mType. getView paints the rows. For the highlighted
 * row in flows 31001 or 31002, it also pushes a guide image and caption into a hosting
 * CameraImplActivity. Row taps go through CameraListSelectListener, which moves the highlight with
 * setSelectHeightLight and drives the big-image preview on CameraImplActivity or
 * CameraAccidentActivity. The delete icon opens a confirmation dialog that ends in deletePhoto,
 * which edits the list in place and refreshes. The adapter keeps the caller's list reference
 * rather than a copy, so both sides see every change, and updateListView swaps in a new list.
 */
package com.velvimex.socialdetection.cameras;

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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 事故拍照适配器
 */


public class CameraBaseAccidentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and also as the host screen; every cast to CameraImplActivity or
     * CameraAccidentActivity is guarded by instanceof, so any other context just skips those
     * screen updates.
     */
    private Context mContext;
    /**
     * Indexed directly by getCount, getItem and getView, so it must be non-null; edits made here
     * through deletePhoto are visible to whoever passed the list in.
     */
    private ArrayList<CameraBean> mCameraBeanList;
    //拍照流程(流程位标记)
    private int mCameraFlag;
    //集合中的类型(个件类型)
    private int mType;
    //选中当前item(索引值)
    private int mSelectPosition = 0;
    private final int selectBeat = 2;

    /**
     * Read only by setGuideImage to show or hide the activity's guide image; stays true unless the
     * five-argument constructor sets it.
     */
    private boolean isshow = true;

    /**
     * Leaves isshow at true, so the guide image is shown whenever setGuideImage runs.
     */
    public CameraBaseAccidentAdapter(Context context, ArrayList<CameraBean> beanList, int flag, int type) {
        this.mContext = context;
        this.mCameraBeanList = beanList;
        this.mCameraFlag = flag;
        this.mType = type;
    }

    /**
     * Same as the four-argument constructor, but lets the caller hide the guide image by passing
     * false.
     */
    public CameraBaseAccidentAdapter(Context context, ArrayList<CameraBean> beanList, int flag, int type, boolean isshow) {
        this.mContext = context;
        this.mCameraBeanList = beanList;
        this.mCameraFlag = flag;
        this.mType = type;
        this.isshow = isshow;
    }

    @Override
    public int getCount() {
        return mCameraBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when deletePhoto removes rows in flow 31002.
        return position;
    }

    /**
     * 设置当前项目高亮
     */
    public void setSelectHeightLight(int index) {
        // No range check: an index that matches no position simply leaves every row unhighlighted.
        // The refresh redraws all rows, and that redraw is what moves the guide image to the newly
        // highlighted row.
        this.mSelectPosition = index;
        notifyDataSetChanged();
    }

    /**
     * 获取高亮索引值
     */
    public int getSelectHeightLight() {
        return this.mSelectPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: a new row is inflated and its views are looked up once, while a
        // recycled row gets its holder back from the tag. Because of this, a recycled row keeps
        // whatever visibility an earlier position left on it unless a branch below resets it.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so layout params on the row layout's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_camera_lv_item, null);
            holder.camera_lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.camera_lv_item_layout);
            holder.camera_lv_item_num_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_num_tv);
            holder.camera_lv_item_delete_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_delete_iv);
            holder.camera_lv_item_content_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_content_tv);
            //拒绝原因
            holder.camera_lv_item_reason_ll = (LinearLayout) convertView.findViewById(R.id.camera_lv_item_reason_ll);
            holder.camera_lv_item_reason_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_reason_iv);
            holder.camera_lv_item_reason_tv = (TextView) convertView.findViewById(R.id.camera_lv_item_reason_tv);
            holder.camera_lv_item_iv = (ImageView) convertView.findViewById(R.id.camera_lv_item_iv);
            // 添加照片的加号
            holder.camera_lv_item_add_iv = convertView.findViewById(R.id.camera_lv_item_add_iv);
            // The tag is how the else-branch below gets the lookups back for a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置选中item的颜色,可以通过索引来选择当前选中的item位置
        if (mSelectPosition == position) {
            holder.camera_lv_item_layout.setBackgroundResource(R.drawable.check_orange_yellow_line_rectangle);
            if (mCameraFlag == 31001 || mCameraFlag == 31002) {
                setGuideImage(mContext, position, mCameraBeanList);
            }
        } else {
            holder.camera_lv_item_layout.setBackgroundColor(Color.parseColor("#1a1a1a"));
        }

        CameraBean cameraBean = mCameraBeanList.get(position);
        final int require = cameraBean.getRequire();

        String num = "";
        // Counter text example: in flow 31001 with 5 items, position 2 shows "3/5". Flow 31002
        // subtracts one from the size, so 5 items give "1/4" at position 0. Any other flow leaves
        // the counter empty.
        switch (mCameraFlag) {
            case 31001:
                num = position + 1 + "/" + mCameraBeanList.size();
                break;
            case 31002:
                num = position + 1 + "/" + (mCameraBeanList.size() - 1);
                break;
        }
        //显示数量
        holder.camera_lv_item_num_tv.setText(num);
        String photoDesc = mCameraBeanList.get(position).getPhotoDesc();

        //显示拍照描述
        holder.camera_lv_item_content_tv.setText(photoDesc);

        //获取拒绝时候传过来的原因
        String rejectReason = mCameraBeanList.get(position).getRejectReason();
        final String photoOnlyCode = cameraBean.getPhotoOnlyCode();
        //本地路径
        final String photoLocalPath = mCameraBeanList.get(position).getPhotoLocalPath();
        //网络路径
        final String photoNetPath = mCameraBeanList.get(position).getPhotoNetPath();

        // The thumbnail prefers the network path over the local path and is loaded at 120 by 90;
        // with both paths empty, the image view is hidden.
        if (!TextUtils.isEmpty(photoNetPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoNetPath, holder.camera_lv_item_iv, 120, 90);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            holder.camera_lv_item_iv.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, photoLocalPath, holder.camera_lv_item_iv, 120, 90);
        } else {
            holder.camera_lv_item_iv.setVisibility(View.GONE);
        }


        // Type 31006 picks a status per photo; 31007 and 31008 only hide the reason area; every
        // other type falls to the default branch, which is driven by the flow flag.
        switch (mType) {
            case 31006: {
                // A usable local photo is required here: the path must be non-empty and must pass
                // CheckImageUtils.checkImage. Inside, a non-empty reject reason wins first, then
                // the add-icon placeholder, then the flow-specific layout.
                if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
                        holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                        holder.camera_lv_item_reason_tv.setText("已重拍");
                        holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                        holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                        holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                        holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                    } else {
                        switch (mCameraFlag) {
                            case 31001:
                                // When require is 2, the row gets an orange label and no icon; any
                                // other value gets a green label with the confirm icon.
                                if (require == 2) {
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("选拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                                } else {
                                    holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                                    holder.camera_lv_item_reason_tv.setText("已补拍");
                                    holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#1DBF6E"));
                                    holder.camera_lv_item_reason_iv.setVisibility(View.VISIBLE);
                                }

                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                // The confirm icon is set in both branches, but it only shows when
                                // require is not 2, because that branch left the icon visible.
                                holder.camera_lv_item_reason_iv.setImageResource(R.mipmap.que_ren_icon);
                                holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                                break;
                            case 31002:
                                holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                                break;
                        }

                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(photoNetPath)) {
                    if (!TextUtils.isEmpty(rejectReason)) {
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
                    switch (mCameraFlag) {
                        case 31001:
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            break;
                        case 31002:
                            holder.camera_lv_item_content_tv.setVisibility(View.GONE);
                            break;
                    }

                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                    holder.camera_lv_item_num_tv.setVisibility(View.GONE);
                    holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                    holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                    holder.camera_lv_item_add_iv.setVisibility(View.VISIBLE);
                } else {
                    if (mCameraFlag == 31001) {
                        if (require == 2) {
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
                    }

                    holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                }
                break;
            }
            case 31007: {
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            }
            case 31008: {
                holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                break;
            }
            default: {
                // Default type: flow 31002 shows delete and the counter once a local photo exists,
                // and shows the plus icon when it does not. Flow 31001 keeps the counter and
                // description visible and only toggles delete.
                switch (mCameraFlag) {
                    case 31002:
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
                            // 显示删除
                            if (!TextUtils.isEmpty(photoNetPath) && CheckSDKUtils.getCameraCallBack() != null) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        break;
                    case 31001:
                        if (require == 2) {
                            holder.camera_lv_item_reason_ll.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_reason_tv.setText("选拍");
                            holder.camera_lv_item_reason_tv.setTextColor(Color.parseColor("#F5A623"));
                            holder.camera_lv_item_reason_iv.setVisibility(View.GONE);
                        } else {
                            holder.camera_lv_item_reason_ll.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(photoLocalPath)) {
                            holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.camera_lv_item_delete_iv.setVisibility(View.GONE);
                            holder.camera_lv_item_num_tv.setVisibility(View.VISIBLE);
                            holder.camera_lv_item_content_tv.setVisibility(View.VISIBLE);
                            // 显示删除
                            if (!TextUtils.isEmpty(photoNetPath) && CheckSDKUtils.getCameraCallBack() != null) {
                                holder.camera_lv_item_delete_iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.camera_lv_item_add_iv.setVisibility(View.GONE);
                        break;
                }
                break;
            }
        }


        // A fresh listener is bound on each getView call with this position's holder, bean and
        // index, so a recycled row acts on the item it currently shows.
        holder.camera_lv_item_layout.setOnClickListener(new CameraListSelectListener(holder, cameraBean, position));

        // Delete is two-step: this tap opens the confirm dialog, and only its confirm button calls
        // deletePhoto with the paths captured when the row was bound.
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
     * The private constructor means only this adapter creates holders; getView fills every field
     * once per inflated row.
     */
    public class ViewHolder {
        private TextView camera_lv_item_num_tv;
        private ImageView camera_lv_item_delete_iv;
        private TextView camera_lv_item_content_tv;
        private TextView camera_lv_item_reason_tv;
        private RelativeLayout camera_lv_item_layout;
        private LinearLayout camera_lv_item_reason_ll;
        private ImageView camera_lv_item_reason_iv;
        private ImageView camera_lv_item_iv, camera_lv_item_add_iv;

        private ViewHolder() {
        }
    }

/*******************************事件处理****************************************/


    @NBSInstrumented
    public class CameraListSelectListener implements View.OnClickListener {

        /**
         * Snapshot of what the row showed when it was bound; the bean is the same object held in
         * the list, so later edits to it are seen here.
         */
        private ViewHolder holder;
        private CameraBean mCameraBean;
        private int position;

        private CameraListSelectListener(ViewHolder holder, CameraBean cameraBean, int position) {
            this.holder = holder;
            this.mCameraBean = cameraBean;
            this.position = position;
        }

        /**
         * Type 31006 hands off to rejectSelectEvent, while 31007 and 31008 change nothing. Every
         * other type highlights the row and updates the big preview. The checks after the switch
         * run for all types, including 31007 and 31008.
         */
        @Override
        public void onClick(View v) {
            switch (mType) {
                case 31006:
                    rejectSelectEvent(holder, mCameraBean, position);
                    break;
                case 31007:
                    break;
                case 31008:
                    break;
                default:
                    setSelectHeightLight(position);
                    // On CameraImplActivity the local photo is preferred for the big preview, then
                    // the network photo. If neither passes checkImage, the preview panel is
                    // hidden.
                    if (null != mContext && mContext instanceof CameraImplActivity) {
                        final String photoLocalPath = mCameraBean.getPhotoLocalPath();
                        final String photoNetPath = mCameraBean.getPhotoNetPath();
                        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
                            ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoLocalPath);
                        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
                            ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.VISIBLE);
                            ((CameraImplActivity) mContext).camera_see_big_img_pv.setImageString(photoNetPath);
                        } else {
                            ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
                        }
                        ((CameraImplActivity) mContext).setNotSeeIsVisible();

                    }
                    // CameraAccidentActivity uses the reverse order, network photo first. It also
                    // calls showdefectItems with the tapped position.
                    if (null != mContext && mContext instanceof CameraAccidentActivity) {
                        final String photoLocalPath = mCameraBean.getPhotoLocalPath();
                        final String photoNetPath = mCameraBean.getPhotoNetPath();
                        if (null != photoNetPath && !TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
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
                    break;
            }
            // Any tap hides the host's completion panel if it is showing, whichever branch ran
            // above.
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
    }

    /**
     * 删除原有照片
     *
     * @param photoLocalPath
     * @param photoNetPath
     * @param removeIndecter
     */
    private void deletePhoto(String photoLocalPath, String photoNetPath, int removeIndecter) {
        // photoLocalPath must be non-null here, since new File(null) throws NullPointerException.
        File file = new File(photoLocalPath);
        // 本地文件只做检查，不会被删除
        if (file.exists()) {
            file.isFile();
        }
        // Flow 31001 keeps the slot and its index and clears only its photo fields and the two int
        // flags, so the row falls back to its not-yet-taken look after the refresh.
        switch (mCameraFlag) {
            case 31001:
                mCameraBeanList.get(removeIndecter).setPhotoLocalPath("");
                mCameraBeanList.get(removeIndecter).setPhotoNetPath("");
                mCameraBeanList.get(removeIndecter).setPhotoNetHalfPath("");
                mCameraBeanList.get(removeIndecter).setSmallPhotoPath("");
                mCameraBeanList.get(removeIndecter).setNotFound(0);
                mCameraBeanList.get(removeIndecter).setFromPanoramicPhoto(0);
                if (mContext != null && mContext instanceof CameraImplActivity) {
                    if (((CameraImplActivity) mContext).camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) mContext).camera_impl_photo_complete_layout.setVisibility(View.GONE);
                    }
                }
                notifyDataSetChanged();
                break;
            case 31002:
                // Iterator.remove lets beans be dropped during the walk without a
                // ConcurrentModificationException. Since && binds tighter than ||, a bean goes
                // when its non-empty local path equals photoLocalPath or its non-empty network
                // path equals photoNetPath, so several duplicate beans can be removed at once.
                Iterator<CameraBean> it = mCameraBeanList.iterator();
                while (it.hasNext()) {
                    CameraBean cameraBean = it.next();
                    String localPhotoPath = cameraBean.getPhotoLocalPath();
                    String photoPath = cameraBean.getPhotoNetPath();
                    if (!TextUtils.isEmpty(localPhotoPath) && localPhotoPath.equals(photoLocalPath) || (!TextUtils.isEmpty(photoPath) && photoPath.equals(photoNetPath))) {
                        it.remove();
                    }
                }
                // The highlight jumps to the last remaining bean, and setSelectHeightLight also
                // triggers the refresh. If the list is now empty, neither happens in this branch.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    setSelectHeightLight(mCameraBeanList.size() - 1);
                }
                break;
        }
        // Runs for every flow, but only a CameraImplActivity host gets its big preview hidden.
        if (mContext != null && mContext instanceof CameraImplActivity) {
            if (((CameraImplActivity) mContext).camera_see_big_img_layout.getVisibility() == View.VISIBLE) {
                ((CameraImplActivity) mContext).camera_see_big_img_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置引导图片及描述性文字
     *
     * @param mContext
     * @param position
     * @param list
     */
    private void setGuideImage(Context mContext, int position, List<CameraBean> list) {
        // Returns early for a null or empty list or any host other than CameraImplActivity;
        // position must be a valid index after this check.
        if (list == null || list.size() == 0 || !(mContext instanceof CameraImplActivity)) {
            return;
        }
        CameraImplActivity activity = (CameraImplActivity) mContext;
        ImageView camera_impl_guide_iv = activity.camera_impl_guide_iv;
        // Only the guide image follows isshow; the caption set below for flow 31001 is written
        // either way.
        if (isshow) {
            camera_impl_guide_iv.setVisibility(View.VISIBLE);
        } else {
            camera_impl_guide_iv.setVisibility(View.GONE);
        }

        switch (mCameraFlag) {
            // Caption example: position 0 in a 3-item list with description "Front" becomes "1/3
            // Front". This uses the full list size, unlike the row counter in flow 31002.
            case 31001:
                String guideAddress = list.get(position).getGuideAddress();
                Glide.with(mContext).load(guideAddress).into(camera_impl_guide_iv);
                TextView camera_impl_guide_info_tv = activity.camera_impl_guide_info_tv;
                String content = (position + 1) + "/" + list.size();
                String photoDesc = list.get(position).getPhotoDesc();
                camera_impl_guide_info_tv.setText(content + " " + photoDesc);
                break;
            case 31002:
                // Flow 31002 always loads the same bundled frame image and leaves the caption text
                // untouched.
                int defect_frame_img = R.mipmap.defect_frame_img;
                Glide.with(mContext).load(defect_frame_img).into(camera_impl_guide_iv);
                break;
        }


    }

    /**
     * 选择拒绝原因
     *
     * @param holder
     * @param cameraBean
     * @param position
     */
    private void rejectSelectEvent(ViewHolder holder, CameraBean cameraBean, int position) {
        // Highlights the row in every case but one: a network-only photo that passes checkImage
        // and has no reject reason. Example: a bean with an empty local path, a valid network path
        // and an empty reason does not move the highlight. The holder parameter is not read.
        String photoLocalPath = cameraBean.getPhotoLocalPath();
        String photoNetPath = cameraBean.getPhotoNetPath();
        String reason = cameraBean.getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            setSelectHeightLight(position);
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(reason)) {
                setSelectHeightLight(position);
            }
        } else {
            setSelectHeightLight(position);
        }
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void updateListView(ArrayList<CameraBean> list) {
        // Replaces the list reference without resetting mSelectPosition, so the highlight may
        // point past the end of a shorter list until setSelectHeightLight is called.
        this.mCameraBeanList = list;
        notifyDataSetChanged();
    }
}

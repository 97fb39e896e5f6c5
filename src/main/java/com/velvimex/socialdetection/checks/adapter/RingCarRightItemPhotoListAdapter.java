/*
 * Shows the photo slots of one inspection answer as a grid, where each slot shows either a
 * thumbnail or an add button, plus reshoot, defect and upload-failure markers. Tapping a slot
 * turns the whole list into CameraBean entries and opens either the camera screen (add) or the
 * photo viewer (view). Before an add, it checks the photo limit and whether RP013/RP017 answers
 * clash with photos already taken in sibling answers. The adapter registers on RxBus2 when
 * constructed and rebuilds its data when a camera event carrying its own point, item and answer
 * positions arrives, then calls an optional listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.activity.RingCarSeePhotoActivity;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row is one PhotoListBean of the answer passed as itemListBeans; after a 31117 event the
 * data ends with an empty bean, and photoIntent leaves out the last row for vType 1, 4 and 2.
 */
public class RingCarRightItemPhotoListAdapter extends BaseQuickAdapter<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean, BaseViewHolder> {
    /**
     * Recomputed from vType on every photoIntent call before it is passed to either screen; when
     * vType is empty it keeps its previous value, starting at 0.
     */
    private int cameraType = 0;  //照片分类
    /**
     * All answers of the same item; photoIntent scans it to see whether sibling answers already
     * hold photos before allowing an add.
     */
    public List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> bigItemListData;//列表
    /**
     * Together with itemPosition and answersPosition this identifies the list: the three values go
     * out with every screen launch and are compared against the attrs of incoming camera events.
     */
    private int pointPosition;               //点位
    private int itemPosition;                //项目
    private int answersPosition;             //答案
    private String question;
    private String vType;
    /**
     * The answer whose photos are shown; it supplies the defect type code and name, the defect
     * options and the photo limit used by every launch.
     */
    private RingCarDataBean.DataBean.ItemListBean.AnswersBean itemList;
    private RightItemPhotoListAdapterOnClickListener rightItemPhotoListAdapterOnClickListener;

    /**
     * data is the row list; itemListBeans is the owning answer and bigItemListData its siblings;
     * vType selects the placeholder handling and the cameraType mapping in photoIntent.
     */
    public RingCarRightItemPhotoListAdapter(@Nullable List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> data, RingCarDataBean.DataBean.ItemListBean.AnswersBean itemListBeans, List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> bigItemListData,
                                                int pointPosition, int itemPosition, int answersPosition, String question, String vType) {
        super(R.layout.activity_ring_car_right_item_photo_item, data);
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.answersPosition = answersPosition;
        this.itemList = itemListBeans;
        this.bigItemListData = bigItemListData;
        this.question = question;
        this.vType = vType;
        // Registration comes after all fields are set, so an event delivered to
        // refreshBasicPhotoGrid can already compare positions.
        RxBus2.get().register(this);
    }

    /**
     * Binds one slot: reshoot tip, defect tip and failure mask first, then chooses between
     * thumbnail and add button, and finally sizes the overlapping layouts.
     */
    @Override
    public void convert(final BaseViewHolder helper, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean item) {
        //添加图片
        final RelativeLayout photoListAdd = helper.getView(R.id.right_photo_list_add);
        //图片
        final RelativeLayout photoListPhotoLayout = helper.getView(R.id.right_photo_list_photo_layout);
        final ImageView photoListImage = helper.getView(R.id.right_photo_list_image);
        //上传失败遮罩层
        final RelativeLayout rightUploadFailLayout = helper.getView(R.id.right_photo_upload_fail);
        //重拍提示
        final TextView rightPhotoRejectTip = helper.getView(R.id.right_photo_reject_tip);
        //缺陷提示
        final TextView rightPhotoDefectTip = helper.getView(R.id.right_photo_defect_tip);

        //重拍提示
        if (!TextUtils.isEmpty(item.getRejectRemark())) {
            // The tip appears only when a reject remark exists; without a local path it shows the
            // red retake prompt, and with one it shows the green retaken label.
            rightPhotoRejectTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getPhotoLocalURL())) {
                //还没拍摄
                rightPhotoRejectTip.setText("请重拍");
                rightPhotoRejectTip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_red);
            } else {
                rightPhotoRejectTip.setText("已重拍");
                rightPhotoRejectTip.setBackgroundResource(R.drawable.ring_car_reject_tip_background_green);
            }
        } else {
            rightPhotoRejectTip.setVisibility(View.GONE);
        }
        //缺陷提示
         if(item.getDefectItems() != null&&item.getDefectItems().size() >0){
             // Defect names are joined with " | " and the trailing "| " is cut off; names A and B
             // give "A | B | ", which becomes "A | B " with the last space kept.
             String defectTipName = "";
             for(int i = 0;i<item.getDefectItems().size();i++){
                 defectTipName +=item.getDefectItems().get(i).getDefectValueName() + " | ";
             }

             defectTipName = defectTipName.endsWith("| ")?defectTipName.substring(0,defectTipName.length() - 2):defectTipName;

             rightPhotoDefectTip.setText(defectTipName);
         } else {
             // Setting empty text clears a tip left over from a recycled view holder.
             rightPhotoDefectTip.setText("");
         }

        // Only UploadStatus.FAIL shows the mask; every other status hides it.
        if (item.getUploadStatus() == (UploadStatus.FAIL)) {
            rightUploadFailLayout.setVisibility(View.VISIBLE);
        } else {
            rightUploadFailLayout.setVisibility(View.GONE);
        }
        String photoLocalURL = item.getPhotoLocalURL();
        String photoFullURL = item.getPhotoFullURL();


        //是否添加照片
        if (item != null && (!TextUtils.isEmpty(photoLocalURL) || !TextUtils.isEmpty(photoFullURL))) {
            // A slot counts as filled when either the local or the network path is set; the local
            // path wins when both exist, so a newly taken photo shows from the device file.
            photoListAdd.setVisibility(View.GONE);
            photoListPhotoLayout.setVisibility(View.VISIBLE);
            //拿本地路径
            if (!TextUtils.isEmpty(photoLocalURL)) {
                GlideUtils.getInstance().loadCorners(mContext, photoLocalURL, photoListImage);
            //拿网络路径
            } else if (!TextUtils.isEmpty(photoFullURL)) {
                GlideUtils.getInstance().loadCorners(mContext, photoFullURL, photoListImage);
            }
            // The position is read with getLayoutPosition at click time rather than captured at
            // bind time, so it reflects the row's current place; false sends the tap to the
            // viewer.
            photoListPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //传入下标
                    photoIntent(helper.getLayoutPosition(), false);
                }
            });
        } else {
            // An empty slot shows the add button, whose tap passes true and so takes the
            // camera-launch path in photoIntent.
            photoListAdd.setVisibility(View.VISIBLE);
            photoListPhotoLayout.setVisibility(View.GONE);
            photoListAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //传入下标
                    photoIntent(helper.getLayoutPosition(), true);
                }
            });

        }

        // Height is three quarters of the width, with the integer division done first: a width of
        // 401 gives 401/4*3 = 300. All three layouts share the same params so the mask covers the
        // photo exactly.
        if (getWidth() > 0) {
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(getWidth(), getWidth() / 4 * 3);
            photoListAdd.setLayoutParams(linearParams);
            photoListPhotoLayout.setLayoutParams(linearParams);
            rightUploadFailLayout.setLayoutParams(linearParams);
        }

    }

    /**
     * Takes two thirds of the screen width, subtracts 37dp and halves the rest; on a 1080px screen
     * where dp2px(37) returns 74 this gives (720 - 74) / 2 = 323.
     */
    private int getWidth() {
        //图片列表宽度
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int rightCarBasicInfoWidth = screenWidth - (screenWidth / 3);
        int singleWidth = ((rightCarBasicInfoWidth - DeviceUtils.dp2px(37)) / 2);
        return singleWidth;
    }

    /**
     * RP013留痕 ,RP017受限 点击事件
     *
     * @param photoList      所有被勾选的照片
     * @param pointPosition  点位
     * @param itemPosition   项目
     * @param answersPosition 主列表
     * @param position       照片
     */
    private void liuHenOrShouXianEnd(ArrayList<CameraBean> photoList, int pointPosition, int itemPosition, int answersPosition, int position) {
        // Posts the normal event that matches the answer's code, RP013 or RP017, with point and
        // item positions; other codes skip this event but still reach the steps below.
        if ("RP013".equals(itemList.getDefectTypeCode())) {
            RingCarEvent liuHenNormalEvent = new RingCarEvent(FlagBase.RING_CAR_LIUHEN_NORMAL_EVENT, pointPosition, itemPosition);
            RxBus2.get().post(liuHenNormalEvent);
        } else if ("RP017".equals(itemList.getDefectTypeCode())) {
            RingCarEvent shouXianNormalEvent = new RingCarEvent(FlagBase.RING_CAR_SHOUXIAN_NORMAL_EVENT, pointPosition, itemPosition);
            RxBus2.get().post(shouXianNormalEvent);
        }

        // The point-finished-edit status event with true is posted on every call, before the
        // camera opens.
        RingCarListBigStatusEvent point = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
        RxBus2.get().post(point);
        // The camera gets the built bean list, defect options, cameraType, all positions and the
        // tapped position; mContext must be an Activity for the cast to succeed.
        RingCarCameraActivity.startRingCarCameraActivity((Activity) mContext, photoList, itemList.getDefectItems(), cameraType, pointPosition, itemPosition, answersPosition, position, itemList.getDefectTypeName(), itemList.getDefectTypeCode(), itemList.getPhotoLimit());
    }

    /**
     * 除留痕和受限外，其他缺陷点击事件
     *
     * @param photoList      所有被勾选的照片
     * @param pointPosition  点位
     * @param itemPosition   项目
     * @param answersPosition 主列表
     * @param position       照片
     */
    private void defectEnd(ArrayList<CameraBean> photoList, int pointPosition, int itemPosition, int answersPosition, int position) {
        // Posts the delete-except-defect-other-photo event with point and item positions before
        // the camera opens, on both the direct path and the dialog path.
        RingCarEvent event = new RingCarEvent(FlagBase.RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT, pointPosition, itemPosition);
        RxBus2.get().post(event);
        RingCarCameraActivity.startRingCarCameraActivity((Activity) mContext, photoList, itemList.getDefectItems(), cameraType, pointPosition, itemPosition, answersPosition, position, itemList.getDefectTypeName(), itemList.getDefectTypeCode(), itemList.getPhotoLimit());
    }


    /**
     * Builds a fresh bean for every defect option of the answer and marks as checked those whose
     * value code appears in the photo's own list. If the answer offers X, Y, Z and the photo
     * carries Y, three beans come back with only Y checked; a null or empty photo list leaves all
     * unchecked.
     */
    private ArrayList<DefectItemsBaseBean> newDefectList(List<DefectItemsBaseBean> defectItemPhotoList) {
        ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();

        List<String> defectValueCodes = new ArrayList<>();
        if(defectItemPhotoList!=null && defectItemPhotoList.size()>0) {
            for (DefectItemsBaseBean defectItemPhoto : defectItemPhotoList) {
                defectValueCodes.add(defectItemPhoto.getDefectValueCode());
            }
        }

        // Iterates the answer's options, not the photo's, so each CameraBean carries the full
        // checklist for the camera to edit.
        for (int i = 0; i < itemList.getDefectItems().size(); i++) {
            DefectItemsBaseBean defectItem=new DefectItemsBaseBean();
            defectItem.setDefectValueCode(itemList.getDefectItems().get(i).getDefectValueCode());
            defectItem.setDefectValueName(itemList.getDefectItems().get(i).getDefectValueName());
            defectItem.setPhotoLimit(itemList.getDefectItems().get(i).getPhotoLimit());
            defectItem.setSort(itemList.getDefectItems().get(i).getSort());
            defectItem.setCheck(defectValueCodes.contains(defectItem.getDefectValueCode()));
            defectItems.add(defectItem);
        }


        return defectItems;
    }

    /**
     * 照片入口
     *
     * @param position 点击的下标
     * @param isAdd    是否是添加照片跳转 true 是添加 false 是查看跳转
     */
    private void photoIntent(int position, boolean isAdd) {
        //照片集合
        ArrayList<CameraBean> mCameraBeanList = new ArrayList<>();
        //把所有的图片添加到集合中去
        int getDataSize;
        //vType为1、4、2时不计最后一项
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") ||vType.equals("2"))) {
            // For vType 1, 4 and 2 the last data entry is left out, matching the empty bean the
            // 31117 branch appends; four entries give three CameraBeans.
            getDataSize = getData().size() - 1;
        } else {
            getDataSize = getData().size();
        }
        for (int i = 0; i < getDataSize; i++) {
            // Each bean copies paths, id, reject reason, name, upload status, the defect checklist
            // and the point position, so refreshBasicPhotoGrid can rebuild rows from it.
            CameraBean cameraBean = new CameraBean();
            cameraBean.setPhotoLocalPath(getData().get(i).getPhotoLocalURL());
            cameraBean.setPhotoNetPath(getData().get(i).getPhotoFullURL());
            cameraBean.setPhotoNetHalfPath(getData().get(i).getPhotoURL());
            cameraBean.setSmallPhotoPath(getData().get(i).getPhotoSmallURL());
            cameraBean.setPhotoOnlyCode(getData().get(i).getPhotoId());
            cameraBean.setRejectReason(getData().get(i).getRejectRemark());
            cameraBean.setPhotoname(getData().get(i).getPhotoName());
            cameraBean.setUploadStatus(getData().get(i).getUploadStatus());
            cameraBean.setRingCarDefectItemList(newDefectList(getData().get(i).getDefectItems()));
            cameraBean.setRingCarPointPosition(pointPosition);
            mCameraBeanList.add(cameraBean);
        }

        // On add taps with vType 1, 4 or 2, a marker bean coded "CAMERA_ADD_ICON" is appended;
        // refreshBasicPhotoGrid skips this code so it never becomes a photo id.
        if (isAdd && (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") ||vType.equals("2")))) {
            CameraBean cameraBean = new CameraBean();
            //压入一个相机按钮
            cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
            cameraBean.setRingCarPointPosition(pointPosition);
            mCameraBeanList.add(cameraBean);
        }

        //照片类型
        if (!TextUtils.isEmpty(vType)) {
            // "2" and any value not listed give 0; only 3, 5, 6 and 7 select other camera types.
            switch (vType) {
                case "3":
                    cameraType = 31007;
                    break;
                case "5":
                    cameraType = 31009;
                    break;
                case "6":
                    cameraType = 31006;
                    break;
                case "7":
                    cameraType = 31008;
                    break;
                case "2":
                    cameraType = 0;
                    break;

                default:
                    cameraType = 0;
                    break;
            }
        }
        //跳转
        if (isAdd) {
            //表示拍摄是否达到极限
            if (cameraType != 31006 && cameraType != 31007 && cameraType != 31008
                    && itemList.getPhotoLimit() == mCameraBeanList.size() - 1) {
                // Reached when the camera type is none of 31006, 31007 or 31008 and photoLimit
                // equals the list size minus one. With vType "1", three photos plus the marker
                // make a size of 4, so a limit of 3 shows this toast; the test is equality, not
                // greater-or-equal.
                RingCarBlackToastUtils.show(mContext, "最多拍" + itemList.getPhotoLimit() + "张");
            } else {
                //判断添加的时候是留痕还是受限
                if ("RP013".equals(itemList.getDefectTypeCode()) || "RP017".equals(itemList.getDefectTypeCode())) {
                    //弹框
                    String title = "";
                    // The dialog title follows the answer's own code; the message text is shared.
                    if ("RP013".equals(itemList.getDefectTypeCode())) {
                        title = "确定无缺陷留痕？";
                    } else if ("RP017".equals(itemList.getDefectTypeCode())) {
                        title = "确定受限不可检？";
                    }
                    //其他类型是否已拍了照片
                    boolean isHasOtherPhoto = false;
                    // For an RP013 answer, a conflict is any sibling with a different code whose
                    // photo list has more than one entry; RP017 applies the same rule to RP017.
                    // Two entries in a sibling are enough to trigger the dialog.
                    for (RingCarDataBean.DataBean.ItemListBean.AnswersBean booleanAnswersBean : bigItemListData) {
                        if ((("RP013".equals(itemList.getDefectTypeCode()))
                                ? (!"RP013".equals(booleanAnswersBean.getDefectTypeCode()) && booleanAnswersBean.getPhotoList() != null && booleanAnswersBean.getPhotoList().size() > 1)
                                : ("RP017".equals(itemList.getDefectTypeCode())) && (!"RP017".equals(booleanAnswersBean.getDefectTypeCode()) && booleanAnswersBean.getPhotoList() != null && booleanAnswersBean.getPhotoList().size() > 1))) {
                            isHasOtherPhoto = true;
                            break;
                        }
                    }
                    // With a conflict, the cancel button does nothing and only the confirm button
                    // continues; without one, the camera opens at once.
                    if (isHasOtherPhoto) {
                        //其他已添加照片将被删除，先弹框确认
                        DialogUtilsNew.showTwoButtonDialog(mContext, title, "若更改，其他已添加照片将被删除，不可再恢复", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures the bean list and the tapped position, so
                                // confirming later still launches with the list built at tap time.
                                liuHenOrShouXianEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, position);
                            }
                        });
                    } else {
                        //直接前往拍摄页面
                        liuHenOrShouXianEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, position);
                    }
                } else {
                    //不是留痕或者受限
                    //留痕或受限是否已拍了照片
                    boolean isHasNormal = false;
                    // The reverse check: an ordinary defect answer clashes with any answer coded
                    // RP013 or RP017 whose photo list has more than one entry.
                    for (RingCarDataBean.DataBean.ItemListBean.AnswersBean booleanAnswersBean : bigItemListData) {
                        if (("RP013".equals(booleanAnswersBean.getDefectTypeCode()) || "RP017".equals(booleanAnswersBean.getDefectTypeCode())) && booleanAnswersBean.getPhotoList() != null && booleanAnswersBean.getPhotoList().size() > 1) {
                            isHasNormal = true;
                            break;
                        }
                    }

                    // The same confirm-or-cancel pattern as above, but confirming goes to
                    // defectEnd.
                    if (isHasNormal) {
                        //其他已添加照片将被删除，先弹框确认
                        DialogUtilsNew.showTwoButtonDialog(mContext, "确定添加缺陷？", "若更改，其他已添加照片将被删除，不可再恢复", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                defectEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, position);
                            }
                        });
                    } else {
                        //直接前往拍摄页面
                        defectEnd(mCameraBeanList, pointPosition, itemPosition, answersPosition, position);
                    }
                }
            }
            // Returning here keeps add taps from also opening the viewer below.
            return;
        }
        // View taps open the viewer at the tapped position, with the full bean list, the question
        // text and the same positions used to match returning events.
        RingCarSeePhotoActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, position, question, itemList.getDefectTypeName(), itemList.getDefectTypeCode(), itemList.getDefectItems(), cameraType, pointPosition, itemPosition, answersPosition, itemList.getPhotoLimit());
    }


    /**
     * 照片编辑完成后刷新列表
     *
     * @param cameraEvent 相机事件
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent cameraEvent) {
        // Handles two event ids, 31116 and 31117, and ignores any other; any exception thrown
        // inside is caught and printed, ending the update at that point.
        try {
            // The 31116 branch rebuilds the rows from the returned beans, copies upload status and
            // appends no trailing empty bean.
            if (cameraEvent != null && cameraEvent.getId() != null && cameraEvent.getId() == 31116) {
                List<CameraBean> cameraBeanList = cameraEvent.getCameraBeanList();
                HashMap<String, Object> attrs = cameraEvent.getAttrs();
                if (cameraBeanList != null && attrs != null) {
                    // Each cast unboxes an attrs value, so a missing key throws a
                    // NullPointerException that the outer catch absorbs.
                    int pointPosition = (int) attrs.get("pointPosition");
                    int itemPosition = (int) attrs.get("itemPosition");
                    int answersPosition = (int) attrs.get("answersPosition");
                    //做校验，判断是否是我这个列表的数据
                    if (this.pointPosition == pointPosition && this.itemPosition == itemPosition && this.answersPosition == answersPosition) {
                        // The data is cleared only after all three positions match, so events
                        // meant for other lists leave this one untouched.
                        getData().clear();
                        //重新把集合赋值
                        if (cameraBeanList.size() > 0) {
                            for (int i = 0; i < cameraBeanList.size(); i++) {
                                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean basicInfoPhotoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                basicInfoPhotoListBean.setPhotoLocalURL(cameraBeanList.get(i).getPhotoLocalPath());
                                basicInfoPhotoListBean.setPhotoFullURL(cameraBeanList.get(i).getPhotoNetPath());
                                basicInfoPhotoListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                                basicInfoPhotoListBean.setPhotoSmallURL(cameraBeanList.get(i).getSmallPhotoPath());
                                basicInfoPhotoListBean.setRejectRemark(cameraBeanList.get(i).getRejectReason());
                                basicInfoPhotoListBean.setPhotoName(cameraBeanList.get(i).getPhotoname());
                                basicInfoPhotoListBean.setUploadStatus(cameraBeanList.get(i).getUploadStatus());
                                //去除相机，相机只是存放在camerabean中
                                if (!"CAMERA_ADD_ICON".equals(cameraBeanList.get(i).getPhotoOnlyCode())) {
                                    // The marker bean still becomes a row, but with no photo id
                                    // set.
                                    basicInfoPhotoListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                                }

                                ArrayList<DefectItemsBaseBean> defectItems=new ArrayList<>();

                                // Only checked options are kept, reversing newDefectList so the
                                // row holds just the photo's chosen defects.
                                for(DefectItemsBaseBean defectItem:cameraBeanList.get(i).getRingCarDefectItemList()){
                                    if(defectItem.isCheck()){
                                        defectItems.add(defectItem);
                                    }
                                }
                                basicInfoPhotoListBean.setDefectItems(defectItems);
                                getData().add(basicInfoPhotoListBean);
                            }
                        }
                        //通知列表刷新
                        notifyDataSetChanged();
                        // The answersPosition passed here comes from the event attrs, which the
                        // check above has shown equals the field.
                        if (rightItemPhotoListAdapterOnClickListener != null && getData().size() >= 1) {
                            rightItemPhotoListAdapterOnClickListener.onHavePhotoClick(answersPosition);
                        }
                    }
                }
            } else if (cameraEvent != null && cameraEvent.getId() != null && cameraEvent.getId() == 31117) {
                // Like 31116, but it honours isClearAllPhoto, does not copy upload status and
                // always appends an empty bean at the end.
                List<CameraBean> cameraBeanList = cameraEvent.getCameraBeanList();
                HashMap<String, Object> attrs = cameraEvent.getAttrs();
                if (cameraBeanList != null && attrs != null) {
                    int pointPosition = (int) attrs.get("pointPosition");
                    int itemPosition = (int) attrs.get("itemPosition");
                    int answersPosition = (int) attrs.get("answersPosition");
                    // When true the rebuild loop is skipped, leaving only the trailing empty bean,
                    // which convert renders as an add button.
                    boolean isClearAllPhoto = (boolean) attrs.get("isClearAllPhoto");
                    //做校验，判断是否是我这个列表的数据
                    if (this.pointPosition == pointPosition && this.itemPosition == itemPosition && this.answersPosition == answersPosition) {
                        //重新把集合赋值
                        getData().clear();
                        if (!isClearAllPhoto) {
                            if (cameraBeanList.size() > 0) {
                                for (int i = 0; i < cameraBeanList.size(); i++) {
                                    RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean basicInfoPhotoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                    basicInfoPhotoListBean.setPhotoLocalURL(cameraBeanList.get(i).getPhotoLocalPath());
                                    basicInfoPhotoListBean.setPhotoFullURL(cameraBeanList.get(i).getPhotoNetPath());
                                    basicInfoPhotoListBean.setPhotoURL(cameraBeanList.get(i).getPhotoNetHalfPath());
                                    basicInfoPhotoListBean.setPhotoSmallURL(cameraBeanList.get(i).getSmallPhotoPath());
                                    basicInfoPhotoListBean.setRejectRemark(cameraBeanList.get(i).getRejectReason());
                                    basicInfoPhotoListBean.setPhotoName(cameraBeanList.get(i).getPhotoname());
                                    //去除相机，相机只是存放在camerabean中
                                    if (!"CAMERA_ADD_ICON".equals(cameraBeanList.get(i).getPhotoOnlyCode())) {
                                        basicInfoPhotoListBean.setPhotoId(cameraBeanList.get(i).getPhotoOnlyCode());
                                    }
                                    ArrayList<DefectItemsBaseBean> defectItems=new ArrayList<>();

                                    for(DefectItemsBaseBean defectItem:cameraBeanList.get(i).getRingCarDefectItemList()){
                                        if(defectItem.isCheck()){
                                            defectItems.add(defectItem);
                                        }
                                    }
                                    basicInfoPhotoListBean.setDefectItems(defectItems);

                                    getData().add(basicInfoPhotoListBean);
                                }
                            }
                        }

                        //末尾加一个空项，再通知列表刷新
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean basicInfoPhotoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                        // The empty bean has no path, so it binds as the add button; two returned
                        // photos give three rows.
                        getData().add(basicInfoPhotoListBean);
                        notifyDataSetChanged();
                        // Because the empty bean was just added the size is at least 1, so the
                        // listener fires whenever one is set.
                        if (rightItemPhotoListAdapterOnClickListener != null && getData().size() >= 1) {
                            rightItemPhotoListAdapterOnClickListener.onHavePhotoClick(answersPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the adapter keeps whatever data it held when the
            // exception was thrown.
            e.printStackTrace();
        }
    }



    /**
     * Passing null turns off the callbacks, since both call sites check for null.
     */
    public void setRightItemPhotoListAdapterOnClickListener(RightItemPhotoListAdapterOnClickListener rightItemPhotoListAdapterOnClickListener) {
        this.rightItemPhotoListAdapterOnClickListener = rightItemPhotoListAdapterOnClickListener;
    }

    /**
     * Called after a matching camera event has rebuilt the list, with the answer position taken
     * from that event.
     */
    public interface RightItemPhotoListAdapterOnClickListener {
        void onHavePhotoClick(int answersPosition);
    }
}

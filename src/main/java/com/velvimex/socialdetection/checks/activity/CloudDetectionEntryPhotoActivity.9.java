package com.velvimex.socialdetection.checks.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.R;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;

    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;

    private final int requestCode;

    public String dataSourceType;

    public String carSourceCode;

    @BindView(R.layout.check_dialog_select_car_source_lable)
    public LinearLayout car_condition_label_ll;

    // 0: 普通附加项, 1: 拓展附加项
    private int photoMode;
    private CloudHandler cloudHandler;

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        if (event == null)
            return;
        if (event.getEventCode() == null)
            return;
        // Event code 50004 carries conflict labels. An empty or null list hides the label row and
        // removes its children, instead of keeping the labels shown before.
        if (event.getEventCode().intValue() == 50004){
            List<GetConflictReportLableResponse.DataBean> lable = event.getLabelList();
            if (lable != null && lable.size() > 0){
                showConflictLabels(lable);
            }else {
                car_condition_label_ll.removeAllViews();
                car_condition_label_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles camera results for event code 31002 and writes them into the additional-photo data
     * of the current mode. Any other code is ignored, and an isException of false also starts a UI
     * refresh and sends message 406.
     */
    private void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event != null) {
            if (event.getEventCode() != null) {
                if (event.getEventCode().intValue() == 31002) {
                    List<CameraBean> cameraBeans = event.getCameraBeans();
                    if (cameraBeans != null && cameraBeans.size() > 0) {
                        // A single bean with neither a local nor a network path means that group
                        // has no photo left. That case clears the matching group instead of
                        // attaching anything; two or more beans always go straight to
                        // attachCameraPhotos.
                        if (cameraBeans.size() == 1) {
                            String photoLocalPath = cameraBeans.get(0).getPhotoLocalPath();
                            String photoNetPath = cameraBeans.get(0).getPhotoNetPath();
                            // A local path is checked before a network path, but both branches
                            // hand the whole list to attachCameraPhotos, which then chooses per
                            // bean.
                            if (!TextUtils.isEmpty(photoLocalPath)) {
                                attachCameraPhotos(cameraBeans);
                            } else if (!TextUtils.isEmpty(photoNetPath)) {
                                attachCameraPhotos(cameraBeans);
                            } else if (photoMode == 0) {

                                // With no basic data loaded, the method returns here, so neither
                                // the exception reset nor the refresh and message 406 below run.
                                if (basicDataBean == null) {
                                    return;
                                }

                                // 取出附加项
                                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = basicDataBean.getAdditionalTypeList();

                                if (additionalTypeRealList != null && additionalTypeRealList.size() > 0) {

                                    for (int i = 0; i < additionalTypeRealList.size(); i++) {

                                        String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                                        if (cameraBeans.size() > 0) {

                                            for (int k = 0; k < cameraBeans.size(); k++) {

                                                String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();

                                                // Empty codes never match, so a bean without a group
                                                // code cannot clear any group.
                                                if (!TextUtils.isEmpty(additionalTypeCode)
                                                        && !TextUtils.isEmpty(photoGroupCode)) {

                                                    // Setting the item list to null, rather than an
                                                    // empty list, is what returns the group to its
                                                    // initial state. Every type whose code matches is
                                                    // cleared, not just the first one.
                                                    if (additionalTypeCode.equals(photoGroupCode)) {
                                                        // 将其子项移除，还原初始状态
                                                        additionalTypeRealList.get(i).setAdditionalTypeListItem(null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if (photoMode == 1) {

                                // As in mode 0, missing expanded data skips the reset and refresh
                                // below.
                                if (expendDataBean == null) {
                                    return;
                                }

                                // 取出附加项
                                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = expendDataBean.getAdditionalTypeList();

                                if (additionalTypeList != null && additionalTypeList.size() > 0) {

                                    for (int i = 0; i < additionalTypeList.size(); i++) {

                                        String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();

                                        if (cameraBeans.size() > 0) {

                                            for (int k = 0; k < cameraBeans.size(); k++) {

                                                String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();

                                                if (!TextUtils.isEmpty(additionalTypeCode)
                                                        && !TextUtils.isEmpty(photoGroupCode)) {

                                                    if (additionalTypeCode.equals(photoGroupCode)) {
                                                        // 将其子项移除，还原初始状态
                                                        additionalTypeList.get(i).setAdditionalTypeListItem(null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            attachCameraPhotos(cameraBeans);
                        }

                    }

                    // This runs for any non-empty camera list and also for an empty or null one.
                    // The data beans may be unchanged at this point.
                    boolean isException = event.isException();
                    LogComUtil.log("cloudCheck", " -> isException：" + isException);

                    if (isException) {
                        resetAdditionalPhotos(false);
                    } else {
                        // 更新Adapter重新进入时状态
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (photoMode == 0) { // 普通附加项
                                    // If the adapter or the bean is missing, the refresh is
                                    // skipped. The 406 message is sent anyway.
                                    if (additionalPhotoAdapter != null && basicDataBean != null) {
                                        additionalPhotoAdapter.setData(basicDataBean);
                                    }
                                } else if (photoMode == 1) { // 拓展附加项
                                    if (additionalPhotoAdapter != null && expendDataBean != null) {
                                        additionalPhotoAdapter.setData(expendDataBean);
                                    }
                                }
                            }
                        });

                        // Message 406 carries an empty Bundle. cloudHandler must already exist
                        // when this line runs.
                        Message message = cloudHandler.obtainMessage();
                        message.setData(new Bundle());
                        message.what = 406;
                        cloudHandler.sendMessage(message);
                    }

                }
            }
        }
    }

    // 赋值详情照片信息
    private void attachCameraPhotos(List<CameraBean> cameraBeans) {
        // Fills photo items from camera results. For each additional type whose code equals a
        // bean's photoGroupCode, the type's item list is rebuilt from the matching beans only.
        if (cameraBeans == null || cameraBeans.size() == 0) {
            return;
        }

        if (photoMode == 0) {
            if (basicDataBean == null) {
                return;
            }

            // 取出附加项
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = basicDataBean.getAdditionalTypeList();

            if (additionalTypeRealList == null || additionalTypeRealList.size() <= 0) {
                return;
            }

            // A new list is built for each type, and it replaces the old one whenever at least one
            // bean matches. Old items that no matching bean refers to are dropped. For example,
            // with three existing items and two matching beans, where one bean's onlyCode equals
            // an item's sourcePhotoId, the result holds two items: that updated item and one new
            // item. The other two old items are gone.
            for (int i = 0; i < additionalTypeRealList.size(); i++) {

                String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeRealList.get(i).getAdditionalTypeListItem();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeItemBeans = new ArrayList<>();

                // 遍历cameraBeans
                for (int k = 0; k < cameraBeans.size(); k++) {
                    // 获取photoGroupCode
                    String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();
                    // 获取本地照片路径
                    String photoLocalPath = cameraBeans.get(k).getPhotoLocalPath();
                    // 获取签名照片路径
                    String signPhotoPath = cameraBeans.get(k).getSignPhotoPath();
                    // 获取网络照片路径
                    String photoNetPath = cameraBeans.get(k).getPhotoNetPath();
                    // 获取备注信息
                    String remarksInfo = cameraBeans.get(k).getRemarksInfo();
                    // 获取定损信息
                    CloudAddDefectDataBean.DataBean addDefectDataBean = cameraBeans.get(k).getAddDefectDataBean();
                    // 获取onlyCode
                    String photoOnlyCode = cameraBeans.get(k).getPhotoOnlyCode();

                    // Each bean goes through at most one branch. A local path wins over a network
                    // path. A bean with neither path, or with an empty group or type code, never
                    // affects any type.
                    if (!TextUtils.isEmpty(photoLocalPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {
                        // 赋值本地照片
                        if (additionalTypeCode.equals(photoGroupCode)) {

                            boolean isExScended = false;

                            // A bean is tied to an existing item only when photoOnlyCode equals
                            // sourcePhotoId and both are non-empty. Because of the break, only the
                            // first such item is updated.
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            isExScended = true;
                                            additionalTypeListItem.get(j).setAdditionalPhotoLocalPath(photoLocalPath);
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            // 点位信息置为空列表，而不是null
                                            additionalTypeListItem.get(j).setAxisList(new ArrayList<>());
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            // A local photo with no matching item becomes a new item. The new item
                            // gets no sourcePhotoId, so a later call cannot match it by
                            // photoOnlyCode.
                            if (!isExScended) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                                additionalTypeListItemBean.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListItemBean.setSignPhotoPath(signPhotoPath);
                                additionalTypeListItemBean.setRemark(remarksInfo);
                                // 点位信息置为空列表，而不是null
                                additionalTypeListItemBean.setAxisList(new ArrayList<>());
                                additionalTypeListItemBean.setPhotoDefect(addDefectDataBean);

                                additionalTypeItemBeans.add(additionalTypeListItemBean);
                            }

                            // The list is set again on every matching bean. It is the same list
                            // object, so the final list holds every matching bean seen for this
                            // type.
                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }
                    } else if (!TextUtils.isEmpty(photoNetPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {

                        if (additionalTypeCode.equals(photoGroupCode)) {

                            // A network-only bean that matches no existing item adds nothing. If
                            // no bean matches an item, that type's list can be replaced by an
                            // empty list.
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Even when nothing was added, this sets the type's list to the
                            // rebuilt list, so a type matched only by unmatched network beans ends
                            // up with no items.
                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }

                    }

                }

            }
        } else if (photoMode == 1) {

            if (expendDataBean == null) {
                return;
            }

            // 取出附加项
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = expendDataBean.getAdditionalTypeList();

            if (additionalTypeRealList == null || additionalTypeRealList.size() <= 0) {
                return;
            }

            for (int i = 0; i < additionalTypeRealList.size(); i++) {

                String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeRealList.get(i).getAdditionalTypeListItem();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeItemBeans = new ArrayList<>();

                // 遍历cameraBeans
                for (int k = 0; k < cameraBeans.size(); k++) {
                    // 获取photoGroupCode
                    String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();
                    // 获取本地照片路径
                    String photoLocalPath = cameraBeans.get(k).getPhotoLocalPath();
                    // 获取签名照片路径
                    String signPhotoPath = cameraBeans.get(k).getSignPhotoPath();
                    // 获取网络照片路径
                    String photoNetPath = cameraBeans.get(k).getPhotoNetPath();
                    // 获取备注信息
                    String remarksInfo = cameraBeans.get(k).getRemarksInfo();
                    // 获取定损信息
                    CloudAddDefectDataBean.DataBean addDefectDataBean = cameraBeans.get(k).getAddDefectDataBean();
                    // 获取onlyCode
                    String photoOnlyCode = cameraBeans.get(k).getPhotoOnlyCode();

                    if (!TextUtils.isEmpty(photoLocalPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {
                        // 赋值本地照片
                        if (additionalTypeCode.equals(photoGroupCode)) {

                            // This flag records whether the bean updated an existing item; when it
                            // stays false, a new item is created instead.
                            boolean isExScended = false;

                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            isExScended = true;
                                            additionalTypeListItem.get(j).setAdditionalPhotoLocalPath(photoLocalPath);
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            // 点位信息置为空列表，而不是null
                                            additionalTypeListItem.get(j).setAxisList(new ArrayList<>());
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            // As in mode 0, the new item has no sourcePhotoId.
                            if (!isExScended) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                                additionalTypeListItemBean.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListItemBean.setSignPhotoPath(signPhotoPath);
                                additionalTypeListItemBean.setRemark(remarksInfo);
                                // 点位信息置为空列表，而不是null
                                additionalTypeListItemBean.setAxisList(new ArrayList<>());
                                additionalTypeListItemBean.setPhotoDefect(addDefectDataBean);

                                additionalTypeItemBeans.add(additionalTypeListItemBean);
                            }

                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }
                    } else if (!TextUtils.isEmpty(photoNetPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {

                        if (additionalTypeCode.equals(photoGroupCode)) {

                            // As in mode 0, an unmatched network-only bean contributes no item.
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            // As in mode 0, this can leave the type with an empty list.
                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }

                    }

                }

            }

        }
    }

}

/*
 * Builds the picture picker for sharing one car. On create it stops unless a single car id is set.
 * It then uses the car info already held by MultiPicManager, or fetches it together with the tip
 * settings. showCarInfo turns the info into preview pictures, inserts the QR code picture and
 * preselects a capped number of entries. shareContent asks the share listener for content using
 * the cached car info.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.entity.CarImgAndDescInfo;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.CompressionStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 单车分享选图
 */
public class SingleCarSelectPicPresenter extends BaseSelectPicPresenter {

    public SingleCarSelectPicPresenter(Context context) {
        super(context);
    }

    /**
     * Tips are fetched only when the car info is not cached yet, so a cached car shows its
     * pictures without refreshing the tip bar.
     */
    @Override
    public void loadData() {
        CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
        if (carInfo != null) {
            showCarInfo(carInfo);
        } else {
            // 获取数据
            mView.operateLoadingDialog(true);
            // Both callbacks close the loading dialog. A null car or any failure finishes the
            // view, because there is nothing to show.
            MultiPicManager.getInstance().getCarInfoService().onGetSingleCarInfo(MultiPicManager.getInstance().getSingleCarId(), MultiPicManager.getInstance().isTangeche(), new DataCallback<CarInfo>() {
                @Override
                public void onSuccess(CarInfo response) {
                    mView.operateLoadingDialog(false);
                    if (response == null) {
                        mView.finishView();
                    } else {
                        showCarInfo(response);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable throwable) {
                    mView.operateLoadingDialog(false);
                    if (!TextUtils.isEmpty(msg)) {
                        mView.showToast(msg);
                    }
                    mView.finishView();
                }
            });
            // 获取Tips
            MultiPicManager.getInstance().getCarInfoService().onGetTipConfig(Sdk.getHostInfo().getAppName(), new DataCallback<TipConfigInfo>() {
                // A null tip config only shows a toast. The picker stays open because the tips are
                // optional.
                @Override
                public void onSuccess(TipConfigInfo response) {
                    if (response == null) {
                        mView.showToast("微信Tip获取失败");
                    } else {
                        mView.operateTipsAndBottom(response.isShowTemplate(), response.isShowFlag(), response.isShowYellow(), response.getYellowTitle(), response.getYellowUrl());
                    }
                }

                // A failed tip request shows the message if there is one and keeps the view open.
                @Override
                public void onFailure(String msg, Throwable throwable) {
                    if (!TextUtils.isEmpty(msg)) {
                        mView.showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Caches the car and its tangeche flag in MultiPicManager (any nonzero getIsTangeche counts as
     * true), then gives the view the ordered preview list.
     */
    private void showCarInfo(CarInfo carInfo) {
        MultiPicManager.getInstance().setSingleCarInfo(carInfo);
        MultiPicManager.getInstance().setTangeche(carInfo.getIsTangeche() == 0 ? false : true);
        List<PreviewPic> pics = new ArrayList<>();
        List<CarImgAndDescInfo> infos = carInfo.getCarImgAndDecList();

        // The count starts at 1, and entries are selected while it is below 10. Without a QR code,
        // 9 car pictures are preselected. With a QR code and 12 pictures, pictures 0 to 3 take it
        // to 5 and the QR code to 6. Pictures 4 to 7 take it to 10, and pictures 8 to 11 stay
        // unselected, leaving 8 pictures plus the QR code.
        int selectCount = 1;
        PreviewPic beautyPic = new PreviewPic();
        String url = carInfo.getBeautyQrCodeUrl();
        if (!TextUtils.isEmpty(url)) {
            beautyPic.setUrl(carInfo.getBeautyQrCodeUrl());
            beautyPic.setQrCode(true);
            beautyPic.setSelected(true);
        }

        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                // 二维码图片插入到第五个位置，设置为选中的状态
                if (!TextUtils.isEmpty(url) && i == 4) {
                    selectCount += 1;
                    pics.add(beautyPic);
                }

                PreviewPic pic = new PreviewPic();
                // The compressed view URL depends on how many pictures the car has.
                pic.setUrl(CompressionStrategy.compressToView(infos.size(), infos.get(i).getPicUrl()));

                if (infos.get(i).getDescription() != null) {
                    pic.setDescribe(infos.get(i).getDescription());
                }

                if (selectCount < 10) {
                    pic.setSelected(true);
                    selectCount += 1;
                } else {
                    pic.setSelected(false);
                }
                pics.add(pic);
            }
        }

        // When there are four or fewer pictures, or none, the loop never reached index 4, so the
        // QR code is appended at the end instead.
        if (!TextUtils.isEmpty(url) && pics.size() <= 4) {
            pics.add(beautyPic);
        }
        // Whether more pictures may be added comes from the host's external pictures listener.
        mView.showPreviewPics(pics, MultiPicManager.getInstance().getExtPicsListener().isSupportAddPics(), 3);
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // Without a car id nothing can be loaded, so the picker closes at once.
        if (!TextUtils.isEmpty(MultiPicManager.getInstance().getSingleCarId())) {
            loadData();
        } else {
            mView.finishView();
        }
    }

    @Override
    public void shareContent() {
        CarInfo result = MultiPicManager.getInstance().getSingleCarInfo();

        // The view closes if the car info was never cached, for example when loading failed.
        if (result == null) {
            mView.finishView();
            return;
        }
        // The click is recorded before the selection is checked, so it is counted even when the
        // warning is shown.
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN");
        if (hasCarSelectedPic()) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext, result, new DataCallback<ShareContent>() {
                @Override
                public void onSuccess(ShareContent response) {
                    shareContent(response);
                }

                // A share failure is ignored; the picker stays as it is.
                @Override
                public void onFailure(String msg, Throwable throwable) {

                }
            });
        } else {
            mView.showWarningToast("请选择车辆图片");
        }
    }
}

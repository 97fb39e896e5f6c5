/*
 * Presenter for a picture picker spanning several cars: it loads their car pictures, arranges them
 * with an optional QR code image into a preview list, and guards template preview and sharing. The
 * MultiPicManager singleton is shared state, holding the car ids, the cached MultiCarsInfo, the
 * data service and the listeners. onCreate runs loadData, which uses the cached info or fetches
 * it; either path ends in showMultiCarsInfo, which caches the info and hands the list to the view.
 * Later, previewTemplate and shareContent check the view's current selection and reuse the cached
 * info.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.CompressionStrategy;

import java.util.ArrayList;
import java.util.List;

public class MultiCarsSelectPicPresenter extends BaseSelectPicPresenter {

    public MultiCarsSelectPicPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        // Car ids are a precondition for any loading; without them the screen closes at once.
        if (MultiPicManager.getInstance().getCarIds() != null) {
            loadData();
        } else {
            mView.finishView();
        }
    }

    @Override
    public void loadData() {
        // Info cached by an earlier showMultiCarsInfo is reused without a request, and in that
        // case the tip configuration is not requested either.
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        if (multiCarsInfo != null) {
            showMultiCarsInfo(multiCarsInfo);
        } else {
            // The loading dialog tracks only the car info request; both of its callbacks close it,
            // while the tip request below runs alongside without touching it.
            mView.operateLoadingDialog(true);
            MultiPicManager.getInstance().getCarInfoService().onGetMultiCarsInfo(MultiPicManager.getInstance().
                            getCarIds(),
                    MultiPicManager.getInstance().isTangeche(), MultiPicManager.getInstance().getCarType(), new
                            DataCallback<MultiCarsInfo>() {

                                @Override
                                public void onFailure(String message, Throwable throwable) {
                                    mView.operateLoadingDialog(false);
                                    if (!TextUtils.isEmpty(message)) {
                                        mView.showToast(message);
                                    }
                                    // A failed load closes the screen, showing the message only
                                    // when one was given.
                                    mView.finishView();
                                }

                                @Override
                                public void onSuccess(MultiCarsInfo multiCarsInfo) {
                                    mView.operateLoadingDialog(false);
                                    if (multiCarsInfo == null) {
                                        mView.finishView();
                                    } else {
                                        showMultiCarsInfo(multiCarsInfo);
                                    }
                                }
                            });
            MultiPicManager.getInstance().getCarInfoService().onGetTipConfig(Sdk.getHostInfo().getAppName(), new
                    DataCallback<TipConfigInfo>() {
                        @Override
                        public void onSuccess(TipConfigInfo tipConfigInfo) {
                            if (tipConfigInfo == null) {
                                mView.showToast("微信Tip获取失败");
                            } else {
                                mView.operateTipsAndBottom(tipConfigInfo.isShowTemplate(), tipConfigInfo
                                        .isShowFlag(), tipConfigInfo.isShowYellow(), tipConfigInfo.getYellowTitle
                                        (), tipConfigInfo.getYellowUrl());
                            }
                        }

                        @Override
                        public void onFailure(String message, Throwable throwable) {
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                        }
                    });
        }
    }


    /**
     * The info is cached first, so later loadData and shareContent calls see it even if building
     * the list fails.
     */
    private void showMultiCarsInfo(MultiCarsInfo multiCarsInfo) {
        MultiPicManager.getInstance().setMultiCarsInfo(multiCarsInfo);
        List<PreviewPic> picList = new ArrayList<>();
        List<MultiCarsInfo.CarPic> carPicList = multiCarsInfo.getCarList();
        String qrCodeUrl = multiCarsInfo.getBeautyQrCodeUrl();
        // count holds the number of selected items plus one, so the test below caps the
        // preselection at nine items, the QR code included.
        int count = 1;
        // This QR item is created even without a URL, but it is only added to the list when
        // qrCodeUrl is non-empty.
        PreviewPic previewPic = new PreviewPic();
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            previewPic.setUrl(multiCarsInfo.getBeautyQrCodeUrl());
            previewPic.setQrCode(true);
            previewPic.setSelected(true);
        }

        for (int index = 0; index < carPicList.size(); index++) {
            MultiCarsInfo.CarPic carPic = carPicList.get(index);
            // the QR code picture goes in as the fifth item
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                if (index == 4) {
                    // The QR item takes a selected slot. With ten cars and a QR code, cars 0 to 3
                    // bring count to 5, the QR item makes it 6, and cars 4 to 7 bring it to 10, so
                    // eight cars plus the QR code are selected.
                    count++;
                    picList.add(previewPic);
                }
            }
            PreviewPic picItem = new PreviewPic();
            // The total picture count is passed along with the URL, so the compression choice can
            // depend on how many pictures are shown.
            picItem.setUrl(CompressionStrategy.compressToView(carPicList.size(), carPic.getPicUrl()));
            picItem.setCarId(carPic.getCarId());
            if (carPic.getDescription() != null) {
                picItem.setDescribe(carPic.getDescription());
            }

            // Without a QR code, count runs from 1 to 9 over the first nine cars, so cars after
            // the ninth start unselected.
            if (count < 10) {
                count++;
                picItem.setSelected(true);
            } else {
                picItem.setSelected(false);
            }
            picList.add(picItem);
        }
        // fewer than five car pictures: the QR code goes last
        if (!TextUtils.isEmpty(qrCodeUrl) && picList.size() <= 4) {
            picList.add(previewPic);
        }

        mView.showPreviewPics(picList, MultiPicManager.getInstance().getExtPicsListener().isSupportAddPics(), 2);
    }

    private boolean hasOnlinePic() {
        for (PreviewPic picItem : mView.getAllPreviewPics()) {
            // The QR code and pictures added by the user do not count; at least one selected
            // picture from the loaded cars is required.
            if (picItem.isSelected() && !picItem.isQrCode() && !picItem.isAdditive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void previewTemplate() {
        if (!hasOnlinePic()) {
            mView.showToast("请选择大风车车辆图");
            return;
        }
        super.previewTemplate();
    }

    @Override
    public void shareContent() {
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        // Without cached info there is nothing to share, so the screen closes.
        if (multiCarsInfo == null) {
            mView.finishView();
            return;
        }
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN");
        if (!hasCarSelectedPic()) {
            mView.showWarningToast("请选择车辆图片");
            return;
        }

        MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext, multiCarsInfo, new
                DataCallback<ShareContent>() {

                    @Override
                    public void onSuccess(ShareContent shareContent) {
                        // Calls the overload that takes the ShareContent produced by the share
                        // listener.
                        shareContent(shareContent);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                    }
                });
    }
}

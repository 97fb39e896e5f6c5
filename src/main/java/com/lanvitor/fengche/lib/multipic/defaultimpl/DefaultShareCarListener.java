/*
 * Implements the share step for both the multi-car and single-car flows by turning car copywriting
 * into a CopyDialog and showing it. Each entry method builds a CopyContentInfo list from the car's
 * CopyInfo entries. It fills a CopyDialogInfo.Builder with that list, the share URL and the upload
 * service from MultiPicManager, and restores the tab last chosen from SharedPreferences. When the
 * dialog reports a share, the listener stores the chosen tab, passes the result to the caller's
 * callback and then reports events through buryShareDialog. The two flows keep their last tab
 * under separate keys, so each restores its own choice.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.CopyInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.ShareCarListener;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.SpUtil;
import com.lanvitor.lib.maket.copydialog.BaseShareDialog;
import com.lanvitor.lib.maket.copydialog.CopyDialog;
import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; its state lives in SharedPreferences, the MultiPicManager singleton and the
 * anonymous dialog listeners.
 */
public class DefaultShareCarListener implements ShareCarListener {
    @Override
    public void onShareMultiCars(Context context, MultiCarsInfo multiCarsInfo, final DataCallback<ShareContent> callback) {
        // A finishing Activity, or one without a window, cannot host a dialog, so the method
        // returns early and the callback is never called; non-Activity contexts skip this check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing() || activity.getWindow() == null) {
                return;
            }
        }

        final SharedPreferences sharedPreferences = SpUtil.getSharePref(context);

        // Null when no tab has been stored yet; the value goes to setDefaultTab as is.
        String lastTab = sharedPreferences.getString("NINE_PHOTO_MULTI_LAST_TAB", null);

        List<CopyContentInfo> copyContentInfos = new ArrayList<>();


        // Missing copywriting leaves the list empty instead of failing, and null CopyInfo entries
        // are skipped, so the list can be shorter than its source.
        if (multiCarsInfo.getCopyWritingDTO() != null &&
                multiCarsInfo.getCopyWritingDTO().getCopyInfo() != null) {
            List<CopyInfo> copyInfo = multiCarsInfo.getCopyWritingDTO().getCopyInfo();
            for (CopyInfo info : copyInfo) {
                if (info != null) {
                    CopyContentInfo copyContentInfo = new CopyContentInfo();
                    copyContentInfo.setContent(info.getContent());
                    copyContentInfo.setId(info.getId());
                    copyContentInfo.setModifier(info.getModifier());
                    copyContentInfo.setTitle(info.getTitle());

                    copyContentInfos.add(copyContentInfo);
                }
            }
        }

        // Unlike the single-car flow, no blur data is set here, so this dialog has only the plain
        // share URL.
        final CopyDialogInfo.Builder builder = new CopyDialogInfo.Builder()
                .setBasicInfo(copyContentInfos,
                        multiCarsInfo.getShareUrl());

        builder.setUploadService(MultiPicManager.getInstance().getCopyDialogService());
        builder.setOnSharedListener(new BaseShareDialog.OnSharedListener() {
            @Override
            public void onShared(BaseShareDialog.ShareResult shareResult) {
                // The tab is saved with apply(), which writes asynchronously, so the next opening
                // of this flow starts on the same tab.
                sharedPreferences.edit().putString("NINE_PHOTO_MULTI_LAST_TAB",
                        shareResult.getTabId()).apply();
                // Text reaches the caller only when the user chose to copy it; with isCopyText
                // false the caller gets ShareContent("", isBlurryPrice).
                callback.onSuccess(new ShareContent(shareResult.isCopyText() ?
                        shareResult.getContent() : "", shareResult.isBlurryPrice()));
                // Reporting runs after the callback, so an exception thrown by the callback skips
                // it.
                DefaultShareCarListener.this.buryShareDialog(shareResult);
            }
        });

        final CopyDialog copyDialog = new CopyDialog(context);
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setDefaultTab(lastTab);
        copyDialog.setCopyDialogInfo(builder.build());
        // Any exception from show() is printed and swallowed, so the caller gets neither a
        // callback nor an error.
        try {
            copyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareSingleCar(Context context, CarInfo singleCarInfo,
                                 final DataCallback<ShareContent> callback) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing() || activity.getWindow() == null) {
                return;
            }
        }

        final SharedPreferences sharedPreferences = SpUtil.getSharePref(context);

        // This key is separate from the multi-car key, so the two flows do not overwrite each
        // other's last tab.
        String lastTab = sharedPreferences.getString("NINE_PHOTO_SINGLE_LAST_TAB", null);

        List<CopyContentInfo> copyContentInfos = new ArrayList<>();

        if (singleCarInfo.getCopywritingList() != null &&
                singleCarInfo.getCopywritingList().getCopyInfo() != null) {
            List<CopyInfo> copyInfo = singleCarInfo.getCopywritingList().getCopyInfo();
            for (CopyInfo info : copyInfo) {
                if (info != null) {
                    CopyContentInfo copyContentInfo = new CopyContentInfo();
                    copyContentInfo.setContent(info.getContent());
                    copyContentInfo.setId(info.getId());
                    copyContentInfo.setModifier(info.getModifier());
                    copyContentInfo.setTitle(info.getTitle());

                    copyContentInfos.add(copyContentInfo);
                }
            }
        }

        final CopyDialogInfo.Builder builder = new CopyDialogInfo.Builder()
                .setBasicInfo(copyContentInfos,
                        singleCarInfo.getShareUrl());

        // A car that asks for price blur without a copywriting list gets the blurred link only; it
        // has no prices to swap.
        if (singleCarInfo.isShowPriceBlur()) {
            // The blurred URL comes from the car itself; the price and blurry price come from the
            // copywriting list, or are null without one.
            builder.enableBlur(singleCarInfo.getBlurShareUrl(),
                    singleCarInfo.getCopywritingList() == null ? null : singleCarInfo.getCopywritingList().getPrice(),
                    singleCarInfo.getCopywritingList() == null ? null : singleCarInfo.getCopywritingList().getBlurryPrice());
        }
        builder.setUploadService(MultiPicManager.getInstance().getCopyDialogService());
        builder.setOnSharedListener(new BaseShareDialog.OnSharedListener() {
            @Override
            public void onShared(BaseShareDialog.ShareResult shareResult) {
                sharedPreferences.edit().putString("NINE_PHOTO_SINGLE_LAST_TAB", shareResult.getTabId()).apply();
                callback.onSuccess(new ShareContent(shareResult.isCopyText() ?
                        shareResult.getContent() : "", shareResult.isBlurryPrice()));
                DefaultShareCarListener.this.buryShareDialog(shareResult);
            }
        });

        CopyDialog copyDialog = new CopyDialog(context);
        copyDialog.setCopyDialogInfo(builder.build());
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setDefaultTab(lastTab);
        try {
            copyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the URL that matches what was shared, blurred or plain, then reports events through
     * BuryUtils.onBury. The car-specific event depends on MultiPicManager state: single-car info
     * wins when both are set, and when neither is set only the share-complete event fires.
     */
    private void buryShareDialog(BaseShareDialog.ShareResult result) {
        String url;
        if (result.isBlurryPrice()) {
            url = result.getCopyContentInfo().getBlurShareUrl();
        } else {
            url = result.getCopyContentInfo().getShareUrl();
        }
        // This branch matches the non-custom branch, except that a copied share also sends the
        // customize events.
        if (result.isCustomTab()) {
            if (result.isCopyText()) {
                // ContentID carries the tab id of the copied text.
                Map<String, String> data = new HashMap<>();
                data.put("ContentID", result.getTabId());
                data.put("shareUrl", url);

                if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN", data);
                } else if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN", data);
                }


                // A fresh map is used so the share-complete event carries only shareUrl, without
                // ContentID.
                Map<String, String> data2 = new HashMap<>();
                data2.put("shareUrl", url);
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE", data2);


                // The edit event fires only when custom text was uploaded; the two copy events
                // below fire on every copied custom share.
                if (result.isUploadCustomText()) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_EDIT");
                }

                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY");
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY_SHARE");
            } else {
                Map<String, String> data = new HashMap<>();
                data.put("shareUrl", url);

                if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN", data);
                } else if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN", data);
                }

                // The map is reused here because it already holds only shareUrl.
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE", data);
            }
        } else {
            if (result.isCopyText()) {
                Map<String, String> data = new HashMap<>();
                data.put("ContentID", result.getTabId());
                data.put("shareUrl", url);

                if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN", data);
                } else if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN", data);
                }

                Map<String, String> data2 = new HashMap<>();
                data2.put("shareUrl", url);
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE", data2);
            } else {
                Map<String, String> data = new HashMap<>();
                data.put("shareUrl", url);

                if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN", data);
                } else if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN", data);
                }

                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE", data);
            }
        }

    }
}

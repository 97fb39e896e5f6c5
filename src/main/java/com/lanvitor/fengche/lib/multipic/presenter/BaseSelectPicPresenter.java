/*
 * Drives the picture-selection screen. Before each preview, template, label or share action it
 * copies the view's current picture list into the MultiPicManager singleton, and then reads the
 * selected pictures back from there. Saving and sharing collect one URL per selected picture and
 * hand the list to FileDownloadHelper. They react through its fail, per-file and success callbacks
 * by updating dialogs, toasts, the gallery, the clipboard and WeChat. The share flow is picked by
 * getWeCharShareDelegate from the detected WeChat version, and both flows are inner classes that
 * use the presenter's view and context. setView must run before any method that touches mView,
 * onDestroy clears the manager's shared state, and subclasses supply loadData.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.multipic.activity.PreviewLabelActivity;
import com.lanvitor.fengche.lib.multipic.activity.PreviewTemplateActivity;
import com.lanvitor.fengche.lib.multipic.activity.SelectBigPicPreActivity;
import com.lanvitor.fengche.lib.multipic.config.WeChatShareDelegate;
import com.lanvitor.fengche.lib.multipic.config.WeChatStrategy;
import com.lanvitor.fengche.lib.multipic.contract.SelectPicContract;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.ExternalPic;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.network.FileDownloadHelper;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.CompressionStrategy;
import com.lanvitor.fengche.lib.multipic.utils.PictureFileUtils;
import com.lanvitor.fengche.lib.multipic.utils.WeChatUtils;
import com.lanvitor.fengche.lib.sharepic.ShareToWeixinZone;
import com.lanvitor.fengche.lib.sharepic.listener.ShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择图片页面，定义统一的状态变更逻辑
 */
public abstract class BaseSelectPicPresenter implements SelectPicContract.Presenter {

    /**
     * Request code for the big-picture preview; onIntentResult matches on it to refresh the
     * selection when the preview returns.
     */
    private static final int PREVIEW_BIG_PIC = 1;
    public Context mContext;
    public SelectPicContract.View mView;
    private static final String TAG = "BaseSelectPicPresenter";

    /**
     * Created lazily and cached by getWeCharShareDelegate, so the WeChat version check runs once
     * per presenter unless this public field is assigned directly.
     */
    public WeChatShareDelegate mWeCharShareDelegate;

    public WeChatShareDelegate getWeCharShareDelegate() {
        if (mWeCharShareDelegate == null) {
            // Newer WeChat gets the save-to-gallery flow, and older WeChat gets the direct share
            // through ShareToWeixinZone.
            this.mWeCharShareDelegate = WeChatStrategy.getInstance().isWeChatVersionUp673() ? new WeChatV673Delegate() : new WeChatOldDelegate();
        }
        return mWeCharShareDelegate;
    }

    public BaseSelectPicPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Share flow for older WeChat. It downloads the selected pictures in display order and passes
     * the resulting Uris and the share text to clipboardContentAndShareToWeixinZone. It shows a
     * plain loading dialog rather than a progress count.
     */
    public class WeChatOldDelegate implements WeChatShareDelegate {
        @Override
        public void goWeChatShare(final ShareContent content) {
            mView.operateLoadingDialog(true);
            // The view's list is pushed into the manager first because the selected copy below is
            // taken from the manager, which would otherwise hold a stale selection.
            MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
            List<PreviewPic> selectedPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();
            // Reorders the copied list, not the view's list, so only the download order is
            // affected.
            MultiPicManager.getInstance().changeQrCodeToMiddlePosition(selectedPreviewPics);

            List<String> urls = new ArrayList<>();
            for (PreviewPic previewPic : selectedPreviewPics) {
                // 为了获取模糊的二维码，下载模糊二维码的图片
                if (previewPic.isQrCode() && content.isBlurryPrice()) {
                    urls.add(MultiPicManager.getInstance().getSingleCarInfo().getBeautyBlurQrCodeUrl());
                } else {
                    urls.add(previewPic.getUrl());
                }
            }

            FileDownloadHelper helper = FileDownloadHelper.getInstance();
            helper.startDownload(urls, new FileDownloadHelper.OnDownloadListener() {
                @Override
                public void onFail(String failedUrl) {
                    mView.operateLoadingDialog(false);
                    // findPicId maps the failed URL back to a picture number; -1 means no picture
                    // matched, and the generic message is shown instead.
                    int id = MultiPicManager.getInstance().findPicId(failedUrl);
                    if (id != -1) {
                        //失败的是第N个
                        mView.showToast("\u60a8\u9009\u4e2d\u7684\u7b2c" + id + "\u5f20\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                    } else {
                        //未找到失败图片的序号
                        mView.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                    }
                }

                @Override
                public void onSuccess(ArrayList<Uri> uriList) {
                    // The loading dialog opened at the start stays up here and is closed by the
                    // share listener in clipboardContentAndShareToWeixinZone.
                    clipboardContentAndShareToWeixinZone(content.getShareText(), uriList);
                }

                @Override
                public File processPicFile(String url, File file) {
                    return file;
                }
            });
        }
    }

    /**
     * Share flow for newer WeChat. After the user confirms the share dialog, it downloads the
     * selected pictures with a counted progress dialog, moves them into the DCIM gallery and opens
     * WeChat.
     */
    public class WeChatV673Delegate implements WeChatShareDelegate {

        @Override
        public void goWeChatShare(final ShareContent content) {
            mView.showShareWeChatDialog(new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
                    List<PreviewPic> selectedPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();
                    MultiPicManager.getInstance().changeQrCodeToMiddlePosition(selectedPreviewPics);
                    List<String> urls = new ArrayList<>();
                    for (PreviewPic previewPic : selectedPreviewPics) {
                        // 为了获取模糊的二维码，下载模糊二维码的图片
                        if (previewPic.isQrCode() && content.isBlurryPrice()) {
                            urls.add(MultiPicManager.getInstance().getSingleCarInfo().getBeautyBlurQrCodeUrl());
                        } else {
                            urls.add(previewPic.getUrl());
                        }
                    }
                    // Downloads run in reverse display order: selected pictures A, B, C are
                    // requested as C, B, A.
                    Collections.reverse(urls);
                    // Equals the URL count, because every selected picture contributes exactly one
                    // URL.
                    final int totalPicCount = selectedPreviewPics.size();
                    mView.operateProgressDialog(true, String.format(Locale.CHINA, "\u4fdd\u5b58\u56fe\u7247%d/%d", 0, totalPicCount));
                    FileDownloadHelper helper = FileDownloadHelper.getInstance();
                    helper.startDownload(urls, new FileDownloadHelper.OnDownloadListener() {
                        // The counter lives in this listener instance, so every share starts again
                        // from zero.
                        int processedCount = 0;

                        @Override
                        public void onFail(String failedUrl) {
                            String failedUrlString = "failedUrl: " + failedUrl;
                            mView.operateProgressDialog(false, "");
                            int id = MultiPicManager.getInstance().findPicId(failedUrl);
                            if (id != -1) {
                                //失败的是第N个
                                mView.showToast("\u60a8\u9009\u4e2d\u7684\u7b2c" + id + "\u5f20\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                            } else {
                                //未找到失败图片的序号
                                mView.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                            }
                        }

                        @Override
                        public void onSuccess(ArrayList<Uri> uriList) {
                            mView.operateProgressDialog(false, "");
                            String successUrlString = "successUrl: " + uriList;
                            mView.showSuccessToast("\u4fdd\u5b58\u6210\u529f");
                            // Copies the files into DCIM and triggers a media scan before WeChat
                            // opens.
                            PictureFileUtils.moveToDCIMAndScanFile(mContext, uriList);

                            //打开微信
                            WeChatUtils.openWeChat(mContext);
                        }

                        @Override
                        public File processPicFile(String url, File file) {
                            // Called once per downloaded file, so with 3 pictures the label goes
                            // 0/3, 1/3, 2/3, 3/3.
                            processedCount++;
                            mView.operateProgressDialog(true, String.format(Locale.CHINA, "\u4fdd\u5b58\u56fe\u7247%d/%d", processedCount, totalPicCount));
                            return file;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setView(SelectPicContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate(Intent intent) {
        // Only records the entry event; the intent is not read.
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_ENTER");
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog and clears the manager's shared lists and car info.
        mView.operateLoadingDialog(false);
        MultiPicManager.getInstance().clear();
    }

    /**
     * Asks the host's external-pictures listener for extra pictures for the manager's car ids. On
     * success each picture is shown unselected and marked additive with its online URL; on failure
     * the message is toasted.
     */
    @Override
    public void addExternalPics() {
        MultiPicManager.getInstance().getExtPicsListener().OnAddPics(mContext, MultiPicManager.getInstance().getCarIds(), new DataCallback<List<ExternalPic>>() {
            @Override
            public void onFailure(String message, Throwable throwable) {
                mView.showToast(message);
            }

            @Override
            public void onSuccess(List<ExternalPic> externalPics) {
                List<PreviewPic> previewPics = new ArrayList<>();
                for (ExternalPic externalPic : externalPics) {
                    PreviewPic previewPic = new PreviewPic();
                    previewPic.setSelected(false);
                    previewPic.setUrl(externalPic.getOnlineUrl());
                    previewPic.setAdditive(true);
                    previewPics.add(previewPic);
                }
                mView.addShowPreviewPics(previewPics);
            }
        });
    }

    @Override
    public void previewTemplate() {
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_TEMP_BTN");
        // hasCarSelectedPic ignores QR-code pictures, so a selection holding only the QR code
        // counts as empty and blocks the preview.
        if (!hasCarSelectedPic()) {
            mView.showWarningToast("\u8bf7\u9009\u62e9\u8f66\u8f86\u56fe\u7247");
            return;
        }
        mView.hideNewTemplateTip();
        // The intent carries no picture data; the next screen's list travels only through the
        // manager.
        MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
        mContext.startActivity(new Intent(mContext, PreviewTemplateActivity.class));
    }

    @Override
    public void previewLabel() {
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_TAG_BTN");
        if (!hasCarSelectedPic()) {
            mView.showWarningToast("\u8bf7\u9009\u62e9\u8f66\u8f86\u56fe\u7247");
            return;
        }
        // As with templates, the current selection is stored in the manager rather than in intent
        // extras.
        MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
        mContext.startActivity(new Intent(mContext, PreviewLabelActivity.class));
    }

    @Override
    public void savePics() {

        // Saving uses an empty share text with the blur flag off.
        final ShareContent shareContent = new ShareContent("", false);

        MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
        List<PreviewPic> selectedPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();
        MultiPicManager.getInstance().changeQrCodeToMiddlePosition(selectedPreviewPics);
        List<String> urls = new ArrayList<>();
        for (PreviewPic previewPic : selectedPreviewPics) {
            if (previewPic.isQrCode() && shareContent.isBlurryPrice()) {
                //价格模糊时保存模糊二维码
                urls.add(MultiPicManager.getInstance().getSingleCarInfo().getBeautyBlurQrCodeUrl());
            } else {
                String originUrl = "download - OriginUrl: " + previewPic.getUrl();
                // Each saved URL is passed through CompressionStrategy.removeAliResize before
                // download, unlike the share flows, which use the stored URL as is.
                String noZipUrl = CompressionStrategy.removeAliResize(previewPic.getUrl());
                String noZipUrlString = "download - NoZipUrl: " + noZipUrl;
                urls.add(noZipUrl);
            }
        }
        // As in the newer share flow, downloads run in reverse display order.
        Collections.reverse(urls);
        final int totalPicCount = selectedPreviewPics.size();
        mView.operateProgressDialog(true, String.format(Locale.CHINA, "\u4fdd\u5b58\u56fe\u7247%d/%d", 0, totalPicCount));
        FileDownloadHelper helper = FileDownloadHelper.getInstance();
        helper.startDownload(urls, new FileDownloadHelper.OnDownloadListener() {

            int processedCount = 0;

            @Override
            public void onFail(String failedUrl) {
                mView.operateProgressDialog(false, "");
                int id = MultiPicManager.getInstance().findPicId(failedUrl);
                String message = "";
                if (id != -1) {
                    //失败的是第N个
                    message = "\u60a8\u9009\u4e2d\u7684\u7b2c" + id + "\u5f20\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5";
                } else {
                    //未找到失败图片的序号
                    message = "\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5";
                }
                String failedUrlString = "failedUrl: " + failedUrl;
                mView.showToast(message);
            }

            @Override
            public void onSuccess(ArrayList<Uri> uriList) {
                String successUrlString = "successUrl: " + uriList;
                mView.operateProgressDialog(false, "");
                mView.showSuccessToast("\u4fdd\u5b58\u6210\u529f");
                // The clipboard and WeChat step below runs only after every file has been
                // downloaded and moved to the gallery.
                PictureFileUtils.moveToDCIMAndScanFile(mContext, uriList);

                //复制车辆描述至剪切板并打开微信
                showCopyDialogAndGoWeChat();
            }

            @Override
            public File processPicFile(String url, File file) {
                processedCount++;
                mView.operateProgressDialog(true, String.format(Locale.CHINA, "\u4fdd\u5b58\u56fe\u7247%d/%d", processedCount, totalPicCount));
                return file;
            }
        });
    }

    /**
     * Asks the host's share listener for the share content of the single car, or otherwise of the
     * multi-car set. onSuccess copies non-empty text and then opens WeChat. If both infos are null
     * no listener is called, and since onFailure is empty WeChat is not opened on failure either.
     */
    private void showCopyDialogAndGoWeChat() {
        DataCallback callback = new DataCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent shareContent) {
                if (!TextUtils.isEmpty(shareContent.getShareText())) {
                    putContentToClipboard(shareContent.getShareText());
                    mView.showToast("\u8f66\u8f86\u4fe1\u606f\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
                }
                WeChatUtils.openWeChat(mContext); //微信这里无论如何都去开微信
            }

            @Override
            public void onFailure(String message, Throwable throwable) {

            }
        };
        CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        // A single car takes precedence when both infos are set.
        if (carInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext, carInfo, callback);
        } else if (multiCarsInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext, multiCarsInfo, callback);
        }
    }

    /**
     * Stops with a toast when WeChat is missing. Otherwise it derives the compression width and
     * maximum file size from the number of selected pictures and shares the Uris with the text
     * through ShareToWeixinZone. On success it records a bury event and closes the screen.
     */
    private void clipboardContentAndShareToWeixinZone(final String content, final ArrayList<Uri> uriList) {
        if (!ShareToWeixinZone.isInstalled(mContext)) {
            mView.showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff01");
            return;
        }
        // Both limits depend only on the selected-picture count that goWeChatShare put into the
        // manager.
        int width = CompressionStrategy.getCompressionWidth(1, MultiPicManager.getInstance().getSelectedPreviewPicsSize());
        int maxfile = CompressionStrategy.getCompressionMaxFile(MultiPicManager.getInstance().getSelectedPreviewPicsSize());
        ShareToWeixinZone.share(mContext, content, uriList, width, maxfile, new ShareListener() {
            @Override
            public void onFailure(String message) {
                mView.operateLoadingDialog(false);
            }

            @Override
            public void onStart(ArrayList<Uri> reducedUri) {
            }

            @Override
            public void onSuccess(ArrayList<Uri> imageFileLis) {
                mView.operateLoadingDialog(false);
                Map<String, String> map = new HashMap<>();
                // Multi-car info is checked first, so when both are set only the multi-car event
                // is sent; with neither, no event is sent but the view still finishes.
                if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    map.put("shareUrl", MultiPicManager.getInstance().getMultiCarsInfo().getShareUrl());
                    // Logs the Uris that were passed in, serialized to JSON, not the list handed
                    // to this callback.
                    map.put("shareImgs", NBSGsonInstrumentation.toJson(new Gson(), uriList));
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS", map);
                } else if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                    map.put("shareUrl", MultiPicManager.getInstance().getSingleCarInfo().getShareUrl());
                    map.put("shareImgs", NBSGsonInstrumentation.toJson(new Gson(), uriList));
                    BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS", map);
                }
                mView.finishView();
            }

        });
    }

    /**
     * Reads the view, not the manager. It returns true at the first selected non-QR picture and
     * false for an empty list.
     */
    public boolean hasCarSelectedPic() {
        List<PreviewPic> pics = mView.getAllPreviewPics();
        for (PreviewPic previewPic : pics) {
            if (previewPic.isSelected() && !previewPic.isQrCode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showBigPicPreview(int position) {
        // Stores the current list so the preview shows the same pictures and selection.
        MultiPicManager.getInstance().setAllPreviewPics(mView.getAllPreviewPics());
        Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
        intent.putExtra("POSITION_KEY", position);
        // BigPicPrePresenter treats this mode as normal selection mode, with selection enabled
        // over all preview pictures.
        intent.putExtra("PREVIEW_MODE", "MODE_NORMAL");
        // Only an Activity can start for a result; with any other context nothing opens.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, PREVIEW_BIG_PIC);
        }
    }

    @Override
    public void onIntentResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PREVIEW_BIG_PIC:
                // The selection is refreshed for any result code, including a cancel.
                mView.refreshSelectedStatus();
                break;
        }
    }

    public abstract void loadData();

    private void putContentToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is placed as a plain-text clip, replacing whatever the primary clip held.
        ClipData shareVehicleInfo = ClipData.newPlainText("\u63cf\u8ff0", content);
        clipboard.setPrimaryClip(shareVehicleInfo);
    }

    /**
     * Copies non-empty share text and toasts before handing off. The delegate is created on first
     * use, so the WeChat version is checked at the first share.
     */
    public void shareContent(ShareContent shareContent) {
        if (!TextUtils.isEmpty(shareContent.getShareText())) {
            putContentToClipboard(shareContent.getShareText());
            mView.showToast("\u8f66\u8f86\u4fe1\u606f\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
        }
        getWeCharShareDelegate().goWeChatShare(shareContent);
    }
}

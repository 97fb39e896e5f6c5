/*
 * Drives a label-preview screen for car pictures. It loads labels from registered listeners and
 * tracks the selected one. Before saving or sharing, it overlays the selected label's image onto
 * each downloaded car picture. State is split between the fields here (view, label list, a share
 * delegate picked on first use) and the MultiPicManager singleton, which holds the selected label,
 * the car data and the share listener. setView must run before onCreate, because loading calls the
 * view at once. Saving downloads, composes, moves the files to DCIM and then copies share text
 * before opening WeChat; sharing copies the text and hands off to a delegate picked by WeChat
 * version.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.multipic.activity.SelectBigPicPreActivity;
import com.lanvitor.fengche.lib.multipic.config.WeChatShareDelegate;
import com.lanvitor.fengche.lib.multipic.config.WeChatStrategy;
import com.lanvitor.fengche.lib.multipic.contract.PreviewLabelContract;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.external.AddLabelsListener;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.network.FileDownloadHelper;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.CompressionStrategy;
import com.lanvitor.fengche.lib.multipic.utils.PictureFileUtils;
import com.lanvitor.fengche.lib.multipic.utils.PictureUtils;
import com.lanvitor.fengche.lib.multipic.utils.StringUtils;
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
 * Presenter side of PreviewLabelContract; one instance serves one view and keeps the Context used
 * to start activities, resolve label files and reach the clipboard.
 */
public class PreviewLabelPresenter implements PreviewLabelContract.Presenter {
    private PreviewLabelContract.View mView;
    private Context mContext;

    /**
     * Labels from every AddLabelsListener reply, appended in arrival order; the selection flags on
     * these objects drive the view, and an entry's index plus one is the TemplatePosition reported
     * on share.
     */
    private List<Label> mLabelList = new ArrayList<>();

    /**
     * Built on first use by getWeChatShareDelegate and reused for the rest of this presenter's
     * life.
     */
    private WeChatShareDelegate mWeChatShareDelegate;

    public PreviewLabelPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Intent intent) {
        // The intent is not read; loading starts at once and calls the view, so setView must
        // already have run.
        loadData();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog so it does not outlive the screen; the view field must still
        // be set.
        mView.operateLoadingDialog(false);
    }

    @Override
    public void previewBigPic(int position) {
        // Opens the big-picture preview at the tapped position, in label mode.
        Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
        intent.putExtra("POSITION_KEY", position);
        intent.putExtra("PREVIEW_MODE",
                "MODE_LABEL");
        // The picture list travels through the manager singleton rather than the intent, so it
        // must be stored before startActivity.
        MultiPicManager.getInstance().setLabelSelectedPics(mView.getLabelPreviewPics());
        mContext.startActivity(intent);
    }

    @Override
    public void savePics() {
        // Ends up holding the URL of the last QR-code picture in the loop; its auto-direction form
        // later tells processPicFile which download to leave unlabeled.
        String downloadTestImageUrl = "";
        // The QR branch below reads isBlurryPrice from this locally built object, not from share
        // data fetched through the share listener.
        ShareContent content = new ShareContent("", false);
        //获取选中标签下的图片列表
        List<PreviewPic> previewPics = mView.getLabelPreviewPics();
        //文件下载地址列表
        final List<String> picUrls = new ArrayList<>();

        // Produces exactly one URL per picture, in view order: a QR picture uses either the single
        // car's blurred-QR URL or its own URL, and any other picture uses its own.
        for (PreviewPic pic : previewPics) {
            if (pic.isQrCode()) {
                if (content.isBlurryPrice()) {
                    CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
                    downloadTestImageUrl = carInfo.getBeautyBlurQrCodeUrl();
                    picUrls.add(downloadTestImageUrl);
                } else {
                    downloadTestImageUrl = pic.getUrl();
                    picUrls.add(downloadTestImageUrl);
                }
            } else {
                picUrls.add(pic.getUrl());
            }
        }

        // Equals the size of picUrls, since each picture adds one URL; with 3 pictures the dialog
        // starts at 0/3.
        final int total = previewPics.size();
        mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", 0, total));
        //自动判断方向 处理后的url
        final String autoDirectionTestImageUrl = StringUtils.imageAutoDirection(downloadTestImageUrl);
        // Only this local URL list is reversed; the view's picture list keeps its order.
        Collections.reverse(picUrls);
        FileDownloadHelper.getInstance().startDownload(picUrls, new FileDownloadHelper.OnDownloadListener() {
            // Counts processPicFile calls for the progress text; with 3 pictures the second file
            // processed shows 2/3.
            public int processedCount = 0;

            @Override
            public void onSuccess(final ArrayList<Uri> savedUris) {
                // Order of work: close progress, toast, move into DCIM and rescan, then fetch
                // share text through showCopyDialogAndGoWeChat, which copies it and opens WeChat.
                mView.operateProgressDialog(false, "");
                mView.showSuccessToast("保存成功");
                PictureFileUtils.moveToDCIMAndScanFile(mContext, savedUris);
                showCopyDialogAndGoWeChat(savedUris);
            }

            @Override
            public void onFail(String message) {
                // The dialog is hidden, with its text reset to 0 of total.
                mView.operateProgressDialog(false, String.format(Locale.CHINA, "保存图片%d/%d", 0, total));
                mView.showToast("图片下载失败,请重试");
            }

            @Override
            public File processPicFile(String url, File picFile) {
                processedCount++;
                mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", processedCount, total));
                //二维码图片不进行处理
                if (url.equals(autoDirectionTestImageUrl)) {
                    return picFile;
                }
                // Read per file, so a label change during the download affects files processed
                // after it.
                Label selectedLabel = MultiPicManager.getInstance().getSelectedLabel();
                //如果标签为null 将carImage直接通过回调
                if (selectedLabel == null) {
                    Log.w("PicLib", "savePics() => getSelectedLabel() is null");
                    return picFile;
                }
                //检测标签文件是否存在
                File labelPicFile = PictureUtils.getPictureFile(mContext, selectedLabel.getUrl());
                //如果标签文件不存在 将carImage直接通过回调 同时检测在线标签文件下载
                if (!labelPicFile.exists()) {
                    // The label image is requested for later use, but this file stays unlabeled;
                    // the toast repeats for each affected file.
                    mView.showToast("图片下载失败,请重试");
                    PictureUtils.downloadPicture(mContext, selectedLabel.getUrl());
                    return picFile;
                } else {
                    //在carImage上叠加本地存在标签文件 保存到新的File上
                    File composeFile = new File(picFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                    boolean isCompoundSuccess = PictureUtils.compoundLabelPic(composeFile, picFile, labelPicFile);
                    if (isCompoundSuccess) {
                        return composeFile;
                    }
                }
                // Reached only when compoundLabelPic returned false; the unlabeled download is
                // used.
                return picFile;
            }
        });
    }

    private WeChatShareDelegate getWeChatShareDelegate() {
        if (mWeChatShareDelegate == null) {
            // Newer WeChat gets the dialog-then-open flow of WeChatV673Delegate; older versions
            // share the files directly through ShareToWeixinZone.
            mWeChatShareDelegate = WeChatStrategy.getInstance().isWeChatVersionUp673() ? new WeChatV673Delegate() : new WeChatOldDelegate();
        }
        return mWeChatShareDelegate;
    }

    @Override
    public void selectedLabel(Label label) {
        //更新标签列表
        for (Label itemLabel : mLabelList) {
            // Marks entries equal to the given label and clears every other, so a label absent
            // from the list leaves none marked here while the manager still stores it.
            if (itemLabel.equals(label)) {
                itemLabel.setSelected(true);
            } else {
                itemLabel.setSelected(false);
            }
        }
        //更新选中标签
        MultiPicManager.getInstance().setSelectedLabel(label);
        mView.updateSelectedLabel(mLabelList);
    }

    @Override
    public void shareContent() {
        // First reports a tracking event carrying the selected label's id and its 1-based
        // position, e.g. the third entry gives "3"; with no selection the map stays empty, and
        // with no matching id the position is left out.
        Label selectedLabel = MultiPicManager.getInstance().getSelectedLabel();
        Map<String, String> map = new HashMap<>();

        if (selectedLabel != null && mLabelList != null) {
            map.put("TemplateID", selectedLabel.getId());

            for (int i = 0; i < mLabelList.size(); i++) {
                if (TextUtils.equals(mLabelList.get(i).getId(), selectedLabel.getId())) {
                    map.put("TemplatePosition", String.valueOf(i + 1));
                    break;
                }
            }
        }

        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_TAG_SHARE_BTN", map);
        // Failures are ignored, so a failed fetch ends the share with no message.
        DataCallback<ShareContent> callback = new DataCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent content) {
                shareContent(content);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {

            }
        };
        CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        // Single-car data wins when both are set; with neither, no listener is called and nothing
        // else happens.
        if (carInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext, carInfo, callback);
        } else if (multiCarsInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext, multiCarsInfo, callback);
        }
    }

    @Override
    public void setView(PreviewLabelContract.View view) {
        mView = view;
    }

    private void loadData() {
        // The dialog opens once but each AddLabelsListener replies on its own: the first reply
        // closes it, and each success appends labels and sends the whole list to the view again.
        mView.operateLoadingDialog(true);
        for (AddLabelsListener addLabelsListener : MultiPicManager.getInstance().getLabelsListeners()) {
            addLabelsListener.onAddLabels(MultiPicManager.getInstance().getCarIds(),
                    MultiPicManager.getInstance().isTangeche(),
                    new DataCallback<List<Label>>() {
                        @Override
                        public void onSuccess(List<Label> data) {
                            mView.operateLoadingDialog(false);
                            // Starts downloads for label images not yet on disk so that composing
                            // during save or share can find them.
                            downloadLabelPic(data);
                            mLabelList.addAll(data);
                            //默认选中第一个标签
                            if (!hasLabelSelected() && !mLabelList.isEmpty()) {
                                mLabelList.get(0).setSelected(true);
                                MultiPicManager.getInstance().setSelectedLabel(mLabelList.get(0));
                            }
                            mView.addLabelPreviewPics(MultiPicManager.getInstance().getSelectedPreviewPicsCopy(),
                                    mLabelList);
                        }

                        @Override
                        public void onFailure(String message, Throwable throwable) {
                            mView.operateLoadingDialog(false);
                            // A null or empty message gives no toast.
                            if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                        }
                    });
        }
    }

    /**
     * Linear scan over mLabelList; false when the list is empty.
     */
    private boolean hasLabelSelected() {
        for (Label label : mLabelList) {
            if (label.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void downloadLabelPic(List<Label> data) {
        for (Label label : data) {
            // Whether the local file for the URL exists decides the download, so images already
            // stored are skipped.
            if (!PictureUtils.getPictureFile(mContext, label.getUrl()).exists()) {
                PictureUtils.downloadPicture(mContext, label.getUrl());
            }
        }
    }

    private void shareContent(ShareContent content) {
        // Text is copied only when non-empty; the delegate runs either way.
        if (!TextUtils.isEmpty(content.getShareText())) {
            putContentToClipboard(content.getShareText());
            mView.showToast("车辆信息已复制到剪切板");
        }
        getWeChatShareDelegate().goWeChatShare(content);
    }

    private void putContentToClipboard(String shareText) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip labelled "描述" replaces the current primary clip.
        ClipData clip = ClipData.newPlainText("描述", shareText);
        clipboard.setPrimaryClip(clip);
    }

    private void clipboardContentAndShareToWeixinZone(String shareText, final ArrayList<Uri> savedUris) {
        // Without WeChat installed, the loading dialog opened by the caller is closed and a toast
        // is shown instead.
        if (ShareToWeixinZone.isInstalled(mContext)) {
            // Target width and max file size both come from CompressionStrategy using the count of
            // selected previews; the width call also gets the constant 2.
            int width = CompressionStrategy.getCompressionWidth(2,
                    MultiPicManager.getInstance().getSelectedPreviewPicsSize());
            int maxSize = CompressionStrategy.getCompressionMaxFile(MultiPicManager.getInstance()
                    .getSelectedPreviewPicsSize());
            ShareToWeixinZone.share(mContext, shareText, savedUris, width, maxSize,
                    new ShareListener() {
                        @Override
                        public void onStart(ArrayList<Uri> filePaths) {
                        }

                        @Override
                        public void onSuccess(ArrayList<Uri> filePaths) {
                            // On success the screen closes and a success event is reported with
                            // the share URL and the saved URIs as JSON; multi-car data is checked
                            // before single-car.
                            mView.operateLoadingDialog(false);
                            mView.finishView();
                            Map<String, String> map = new HashMap<>();
                            if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                                map.put("shareUrl",
                                        MultiPicManager.getInstance().getMultiCarsInfo().getShareUrl());
                                Gson gson=new Gson();
                                String savedUrisJson= NBSGsonInstrumentation.toJson(gson,savedUris);
                                map.put("shareImgs",savedUrisJson);
                                // 批量车辆分享成功
                                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS", map);
                            } else if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
                                map.put("shareUrl",
                                        MultiPicManager.getInstance().getSingleCarInfo().getShareUrl());
                                Gson gson=new Gson();
                                String savedUrisJson= NBSGsonInstrumentation.toJson(gson,savedUris);
                                map.put("shareImgs",savedUrisJson);
                                // 单车分享成功
                                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS", map);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // Failure only closes the dialog; no toast is shown.
                            mView.operateLoadingDialog(false);
                        }
                    });
        } else {
            mView.operateLoadingDialog(false);
            mView.showToast("您还没有安装微信！");
        }
    }

    /**
     * Used after saving; fetches share text the same way shareContent does, but then only copies
     * it and opens WeChat, without handing over the files.
     */
    private void showCopyDialogAndGoWeChat(final ArrayList<Uri> savedUris) {
        DataCallback<ShareContent> callback = new DataCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent content) {
                if (!TextUtils.isEmpty(content.getShareText())) {
                    putContentToClipboard(content.getShareText());
                    mView.showToast("车辆信息已复制到剪切板");
                }
                // WeChat opens even when there was no text to copy.
                WeChatUtils.openWeChat(mContext);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {

            }
        };
        CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        if (carInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext, carInfo, callback);
        } else if (multiCarsInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext, multiCarsInfo, callback);
        }
    }

    /**
     * 微信6.7.3以下版本
     */
    public class WeChatOldDelegate implements WeChatShareDelegate {

        /**
         * Downloads in view order with no reversal or progress text, then passes the files and
         * share text to clipboardContentAndShareToWeixinZone.
         */
        @Override
        public void goWeChatShare(final ShareContent shareContent) {
            mView.operateLoadingDialog(true);
            //获取选中标签下的图片列表
            List<PreviewPic> previewPics = mView.getLabelPreviewPics();
            //文件下载地址列表
            final List<String> picUrls = new ArrayList<>();
            String downloadTestImageUrl = "";
            for (PreviewPic pic : previewPics) {
                if (pic.isQrCode()) {
                    if (shareContent.isBlurryPrice()) {
                        CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
                        downloadTestImageUrl = carInfo.getBeautyBlurQrCodeUrl();
                        picUrls.add(downloadTestImageUrl);
                    } else {
                        downloadTestImageUrl = pic.getUrl();
                        picUrls.add(downloadTestImageUrl);
                    }
                } else {
                    picUrls.add(pic.getUrl());
                }
            }
            //自动判断方向 处理后的url
            final String autoDirectionTestImageUrl = StringUtils.imageAutoDirection(downloadTestImageUrl);
            FileDownloadHelper.getInstance().startDownload(picUrls, new FileDownloadHelper.OnDownloadListener() {
                // Set only when a label image is missing on disk; a failed compose does not set
                // it.
                public boolean downloadFailed = false;

                @Override
                public void onSuccess(final ArrayList<Uri> filePaths) {
                    // With the flag set, the files are not shared and only the loading dialog is
                    // closed.
                    if (!downloadFailed) {
                        clipboardContentAndShareToWeixinZone(shareContent.getShareText(), filePaths);
                    } else {
                        mView.operateLoadingDialog(false);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Closes the loading dialog opened at the start of goWeChatShare.
                    mView.operateLoadingDialog(false);
                    mView.showToast("图片下载失败,请重试");
                }

                @Override
                public File processPicFile(String url, File picFile) {
                    //二维码图片不进行处理
                    if (url.equals(autoDirectionTestImageUrl)) {
                        return picFile;
                    }
                    // As in the other paths, a missing selected label passes the carImage through.
                    Label selectedLabel = MultiPicManager.getInstance().getSelectedLabel();
                    if (selectedLabel == null) {
                        return picFile;
                    }
                    //检测标签文件是否存在
                    File labelPicFile = PictureUtils.getPictureFile(mContext, selectedLabel.getUrl());
                    //如果标签文件不存在 将carImage直接通过回调 同时检测在线标签文件下载
                    if (!labelPicFile.exists()) {
                        // The flag blocks sharing in onSuccess, which then closes the loading
                        // dialog.
                        downloadFailed = true;
                        mView.showToast("图片下载失败,请重试");
                        PictureUtils.downloadPicture(mContext, selectedLabel.getUrl());
                        return picFile;
                    } else {
                        //在carImage上叠加本地存在标签文件 保存到新的File上
                        File composeFile = new File(picFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                        boolean isCompoundSuccess = PictureUtils.compoundLabelPic(composeFile, picFile, labelPicFile);
                        if (isCompoundSuccess) {
                            return composeFile;
                        }
                    }
                    return picFile;
                }
            });
        }
    }

    /**
     * 微信6.7.3及以上版本
     */
    public class WeChatV673Delegate implements WeChatShareDelegate {

        @Override
        public void goWeChatShare(final ShareContent shareContent) {
            // Nothing downloads until the dialog's button is pressed; the steps then mirror
            // savePics but end by opening WeChat, since shareContent has already copied the text.
            mView.showShareWeChatDialog(new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    //获取选中标签下的图片列表
                    List<PreviewPic> previewPics = mView.getLabelPreviewPics();
                    //文件下载地址列表
                    final List<String> picUrls = new ArrayList<>();
                    String downloadTestImageUrl = "";
                    for (PreviewPic pic : previewPics) {
                        if (pic.isQrCode()) {
                            if (shareContent.isBlurryPrice()) {
                                CarInfo carInfo = MultiPicManager.getInstance().getSingleCarInfo();
                                downloadTestImageUrl = carInfo.getBeautyBlurQrCodeUrl();
                                picUrls.add(downloadTestImageUrl);
                            } else {
                                downloadTestImageUrl = pic.getUrl();
                                picUrls.add(downloadTestImageUrl);
                            }
                        } else {
                            picUrls.add(pic.getUrl());
                        }
                    }

                    final int total = previewPics.size();
                    mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", 0, total));
                    //自动判断方向 处理后的url
                    final String autoDirectionTestImageUrl = StringUtils.imageAutoDirection(downloadTestImageUrl);
                    // As in savePics, only the local URL list is reversed.
                    Collections.reverse(picUrls);
                    FileDownloadHelper.getInstance().startDownload(picUrls, new FileDownloadHelper.OnDownloadListener() {
                        public int processedCount = 0;

                        @Override
                        public void onSuccess(final ArrayList<Uri> savedUris) {
                            // Files are moved and rescanned before the dialog closes, the opposite
                            // order from savePics.
                            PictureFileUtils.moveToDCIMAndScanFile(mContext, savedUris);
                            mView.operateProgressDialog(false, "");
                            mView.showSuccessToast("保存成功");
                            WeChatUtils.openWeChat(mContext);

                        }

                        @Override
                        public void onFail(String message) {
                            // Unlike savePics, the dialog is closed with empty text.
                            mView.operateProgressDialog(false, "");
                            mView.showToast("图片下载失败,请重试");
                        }

                        @Override
                        public File processPicFile(String url, File picFile) {
                            processedCount++;
                            mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", processedCount, total));
                            //二维码图片不进行处理
                            if (url.equals(autoDirectionTestImageUrl)) {
                                return picFile;
                            }
                            Label selectedLabel = MultiPicManager.getInstance().getSelectedLabel();
                            //如果标签为null 将carImage直接通过回调
                            if (selectedLabel == null) {
                                // The log tag names savePics even though this runs in the share
                                // flow.
                                Log.w("PicLib", "savePics() => getSelectedLabel() is null");
                                return picFile;
                            }
                            //检测标签文件是否存在
                            File labelPicFile = PictureUtils.getPictureFile(mContext, selectedLabel.getUrl());
                            //如果标签文件不存在 将carImage直接通过回调 同时检测在线标签文件下载
                            if (!labelPicFile.exists()) {
                                mView.showToast("图片下载失败,请重试");
                                PictureUtils.downloadPicture(mContext, selectedLabel.getUrl());
                                return picFile;
                            } else {
                                //在carImage上叠加本地存在标签文件 保存到新的File上
                                File composeFile = new File(picFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                                boolean isCompoundSuccess = PictureUtils.compoundLabelPic(composeFile, picFile, labelPicFile);
                                if (isCompoundSuccess) {
                                    return composeFile;
                                }
                            }
                            return picFile;
                        }
                    });
                }
            });
        }
    }

}

/*
 * Drives a template preview screen: it fetches the template set for the car or cars held in the
 * MultiPicManager singleton, builds a preview picture list for whichever template is selected, and
 * on save or share produces the final images. The final images come from one of three routes.
 * Native templates are composited on the device from layered CompoundElements. Templates 106 and
 * 206 draw each picture's description beneath it. All other templates are rendered by the online
 * template service and then downloaded. State is shared through MultiPicManager (car info,
 * selected pictures, selected template) and through mPicTemplate and mShareContent. setView must
 * precede onCreate, and mShareContent must be set before any native composition reads its blurry
 * flag.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.activity.SelectBigPicPreActivity;
import com.lanvitor.fengche.lib.multipic.config.WeChatShareDelegate;
import com.lanvitor.fengche.lib.multipic.config.WeChatStrategy;
import com.lanvitor.fengche.lib.multipic.contract.PreviewTemplateContract;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.CompoundAttr;
import com.lanvitor.fengche.lib.multipic.entity.CompoundElement;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.ShareContent;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.TemplateContent;
import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Composition runs on THREAD_POOL threads and reads mView, mPicTemplate and mShareContent from
 * there. Every result and progress update is posted back through mHandler before it reaches a
 * callback.
 */
public class PreviewTemplatePresenter implements PreviewTemplateContract.Presenter {

    private static final String TAG = "PreviewTempPresenter";

    private PreviewTemplateContract.View mView;
    private Context mContext;

    /**
     * Starts empty and is replaced by the service's list in loadData. Its order gives the 1-based
     * TemplatePosition reported when sharing.
     */
    private List<Template> mTemplates = new ArrayList<>();
    /**
     * Static, so every presenter instance shares one cached pool. Each save or share submits a
     * single Runnable that handles a whole batch of pictures.
     */
    private static final ExecutorService THREAD_POOL =  Executors.newCachedThreadPool();
    /**
     * Null until the template request succeeds. The preview builders and every element getter
     * dereference it, so they only work after loadData's success callback.
     */
    private PicTemplate mPicTemplate;
    /**
     * Replaced by savePics or by the share listener's result. getDiscountPriceElement,
     * getTitleElement and getQrCodeElement read isBlurryPrice from it, so it must be non-null
     * before a native template is composited.
     */
    private ShareContent mShareContent;
    /**
     * Created lazily by getWeChatDelegate and then kept for the presenter's lifetime.
     */
    private WeChatShareDelegate mWeChatShareDelegate;
    /**
     * Created during construction with no explicit Looper, so it posts to the constructing
     * thread's looper. Background composition delivers results and progress there.
     */
    private Handler mHandler = new Handler();

    /**
     * Composition code checks instanceof against this type to decide whether to post per-image
     * progress. A plain DataCallback only receives the final success or failure.
     */
    public interface ProgressDataCallback extends DataCallback<ArrayList<Uri>> {
        void onProgress(int hasFinished, int total);
    }

    /**
     * Only stores the context. The view arrives separately through setView, which loadData needs
     * before onCreate runs.
     */
    public PreviewTemplatePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate(Intent intent) {
        // The intent is not read; all input comes from MultiPicManager.
        loadData();
    }

    @Override
    public void onDestroy() {
        // Only closes the loading dialog. Work already queued on THREAD_POOL or posted to mHandler
        // is left as it is.
        this.mView.operateLoadingDialog(false);
    }

    /**
     * Single-car info takes priority over multi-car info. The blurred share URL exists only for a
     * single car, so for multiple cars it stays empty. With no car info at all, the screen closes
     * before any request is made.
     */
    private void loadData() {
        this.mView.operateLoadingDialog(true);
        CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        String shareUrl = "";
        String blurShareUrl = "";
        if (singleCarInfo != null) {
            shareUrl = singleCarInfo.getShareUrl();
            blurShareUrl = singleCarInfo.getBlurShareUrl();
        } else if (multiCarsInfo != null) {
            shareUrl = multiCarsInfo.getShareUrl();
        } else {
            mView.finishView();
            return;
        }
        // Car ids come from getPreviewPicCarIds, one per contributing picture. The callbacks
        // arrive later and fill mPicTemplate and mTemplates.
        MultiPicManager.getInstance().getTemplateService().onGetTemplates(getPreviewPicCarIds(), shareUrl,
                blurShareUrl, new DataCallback<PicTemplate>() {
                    @Override
                    public void onSuccess(PicTemplate picTemplate) {
                        mView.operateLoadingDialog(false);
                        // A null template set is treated like a failure: the screen closes and
                        // nothing is stored.
                        if (picTemplate == null) {
                            mView.finishView();
                            return;
                        }
                        mPicTemplate = picTemplate;
                        mTemplates = picTemplate.getTemplates();

                        /*
                        自带文字的模板，要在选中的图片里，有文字，才能显示
                         */
                        List<PreviewPic> previewPics = MultiPicManager.getInstance().getSelectedPreviewPics();
                        // The same rule appears in compoundNativeTemplatePic: if at least one
                        // selected picture has a non-empty description, the description templates
                        // stay available.
                        boolean hasDesc = false;
                        for (int i = 0; i < previewPics.size(); i++) {
                            if (!TextUtils.isEmpty(previewPics.get(i).getDescribe())) {
                                hasDesc = true;
                                break;
                            }
                        }
                        if (!hasDesc) {
                            // The loop walks backwards so a removal never shifts an index it has
                            // yet to visit. For example, [101, 106, 206] with no descriptions
                            // loses index 2, then index 1, leaving [101].
                            for (int i = mTemplates.size() - 1; i >= 0 ; i--) {
                                Template template = mTemplates.get(i);
                                if (template.getId() == 106 || template.getId() == 206) {
                                    mTemplates.remove(template);
                                }
                            }
                        }
                        // The first remaining template is pre-selected, both on the model and in
                        // MultiPicManager. downloadPics and reloadTemplateData later read the
                        // selected template from the manager, not from mTemplates.
                        mTemplates.get(0).setSelected(true);
                        MultiPicManager.getInstance().setPicTemplate(mPicTemplate);
                        MultiPicManager.getInstance().setSelectedTemplate(mTemplates.get(0));
                        mView.showTemplatePreviewPics(mTemplates);
                        //下载模板图片
                        downloadPictureElement();
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable t) {
                        // A toast appears only for a non-empty message, but the screen closes in
                        // every failure case.
                        mView.operateLoadingDialog(false);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            mView.showToast(errorMessage);
                        }
                        mView.finishView();
                    }
                });
    }

    /**
     * For a single car, the list holds only the manager's single car id. For multiple cars,
     * additive and QR-code pictures are skipped, as are pictures with an empty carId. Duplicates
     * are kept: two pictures of the same car add its id twice.
     */
    private List<String> getPreviewPicCarIds() {
        //获取每张图片对应车辆的 carId 集合
        List<String> list = new ArrayList<>();
        if (MultiPicManager.getInstance().getMultiCarsInfo() == null) {
            list.add(MultiPicManager.getInstance().getSingleCarId());
        } else {
            List<PreviewPic> previewPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();
            for (PreviewPic pic : previewPics) {
                if (pic.isAdditive() || pic.isQrCode()) {
                    continue;
                }
                if (!TextUtils.isEmpty(pic.getCarId())) {
                    list.add(pic.getCarId());
                }
            }
        }
        return list;
    }

    /**
     * 获取参与模板的图片：多车时取选中的非附加、非二维码图片；
     * 单车时取选中的非二维码图片，正好8张时再补一张未选中的图片
     */
    private List<PreviewPic> getPreviewPics() {
        // Worked case for the single-car branch: 12 pictures, 8 of them selected and not QR codes,
        // gives those 8 in original order plus the first unselected non-QR picture, 9 in all. With
        // 7 selected, the result stays at 7. If no unselected non-QR picture exists, 8 are
        // returned.
        List<PreviewPic> list = new ArrayList<>();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        if (multiCarsInfo != null) {
            // In the multi-car branch the selected copy is already filtered by selection, so only
            // the additive and QR flags are checked here.
            for (PreviewPic pic : MultiPicManager.getInstance().getSelectedPreviewPicsCopy()) {
                if (!pic.isAdditive() && !pic.isQrCode()) {
                    list.add(pic);
                }
            }
        } else {
            List<PreviewPic> allPics = MultiPicManager.getInstance().getAllPreviewPicsCopy();
            for (int i = 0; i < allPics.size(); i++) {
                PreviewPic pic = allPics.get(i);
                if (!pic.isQrCode() && pic.isSelected()) {
                    list.add(pic);
                }
            }
            if (list.size() == 8) {
                for (int i = 0; i < allPics.size(); i++) {
                    PreviewPic pic = allPics.get(i);
                    if (!pic.isQrCode() && !pic.isSelected()) {
                        list.add(pic);
                        return list;
                    }
                }
                return list;
            }
        }
        return list;
    }

    @Override
    public void reloadTemplateData() {
        // Rebuilds the preview from the manager's selected template, so it reflects whatever
        // selection was last stored there.
        previewTemplate(MultiPicManager.getInstance().getSelectedTemplate());
    }

    @Override
    public void setView(PreviewTemplateContract.View view) {
        this.mView = view;
    }

    /**
     * 预先下载模板所需的图片元素
     */
    private void downloadPictureElement() {
        // Asks for the shop logo, QR code, head image and blurred QR code ahead of time.
        // downNativeTemplate later checks each file and downloads any that are missing before
        // compositing.
        PictureUtils.downloadPicture(mContext, mPicTemplate.getShopLogo());
        PictureUtils.downloadPicture(mContext, mPicTemplate.getQrCode());
        PictureUtils.downloadPicture(mContext, mPicTemplate.getHeadImg());
        PictureUtils.downloadPicture(mContext, mPicTemplate.getBlurQrCode());
    }

    @Override
    public void savePics() {

        // A fresh ShareContent replaces whatever an earlier share stored. Local composition
        // triggered by this save reads its blurry flag from this object, not from the share
        // listener's result.
        mShareContent = new ShareContent("", false);
        // A one-element array lets the anonymous listener increment the counter. The dialog starts
        // at, say, "0/9" when the view holds 9 template pictures, and each processed file advances
        // it by one.
        final int[] count = {0};
        final int templateCount = mView.getTemplatePics().size();
        mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", count[0], templateCount));

        // Only one of the two callbacks fires. The download listener serves the online-template
        // route, and the ProgressDataCallback serves the two local composition routes;
        // downloadPics chooses between them.
        downloadPics(mShareContent, new FileDownloadHelper.OnDownloadListener() {

            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                mView.operateProgressDialog(false, "");
                mView.showSuccessToast("保存成功");
                Collections.reverse(uris);
                PictureFileUtils.moveToDCIMAndScanFile(mContext, uris);

                //拷贝车辆分享信息，并跳转微信
                showCopyDialogAndGoWeChat(uris);
            }

            @Override
            public File processPicFile(String url, File destFile) {
                // Called once per downloaded file to update the counter. It returns destFile
                // unchanged, so the file is kept exactly where the downloader put it.
                count[0]++;
                mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", count[0], templateCount));
                return destFile;
            }

            @Override
            public void onFail(String errorMessage) {
                // Failure only closes the progress dialog; no message is shown.
                mView.operateProgressDialog(false, "");
            }
        }, new ProgressDataCallback() {
            @Override
            public void onSuccess(ArrayList<Uri> uris) {
                mView.operateProgressDialog(false, "");
                mView.showSuccessToast("保存成功");
                Collections.reverse(uris);
                PictureFileUtils.moveToDCIMAndScanFile(mContext, uris);

                //拷贝车辆分享信息，并跳转微信
                showCopyDialogAndGoWeChat(uris);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                mView.operateProgressDialog(false, "");
            }

            @Override
            public void onProgress(int hasFinished, int total) {
                // Composition reports its own hasFinished and total, so the shared counter above
                // is not used on this route.
                mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", hasFinished, total));
            }
        });

    }

    /**
     * 获取分享内容，有分享文字时复制到剪贴板，然后打开微信
     */
    private void showCopyDialogAndGoWeChat(final ArrayList<Uri> uris) {
        // If the host's share listener fails, nothing happens: nothing is copied and the app is
        // not opened.
        DataCallback dataCallback = new DataCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent content) {
                // With empty share text the clipboard is left untouched, but the app is still
                // opened.
                if (!TextUtils.isEmpty(content.getShareText())) {
                    putContentToClipboard(content.getShareText());
                    mView.showToast("车辆信息已复制到剪切板");
                }
                WeChatUtils.openWeChat(mContext);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {

            }
        };
        CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        // Single-car info wins when both are present. With neither, no request is made and the
        // callback never runs.
        if (singleCarInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext,singleCarInfo, dataCallback);
        } else if (multiCarsInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext,multiCarsInfo, dataCallback);
        }
    }

    @Override
    public void previewBigPic(int position) {
        // The current template pictures are stored in the manager so the big-picture activity,
        // started in MODE_TEMPLATE, can show them from the clicked position.
        List<PreviewPic> previewPics = mView.getTemplatePics();
        //保存原始图片信息
        MultiPicManager.getInstance().setTemplatePics(previewPics);
        Intent previewIntent = new Intent(mContext, SelectBigPicPreActivity.class);
        previewIntent.putExtra("POSITION_KEY", position);
        previewIntent.putExtra("PREVIEW_MODE", "MODE_TEMPLATE");
        mContext.startActivity(previewIntent);
    }

    @Override
    public void shareContent() {
        Template template = MultiPicManager.getInstance().getSelectedTemplate();
        Map<String, String> params = new HashMap<>();

        // TemplatePosition is the 1-based index of the selected template's id in mTemplates; a
        // template third in the list reports "3". If the id is not found, only TemplateID is sent.
        // If the selected template is null, the event carries empty params.
        if(template != null && mTemplates != null){
            params.put("TemplateID", template.getId() + "");
            for (int i = 0; i < mTemplates.size(); i++) {
                if(mTemplates.get(i).getId() == template.getId()) {
                    params.put("TemplatePosition", (i+1) + "");
                    break;
                }
            }
        }
        // 分享按钮点击
        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_TEMP_SHARE_BTN", params);

        // The share listener's result is stored in mShareContent before sharing starts.
        // Composition triggered by either delegate then uses that result's blurry flag and share
        // text.
        DataCallback dataCallback = new DataCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent shareContent) {
                mShareContent = shareContent;
                shareContent(shareContent);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {

            }
        };
        CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        if (singleCarInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareSingleCar(mContext,singleCarInfo, dataCallback);
        } else if (multiCarsInfo != null) {
            MultiPicManager.getInstance().getShareCarListener().onShareMultiCars(mContext,multiCarsInfo, dataCallback);
        }
    }

    @Override
    public void selectedTemplate(Template template) {
        // Selection is matched by id, not by reference. A template object from elsewhere still
        // marks the matching list entry, and every other entry is cleared.
        for (Template t : mTemplates) {
            if (template.getId() == t.getId()) {
                t.setSelected(true);
            } else {
                t.setSelected(false);
            }
        }
        //保存选中模板
        MultiPicManager.getInstance().setSelectedTemplate(template);
        previewTemplate(template);
    }

    /**
     * Templates are grouped by id. 102 and 202 split the first picture into six crops. The fixed
     * native set either keeps the selected pictures or adds a logo tile. 106 and 206 composite
     * descriptions. Every other id is rendered online.
     */
    private void previewTemplate(Template template){

        if (template.getId() == 102 || template.getId() == 202) {
            List<PreviewPic> mPreviewPics = getPreviewPics();
            // With no contributing pictures there is nothing to crop, so the method returns before
            // opening the loading dialog.
            if(mPreviewPics == null || mPreviewPics.isEmpty())
                return;
            mView.operateLoadingDialog(true);
            // PictureUtils.pictureCropSixEqual loads the first picture's URL and returns its crops
            // as bitmaps on success.
            PictureUtils.pictureCropSixEqual(mContext, mPreviewPics.get(0).getUrl(), new DataCallback<List<Bitmap>>() {
                @Override
                public void onSuccess(List<Bitmap> bitmaps) {
                    List<PreviewPic> newPreviewPics = new ArrayList<>();

                    // Each crop is marked selected and inherits the first picture's description
                    // when it has one. compoundNativeTemplatePic later treats pictures that have a
                    // bitmap as crops.
                    PreviewPic tempPreviewPic = mPreviewPics.get(0);
                    for (Bitmap bmp : bitmaps) {
                        PreviewPic previewPic = new PreviewPic();
                        previewPic.setSelected(true);
                        previewPic.setPicBitmap(bmp);
                        if (!TextUtils.isEmpty(tempPreviewPic.getDescribe())) {
                            previewPic.setDescribe(tempPreviewPic.getDescribe());
                        }
                        newPreviewPics.add(previewPic);
                    }

                    // The first picture is replaced by its crops, then the remaining pictures are
                    // appended until there are 9. Example: 6 crops plus 5 remaining pictures gives
                    // 9, and the last 2 pictures are dropped.
                    mPreviewPics.remove(0);
                    //保证模板图片不会超过最多图片数量
                    for (PreviewPic pic : mPreviewPics) {
                        if (newPreviewPics.size() < 9) {
                            newPreviewPics.add(pic);
                        } else {
                            break;
                        }
                    }
                    mView.updateSelectedTemplate(mPicTemplate, newPreviewPics);
                    mView.operateLoadingDialog(false);
                }

                @Override
                public void onFailure(String errorMessage, Throwable t) {
                    mView.operateLoadingDialog(false);
                }
            });
        } else if (template.getId() == 101 || template.getId() == 103
                || template.getId() == 105 || template.getId() == 104
                || template.getId() == 201 || template.getId() == 203
                || template.getId() == 204 || template.getId() == 205
                || template.getId() == 208 || template.getId() == 207) {

            // For 101, 103, 201, 203, 207 and 208 with at least 4 pictures, a logo tile goes into
            // index 4 and the list is trimmed back to 9. With 9 pictures this makes 10, so the
            // last one is removed. With 3 pictures no tile is added. 104, 105, 204 and 205 never
            // get a tile.
            List<PreviewPic> newPreviewPics = getPreviewPics();
            if ((template.getId() == 101 || template.getId() == 103
                    || template.getId() == 201 || template.getId() == 203
                    || template.getId() == 207 || template.getId() == 208) && newPreviewPics.size() >= 4) {
                PreviewPic previewPic = new PreviewPic();
                previewPic.setSelected(true);
                previewPic.setUrl(mPicTemplate.getShopLogo());
                // The logo flag makes compoundNativeTemplatePic draw getBigLogoElement in this
                // slot instead of a car picture.
                previewPic.setLogo(true);
                newPreviewPics.add(4, previewPic);

                while(newPreviewPics.size() > 9) {
                    newPreviewPics.remove(newPreviewPics.size() - 1);
                }
            }

            mView.updateSelectedTemplate(mPicTemplate, newPreviewPics);

        } else if (template.getId() == 106 || template.getId() == 206) {
            // Uses the same logo-tile insertion and trim to 9 as above; the description
            // compositing then happens in preDescTemplatePic.
            List<PreviewPic> newPreviewPics = getPreviewPics();
            if (newPreviewPics.size() >= 4) {
                PreviewPic previewPic = new PreviewPic();
                previewPic.setSelected(true);
                previewPic.setUrl(mPicTemplate.getShopLogo());
                previewPic.setLogo(true);
                newPreviewPics.add(4, previewPic);

                while(newPreviewPics.size() > 9) {
                    newPreviewPics.remove(newPreviewPics.size() - 1);
                }
            }
            preDescTemplatePic(newPreviewPics);

        } else {
            // Any id outside the groups above goes to the online template service.
            loadOnlineTemplate(template);
        }
    }

    /**
     * When isTangeche() is true, the QR code source is the mini-app QR URL; otherwise it is the
     * share URL. For a single car it is taken from the single car's info, otherwise from the
     * multi-car info. Source images are the contributing pictures' URLs, in getPreviewPics order.
     */
    private void loadOnlineTemplate(final Template template) {
        mView.operateLoadingDialog(true);

        // 是否是汤车车：
        boolean isTangcheu = MultiPicManager.getInstance().isTangeche();

        CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
        String qrCodeUrl = "";
        if (singleCarInfo != null) {
            qrCodeUrl = isTangcheu ? singleCarInfo.getMiniAppQrCodeUrl() : singleCarInfo.getShareUrl();
        } else if (multiCarsInfo != null) {
            qrCodeUrl = isTangcheu ? multiCarsInfo.getMiniAppQrCodeUrl() : multiCarsInfo.getShareUrl();
        }

        List<String> sourceImgs = new ArrayList<>();
        List<PreviewPic> previewPics = getPreviewPics();
        for (PreviewPic pic : previewPics) {
            sourceImgs.add(pic.getUrl());
        }
        MultiPicManager.getInstance().getTemplateService().applyOnlineTemplate(template.getId(), getPreviewPicCarIds(),
                sourceImgs, qrCodeUrl, isTangcheu,
                new DataCallback<OnlineTemplatePic>() {
                    @Override
                    public void onSuccess(OnlineTemplatePic onlinePic) {
                        mView.operateLoadingDialog(false);
                        List<PreviewPic> newPics = new ArrayList<>();
                        // Each returned URL becomes a bare PreviewPic with no selected flag, carId
                        // or description.
                        for (String url : onlinePic.getNewPicUrls()) {
                            PreviewPic pic = new PreviewPic();
                            pic.setUrl(url);
                            newPics.add(pic);
                        }

                        //检查模板返回结果
                        checkTemplateResult(newPics);

                        // The view is updated even when the check above has just shown the error
                        // dialog.
                        mView.updateSelectedTemplate(mPicTemplate, newPics);

                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable t) {
                        mView.operateLoadingDialog(false);
                    }
                });
    }

    /**
     * Runs only when the SDK config enables the online template check. A single empty URL in the
     * result is enough to show the error dialog. A null or empty list shows nothing.
     */
    private void checkTemplateResult(List<PreviewPic> list) {
        if (!MultiPicSDK.getInstance().getConfig().enableOnlineTemplateCheck()) {
            return;
        }

        if (list == null) {
            return;
        }

        boolean flag = false;
        for (PreviewPic pic : list) {
            if (TextUtils.isEmpty(pic.getUrl())) {
                flag = true;
                break;
            }
        }
        if (flag) {
            mView.showErrorDialog();
        }
    }

    /**
     * Scales the picture to screen width and adds a white band below it for the text. The font
     * size is 28 per 750 screen units and the band is 200 font-relative units. Example: on a 1080
     * px screen the font is 40.32 and the band 288. A 1500x1000 image becomes 1080x720, giving a
     * 1080x1008 bitmap with text wrapped at 1016 px. Returns null when the bitmap cannot be
     * loaded.
     */
    private Bitmap compoundDescTemplatePic(PreviewPic pic) {

        String desc = pic.getDescribe();
        String url = pic.getUrl();

        Bitmap picBitmap = PictureUtils.getBitmap(mContext, url);

        float screenWidth = DisplayUtils.getScreenWidth(mContext);
        float fontSize = screenWidth * 28 / 750;
        float descHeight = 200 * fontSize / 28;

        if (picBitmap != null) {
            float imgWidth = picBitmap.getWidth();
            float imgHeight = picBitmap.getHeight();

            //按屏幕宽度缩放图片
            float scaledHeight = imgHeight * screenWidth / imgWidth;
            Rect srcRect = new Rect(0, 0, (int) imgWidth, (int) imgHeight);
            Rect dstRect = new Rect(0, 0, (int) screenWidth, (int) scaledHeight);

            Bitmap bitmap = Bitmap.createBitmap((int) screenWidth, (int) (descHeight + scaledHeight), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);

            Paint picPaint = new Paint();
            picPaint.setAntiAlias(true);
            picPaint.setFilterBitmap(true);
            canvas.drawBitmap(picBitmap, srcRect, dstRect, picPaint);
            canvas.save();

            //设置描述模版文字
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(fontSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStyle(Paint.Style.FILL);

            // The wrap width and the 32 px offset are fixed pixels, leaving a 32 px margin on each
            // side regardless of screen size.
            StaticLayout layout = new StaticLayout(desc, textPaint, (int) (screenWidth - 64), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.translate(32, scaledHeight + 32);
            layout.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Keeps the picture at its own size and scales font, margin and text band by image width over
     * 750. Example: a 1000x750 image gets a font of 37.33, a margin of 42.67 and a band of 266.67.
     * The canvas is 1000x1016 after int truncation, with text wrapped to 914 px. Returns null if
     * the bitmap cannot be loaded.
     */
    private Bitmap compoundDescTemplatePic2(PreviewPic pic) {

        String desc = pic.getDescribe();
        String url = pic.getUrl();

        Bitmap picBitmap = PictureUtils.getBitmap(mContext, url);

        if (picBitmap != null) {
            float imgWidth = picBitmap.getWidth();
            float imgHeight = picBitmap.getHeight();


            float fontSize = 28 * imgWidth / 750;

            float margin = 32 * imgWidth/ 750;

            float canvasWidth = imgWidth;
            float canvasHeight = imgHeight + 200 * imgWidth/ 750;

            Bitmap bitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);

            Paint picPaint = new Paint();
            picPaint.setAntiAlias(true);
            picPaint.setFilterBitmap(true);
            // Drawn unscaled at the origin, so the text band always starts exactly at the
            // picture's bottom edge.
            canvas.drawBitmap(picBitmap, 0, 0, picPaint);
            canvas.save();

            //设置描述模版文字
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(fontSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStyle(Paint.Style.FILL);

            StaticLayout layout = new StaticLayout(desc, textPaint, (int) (imgWidth - margin * 2), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            // Moves the origin below the picture by one margin. The layout's first line therefore
            // starts at (margin, imgHeight + margin).
            canvas.translate(margin, imgHeight + margin);
            layout.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }


    /**
     * Builds new PreviewPic objects carrying url, carId and selection, so the source entries are
     * not modified. Only pictures with a non-empty description get a composited bitmap; the logo
     * tile and undescribed pictures stay URL-only. Loading and drawing run synchronously on the
     * calling thread before the view is updated.
     */
    private void preDescTemplatePic(List<PreviewPic> previewPics) {
        List<PreviewPic> newPreviewPics = new ArrayList<>();
        for (int i = 0; i < previewPics.size(); i++) {
            PreviewPic pic = previewPics.get(i);
            PreviewPic newPic = new PreviewPic();
            newPic.setUrl(pic.getUrl());
            newPic.setSelected(true);
            newPic.setCarId(pic.getCarId());
            String desc = pic.getDescribe();
            if (desc != null && !TextUtils.isEmpty(desc)) {
                newPic.setDescribe(desc);
                newPic.setPicBitmap(compoundDescTemplatePic2(newPic));
            }
            newPreviewPics.add(newPic);
        }
        mView.updateSelectedTemplate(mPicTemplate, newPreviewPics);
    }


    private void downloadOnlineTemplatePics(final ShareContent content
            , final FileDownloadHelper.OnDownloadListener listener) {
        List<String> sourceImgs = new ArrayList<>();
        // A blurred-price share asks the service to render the selected template again, always
        // with the plain share URL even when isTangeche() is true, and then downloads the new
        // URLs. Otherwise the URLs already shown in the preview are downloaded as they are.
        if (content.isBlurryPrice()) {

            // 是否是汤车车：
            boolean isTangcheu = MultiPicManager.getInstance().isTangeche();

            CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
            MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
            String qrCodeUrl = "";
            if (singleCarInfo != null) {
                qrCodeUrl = singleCarInfo.getShareUrl();
            } else if (multiCarsInfo != null) {
                qrCodeUrl = multiCarsInfo.getShareUrl();
            }

            List<String> sourceImgsNew = new ArrayList<>();
            List<PreviewPic> previewPics = getPreviewPics();
            for (PreviewPic pic : previewPics) {
                sourceImgsNew.add(pic.getUrl());
            }
            // The template id comes from the manager's current selection, so it matches what the
            // preview shows.
            MultiPicManager.getInstance().getTemplateService().applyOnlineTemplate(MultiPicManager.getInstance().getSelectedTemplate().getId(),
                    getPreviewPicCarIds(), sourceImgsNew, qrCodeUrl, isTangcheu, new DataCallback<OnlineTemplatePic>() {
                        @Override
                        public void onSuccess(OnlineTemplatePic onlinePic) {
                            FileDownloadHelper.getInstance().startDownload(onlinePic.getNewPicUrls(), listener);
                        }

                        @Override
                        public void onFailure(String errorMessage, Throwable t) {
                            // Failure closes the loading dialog and is reported through
                            // listener.onFail. The save route ignores the message, while
                            // WeChatOldDelegate turns it into a toast.
                            mView.operateLoadingDialog(false);
                            listener.onFail(errorMessage);
                        }
                    });
        } else {
            List<PreviewPic> previewPics = mView.getTemplatePics();
            for (PreviewPic pic : previewPics) {
                sourceImgs.add(pic.getUrl());
            }
            FileDownloadHelper.getInstance().startDownload(sourceImgs, listener);
        }
    }

    /**
     * 按选中的模板下载或合成图片
     */
    private void downloadPics(final ShareContent content
            , final FileDownloadHelper.OnDownloadListener listener
            , final DataCallback<ArrayList<Uri>> dataCallback) {
        // The native check comes first, then ids 106 and 206, and everything else goes online.
        // Only one of listener and dataCallback is ever called for a given request.
        if (isNativeTemplate(MultiPicManager.getInstance().getSelectedTemplate())) {
            downNativeTemplate(dataCallback);
        } else if (MultiPicManager.getInstance().getSelectedTemplate().getId() == 106
                || MultiPicManager.getInstance().getSelectedTemplate().getId() == 206) {
            downDescTemplate(dataCallback);
        } else {
            downloadOnlineTemplatePics(content, listener);
        }
    }

    /**
     * On a pool thread, each template picture becomes one file. A picture with a composited bitmap
     * is written to a new timestamped path derived from the first selected picture's download. Any
     * other picture has its own download, or the first selected picture's download when its URL is
     * empty, renamed to a timestamped name. Failed pictures are skipped, but progress is still
     * posted for them.
     */
    private void downDescTemplate(final DataCallback<ArrayList<Uri>> callback) {
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {

                List<PreviewPic> previewPics = mView.getTemplatePics();

                List<PreviewPic> selectedPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();

                ArrayList<Uri> descTemplatePicUris = new ArrayList<>();
                final int total = previewPics.size();

                for (int i = 0; i < previewPics.size(); i++) {
                    File descTemplateFileWithTimeStamp = null;
                    boolean compoundResult;

                    PreviewPic pic = previewPics.get(i);
                    if (pic.getPicBitmap() != null) {
                        // The downloaded file only supplies a directory and base name. The
                        // timestamp suffix gives the composited output its own file instead of the
                        // cached source image.
                        File descTemplateFile = PictureUtils.downloadPictureSync(mContext, selectedPics.get(0).getUrl());
                        if (descTemplateFile != null) {
                            descTemplateFileWithTimeStamp = new File(descTemplateFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                        }
                        compoundResult = PictureUtils.compoundDescTemplatePic(pic.getPicBitmap(), descTemplateFileWithTimeStamp);
                    } else {
                        File descTemplateFile;
                        if (!TextUtils.isEmpty(pic.getUrl())) {
                            descTemplateFile = PictureUtils.downloadPictureSync(mContext, pic.getUrl());

                        } else {
                            descTemplateFile = PictureUtils.downloadPictureSync(mContext, selectedPics.get(0).getUrl());
                        }

                        if (descTemplateFile != null) {
                            descTemplateFileWithTimeStamp = new File(descTemplateFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                            // The rename's boolean result decides whether this picture's URI is
                            // kept.
                            compoundResult = descTemplateFile.renameTo(descTemplateFileWithTimeStamp);
                        } else {
                            compoundResult = false;
                        }

                    }

                    if (compoundResult) {
                        descTemplatePicUris.add(Uri.fromFile(descTemplateFileWithTimeStamp));
                    }


                    // Progress is posted as i+1 of the picture count: with 9 pictures the calls
                    // run 1/9 through 9/9, each delivered on mHandler's thread.
                    if (callback instanceof ProgressDataCallback) {
                        final int progress = i;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((ProgressDataCallback) callback).onProgress(progress + 1, total);
                            }
                        });

                    }
                }

                // Partial success still counts as success and delivers fewer URIs than there were
                // pictures. Only a batch with no results at all reports failure.
                if (descTemplatePicUris.isEmpty()) {//没有下载，失败处理
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("模板合成失败，请重试", null);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(descTemplatePicUris);
                        }
                    });
                }
            }
        });
    }

    /**
     * First ensures the head image, shop logo, QR code and blurred QR code exist locally; empty
     * URLs are skipped. If a required download fails, onFailure gets an empty message and
     * composition never starts. Any throwable from composition is printed and leaves the list
     * empty, which leads to the same failure message. That includes the NullPointerException from
     * addAll when compoundNativeTemplatePic returns null.
     */
    private void downNativeTemplate(final DataCallback<ArrayList<Uri>> callback) {
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                List<String> imgs = new ArrayList<>();

                imgs.add(mPicTemplate.getHeadImg());
                imgs.add(mPicTemplate.getShopLogo());
                imgs.add(mPicTemplate.getQrCode());
                imgs.add(mPicTemplate.getBlurQrCode());


                for (int i = 0; i < imgs.size(); i++) {
                    String picUrl = imgs.get(i);

                    if (!TextUtils.isEmpty(picUrl)) {
                        // PictureUtils.getPictureFile maps a URL to its cache file. An existing
                        // file skips the download, which downloadPictureElement may already have
                        // done.
                        File picFile = PictureUtils.getPictureFile(mContext, picUrl);
                        if (!picFile.exists()) {
                            File file = PictureUtils.downloadPictureSync(mContext, picUrl);
                            if (file == null || !file.exists()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure("", null);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }

                //合成原生的模板
                ArrayList<Uri> nativeTemplatePicUris = new ArrayList<>();
                try {
                    ProgressDataCallback progressDataCallback = null;
                    if (callback instanceof ProgressDataCallback) {
                        progressDataCallback = (ProgressDataCallback) callback;
                    }
                    nativeTemplatePicUris.addAll(compoundNativeTemplatePic(progressDataCallback));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (nativeTemplatePicUris.isEmpty()) {//没有下载，失败处理
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("模板合成失败，请重试", null);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(nativeTemplatePicUris);
                        }
                    });
                }
            }
        });
    }

    /**
     * 模板合成图片
     *
     * @return 合成图片列表
     */
    private ArrayList<Uri> compoundNativeTemplatePic(ProgressDataCallback callback) {
        // Builds one element list per template picture and passes it to
        // PictureUtils.compoundTemplatePic, which writes a timestamped file next to that picture's
        // download. Elements are added as the picture base, template-specific overlays, the
        // description block, then the shared footer of rep icon, consultant icon, name, mobile,
        // shop logo and QR code. Runs on a pool thread.
        List<CompoundElement> elementList;
        boolean compoundResult = true;

        List<PreviewPic> previewPics = mView.getTemplatePics();

        List<PreviewPic> selectedPics = MultiPicManager.getInstance().getSelectedPreviewPicsCopy();

        Template template = MultiPicManager.getInstance().getSelectedTemplate();

        ArrayList<Uri> nativeTemplatePicUris = new ArrayList<>();

        final int total = previewPics.size();

        //选中的图片中只要有一张带描述
        boolean hasDesc = false;
        // The same rule as loadData: one selected picture with a description is enough to switch
        // every picture to the description variants below.
        List<PreviewPic> mPreviewPics = MultiPicManager.getInstance().getSelectedPreviewPics();
        for (int i = 0; i < mPreviewPics.size(); i++) {
            PreviewPic pic = mPreviewPics.get(i);
            if (!TextUtils.isEmpty(pic.getDescribe())) {
                hasDesc = true;
                break;
            }
        }

        // Index i addresses both the view's pictures and mPicTemplate.getTemplateContents(). The
        // price, title, summary and description getters therefore need at least as many template
        // contents as there are pictures.
        for (int i = 0; i < previewPics.size(); i++) {
            elementList = new ArrayList<>();
            File tempTemplatePic = null;

            PreviewPic pic = previewPics.get(i);
            // Bitmap-backed pictures are the crops from templates 102 and 202. They get only the
            // cropped image and the QR description, and their output path is derived from the
            // first selected picture's download.
            if (pic.getPicBitmap() != null) {
                File descTemplateFile = PictureUtils.downloadPictureSync(mContext, selectedPics.get(0).getUrl());
                tempTemplatePic = new File(descTemplateFile.getAbsolutePath() + "_" + System.currentTimeMillis());
                elementList.add(getCarPicElement(pic.getPicBitmap()));
                elementList.add(getQrDescriptionElement());
            } else {
                String url = pic.getUrl();
                // An empty URL falls back to the first selected picture, so a file path can always
                // be derived.
                if (TextUtils.isEmpty(url)) {
                    url = selectedPics.get(0).getUrl();
                }
                File descTemplateFile = PictureUtils.downloadPictureSync(mContext, url);
                tempTemplatePic = new File(descTemplateFile.getAbsolutePath() + "_" + System.currentTimeMillis());

                if (pic.isLogo()){//logo 替换为品牌大字

                    elementList.add(getBigLogoElement());
                    // Templates 207 and 208 use the owl icon, slogan and caption in place of the
                    // QR description, both for the logo tile here and for normal pictures below.
                    if (template.getId() != 207 && template.getId() != 208) {
                        elementList.add(getQrDescriptionElement());

                    } else {
                        elementList.add(getOwlQrIconElement());
                        elementList.add(getOwlQrSloganElement());
                        elementList.add(getOwlQrDescriptionElement());

                    }

                } else {
                    elementList.add(getCarPicElement(descTemplateFile));
                    // 102 and 202 appear here because, after cropping, pictures appended beyond
                    // the crops have no bitmap and so take this branch.
                    if (template.getId() == 101 || template.getId() == 104 || template.getId() == 102 || template.getId() == 201 || template.getId() == 202 || template.getId() == 204) {
                        elementList.add(getDiscountBgElement());
                        elementList.add(getDiscountPriceElement(i));
                        elementList.add(getOriginalPriceElement(i));
                        elementList.add(getQrDescriptionElement());
                    } else if (template.getId() == 103 || template.getId() == 105 || template.getId() == 203 || template.getId() == 205) {
                        elementList.add(getTitleBgElement());
                        elementList.add(getTitleElement(i));
                        elementList.add(getQrDescriptionElement());
                    } else if (template.getId() == 207) {
                        elementList.add(getOwlBgPriceElement());
                        elementList.add(getDiscountPriceElement(i));
                        elementList.add(getOriginalPriceElement(i));
                        elementList.add(getOwlQrIconElement());
                        elementList.add(getOwlQrDescriptionElement());
                        elementList.add(getOwlQrSloganElement());

                    } else if (template.getId() == 208) {
                        elementList.add(getOwlBgSummaryElement());
                        elementList.add(getTitleElement(i));
                        elementList.add(getOwlQrIconElement());
                        elementList.add(getOwlQrSloganElement());
                        elementList.add(getOwlQrDescriptionElement());
                    }

                }
            }


            // Example: of 3 pictures, only the second has a description. The first and third get
            // the "Des" summary and description variants built from template content, while the
            // second shows its own description unchanged.
            if (hasDesc) {
                if (TextUtils.isEmpty(pic.getDescribe())) {
                    elementList.add(getCarDesSummaryElement(i));
                    elementList.add(getCarDescriptionDesElement(i));
                } else {
                    elementList.add(getDescribeElement(pic.getDescribe()));
                }
            } else {
                elementList.add(getSummaryElement(i));
                elementList.add(getDescriptionElement(i));
            }

            elementList.add(getRepsIconElement());
            elementList.add(getSalesConsultantElement());
            elementList.add(getRepsNameElement());
            elementList.add(getRepsMobileElement());
            elementList.add(getLogoIconElement());
            elementList.add(getQrCodeElement());

            compoundResult = PictureUtils.compoundTemplatePic(tempTemplatePic, elementList);

            // One failed compound aborts the whole batch and returns null, discarding the URIs of
            // pictures already written.
            if (!compoundResult) {
                return null;
            }

            nativeTemplatePicUris.add(Uri.fromFile(tempTemplatePic));

            // Progress is posted only when a ProgressDataCallback was supplied; otherwise results
            // arrive only at the end.
            if (callback != null) {
                final int progress = i;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress + 1, total);
                    }
                });

            }


        }

        return nativeTemplatePicUris;
    }

    /**
     * 获取车辆图片
     */
    private CompoundElement getCarPicElement(File file) {
        // The file is centre-cropped to 750x561 before being placed in attr 12, the same slot the
        // bitmap overload uses.
        return new CompoundElement(PictureUtils.typeToAttr(12), PictureUtils.pictureCropCentre(file, 750, 561));
    }

    /**
     * 获取车辆图片
     */
    private CompoundElement getCarPicElement(Bitmap bitmap) {
        return new CompoundElement(PictureUtils.typeToAttr(12), bitmap);
    }

    /**
     * Without a down payment, the text is measured prefix by prefix at 28 px. When a prefix
     * reaches 2060 px, the text is cut to two characters fewer plus "...". For example, reaching
     * 2060 at i=80 keeps 78 characters. With a down payment, the result is a styled span instead.
     */
    private CompoundElement getDescriptionElement(int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);

        CompoundElement descriptionElement;
        //判断一下是否有首期
        if (TextUtils.isEmpty(content.getLoanDownpayment())) {
            String description = content.getContent();
            // Layout.getDesiredWidth measures characters [0, i), so the loop stops at the first
            // prefix that is too wide.
            for (int i = 0; i < description.length(); i++) {
                float width = Layout.getDesiredWidth(description, 0, i, textPaint);
                float textViewWidth = 1030 * 2;
                if (width >= textViewWidth) {
                    description = description.substring(0, i - 2) + "...";
                    break;
                }
            }
            descriptionElement = new CompoundElement(PictureUtils.typeToAttr(6), textPaint, description);
        } else {
            String description = content.getContent();
            String loanDownpaymentStr = content.getLoanDownpayment();
            String descriptionAndLoanDownPaymentStr = description + "\n" + loanDownpaymentStr + "  ";

            SpannableString spannableString = new SpannableString(descriptionAndLoanDownPaymentStr);
            spannableString.setSpan(new AbsoluteSizeSpan(28, false), 0, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//description中文字28
            // Example: content "AB" with down payment "3万" gives "AB\n3万  " of length 7. Size 28
            // covers [0,2), size 32 covers [3,6) including the first trailing space, and the final
            // space at [6,7) is replaced by the 56x32 icon.
            spannableString.setSpan(new AbsoluteSizeSpan(32, false), description.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//首期文字32
            Drawable d = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);//要显示的图片
            d.setBounds(0, 0, 56, 32);//显示图片的大小（根据实际图片大小改变这里）
            spannableString.setSpan(new ImageSpan(d), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //添加带首期样式字体模板
            descriptionElement = new CompoundElement(PictureUtils.typeToAttr(6), textPaint, spannableString);
        }
        // The 1.1 line spacing multiplier applies to both the plain and the spanned variant.
        descriptionElement.setSpacingmult(1.1F);
        return descriptionElement;
    }

    /**
     * Uses the same summary slot (attr 10) as getSummaryElement but at 28 px in grey rather than
     * 48 px. Titles longer than 11 characters are shortened by StringUtils.formatLength.
     */
    private CompoundElement getCarDesSummaryElement(int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        String summary = content.getTitle();
        if (summary.length() > 11) {
            summary = StringUtils.formatLength(summary, 11, true);
        }
        CompoundElement summaryElement = new CompoundElement(PictureUtils.typeToAttr(10), textPaint, summary);
        return summaryElement;
    }

    /**
     * Identical to getDescriptionElement except for attr 28. It is used for undescribed pictures
     * when other selected pictures do carry descriptions.
     */
    private CompoundElement getCarDescriptionDesElement(int position) {

        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        CompoundElement descriptionElement;
        //判断一下是否有首期
        if (TextUtils.isEmpty(content.getLoanDownpayment())) {
            String description = content.getContent();
            for (int i = 0; i < description.length(); i++) {
                float width = Layout.getDesiredWidth(description, 0, i, textPaint);
                float textViewWidth = 1030 * 2;
                if (width >= textViewWidth) {
                    description = description.substring(0, i - 2) + "...";
                    break;
                }
            }
            descriptionElement = new CompoundElement(PictureUtils.typeToAttr(28), textPaint, description);
        } else {
            String description = content.getContent();
            String loanDownpaymentStr = content.getLoanDownpayment();
            String descriptionAndLoanDownPaymentStr = description + "\n" + loanDownpaymentStr + "  ";

            SpannableString spannableString = new SpannableString(descriptionAndLoanDownPaymentStr);
            spannableString.setSpan(new AbsoluteSizeSpan(28, false), 0, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//description中文字28
            spannableString.setSpan(new AbsoluteSizeSpan(32, false), description.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//首期文字32
            Drawable d = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);//要显示的图片
            d.setBounds(0, 0, 56, 32);//显示图片的大小（根据实际图片大小改变这里）
            spannableString.setSpan(new ImageSpan(d), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //添加带首期样式字体模板
            descriptionElement = new CompoundElement(PictureUtils.typeToAttr(28), textPaint, spannableString);
        }
        descriptionElement.setSpacingmult(1.1F);
        return descriptionElement;
    }

    /**
     * The summary used when no selected picture has a description: 48 px, dark text, truncated
     * past 11 characters.
     */
    private CompoundElement getSummaryElement(int position) {
        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(48);

        String summary = content.getTitle();
        if (summary.length() > 11) {
            summary = StringUtils.formatLength(summary, 11, true);
        }
        CompoundElement summaryElement = new CompoundElement(PictureUtils.typeToAttr(10), textPaint, summary);
        return summaryElement;
    }

    /**
     * 获取优惠背景
     */
    private CompoundElement getDiscountBgElement() {//优惠图片，从本地资源获取
        // The resource is decoded again on every call, so each composited picture gets its own
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_discount_background);
        CompoundElement discountBgElement = new CompoundElement(PictureUtils.typeToAttr(5), bitmap);
        return discountBgElement;
    }


    /**
     * Only single-car info yields a value, with every "元" removed. For multiple cars, or without a
     * copywriting list, it returns "" and callers fall back to the template's sale price.
     */
    private String getBlurryPrice() {
        String blurryPrice = "";
        CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
        if (singleCarInfo != null && singleCarInfo.getCopywritingList() != null) {
            blurryPrice = singleCarInfo.getCopywritingList().getBlurryPrice().replace("元", "");
        }
        return blurryPrice;
    }

    /**
     * 获取优惠金额
     */
    private CompoundElement getDiscountPriceElement(int position) {
        // The blurred price is used only when the share content asks for it and getBlurryPrice
        // returns text; otherwise the sale price at this index is used. Font size depends on
        // length: exactly 4 characters gives 100, any other length up to 6 gives 110, 7 gives 94
        // and longer gives 82. For example, "12.98" is drawn at 110.
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String blurryPrice = null;
        if (mShareContent.isBlurryPrice()) {
            blurryPrice = getBlurryPrice();
        }

        if (TextUtils.isEmpty(blurryPrice)) {
            TemplateContent content = mPicTemplate.getTemplateContents().get(position);
            blurryPrice = content.getSalePrice();
        }
        if (blurryPrice.length() == 4) {
            textPaint.setTextSize(100);
        } else if (blurryPrice.length() <= 6){
            textPaint.setTextSize(110);
        } else if (blurryPrice.length() == 7){
            textPaint.setTextSize(94);
        } else {
            textPaint.setTextSize(82);
        }
        CompoundElement discountElement = new CompoundElement(PictureUtils.typeToAttr(3), textPaint, blurryPrice);

        return discountElement;

    }

    /**
     * 获取原价
     */
    private CompoundElement getOriginalPriceElement(int position) {
        // The guide price is drawn struck through in white. Sizes: up to 6 characters 66, exactly
        // 7 gives 56, longer 50.
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setStrikeThruText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        TemplateContent content = mPicTemplate.getTemplateContents().get(position);
        String guidePrice = content.getGuidePrice();
        if (guidePrice.length() <= 6) {
            textPaint.setTextSize(66);
        } else if (guidePrice.length() == 7) {
            textPaint.setTextSize(56);
        } else {
            textPaint.setTextSize(50);
        }
        CompoundElement originalElement = new CompoundElement(PictureUtils.typeToAttr(4), textPaint, guidePrice);

        return originalElement;
    }

    /**
     * 获取标题背景
     */
    private CompoundElement getTitleBgElement() {//标题背景图片，从本地资源获取
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_summary_background);
        CompoundElement discountBgElement = new CompoundElement(PictureUtils.typeToAttr(14), bitmap);
        return discountBgElement;
    }

    /**
     * 获取标题文字
     */
    private CompoundElement getTitleElement(int position) {
        // StringUtils.getSelfAdaptionTextSize picks a size starting from 100 so the small and big
        // titles, with the small one at 0.6 scale, fit within 700. The blurred-price swap happens
        // after that size is chosen, so the replacement text is drawn at the same size.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        TemplateContent content = mPicTemplate.getTemplateContents().get(position);

        final int MAX_WIDTH = 700;
        final int INIT_TEXT_SIZE = 100;
        final float RELATIVE_PROPORTION = 0.6f;

        String smallTitle = content.getSmallTitle() == null ? "" : content.getSmallTitle();
        String bigTitle = content.getBigTitle();


        float textSize = StringUtils.getSelfAdaptionTextSize(MAX_WIDTH, textPaint, INIT_TEXT_SIZE, bigTitle, smallTitle, RELATIVE_PROPORTION);

        textPaint.setTextSize(textSize);


        // The big title is swapped only when it equals the sale price. It then becomes the blurred
        // price, or stays unchanged when no blurred price exists.
        if (mShareContent.isBlurryPrice() && bigTitle.equals(content.getSalePrice())) {
            //打开模糊，如果是大字，也模糊
            String blurryPrice = getBlurryPrice();
            if (TextUtils.isEmpty(blurryPrice)) {
                bigTitle = content.getBigTitle();
            } else {
                bigTitle = blurryPrice;
            }
        }

        SpannableString descriptionSpan;
        if (TextUtils.isEmpty(smallTitle)) {
            descriptionSpan = new SpannableString(bigTitle);
        } else {
            descriptionSpan = new SpannableString(smallTitle + " " + bigTitle);
        }
        // Both spans cover only the small title's characters. With an empty small title they are
        // zero-length, and the big title keeps its full size with no strike.
        descriptionSpan.setSpan(new RelativeSizeSpan(RELATIVE_PROPORTION), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (content.isStrikethrough()) {
            descriptionSpan.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Centres the text vertically in the attr box by adding half the spare height to its top
        // margin. Example: height 200, text height 120 and scale factor 1 add 40.
        CompoundAttr compoundAttr = PictureUtils.typeToAttr(13);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float textHeight = fontMetricsInt.bottom - fontMetricsInt.top;

        float remainHeight = ((compoundAttr.getHeight() - textHeight * compoundAttr.getScaleFactor()) / 2);
        compoundAttr.setMarginTop(compoundAttr.getMarginTop() + (int) remainHeight);


        CompoundElement titleElement = new CompoundElement(compoundAttr, textPaint, descriptionSpan);
        return titleElement;
    }

    /**
     * 获取销售顾问icon
     */
    private CompoundElement getSalesConsultantElement() {//销售顾问图片，从本地资源获取
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_sales_consultant);
        CompoundElement salesConsultantElement = new CompoundElement(PictureUtils.typeToAttr(19), bitmap);
        return salesConsultantElement;
    }

    /**
     * 获取业务员icon
     */
    private CompoundElement getRepsIconElement() {
        // Reads the head image from cache, which downNativeTemplate has already ensured, and crops
        // it to a circle.
        File picFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getHeadImg());
        CompoundElement repsIconElement = new CompoundElement(PictureUtils.typeToAttr(7), PictureUtils.createCircleBitmap(picFile));
        return repsIconElement;
    }

    /**
     * 获取业务员姓名
     */
    private CompoundElement getRepsNameElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(28);
        CompoundElement repsNameElement = new CompoundElement(PictureUtils.typeToAttr(8), textPaint, mPicTemplate.getUserName());
        return repsNameElement;
    }

    /**
     * 获取业务员电话
     */
    private CompoundElement getRepsMobileElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);
        CompoundElement repsMobileElement = new CompoundElement(PictureUtils.typeToAttr(9), textPaint, mPicTemplate.getSalerPhone());
        return repsMobileElement;
    }

    /**
     * 获取图标
     */
    private CompoundElement getLogoIconElement() {

        // A logo file is padded onto white to a 4:1 shape. If it is wider than 4:1, the width is
        // kept and it is centred vertically: a 1000x100 logo gives 1000x250 with y = 75. Otherwise
        // the width becomes 4 times the height and the logo sits against the right edge: a 200x100
        // logo gives 400x100 with x = 200.
        File picFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());
        if (picFile != null && picFile.exists()) {

            Bitmap result = PictureUtils.decodeFile(picFile);
            int width = result.getWidth();
            int height = result.getHeight();
            float imgw = (float) width / height;
            float x = 0;
            float y = 0;
            Bitmap newbmp;
            if (imgw > 4) {
                float newHeight = width / 4f;
                newbmp = Bitmap.createBitmap(width, (int) newHeight, Bitmap.Config.ARGB_8888);
                y = (newHeight - height) / 2f;

            } else {
                newbmp = Bitmap.createBitmap((int) (height * 4f), height, Bitmap.Config.ARGB_8888);
                x = (newbmp.getWidth() - width);
            }
            newbmp.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(newbmp);
            Paint picPaint = new Paint();
            picPaint.setAntiAlias(true);
            picPaint.setFilterBitmap(true);
            canvas.drawBitmap(result, x, y, picPaint);
            // Only the padded copy is kept; the decoded source is recycled after drawing.
            result.recycle();

            CompoundElement logoIconElement = new CompoundElement(PictureUtils.typeToAttr(2), newbmp);
            return logoIconElement;
        } else {
            //没有logo图片时，直接生成文字，添加到模版
            String shopName = mPicTemplate.getShopName();
            //超过12个字符时截断
            shopName = shopName.length() > 12 ? shopName.substring(0, 11) + "..." : shopName;

            // Without a logo, a name over 12 characters keeps its first 11 plus "...". A newline
            // is appended before it is drawn right-aligned in attr 17.
            shopName += "\n";
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#1A1A1A"));
            textPaint.setTextSize(28);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            CompoundElement logoIconElement = new CompoundElement(PictureUtils.typeToAttr(17), textPaint, shopName);
            return logoIconElement;
        }
    }

    /**
     * 获取横幅 logo，没有 logo 图片时用店铺名生成
     */
    private CompoundElement getLogoBannerElement() {
        // Pads a logo to 3:1 on white, centred on the short axis; a 300x200 logo becomes 600x200
        // drawn at x = 150. Without a logo, the shop name, truncated past 12 characters, is
        // centred on a 750x210 white bitmap at 56 px. Both cases use attr 16.
        File picFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());
        if (picFile != null && picFile.exists()) {
            Bitmap result = PictureUtils.decodeFile(picFile);
            int width = result.getWidth();
            int height = result.getHeight();
            float imgw = (float) width / height;
            float x = 0;
            float y;
            Bitmap newbmp;
            if (imgw > 3) {
                newbmp = Bitmap.createBitmap(width, (int) (width / 3f), Bitmap.Config.ARGB_8888);
                y = (newbmp.getHeight() - height) / 2;
            } else {
                newbmp = Bitmap.createBitmap((int) (height * 3f), height, Bitmap.Config.ARGB_8888);
                x = (newbmp.getWidth() - width) / 2;
                y = 0;
            }
            newbmp.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(newbmp);
            Paint picPaint = new Paint();
            picPaint.setAntiAlias(true);
            picPaint.setFilterBitmap(true);
            canvas.drawBitmap(result, x, y, picPaint);
            result.recycle();

            return new CompoundElement(PictureUtils.typeToAttr(16), newbmp);
        }
        String shopName = mPicTemplate.getShopName();
        if (shopName.length() > 12) {
            shopName = shopName.substring(0, 11) + "...";
        }
        Bitmap bitmap = Bitmap.createBitmap(750, 210, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(56);
        textPaint.setFakeBoldText(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(shopName, 0, shopName.length(), bounds);
        int textX = (bitmap.getWidth() - bounds.width()) / 2;
        int textY = (bitmap.getHeight() + bounds.height()) / 2;
        new Canvas(bitmap).drawText(shopName, textX, textY, textPaint);
        return new CompoundElement(PictureUtils.typeToAttr(16), bitmap);
    }

    /**
     * 获取大 logo，没有 logo 图片时用店铺名生成
     */
    private CompoundElement getBigLogoElement() {
        // A logo is padded to a white square and centred; a 400x300 logo becomes 400x400 at y =
        // 50. Without a logo, a name of up to 8 characters is drawn centred by its text bounds on
        // a 750x750 bitmap at 72 px. A longer name is formatted to 16 characters and split after
        // the eighth.
        File picFile = PictureUtils.getPictureFile(mContext, mPicTemplate.getShopLogo());
        float x = 0;
        if (picFile != null && picFile.exists()) {
            Bitmap result = PictureUtils.decodeFile(picFile);
            int width = result.getWidth();
            int height = result.getHeight();
            Bitmap newbmp;
            float y;
            //补成正方形，图片居中
            if (width > height) {
                newbmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                y = (newbmp.getHeight() - height) / 2;
            } else {
                newbmp = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                x = (newbmp.getWidth() - width) / 2;
                y = 0;
            }
            newbmp.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(newbmp);
            Paint picPaint = new Paint();
            picPaint.setAntiAlias(true);
            picPaint.setFilterBitmap(true);
            canvas.drawBitmap(result, x, y, picPaint);
            result.recycle();

            return new CompoundElement(PictureUtils.typeToAttr(18), newbmp);
        }
        String shopName = mPicTemplate.getShopName();
        Bitmap bitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(3);
        textPaint.setColor(Color.parseColor("#1A1A1A"));
        textPaint.setTextSize(72);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        if (shopName.length() <= 8) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(shopName, 0, shopName.length(), bounds);
            int textX = (bitmap.getWidth() - bounds.width()) / 2;
            int textY = (bitmap.getHeight() + bounds.height()) / 2;
            new Canvas(bitmap).drawText(shopName, textX, textY, textPaint);
            return new CompoundElement(PictureUtils.typeToAttr(18), bitmap);
        }
        //店铺名较长时分两行显示
        String formattedName = StringUtils.formatLength(shopName, 16, true);
        String twoLineName = formattedName.substring(0, 8) + "\n" + formattedName.substring(8, formattedName.length());
        Canvas canvas = new Canvas(bitmap);
        StaticLayout layout = new StaticLayout(twoLineName, textPaint, bitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.1F, 0.0F, false);
        // The layout's top is moved to y = 375, so the two-line name starts at the vertical middle
        // and extends downward.
        canvas.translate(0, bitmap.getHeight() / 2);
        layout.draw(canvas);
        return new CompoundElement(PictureUtils.typeToAttr(18), bitmap);
    }

    /**
     * Background for the price block of template 207; getOwlBgSummaryElement supplies the title
     * block background for 208.
     */
    private CompoundElement getOwlBgPriceElement() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_owl_one_price_bg);
        return new CompoundElement(PictureUtils.typeToAttr(22), bitmap);
    }

    private CompoundElement getOwlBgSummaryElement() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_owl_two_price_bg);
        return new CompoundElement(PictureUtils.typeToAttr(21), bitmap);
    }

    /**
     * Grey 24 px left-aligned caption in attr 27, used only by templates 207 and 208, mostly
     * together with the owl icon and slogan.
     */
    private CompoundElement getOwlQrDescriptionElement() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return new CompoundElement(PictureUtils.typeToAttr(27), textPaint, "长按查看详情");
    }

    private CompoundElement getOwlQrIconElement() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_owl_icon);
        return new CompoundElement(PictureUtils.typeToAttr(25), bitmap);
    }

    private CompoundElement getOwlQrSloganElement() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.multipic_owl_text);
        return new CompoundElement(PictureUtils.typeToAttr(26), bitmap);
    }

    /**
     * 获取二维码
     */
    private CompoundElement getQrCodeElement() {
        // The blurred QR code replaces the regular one only when the share asks for blurred prices
        // and a blurred QR URL exists. Both files are read from cache.
        String pictureUrl = mPicTemplate.getQrCode();

        if (mShareContent.isBlurryPrice() && !TextUtils.isEmpty(mPicTemplate.getBlurQrCode())) {
            pictureUrl = mPicTemplate.getBlurQrCode();
        }
        File file = PictureUtils.getPictureFile(mContext, pictureUrl);
        CompoundElement qrCodeElement = new CompoundElement(PictureUtils.typeToAttr(11), file);
        return qrCodeElement;
    }

    /**
     * 获取二维码描述
     */
    private CompoundElement getQrDescriptionElement() {

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(23);
        textPaint.setTextAlign(Paint.Align.CENTER);

        CompoundElement qrDescriptionElement;
        // The caption wording changes depending on whether a single car is being shared or a list
        // of cars.
        if (MultiPicManager.getInstance().getSingleCarInfo() != null) {
            qrDescriptionElement = new CompoundElement(PictureUtils.typeToAttr(15), textPaint, "长按二维码\n查看车辆详情");
        } else {
            qrDescriptionElement = new CompoundElement(PictureUtils.typeToAttr(15), textPaint, "长按二维码\n查看全部车辆");
        }
        return qrDescriptionElement;
    }

    /**
     * 获取描述
     */
    private CompoundElement getDescribeElement(String describe) {
        // The picture's own description is used exactly as written, with no truncation and no
        // down-payment styling.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(28);

        CompoundElement describeElement = new CompoundElement(PictureUtils.typeToAttr(20), textPaint, describe);
        return describeElement;
    }

    /**
     * 分享图片和文字，把图片和文字的分享命令发送给微信朋友圈
     *
     * @param shareText     分享文字
     * @param picImageFiles 分享图片文件
     */
    private void ShareToWeixinZone(String shareText, ArrayList<Uri> picImageFiles) {
        //分享
        //调用第三方微信分享sdk
        if (ShareToWeixinZone.isInstalled(mContext)) {
            // Compression width and maximum file size come from CompressionStrategy, based on how
            // many pictures are selected.
            int scaleFactor = CompressionStrategy.getCompressionWidth(3, MultiPicManager.getInstance().getSelectedPreviewPicsSize());
            int maxFileSize = CompressionStrategy.getCompressionMaxFile(MultiPicManager.getInstance().getSelectedPreviewPicsSize());
            ShareToWeixinZone.share(mContext, shareText, picImageFiles, scaleFactor, maxFileSize, new ShareListener() {
                @Override
                public void onStart(ArrayList<Uri> files) {

                }

                @Override
                public void onSuccess(ArrayList<Uri> files) {
                    // On success the screen closes and a bury event records the share URL and the
                    // JSON of the shared URIs. Multi-car info is checked first here, unlike the
                    // single-first order elsewhere.
                    mView.operateLoadingDialog(false);
                    mView.finishView();
                    Map<String, String> map = new HashMap<>();
                    CarInfo singleCarInfo = MultiPicManager.getInstance().getSingleCarInfo();
                    MultiCarsInfo multiCarsInfo = MultiPicManager.getInstance().getMultiCarsInfo();
                    if (multiCarsInfo != null) {
                        map.put("shareUrl", MultiPicManager.getInstance().getMultiCarsInfo().getShareUrl());
                        map.put("shareImgs", new Gson().toJson(picImageFiles));
                        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS", map);
                    } else if (singleCarInfo != null) {
                        map.put("shareUrl", MultiPicManager.getInstance().getSingleCarInfo().getShareUrl());
                        map.put("shareImgs", new Gson().toJson(picImageFiles));
                        BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS", map);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    mView.operateLoadingDialog(false);
                }
            });
        } else {
            // Without the app installed, the caller's loading dialog is closed and a toast is
            // shown.
            mView.operateLoadingDialog(false);
            mView.showToast("您还没有安装微信！");
        }
    }


    private void putContentToClipboard(String content) {
        // Stores the text as plain-text clip data; the label is only the clip's description.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("描述", content);
        cmb.setPrimaryClip(clipData);
    }

    private boolean isNativeTemplate(Template template){
        return Template.isNativeTemplate(template);
    }

    /**
     * 按微信版本选择分享方式
     *
     */
    private WeChatShareDelegate getWeChatDelegate() {
        // Chosen once per presenter from WeChatStrategy's version check. Newer versions save the
        // images and then open the app; older ones hand the files directly to ShareToWeixinZone.
        if (mWeChatShareDelegate == null) {
            mWeChatShareDelegate = WeChatStrategy.getInstance().isWeChatVersionUp673() ? new WeChatV673Delegate() : new WeChatOldDelegate();
        }
        return mWeChatShareDelegate;
    }

    private void shareContent(ShareContent shareContent) {
        // Empty share text skips the clipboard, but the delegate still runs.
        if (!TextUtils.isEmpty(shareContent.getShareText())) {
            putContentToClipboard(shareContent.getShareText());
            mView.showToast("车辆信息已复制到剪切板");
        }
        getWeChatDelegate().goWeChatShare(shareContent);
    }

    /**
     * Waits for confirmation in the share dialog, then saves like savePics using the already
     * stored mShareContent, and opens the app instead of asking the share listener again.
     */
    public class WeChatV673Delegate implements WeChatShareDelegate {
        @Override
        public void goWeChatShare(ShareContent shareContent) {
            mView.showShareWeChatDialog(new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // The counter is created fresh each time the dialog button is pressed, so a
                    // second save starts from 0 again.
                    final int[] count = {0};
                    final int templateCount = mView.getTemplatePics().size();
                    mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", count[0], templateCount));
                    downloadPics(mShareContent, new FileDownloadHelper.OnDownloadListener() {

                        @Override
                        public void onSuccess(ArrayList<Uri> uris) {
                            mView.operateProgressDialog(false, "");
                            mView.showSuccessToast("保存成功");
                            Collections.reverse(uris);
                            PictureFileUtils.moveToDCIMAndScanFile(mContext, uris);
                            WeChatUtils.openWeChat(mContext);
                        }

                        @Override
                        public File processPicFile(String url, File destFile) {
                            count[0]++;
                            mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", count[0], templateCount));
                            return destFile;
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            mView.operateProgressDialog(false, "");
                        }
                    }, new ProgressDataCallback() {
                        @Override
                        public void onSuccess(ArrayList<Uri> uris) {
                            mView.operateProgressDialog(false, "");
                            mView.showSuccessToast("保存成功");
                            Collections.reverse(uris);
                            PictureFileUtils.moveToDCIMAndScanFile(mContext, uris);
                            WeChatUtils.openWeChat(mContext);
                        }

                        @Override
                        public void onFailure(String errorMessage, Throwable t) {
                            mView.operateProgressDialog(false, "");
                        }

                        @Override
                        public void onProgress(int hasFinished, int total) {
                            mView.operateProgressDialog(true, String.format(Locale.CHINA, "保存图片%d/%d", hasFinished, templateCount));
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the loading dialog, gathers the files through downloadPics, then shares them with the
     * stored share text. ShareToWeixinZone closes the dialog on every outcome.
     */
    public class WeChatOldDelegate implements WeChatShareDelegate {
        @Override
        public void goWeChatShare(ShareContent shareContent) {
            mView.operateLoadingDialog(true);
            downloadPics(mShareContent, new FileDownloadHelper.OnDownloadListener() {
                @Override
                public void onSuccess(ArrayList<Uri> uris) {
                    ShareToWeixinZone(mShareContent.getShareText(), uris);
                }

                @Override
                public File processPicFile(String url, File destFile) {
                    return destFile;
                }

                @Override
                public void onFail(String errorMessage) {
                    mView.operateLoadingDialog(false);
                    mView.showToast("图片下载失败,请重试");
                }
            }, new DataCallback<ArrayList<Uri>>() {
                @Override
                public void onSuccess(ArrayList<Uri> uris) {
                    ShareToWeixinZone(mShareContent.getShareText(), uris);
                }

                @Override
                public void onFailure(String errorMessage, Throwable t) {
                    mView.operateLoadingDialog(false);
                    // An empty message, such as the one from a failed asset download in
                    // downNativeTemplate, falls back to the generic download-failed toast.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        mView.showToast(errorMessage);
                    } else {
                        mView.showToast("图片下载失败,请重试");
                    }
                }
            });
        }
    }

}

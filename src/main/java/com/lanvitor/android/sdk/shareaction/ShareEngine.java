/*
 * Holds the process-wide share clients for QQ, WeChat and DingDing, sets up DouYin, keeps a
 * per-channel availability flag for each, and exposes static share entry points built as short
 * RxJava pipelines. initShareEngine reads app ids from the application's manifest meta-data,
 * initialises each channel whose id is present (and, except for QQ, whose ShareConfigUtil check
 * passes), sets the matching flag and then initialises the image store. Each share method wraps
 * its input in Flowable.just and drops it through a channel check filter. It optionally maps the
 * input through image-preparation steps on an IO thread, then hands the result to a channel
 * subscriber on the main thread.
 */
package com.lanvitor.android.sdk.shareaction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.a;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.rxprocess.CheckTitleField;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainCompressImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImageIcon;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainMiniProgramImage;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.DouYinAuth;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.DouYinOpen;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.ImageToWeChatCircle;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.ImageToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.MiniProgramToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.MutiImageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.SingleImageToQQ;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.SingleImageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.TextWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToDingDing;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToQQ;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToQZone;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeChatCircle;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeChatFriend;
import com.lanvitor.android.sdk.shareaction.rxprocess.channel.WebPageToWeWorkThirdParty;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckDingDingEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckDouYinEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckQQEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckWeChatEnv;
import com.lanvitor.android.sdk.shareaction.rxprocess.env.CheckWeWorkThirdPartyEnv;
import com.lanvitor.android.sdk.shareaction.util.ShareConfigUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareImgStoreUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareUrlDecider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Share Engine,Do Share Action
 */
public class ShareEngine {

    /**
     * Manifest meta-data keys; readAppId also uses them as keys of the map it returns, so both
     * sides must use these same constants.
     */
    private static final String KEY_QQ_APPID = "QQ_APPID";
    private static final String KEY_WECHAT_APPID = "WECHAT_APPID";
    private static final String KEY_DINGDING_APPID = "DINGDING_APPID";
    private static final String KEY_DOUYIN_APPID = "DOUYIN_APPID";

    /**
     * Each client is created at most once per process: its init method returns early when the
     * field is already set, so a repeated initShareEngine keeps the first instance. Until
     * initShareEngine runs they are null.
     */
    private static IWXAPI sIWXAPIEngine;
    private static Tencent sTenCentEngine;
    private static DouYinOpenApi sDouYinApiEngine;
    private static IDDShareApi sIDDApiEngine;
    /**
     * Bound to the main Looper at class load, so Runnables posted through getMainHandler run on
     * the UI thread whatever thread posts them.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Flags start false and are recomputed on every initShareEngine call, unlike the clients; a
     * flag turned false does not release a client already created.
     */
    private static boolean sIsHasQQEnv = false;
    private static boolean sIsHasWeChatEnv = false;
    private static boolean sIsHasDingDingEnv = false;
    private static boolean sIsHasDouYinEnv = false;

    /** get Context **/
    public static Context getContext() {
        // Depends on the host application registered with Sdk. The application context outlives
        // any Activity, so static clients built from it keep no Activity alive.
        return Sdk.getHostInfo().getApplication().getApplicationContext();
    }

    /** get IWXAPIEngine **/
    public static IWXAPI getIWXAPIEngine() {
        return sIWXAPIEngine;
    }

    /** get IDDAPIEngine **/
    public static IDDShareApi getIDDAPIEngine() {
        return sIDDApiEngine;
    }

    /** get DouYinApiEngine **/
    public static DouYinOpenApi getDouYinApiEngine(Activity activity) {
        return a.create(activity);
    }

    /** get TencententEngine for QQ **/
    public static Tencent getTenCent() {
        return sTenCentEngine;
    }

    /** get MainThreadHandler **/
    public static Handler getMainHandler() {
        return sHandler;
    }

    /** get QQ support **/
    public static boolean isHasQQEnv() {
        return sIsHasQQEnv;
    }

    /** get WeChat support **/
    public static boolean isHasWeChatEnv() {
        return sIsHasWeChatEnv;
    }

    /** get DingDing support **/
    public static boolean isHasDingDingEnv() {
        return sIsHasDingDingEnv;
    }

    /** get DouYin support **/
    public static boolean isHasDouYinEnv() {
        return sIsHasDouYinEnv;
    }

    /** init QQ share **/
    private static void initQQSDK(String qqAppid, Context context) {
        // init QQ
        if (sTenCentEngine != null) {
            return;
        }
        // Exceptions from createInstance are only printed, leaving sTenCentEngine null, so a later
        // initShareEngine call tries to create it again.
        try {
            sTenCentEngine = Tencent.createInstance(qqAppid, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** init WeChat share **/
    private static void initWeChatSDK(String wechatAppid, Context context) {
        // init Wechat
        if (sIWXAPIEngine != null) {
            return;
        }
        // The third argument true asks the WeChat SDK to check the app signature.
        sIWXAPIEngine = WXAPIFactory.createWXAPI(context, wechatAppid, true);
    }

    /** init DingDingShare **/
    private static void initDingDingSDK(String dingdingAppid, Context context) {
        // init DingDing
        if (sIDDApiEngine != null) {
            return;
        }
        // Same once-only pattern as WeChat; other code reaches this client through
        // getIDDAPIEngine.
        sIDDApiEngine = DDShareApiFactory.createDDShareApi(context, dingdingAppid, true);
    }

    /** init DouYin Share **/
    private static void initDouYinSDK(String douyinAppid, Context context) {
        if (sDouYinApiEngine != null) {
            return;
        }
        // init DouYin
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(douyinAppid);
        a.init(douYinOpenConfig);
    }

    /** called when DingDing share is not available; currently does nothing **/
    private static void printLogAboutDingDing(String dingdingAppid) {
        if (TextUtils.isEmpty(dingdingAppid)) {
        }
    }

    /** called when WeChat share is not available; currently does nothing **/
    private static void printLogAboutWechat(String wechatAppid) {
        if (TextUtils.isEmpty(wechatAppid)) {
        }
    }

    /** init All share Engine **/
    public static void initShareEngine() {
        // get context
        Context context = getContext();
        // get appid
        ArrayMap<String, String> mapAppid = readAppId();
        // Missing keys yield null, and TextUtils.isEmpty treats null and "" alike, so a key that
        // is absent, or that readAppId skipped, disables that channel.
        String mQQAppid = mapAppid.get(KEY_QQ_APPID);
        String mWeChatAppid = mapAppid.get(KEY_WECHAT_APPID);
        String mDingDingAppid = mapAppid.get(KEY_DINGDING_APPID);
        String mDouYinAppid = mapAppid.get(KEY_DOUYIN_APPID);
        // init QQ
        if (!TextUtils.isEmpty(mQQAppid)) {
            // QQ needs only a non-empty app id; unlike the other channels, no ShareConfigUtil
            // check applies.
            initQQSDK(mQQAppid, context);
            sIsHasQQEnv = true;
        } else {
            sIsHasQQEnv = false;
        }
        // init WeChat
        if (!TextUtils.isEmpty(mWeChatAppid) && ShareConfigUtil.isConfigWeChat(context)) {
            // WeChat is enabled only when an id is present and isConfigWeChat passes; failing
            // either leaves the flag false.
            initWeChatSDK(mWeChatAppid, context);
            sIsHasWeChatEnv = true;
        } else {
            sIsHasWeChatEnv = false;
            printLogAboutWechat(mWeChatAppid);
        }
        // init DingDing
        if (!TextUtils.isEmpty(mDingDingAppid) && ShareConfigUtil.isConfigDingDing(context)) {
            // Same two conditions as WeChat, using isConfigDingDing.
            initDingDingSDK(mDingDingAppid, context);
            sIsHasDingDingEnv = true;
        } else {
            sIsHasDingDingEnv = false;
            printLogAboutDingDing(mDingDingAppid);
        }
        // init DouYin
        if (!TextUtils.isEmpty(mDouYinAppid) && ShareConfigUtil.isConfigDouYin(context)) {
            // Same two conditions again, using isConfigDouYin.
            initDouYinSDK(mDouYinAppid, context);
            sIsHasDouYinEnv = true;
        } else {
            sIsHasDouYinEnv = false;
        }
        // init image store
        ShareImgStoreUtil.initImgStore(context);
    }

    /** read AppID from Project AndroidManifest.XML profile **/
    private static ArrayMap<String, String> readAppId() {
        Context context = getContext();
        ApplicationInfo appInfo = null;
        // Starts empty; if the package lookup fails or there is no meta-data it is returned empty,
        // and every channel then ends up disabled.
        ArrayMap<String, String> mapAppId = new ArrayMap<String, String>(2);
        try {
            // GET_META_DATA is required, otherwise appInfo.metaData is not filled with the
            // application's meta-data entries.
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // get QQAppID
            String qqAppId = String.valueOf(appInfo.metaData
                    .getInt(KEY_QQ_APPID));
            // QQ_APPID is read with getInt, so it must be stored as an integer; Bundle.getInt
            // returns 0 when the key is missing or holds another type. That 0 becomes "0" and is
            // not stored. Example: an integer 1234 gives "1234" and enables QQ, while no entry
            // leaves the key absent and QQ off.
            if(!"0".equals(qqAppId))
                mapAppId.put(KEY_QQ_APPID, qqAppId);
            // get WeChatAppID
            String wechatAppId = appInfo.metaData
                    .getString(KEY_WECHAT_APPID);
            // getString returns null when the key is absent or not a string; null is stored as is
            // and later counts as empty.
            mapAppId.put(KEY_WECHAT_APPID, wechatAppId);
            // get DingDingAppID
            String dingdingAppId = appInfo.metaData
                    .getString(KEY_DINGDING_APPID);
            mapAppId.put(KEY_DINGDING_APPID, dingdingAppId);
            //get DouYinAppID
            String douyinAppId = appInfo.metaData
                    .getString(KEY_DOUYIN_APPID);
            mapAppId.put(KEY_DOUYIN_APPID, douyinAppId);
        }

        return mapAppId;
    }

    /*****************************************/
    // Share API
    /*****************************************/

    /**
     * QQ Single Image Share
     */
    public static void shareToQQ(Context context, String imagePath, IShareActionCallBack listener) {
        // CheckQQEnv runs on an IO thread. When it rejects the path, the stream just completes, so
        // SingleImageToQQ receives no item. Any subscriber work happens on the main thread.
        Flowable.just(imagePath).filter(new CheckQQEnv<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleImageToQQ(listener));
    }

    /**
     * QZone Single Image Share
     */
    public static void shareToQZone(Context context, String imagePath, IShareActionCallBack listener) {
        Flowable.just(imagePath).filter(new CheckQQEnv<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleImageToQZone(listener));
    }

    /**
     * QZone Multiple Image Share
     */
    public static void shareToQZone(Context context, ArrayList<String> imagePathList,
                                    IShareActionCallBack listener) {
        // The whole list travels as one item, so the env check runs once for all paths.
        Flowable.just(imagePathList).filter(new CheckQQEnv<ArrayList<String>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MutiImageToQZone(listener));
    }

    /**
     * QQ Web Page Share
     */
    public static void shareToQQ(Context context, ShareModel mShareModel, IShareActionCallBack listener) {
        // The model passes through unchanged; building the QQ page share is left to WebPageToQQ on
        // the main thread.
        Flowable.just(mShareModel).filter(new CheckQQEnv<ShareModel>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new WebPageToQQ(listener));
    }

    /**
     * QZone Web Page Share
     */
    public static void shareToQZone(Context context, ShareModel mShareModel, IShareActionCallBack listener) {
        Flowable.just(mShareModel).filter(new CheckQQEnv<ShareModel>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new WebPageToQZone(listener));
    }

    /**
     * WeChatFriend Web Page Share
     */
    public static void shareToWeChatFriend(Context context, ShareModel mShareModel, IShareActionCallBack listener) {
        // Flowable.just evaluates its argument on the caller's thread, so getIconResultUrl runs
        // there; a null model, or a null URL result, throws before subscribing, since RxJava 2
        // rejects null items. The env and title checks drop the item before any image work.
        // ObtainImagePath then maps the URL to a path, and ObtainImageIcon(65536) builds the icon
        // from it, all on the IO thread.
        Flowable.just(ShareUrlDecider.getIconResultUrl(mShareModel.getIconUrl()))
                .filter(new CheckWeChatEnv()).filter(new CheckTitleField(mShareModel))
                .map(new ObtainImagePath()).map(new ObtainImageIcon(65536))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatFriend(mShareModel, listener));
    }

    /**
     * WeChatCircle Web Page Share
     */
    public static void shareToWeChatCircle(Context context, ShareModel mShareModel, IShareActionCallBack listener) {
        // Unlike the friend variant, no CheckTitleField step runs, and ObtainImageIcon also gets
        // the colour "#ECECEC".
        Flowable.just(ShareUrlDecider.getIconResultUrl(mShareModel.getIconUrl()))
                .filter(new CheckWeChatEnv()).map(new ObtainImagePath())
                .map(new ObtainImageIcon(65536, "#ECECEC")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebPageToWeChatCircle(mShareModel, listener));
    }

    /**
     * WeChatFriend Plain Text Share
     */
    public static void sharePlainTextToWeChatFriend(Context context, ShareModel mShareModel,
                                                    IShareActionCallBack listener) {
        // The title itself is the item, so a null title makes Flowable.just throw on the caller's
        // thread; the full model goes to TextWeChatFriend.
        Flowable.just(mShareModel.getTitle()).filter(new CheckWeChatEnv()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextWeChatFriend(mShareModel, listener));
    }

    /**
     * WeChatFriend Image Share
     */
    public static void shareToWeChatFriend(Context context, String imagePath, IShareActionCallBack listener) {
        // Passes 0 for the flag, so this overload compresses by default.
        shareToWeChatFriend(context, imagePath, 0, listener);
    }

    /**
     * WeChatFriend Image Share && determine whether it's compression
     */
    public static void shareToWeChatFriend(Context context, String imagePath, int isImageNeedCompression,
                                           IShareActionCallBack listener) {
        Flowable pathFlowable = Flowable.just(imagePath).filter(new CheckWeChatEnv()).map(
                new ObtainImagePath());
        // Only 0 inserts compression; any other value skips it. Example: 0 gives path, compressed
        // path, icon; 1 gives path, icon. The compression step maps the path produced by
        // ObtainImagePath, so it sits between that step and the icon step.
        if (isImageNeedCompression == 0) {
            pathFlowable = pathFlowable.map(new ObtainCompressImagePath());
        }
        pathFlowable.map(new ObtainImageIcon(65536)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatFriend(listener));
    }

    /**
     * WeChatFriend MiniProgram Share
     */
    public static void shareMiniProgramToWeChatFriend(Context context, ShareModel mShareModel,
                                                      IShareActionCallBack listener) {
        // The icon URL is resized for mini programs on the caller's thread before the pipeline
        // starts. ObtainMiniProgramImage takes the place of the ObtainImageIcon step used by the
        // other WeChat shares.
        Flowable.just(ShareUrlDecider.resizeImgURLForMiniProgram(mShareModel.getIconUrl()))
                .filter(new CheckWeChatEnv()).map(new ObtainImagePath())
                .map(new ObtainMiniProgramImage()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiniProgramToWeChatFriend(mShareModel, listener));
    }

    /**
     * WeChatCircle Image Share
     */
    public static void shareToWeChatCircle(Context context, String imagePath, IShareActionCallBack listener) {
        // Same default as the friend image share: flag 0 means compression.
        shareToWeChatCircle(context,imagePath,0,listener);
    }

    /**
     * WeChatCircle Image Share && determine whether it's compression
     */
    public static void shareToWeChatCircle(Context context, String imagePath, int isImageNeedCompression,
                                           IShareActionCallBack listener) {
        Flowable pathFlowable = Flowable.just(imagePath).filter(new CheckWeChatEnv()).map(
                new ObtainImagePath());
        // Same rule as the friend variant: only 0 inserts ObtainCompressImagePath between the path
        // and icon steps.
        if (isImageNeedCompression == 0) {
            pathFlowable = pathFlowable.map(new ObtainCompressImagePath());
        }
        pathFlowable.map(new ObtainImageIcon(65536)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageToWeChatCircle(listener));
    }

    /**
     * A null model becomes the item "", because Flowable.just rejects null; DouYinOpen still
     * receives the model as passed, null included.
     */
    public static void openDouYin(Activity activity, ShareModel shareModel, IShareActionCallBack listener) {

        Flowable.just(shareModel != null ? shareModel.getTitle() : "").filter(new CheckDouYinEnv<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DouYinOpen(activity, shareModel, listener));

    }

    /**
     * Same null handling as openDouYin, but the listener is the compat callback type, passed on to
     * DouYinAuth.
     */
    public static void authDouYin(Activity activity, ShareModel shareModel, IShareActionCallbackCompat listener) {

        Flowable.just(shareModel != null ? shareModel.getTitle() : "").filter(new CheckDouYinEnv<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DouYinAuth(activity, shareModel, listener));

    }

    /**
     * DingDing Web Page Share
     */
    public static void shareToDingDing(Context context, ShareModel mShareModel, IShareActionCallBack listener) {
        // Like the QQ page share, the model passes unchanged through CheckDingDingEnv to
        // WebPageToDingDing.
        Flowable.just(mShareModel).filter(new CheckDingDingEnv<ShareModel>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new WebPageToDingDing(listener));
    }

    /**
     * WeWorkThirdParty Page Share
     */
    public static void shareToWeWorkThirdParty(Context context, ShareModel mShareModel, Function<ShareModel, ShareModel> func, IShareActionCallBack listener) {
        // The caller's func runs only after CheckWeWorkThirdPartyEnv lets the item through, and
        // runs on the IO thread, so it may block. It must return a non-null model, since RxJava 2
        // map rejects null.
        Flowable.just(mShareModel).filter(new CheckWeWorkThirdPartyEnv<>()).map(func).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new WebPageToWeWorkThirdParty(listener));
    }

}

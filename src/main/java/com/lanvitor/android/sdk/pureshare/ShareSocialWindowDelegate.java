/*
 * Builds and drives the share pop-up: the constructor picks the HTTP clients and click listener,
 * creates a ShareCarViewContainer, then fills two operation lists (main share targets and the
 * "more" row) and hands both to the container. Targets needing WeChat, QQ or DingDing are dropped
 * when ShareEngine reports that app missing. Callers obtain an instance through the static
 * getShareSocialInstance overloads and then call show, showWithBury or dismiss. Everything is set
 * up once in the constructor; the lists are never rebuilt afterwards.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApiTgc;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ShareSocialWindowDelegate {

    // =============================================================================================
    // 默认属性-动态分享项list创建
    private final IShareClickListener mIShareActionClickImp;
    /**
     * Used both to build the container and, in showWithBury, to decide whether the window may be
     * shown.
     */
    private final Context mActivityContext;
    private final View mContainerRootView;
    private final ShareConstructorParam mConstructorOperationParam;
    private ShareCarViewContainer mShareCarView;
    /**
     * Filled only during construction, in the order the operations are added. The capacities are
     * just initial sizes and do not cap the lists.
     */
    private List<Operation> mShareOperations = new ArrayList<>(8);
    private List<Operation> mAboutMoreOperations = new ArrayList<>(4);
    // =============================================================================================

    /**
     * @param activityContext             Activity 对象
     * @param containerView               弹框显示时依附的 View
     * @param constructorOperationParam   分享项的构造参数
     * @param retrofit                    http
     * @param IShareActionClickListenImpl 点击分享对象 如果为 Null 则使用的是默认的Imp-ShareClickRealImp
     */
    private ShareSocialWindowDelegate(Context activityContext,
                                      View containerView,
                                      ShareConstructorParam constructorOperationParam,
                                      Retrofit retrofit,
                                      @Nullable IShareClickListener IShareActionClickListenImpl) {
        mActivityContext = activityContext;
        mContainerRootView = containerView;
        mConstructorOperationParam = constructorOperationParam;

        // 点击对象构造和初始化
        mIShareActionClickImp = createShareClickImp(IShareActionClickListenImpl);

        // 初始化弹框的View组建
        IShareApi shareApi = retrofit != null ? retrofit.create(IShareApi.class) : createShareApi();
        IShareApiTgc shareApiTgc = retrofit != null ? retrofit.create(IShareApiTgc.class) : createShareApiTgc();
        mShareCarView = new ShareCarViewContainer(activityContext, shareApi, shareApiTgc, createCannonApi(), mIShareActionClickImp);
        mShareCarView.setParam(mConstructorOperationParam);

        // 初始化干活
        initialWork();

    }

    private boolean checkDingDingEnv() {
        return ShareEngine.isHasDingDingEnv();
    }

    private boolean checkQQEnv() {
        return ShareEngine.isHasQQEnv();
    }

    private boolean checkWeChatEnv() {
        return ShareEngine.isHasWeChatEnv();
    }

    /**
     * 构造显示的 ShareOperation 的List
     */
    private void constructOperationListByParam(OperationClickImpWrap operationClickImpWrap) {

        // A non-empty explicit type list replaces the boolean flags and fixes the display order.
        // Each entry is filtered only by app availability, so types such as COPY_LINK always pass,
        // and a type listed twice is added twice.
        if (mConstructorOperationParam.getOperationTypes() != null && mConstructorOperationParam.getOperationTypes().size() > 0) {
            /**
             *  Support  order by operation type list specify
             */
            for (ShareOperationType type : mConstructorOperationParam.getOperationTypes()) {
                if (isSkipOperationTypeByConfigEnv(type)) {
                    continue;
                }
                mShareOperations.add(OperationFactory.createOperation(type, operationClickImpWrap));
            }
        } else {
            // Fallback order is fixed: mini program, chat, circle, QQ, QZone, copy link, preview.
            // For example, with chat and copy link enabled and WeChat not installed, the list is
            // just [COPY_LINK].
            if (mConstructorOperationParam.isHasMiniProgram() && checkWeChatEnv()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_MINI_PROGRAM, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasWeChat() && checkWeChatEnv()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_CHAT, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasWeChatCircle() && checkWeChatEnv()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_CIRCLE, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasQQ() && checkQQEnv()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_QQ, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasQZone() && checkQQEnv()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_QZONE, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasCopyLink()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.COPY_LINK, operationClickImpWrap));
            }
            if (mConstructorOperationParam.isHasPreview()) {
                mShareOperations.add(OperationFactory.createOperation(ShareOperationType.PREVIEW_SHARE, operationClickImpWrap));
            }
        }

        // The "more" row follows the same rule. Without an explicit list, the MeiTu flag alone
        // adds nine-photo and then photo together.
        if (mConstructorOperationParam.getMoreOperationTypes() != null && mConstructorOperationParam.getMoreOperationTypes().size() > 0) {
            /**
             *  Support  order by operation type list specify
             */
            for (ShareOperationType type : mConstructorOperationParam.getMoreOperationTypes()) {
                if (isSkipOperationTypeByConfigEnv(type)) {
                    continue;
                }

                mAboutMoreOperations.add(OperationFactory.createOperation(type, operationClickImpWrap));
            }
        } else {
            if (mConstructorOperationParam.isHasMeiTu()) {
                mAboutMoreOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_NINE_PHOTO, operationClickImpWrap));
                mAboutMoreOperations.add(OperationFactory.createOperation(ShareOperationType.SHARE_PHOTO, operationClickImpWrap));
            }
        }

    }

    /**
     * Returns null when the factory has no Cannon instance, and the container then receives a null
     * API.
     */
    private ICannonApi createCannonApi() {
        Retrofit retrofit = RetrofitFactory.getCannonInstance();
        if (retrofit == null) {
            return null;
        }
        return retrofit.create(ICannonApi.class);
    }

    /**
     * 创建对应的Client
     */
    private IShareApi createShareApi() {
        return RetrofitFactory.getLokiInstance().create(IShareApi.class);
    }

    private IShareApiTgc createShareApiTgc() {
        return RetrofitFactory.getLokiInstance().create(IShareApiTgc.class);
    }

    /**
     * 创建点击对象
     */
    private IShareClickListener createShareClickImp(IShareClickListener IShareActionClickListenImpl) {
        // Without a caller listener, a ShareClickRealImp built with a null argument handles
        // clicks.
        return IShareActionClickListenImpl != null ? IShareActionClickListenImpl : new ShareClickRealImp(null);
    }

    /**
     * The simplest overload passes no Retrofit, so the Loki clients are used, and no listener, so
     * the default one is used.
     */
    public static ShareSocialWindowDelegate getShareSocialInstance(Context activityContext,
                                                               View containerView,
                                                               ShareConstructorParam constructorParam) {
        return new ShareSocialWindowDelegate(activityContext, containerView, constructorParam, null, null);
    }

    /**
     * Called once, after both lists are populated.
     */
    private void initPopViewByOperations() {
        mShareCarView.setShareOptions(mShareOperations);
        mShareCarView.setShareMoreOptions(mAboutMoreOperations);
    }

    /**
     * 初始化显示的分享项ICON
     */
    private void initShareOperations() {
        // 构造数据显示
        constructOperationListByParam(new OperationClickImpWrap(mIShareActionClickImp, mShareCarView));
    }

    /**
     * 初始化干活
     */
    private void initialWork() {

        initShareOperations();

        initPopViewByOperations();
    }

    // 对应的 App 未安装时跳过该分享项
    private boolean isSkipOperationTypeByConfigEnv(ShareOperationType type) {
        // QQ and QZone depend on the QQ check; chat, circle and mini program depend on the WeChat
        // check; DingDing depends on its own check. Any other type is never skipped.
        if ((type.getType() == ShareOperationType.TYPE_QQ || type.getType() == ShareOperationType.TYPE_QZONE) && !checkQQEnv()) {
            return true;
        }
        if ((type.getType() == ShareOperationType.TYPE_CHAT || type.getType() == ShareOperationType.TYPE_CIRCLE || type.getType() == ShareOperationType.TYPE_MINI_PROGRAM) && !checkWeChatEnv()) {
            return true;
        }
        return type.getType() == ShareOperationType.TYPE_DINGDING && !checkDingDingEnv();
    }

    public void dismiss() {
        if(mShareCarView != null){
            mShareCarView.disMissWindow();
        }
    }

    public void show() {
        showWithBury(true);
    }

    /**
     * The window is shown only when the context is an Activity that is not finishing, yet the bury
     * events below are sent either way. Bury source "1" or "2" sends one event and "3" another.
     * Any other value, including null, sends neither, because the comparison is made on the
     * literal. When fxzjBury is true, an extra FXZJ_ICON event is sent through ShareSocial.
     */
    public void showWithBury(boolean fxzjBury) {
        if (mActivityContext instanceof Activity) {
            if (!((Activity) mActivityContext).isFinishing()) {
                mShareCarView.show(mContainerRootView);
            }
        }
        if ("1".equals(mConstructorOperationParam.getBurySource()) || "2".equals(mConstructorOperationParam.getBurySource())) {
            BuryManager.bury("YX_APP_CAR_MANAGE_SHARE_LIST_ENTER", null);
        } else if ("3".equals(mConstructorOperationParam.getBurySource())) {
            BuryManager.bury("JXB_APP_CARPAGE_SHARE_ENTER", null);
        }
        if (fxzjBury) {
            ShareSocial.onBury("FXZJ_ICON");
        }
    }

    public static ShareSocialWindowDelegate getShareSocialInstance(Context activityContext, View containerView, ShareConstructorParam constructorParam, @Nullable IShareClickListener IShareActionClickListenImpl) {
        return new ShareSocialWindowDelegate(activityContext, containerView, constructorParam, null, IShareActionClickListenImpl);
    }


    /**
     * The only overload that lets a caller supply its own Retrofit for the two share APIs.
     */
    public static ShareSocialWindowDelegate getShareSocialInstance(Context activityContext, View containerView, ShareConstructorParam constructorParam, @Nullable Retrofit retrofit, @Nullable IShareClickListener IShareActionClickListenImpl) {
        return new ShareSocialWindowDelegate(activityContext, containerView, constructorParam, retrofit, IShareActionClickListenImpl);
    }

}

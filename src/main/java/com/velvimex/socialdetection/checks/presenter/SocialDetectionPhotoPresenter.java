/*
 * Connects the photo screen's view to a SocialDetectionInitSavePhotoModel that it creates lazily.
 * Each of the three request methods creates the model on first use, then passes the request to it
 * with this presenter as the callback. The model reports back through three callback interfaces,
 * and each callback hands its data or message unchanged to the matching method on mView. Once
 * created, the same model instance serves the init, save and draft requests. Every callback
 * dereferences mView directly, so the view must be attached when the model reports.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.SocialDetectionInitSavePhotoModel;

public class SocialDetectionPhotoPresenter extends CYPBasePresenter<SocialDetectionPhotoContract.View> implements SocialDetectionPhotoContract.Presenter, ICommonDataCallBack, ICommonSocialCallBack, ICommonInitCallBack {
    /**
     * Kept from the constructor; the request methods use the context passed to them instead.
     */
    private Context context;
    /**
     * Null until the first request; after that, every request type shares this one instance.
     */
    private SocialDetectionPhotoContract.Model model;

    public SocialDetectionPhotoPresenter(Context context) {
        this.context = context;
    }


    /**
     * 关于初始化云检模块的一些信息的回调接口
     *
     * @param context
     * @param tabIndex
     */
    @Override
    public void getInitCloudDetectionConfigPresenter(Context context, String tabIndex) {

        if (model == null) {
            model = new SocialDetectionInitSavePhotoModel();
        }
        // Passing this presenter lets the model answer through the callback methods below.
        model.getInitCloudDetectionConfig(context, tabIndex, this);
    }

    @Override
    public void onDraftFailure(String message, Exception e) {
        mView.saveCloudPhotoDraftInfoFailuer(message);
    }

    @Override
    public void onDraftSuccess(Object data) {
        mView.saveCloudPhotoDraftInfoSuccess(data);
    }

    @Override
    public void onFailure(String message, Exception e) {
        mView.saveCloudPhotoInfoFailure(message);
    }

    @Override
    public void onInitFailure(String message, Exception e) {
        mView.getInitCloudDetectionConfigFailure(message);
    }

    /**
     * 成功
     *
     * @param data
     */
    @Override
    public void onInitSuccess(Object data) {
        mView.getInitCloudDetectionConfigSuccess(data);
    }

    @Override
    public void onSuccess(Object json) {
        mView.saveCloudPhotoInfoSuccess(json);
    }

    /**
     * 关于云检拍照的相关回调
     *
     * @param photoBeanJson
     */
    @Override
    public void saveCloudDetectionPresenter(Context context, Object photoBeanJson) {
        if (model == null) {
            model = new SocialDetectionInitSavePhotoModel();
        }
        // Uses the same lazy check as the init request, so whichever request comes first creates
        // the model.
        model.saveCloudDetectionModel(context, photoBeanJson, this);
    }

    /**
     * 关于云检拍照草稿箱的相关回调
     *
     * @param context          Context
     * @param saveDraftInfoBean
     */
    @Override
    public void saveCloudDraftInfoPhotoPresenter(Context context, Object saveDraftInfoBean) {
        if (model == null) {
            model = new SocialDetectionInitSavePhotoModel();
        }
        model.saveCloudDraftDetectionModel(context, saveDraftInfoBean, this);
    }
}

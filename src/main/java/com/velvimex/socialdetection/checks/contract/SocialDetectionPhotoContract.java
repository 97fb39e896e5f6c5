/*
 * Declares presenter, model and view roles for a photo detection screen. The screen loads an
 * order's detection configuration and saves its data either as a final submission or as a draft.
 * Data passes as plain Object values, so callers and implementations must agree on the concrete
 * type. Each Model method pairs with a Presenter method and adds a callback: ICommonInitCallBack
 * for loading, ICommonDataCallBack for saving and ICommonSocialCallBack for drafts.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

public interface SocialDetectionPhotoContract {
    interface Presenter {
        void getInitCloudDetectionConfigPresenter(Context pContext, String orderId);

        void saveCloudDetectionPresenter(Context pContext, Object obj);

        void saveCloudDraftInfoPhotoPresenter(Context pContext, Object obj);

    }

    interface Model {
        void getInitCloudDetectionConfig(Context pContext, String orderId, ICommonInitCallBack callBack);

        void saveCloudDetectionModel(Context pContext, Object obj, ICommonDataCallBack callBack);

        void saveCloudDraftDetectionModel(Context pContext, Object obj, ICommonSocialCallBack callBack);

    }

    interface View {
        void getInitCloudDetectionConfigSuccess(Object pObject);

        void getInitCloudDetectionConfigFailure(String pMsg);

        void saveCloudPhotoInfoFailure(String pMsg);

        void saveCloudPhotoInfoSuccess(Object pObject);

        void saveCloudPhotoDraftInfoSuccess(Object obj);

        void saveCloudPhotoDraftInfoFailuer(String s);
    }
}

/*
 * Declares presenter, model and view roles for saving cloud detection data as a draft or as a
 * final submission, each passed as a JSONObject. The draft path uses ICommonSocialCallBack in the
 * Model and the final path uses ICommonDataCallBack. The View has a success and a failure method,
 * each taking a message, for both paths.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;

import org.json.JSONObject;

/**
 * @description: 云检 草稿 提交
 */
public interface SocialDetectionContract {
    interface Presenter {
        void saveCloudDraftInfoPresenter(Context context, JSONObject jsonObject);

        void saveCloudInfoPresenter(Context pContext, JSONObject jsonObject);
    }

    interface Model {
        void saveCloudDraftInfoMode(Context pContext, JSONObject jsonObject, ICommonSocialCallBack callBackSaveCloudDetection);

        void saveCloudInfoMode(Context mContext, JSONObject jsonObject, ICommonDataCallBack callBack);
    }

    interface View {
        void saveCloudDraftInfoFailuer(String msg);

        void saveCloudDraftInfoSuccess(String msg);

        void saveCloudInfoFailuer(String msg);

        void saveCloudInfoSuccess(String msg);
    }
}

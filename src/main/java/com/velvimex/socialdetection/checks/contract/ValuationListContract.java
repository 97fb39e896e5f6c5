/*
 * Declares model, presenter and view roles for a valuation screen. The screen queries the list for
 * an operator, fetches one order's valuation info and saves the list through a
 * URLBuilder.SaveValuationListURLEntity. The Model methods take the callbacks. The Presenter adds
 * steps on a ValuationInfoBean.DataBean for photo uploads, special descriptions and a photo status
 * check.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

public interface ValuationListContract {

    interface Model {
        void queryValuationListMode(Context pContext, String pOperatorId, InterfaceManage.CallBackValuationQueryList callBackValuationQueryList);

        void requestValuationInfo(Context pContext, String pOrderId, InterfaceManage.CallBackValuationInfo callBackValuationInfo);

        void saveValuationListMode(Context pContext, URLBuilder.SaveValuationListURLEntity saveValuationListURLEntity, ICommonDataCallBack callBackSaveValuationList);
    }

    interface Presenter {
        void saveValuationListPresenter(Context pContext, URLBuilder.SaveValuationListURLEntity saveValuationListURLEntity);

        void queryValuationListPresenter(Context pContext, String pOperatorId);

        void upLoadPhoto(ValuationInfoBean.DataBean pDataBean);

        void upLoadSpecify(ValuationInfoBean.DataBean pDataBean);

        void sendValuationInfo(Context pContext, String pOrderId);

        /**
         * Returns a boolean directly, unlike every other Presenter method here, which returns
         * nothing.
         */
        boolean checkPhotoStatus(ValuationInfoBean.DataBean pDataBean);

    }

    interface View {
        void showQueryValuationList(ValuationInfoBean.DataBean dataBean);

        void showValuationInfo(ValuationInfoBean.DataBean dataBean);

        void scanDirvingLicense();

        void upLoadResult();

        void upLoadForm();
    }
}

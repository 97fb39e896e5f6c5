/*
 * Sets out the Model, View and Presenter roles for querying, saving and sending valuation data,
 * with results reaching the View as ValuationInfoBean.DataBean. The Model returns results through
 * callbacks from InterfaceManage or ICommonDataCallBack. Its save call takes a
 * URLBuilder.SaveValuationListURLEntity rather than JSON.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;

public interface ValuationListContract {
    interface Model{
        void queryValuationListMode(Context context, String ValuationId, InterfaceManage.CallBackValuationQueryList callBackValuationQueryList);
        void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity saveValuationListURLEntity, ICommonDataCallBack iCommonDataCallBack);
        void requestValuationInfo(Context context, String partners, InterfaceManage.CallBackValuationInfo callBackValuationInfo);
    }
    /**
     * The View declares no failure methods, so nothing in this contract carries an error back to
     * it.
     */
    interface View{
        void showQueryValuationList(ValuationInfoBean.DataBean dataBean);
        void upLoadForm();
        void upLoadResult();
        void scanDirvingLicense();
        void showValuationInfo(ValuationInfoBean.DataBean dataBean);

    }
    interface Presenter{
        void queryValuationListPresenter(Context context,String valuationId);
        void saveValuationListPresenter(Context context, URLBuilder.SaveValuationListURLEntity saveValuationListURLEntity);
        void upLoadPhoto(ValuationInfoBean.DataBean data);
        void upLoadSpecify(ValuationInfoBean.DataBean data);
        /**
         * checkPhotoStatus is the only method in the contract that returns a value: a boolean
         * worked out from the given DataBean.
         */
        boolean checkPhotoStatus(ValuationInfoBean.DataBean data);
        void sendValuationInfo(Context context,String valuationId);
    }
}

/*
 * Presenter that asks ArchivesCarDetailModel for a car's basic details and passes the outcome to
 * the attached ArchivesICarDetailView. Every result, success or failure, reaches the view through
 * callBackBase.
 */
package com.velvimex.cypcloudcheck.archives.presenter;

import android.content.Context;

import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.model.ArchivesCarDetailModel;
import com.velvimex.cypcloudcheck.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;

public class ArchivesCarDetailPresenterArchives extends CYPBasePresenter<ArchivesICarDetailView> implements ArchivesICarDetailPresenter {

    private Context mContext;
    private ArchivesCarDetailModel model;

    public ArchivesCarDetailPresenterArchives(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        model = new ArchivesCarDetailModel();
    }

    @Override
    public void getCarDetailBaseinfo(String reportCode, String evaluationNo) {
        model.getCarDetailBase(mContext, reportCode, evaluationNo, new ICommonDataCallBack<ArchivesCarDetailBasicBean>() {
            @Override
            public void onSuccess(ArchivesCarDetailBasicBean message) {
                // mView is used without a null check, so a view must be attached when the response
                // arrives.
                mView.callBackBase(message);
            }

            @Override
            public void onFailure(String errorCode, Exception e) {
                // Failures are reported as callBackBase(null) rather than requestFailed, so the
                // view must treat a null bean as an error; the error code is dropped.
                mView.callBackBase(null);
            }
        });
    }
}

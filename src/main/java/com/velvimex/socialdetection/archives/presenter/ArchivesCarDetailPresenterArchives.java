/*
 * Connects the car-detail view to ArchivesCarDetailModel: getCarDetailBaseinfo starts the request
 * and forwards each result to the view. mView, inherited from CYPBasePresenter, is dereferenced on
 * every response.
 */
package com.velvimex.socialdetection.archives.presenter;

import android.content.Context;

import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.model.ArchivesCarDetailModel;
import com.velvimex.socialdetection.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;

/**
 * 档案sdk presenter层实现
 */

public class ArchivesCarDetailPresenterArchives extends CYPBasePresenter<ArchivesICarDetailView> implements ArchivesICarDetailPresenter {

    private ArchivesCarDetailModel model;
    /**
     * Passed to the model on each request, which uses it for resources and the network client.
     */
    private Context context;

    public ArchivesCarDetailPresenterArchives(Context context) {
        super(context);
        this.context = context;
        model = new ArchivesCarDetailModel();

    }

    @Override
    public void getCarDetailBaseinfo(String reportCode, String evaluationNo) {
        model.getCarDetail(context, reportCode, evaluationNo, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                deliverDetail((ArchivesCarDetailBasicBean) object);
            }

            public void deliverDetail(ArchivesCarDetailBasicBean object) {
                // mView comes from CYPBasePresenter. A response that arrives after the view is
                // detached reaches it unchecked.
                mView.callBackBase(object);
            }

            @Override
            public void onFailure(String erromsg, Exception e) {
                // A failure reaches the view as callBackBase(null), and requestFailed is not
                // called, so views tell a failed load by the null argument.
                mView.callBackBase(null);
            }
        });
    }
}

/*
 * Groups the view, presenter and repository roles of the user info edit screen. The presenter
 * drives the view through four callbacks and reaches the server only through the repository's
 * three update calls.
 */
package com.lanvitor.fengche.ui.activity.setting.userinfo;

import com.lanvitor.fengche.crm.BasePresenter;
import com.lanvitor.fengche.crm.BaseRepo;
import com.lanvitor.fengche.crm.BaseView;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.Saler;

import retrofit2.Callback;

public class UserInfoEditContract {

    interface View extends BaseView {

        void saveSucceeded(Saler saler);

        void saveFailed(ResponseError error);

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Presenter extends BasePresenter {

    }

    /**
     * Each update reports back through a Retrofit callback typed with a string standard response.
     */
    interface Repo extends BaseRepo {

        /**
         * Gender is sent as an int: the presenter passes 1 for the male label and 0 otherwise.
         */
        void updSex(int gender, Callback<StandRespS<String>> callback);

        void updWeChat(String weChat, Callback<StandRespS<String>> callback);

        void updQQ(String qq, Callback<StandRespS<String>> callback);
    }
}

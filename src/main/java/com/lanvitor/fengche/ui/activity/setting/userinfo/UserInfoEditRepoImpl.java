/*
 * Sends the three field updates to the server through a Retrofit service made by the default
 * factory. Each call goes, with a name, to the base class's enqueueCall together with the
 * presenter's callback.
 */
package com.lanvitor.fengche.ui.activity.setting.userinfo;

import com.lanvitor.fengche.api.dashboard.SettingApi;
import com.lanvitor.fengche.crm.BaseRepoImpl;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.swp.setting.retrofit.RetrofitFactory;

import retrofit2.Callback;

public class UserInfoEditRepoImpl extends BaseRepoImpl implements UserInfoEditContract.Repo {

    private SettingApi settingApi;

    /**
     * The service proxy is created once per repository, and the activity makes a new repository
     * for each presenter.
     */
    public UserInfoEditRepoImpl() {
        this.settingApi = RetrofitFactory.getDefault().create(SettingApi.class);
    }

    /**
     * The first argument names the request for enqueueCall; the int gender is passed to updSex
     * unchanged.
     */
    @Override
    public void updSex(int gender, Callback<StandRespS<String>> callback) {
        this.enqueueCall("updSex", settingApi.updSex(gender), callback);
    }

    @Override
    public void updWeChat(String weChat, Callback<StandRespS<String>> callback) {
        this.enqueueCall("updWeChat", settingApi.updWeixin(weChat), callback);
    }

    @Override
    public void updQQ(String qq, Callback<StandRespS<String>> callback) {
        this.enqueueCall("updQQ", settingApi.updQQ(qq), callback);
    }
}

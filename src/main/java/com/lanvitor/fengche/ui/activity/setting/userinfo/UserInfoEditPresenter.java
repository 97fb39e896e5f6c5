/*
 * Saves one Saler field at a time. Each save method shows the loading dialog and has the
 * repository send the value; when the answer arrives it parses it, hides the dialog and reports
 * success or failure to the view. The shared Saler is changed only after a successful response, so
 * the object passed to saveSucceeded already holds the new value. detachFromView must be called
 * when the view goes away; after that the callbacks see a null view and do nothing.
 */
package com.lanvitor.fengche.ui.activity.setting.userinfo;

import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.Saler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoEditPresenter implements UserInfoEditContract.Presenter {

    private UserInfoEditContract.Repo repo;

    /**
     * detachFromView sets this to null, and every callback checks it before use.
     */
    private UserInfoEditContract.View view;

    /**
     * The same object the activity holds; it is changed in place on success.
     */
    private Saler saler;

    public UserInfoEditPresenter(Saler saler, UserInfoEditContract.View view, UserInfoEditContract.Repo repo) {
        this.saler = saler;
        this.view = view;
        this.repo = repo;
    }

    public void saveGender(final String gender) {
        // No request is made without a gender or a record.
        if (gender == null || this.saler == null) return;
        // Example: the male label gives 1; the female label, or any other text, gives 0.
        final int inGender = gender.equals("男") ? 1 : 0;

        view.showProgressDialog();

        this.repo.updSex(inGender, new Callback<StandRespS<String>>() {
            @Override
            public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                // A response that arrives after detach is dropped entirely, the dialog included,
                // since the screen is gone.
                if (view != null) {
                    view.hideProgressDialog();

                    // parseResponse is treated as giving null for success and an error object
                    // otherwise.
                    ResponseError error = StandRespS.parseResponse(response);
                    if (error == null) {
                        saler.setSex(gender);
                        view.saveSucceeded(saler);
                    } else {
                        view.saveFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                // Failures of cancelled calls are not reported, which covers calls cancelled after
                // detachFromView.
                if (view != null && (!call.isCanceled())) {
                    view.hideProgressDialog();
                    view.saveFailed(ResponseError.networkError());
                }
            }
        });
    }

    /**
     * Unlike saveGender, this passes a null value on to the repository as it is.
     */
    public void saveWeChat(final String weChat) {
        if (this.saler == null) return;

        view.showProgressDialog();

        this.repo.updWeChat(weChat, new Callback<StandRespS<String>>() {
            @Override
            public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                if (view != null) {
                    ResponseError error = StandRespS.parseResponse(response);

                    view.hideProgressDialog();
                    if (error == null) {
                        // The stored WeChat value changes only after the response parsed without
                        // error.
                        saler.setWeixin(weChat);

                        view.saveSucceeded(saler);
                    } else {
                        view.saveFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                if (view != null && !call.isCanceled()) {
                    view.hideProgressDialog();
                    view.saveFailed(ResponseError.networkError());
                }
            }
        });
    }

    public void saveQQ(final String qq) {
        if (this.saler == null) return;

        view.showProgressDialog();

        this.repo.updQQ(qq, new Callback<StandRespS<String>>() {
            @Override
            public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                if (view != null) {
                    ResponseError error = StandRespS.parseResponse(response);
                    view.hideProgressDialog();
                    if (error == null) {
                        saler.setQq(qq);

                        view.saveSucceeded(saler);
                    } else {
                        view.saveFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                if (view != null && !call.isCanceled()) {
                    view.hideProgressDialog();
                    view.saveFailed(ResponseError.networkError());
                }
            }
        });
    }

    @Override
    public void detachFromView() {
        this.view = null;
        this.repo.cancel();
    }
}

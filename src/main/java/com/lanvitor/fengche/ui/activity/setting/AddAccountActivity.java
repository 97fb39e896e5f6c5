/*
 * Adds another account from the settings screen by chaining several asynchronous steps. The name
 * and password are checked locally and then sent to the SSO interface, which returns a token. That
 * token goes to the account manager's swipe login, whose result event yields a second token. The
 * second token is used with the device's JPush registration ID to log in. Only after that login
 * succeeds is the current account logged out, the new user stored as the login and moved to the
 * end of the cached history list, and the main screen opened. The loading dialog is shown and
 * hidden around each network stage, and errors go either to the password field or to the
 * "errorHandler" route.
 */
package com.lanvitor.fengche.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.app.yizhihuan.R;
import com.lanvitor.fengche.event.NativeCheckLoginEvent;
import com.lanvitor.fengche.event.setting.UserInfoEvent;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.util.SettingUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加用户界面
 *
 */
@NBSInstrumented
public class AddAccountActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Created in onCreate and shared by every network step; setLoadingVisible assumes it is
     * already non-null.
     */
    private FCLoadingDialog loadingDialog;

    /**
     * Bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.setting_add_account_name)
    EditText mAccountName;

    /**
     * Bound by ButterKnife.bind in onCreate; its text is read again after the network login, so
     * edits made while requests run change the stored password.
     */
    @BindView(R.id.setting_add_account_password)
    EditText mAccountPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableCancelTitle(null);
        // The title back button opens the main screen through SettingUtil.goMain rather than
        // simply closing this screen.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SettingUtil.goMain(v.getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setContentView(com.lanvitor.swp.setting.R.layout.activity_setting_add_account);
        // Must follow setContentView so the bound views exist; this call also wires the @OnClick
        // handler for btn_add.
        ButterKnife.bind(this);
        loadingDialog = new FCLoadingDialog(this);
        NBSTraceEngine.exitMethod();
    }

    @OnClick(R.id.btn_add)
    void addAccount() {
        mAccountName.setError(null);
        mAccountPassword.setError(null);

        String accountName = mAccountName.getText().toString();
        String password = mAccountPassword.getText().toString();

        // cancel marks any invalid field, and focusView remembers the first one so focus lands
        // there.
        boolean cancel = false;
        View focusView = null;

        // If both fields are empty, both get errors, and focus goes to the name field because it
        // is checked first.
        if (TextUtils.isEmpty(accountName)) {
            mAccountName.setError(getString(com.lanvitor.swp.setting.R.string.error_field_required));
            focusView = mAccountName;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            mAccountPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_invalid_password));
            // Keeps focus on the name field when it is already invalid.
            if (focusView == null) {
                focusView = mAccountPassword;
            }
            cancel = true;
        }

        // focusView is never null here when cancel is true, because every branch that sets cancel
        // also sets focusView or finds it already set.
        if (cancel) {
            focusView.requestFocus();
        } else {
            checkLoginInfo(accountName, password);
        }
    }

    private void checkLoginInfo(String accountName, String password) {
        setLoadingVisible(true);
        // The reply's data is a token string that the swipe login consumes.
        Call<StandRespS<String>> call = SettingSdk.getConfig().getSSOInterface().checkLoginInputInfo(accountName, password);
        call.enqueue(new retrofit2.Callback<StandRespS<String>>() {
            @Override
            public void onResponse(Call<StandRespS<String>> call,
                                   Response<StandRespS<String>> response) {
                // parseResponse returns null on success; any other value describes a server or
                // protocol error.
                ResponseError error = StandRespS.parseResponse(response);
                if (error == null) {
                    String token = response.body().getData();
                    startSwipeLogin(token);
                } else {
                    showPasswordError(error.serveErrorMsg);
                    Router.start(AddAccountActivity.this,
                            RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                }
                // Runs on both branches, so the dialog closes once the swipe login has been
                // started; attemptLoginV22 shows it again later.
                setLoadingVisible(false);
            }

            @Override
            public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                setLoadingVisible(false);
                // A transport failure is reported as a generic network error, and the input fields
                // get no message.
                ResponseError error = ResponseError.networkError();
                Router.start(AddAccountActivity.this,
                        RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
            }
        });
    }

    private void startSwipeLogin(String token) {
        SettingSdk.getConfig().getAccountManager()
            .goSwipeLogin(AddAccountActivity.this, token, new com.lanvitor.android.router.core.Callback() {
              @Override
              public void onResult(Map<String, Object> result) {
                // A missing key gives null from the map, which handleLoginCheck treats as a failed
                // check.
                NativeCheckLoginEvent checkLoginEvent = (NativeCheckLoginEvent) result.get("login_check_event_info");
                handleLoginCheck(checkLoginEvent);
              }
            });
    }

    /**
     * A null event and an event without valid token info both end in the same verify-failed
     * message; only a valid event's token moves on to the login.
     */
    private void handleLoginCheck(NativeCheckLoginEvent checkLoginEvent) {
        if (checkLoginEvent == null) {
            showVerifyFailed();
        } else if (!checkLoginEvent.hasValidTokenInfo()) {
            showVerifyFailed();
        } else {
            String token = checkLoginEvent.getStrToken();
            loginWithToken(token);
        }
    }

    private void loginWithToken(String token) {
        // The registration ID is sent with both the login and the later logout request.
        String jPushRegistrationID = JPushInterface.getRegistrationID(SettingSdk.getConfig().getContext());
        attemptLoginV22(token, jPushRegistrationID);
    }

    private void attemptLoginV22(final String token, final String jPushRegistrationID) {
        setLoadingVisible(true);
        retrofit2.Callback<StandRespS<User>> loginCallback = new retrofit2.Callback<StandRespS<User>>() {
            @Override
            public void onResponse(Call<StandRespS<User>> call, Response<StandRespS<User>> response) {
                ResponseError responseError = StandRespS.parseResponse(response);
                if (responseError == null) {
                    final User user = response.body().getData();
                    // Copies the password typed on this screen onto the returned user so it is
                    // stored with the login info and the history entry.
                    user.setPassword(mAccountPassword.getText().toString());
                    retrofit2.Callback<StandRespS<User>> logoutCallback = new retrofit2.Callback<StandRespS<User>>() {
                        @Override
                        public void onResponse(Call<StandRespS<User>> call, Response<StandRespS<User>> response) {
                            setLoadingVisible(false);
                            ResponseError error = StandRespS.parseResponse(response);
                            // When the logout reply carries an error, only the dialog is closed,
                            // so the current account stays logged in and the history is left
                            // unchanged.
                            if (error == null) {
                                //将登陆用户保存到本地
                                Gson gson = SingleInstanceUtils.getGsonInstance();
                                // A missing preference falls back to "[]", which parses to an
                                // empty list.
                                String historyUsersInfo = CacheDataUtil.getPrefData("historyUsersInfo", "[]");
                                Type listType = new TypeToken<List<UserInfo>>() {
                                }.getType();
                                // Either branch deserialises the cached JSON into a List<UserInfo>
                                // using the same type token.
                                List<UserInfo> historyUsers = (List<UserInfo>) (!(gson instanceof Gson)
                                        ? gson.fromJson(historyUsersInfo, listType)
                                        : NBSGsonInstrumentation.fromJson(gson, historyUsersInfo, listType));

                                // The old account info is cleared before the new user is set, so
                                // nothing from the outgoing account remains.
                                SettingSdk.getConfig().getAccountManager().clearAccountInfo();
                                SettingSdk.getConfig().getAccountManager().setLoginInfo(user);

                                UserInfo userInfo = new UserInfo().addUserInfo(user);
                                Iterator<UserInfo> userInfoIterator = historyUsers.iterator();
                                // Drops null entries and any entry with the same loginName; for
                                // example, history [A, null, B] with a new login B becomes [A],
                                // then [A, B] after the add below.
                                while (userInfoIterator.hasNext()) {
                                    UserInfo oldUserinfo = userInfoIterator.next();

                                    if (oldUserinfo == null) {
                                        userInfoIterator.remove();
                                        continue;
                                    }

                                    if (android.text.TextUtils.equals(userInfo.loginName, oldUserinfo.loginName)) {
                                        userInfoIterator.remove();
                                    }
                                }

                                // Appending after removal keeps one entry per loginName, with the
                                // newest login at the end.
                                historyUsers.add(userInfo);
                                CacheDataUtil.putPrefData("historyUsersInfo", !(gson instanceof Gson)
                                        ? gson.toJson(historyUsers)
                                        : NBSGsonInstrumentation.toJson(gson, historyUsers));
                                // Tells subscribers that the stored user info changed before
                                // navigation leaves this screen.
                                EventBus.getDefault().post(new UserInfoEvent());
                                SettingSdk.getConfig().getAccountManager().goMain(AddAccountActivity.this, user);
                            }
                        }

                        @Override
                        public void onFailure(Call<StandRespS<User>> call, Throwable t) {
                            setLoadingVisible(false);
                        }
                    };
                    // The outgoing account is identified by the phone number read here, before the
                    // logout callback stores the new user.
                    SettingSdk.getConfig().getSSOInterface()
                            .logout(Sdk.getLazyPattern().getAccountInfo().getUserPhone(), jPushRegistrationID)
                            .enqueue(logoutCallback);
                } else {
                    setLoadingVisible(false);
                    // Prefers the message in the reply body and falls back to the parsed server
                    // error text when there is no body.
                    showPasswordError(response.body() != null ? response.body().getMessage() : responseError.serveErrorMsg);
                }
            }

            @Override
            public void onFailure(Call<StandRespS<User>> call, Throwable t) {
                setLoadingVisible(false);
                ResponseError responseError = ResponseError.networkError();
                Router.start(AddAccountActivity.this,
                        RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError)));
            }
        };
        // Sends the swipe-login token, the registration ID, the platform name "android" and the
        // host app's version name.
        SettingSdk.getConfig().getSSOInterface()
                .attemptLoginV2(token, jPushRegistrationID, "android", Sdk.getHostInfo().getVersionName())
                .enqueue(loginCallback);
    }

    /**
     * Requesting focus makes the password field's error visible to the user.
     */
    private void showPasswordError(String message) {
        mAccountPassword.setError(message);
        mAccountPassword.requestFocus();
    }

    private void showVerifyFailed() {
        // Reuses the network-error text as the field message and adds a toast.
        ResponseError error = ResponseError.networkError();
        showPasswordError(error.serveErrorMsg);
        SettingUtil.toast("验证失败,请重试");
    }

    /**
     * The single place where the shared dialog is toggled, so every show must be matched by a
     * dismiss on each outcome.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * This and the lifecycle overrides below report the event by class name to the NBS
     * instrumentation and then call super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        // A restart is bracketed by begin and end calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

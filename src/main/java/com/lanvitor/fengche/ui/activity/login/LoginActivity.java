/*
 * Drives a phone-and-password login screen: the fields are prefilled from intent extras or from a
 * locally cached list of past login names, and a sign-in tap checks both fields and the agreement
 * toggle before a Retrofit check whose returned data is passed to LoginUtil.goSwipeLogin. The
 * typed values are copied into static fields by updateCurrentInputFinalValue, and the static
 * helpers saveUserInfo and addUserPassWord read them later, so they assume an attempt from this
 * screen has already run. goMain, also reachable through LoginToMainRouter, stores crash-report
 * data and opens the main screen, while a LoginSuccessEvent posted on EventBus closes the
 * activity.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.jpush.android.api.JPushInterface;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.bugtags.library.Bugtags;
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
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.fengche.clipboard.util.SplashRecordUtil;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.ui.widget.ClickableColorSpan;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.LoginSdkConfig;
import com.lanvitor.swp.login.R;
import com.lanvitor.swp.login.retrofit.RetrofitFactory;
import com.lanvitor.swp.login.util.LoginUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
@NBSInstrumented
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra keys read by initIntentData; a caller can pass a login name and password under
     * these to prefill the form.
     */
    public static final String KEY_USER_INFO_NAME = "name";
    public static final String KEY_USER_INFO_PASSWORD = "password";
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static rather than per instance: set from the form by updateCurrentInputFinalValue and read
     * by attemptLogin, checkLoginInput and the static saveUserInfo and addUserPassWord, so they
     * hold the values of the latest attempt from any instance and stay null until the first
     * update.
     */
    private static String phoneInfo;
    private static String passWordInfo;
    public NBSTraceUnit _nbs_trace;
    private AutoCompleteTextView mPhoneView;
    private EditText mPasswordView;
    /**
     * Extras captured in onCreate; when both are empty, onCreate loads the history list instead of
     * using them.
     */
    private String mUserNameFromIntent;
    private String mPwFromIntent;
    private FCLoadingDialog mLoadingDialog;
    /**
     * Created only when the history list is non-empty, in setViewWithInfo.
     */
    private ArrayAdapter<String> mAdapter;
    private TextView mBottomText;
    private TextView serviceAgreement;
    private ImageButton agreementImg;

    /**
     * 保存历史登录账户信息
     */
    public static void saveUserInfo(final User user) {
        // Runs on the shared AsyncTask pool so the cache read and write stay off the caller's
        // thread; the caller returns before the list or the account is updated.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = SingleInstanceUtils.getGsonInstance();
                // History is stored as a JSON string array under "loginList"; the "[]" default
                // makes a first-time user decode to an empty list.
                String cacheData = LoginSdk.getConfig().getSPManager().getCacheData("loginList", "[]");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // instrumented Gson call
                boolean isGson = gson instanceof Gson;
                // Both conditions test the same flag: when it is true the NBS wrapper is used, and
                // the plain and Welvilio branches are reached only when it is false.
                List<String> userList = (List<String>) (!isGson
                        ? !isGson ? gson.fromJson(cacheData, type)
                        : GsonInstrumentation.fromJson(gson, cacheData, type)
                        : NBSGsonInstrumentation.fromJson(gson, cacheData, type));
                // Moves the current login name to the front without duplicating it: with ["a",
                // "b", "c"] and phoneInfo "b", removal gives ["a", "c"] and the insert gives ["b",
                // "a", "c"], while a new name just grows the list by one. phoneInfo is read when
                // the task runs, and index 0 is what setViewWithInfo later prefills.
                if (userList.contains(phoneInfo)) {
                    userList.remove(phoneInfo);
                }
                userList.add(0, phoneInfo);
                LoginSdkConfig.ISPManager spManager = LoginSdk.getConfig().getSPManager();
                Gson listGson = SingleInstanceUtils.getGsonInstance();
                boolean isListGson = listGson instanceof Gson;
                spManager.putCacheData("loginList",
                        !isListGson ? !isListGson ? listGson.toJson(userList)
                        : GsonInstrumentation.toJson(listGson, userList)
                        : NBSGsonInstrumentation.toJson(listGson, userList));
                // Only after the history is written does the same user become the account
                // manager's login info and get stored into the saved user info.
                LoginSdk.getConfig().getAccountManager().setLoginInfo(user);
                LoginSdk.getConfig().getSPManager().putUserIntoUserInfo(user);
            }
        });
    }

    /**
     * Copies the password of the latest attempt onto the user; it is null if no attempt has set
     * passWordInfo yet.
     */
    public static void addUserPassWord(User user) {
        user.setPassword(LoginActivity.passWordInfo);
    }

    public static void goMain(Context context, User user) {
        // A null user clears the stored account info and skips all crash-data setup and
        // navigation.
        if (user == null) {
            LoginSdk.getConfig().getAccountManager().clearAccountInfo();
            return;
        }
        // Preferences and crash data are set first, then push is resumed and messages registered
        // before LoginUtil.goMain opens the main screen.
        setAppPreferences(user);
        JPushInterface.resumePush(LoginSdk.getConfig().getContext());
        LoginUtil.registerMessage();
        LoginUtil.goMain(context);
    }

    private static void setAppPreferences(User user) {
        String loginName = user.getLoginName();
        String pw = user.getPassword();
        // Flags a password change when the password is exactly six characters and forms the end of
        // the login name: login "user123456" with password "123456" gives true, with "12345" gives
        // false. loginName must be non-null whenever the password has six characters, since
        // endsWith is then called on it.
        LoginSdk.getConfig().getAccountManager().setIsNeedChangePwd(pw != null && pw.length() == 6 && loginName.endsWith(pw));
        // The build stamp is joined to the host version code with "_", then the login name and
        // token are stored under their own keys.
        LoginUtil.putCrashData("build_stamp", LoginSdk.getConfig().getBuildStamp() + "_" +
                Sdk.getHostInfo().getVersionCode());
        LoginUtil.putCrashData("username", user.getLoginName());
        LoginUtil.putCrashData("token", user.getToken());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace opened here is closed by activityCreateEndIns at the end of the method.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        enableNoTitle();
        setContentView(R.layout.activity_login);
        // Extras are read before the prefill check below, and initView must run before the setText
        // calls because it assigns mPhoneView and mPasswordView.
        initIntentData();

        // Set up the login form.
        initView();
        // Attaches the click and editor listeners from LoginActivity_ViewBinding; the view fields
        // themselves come from initView.
        ButterKnife.bind(this);
        // 数据回填
        if (!checkIsFilledInNameAndPw()) {
            mPhoneView.setText(mUserNameFromIntent);
            mPasswordView.setText(mPwFromIntent);
        } else {
            // Filled asynchronously by addPhoneHistoryList, which applies it to the phone field
            // once loaded.
            List<String> wordList = new ArrayList<>();
            addPhoneHistoryList(wordList);
        }
        // Paired with the unregister in onDestroy so onEventMainThread can finish the activity
        // while it exists.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 判断 是否 手机号、密码 已填写
    private boolean checkIsFilledInNameAndPw() {

        return (TextUtils.isEmpty(mUserNameFromIntent) && TextUtils.isEmpty(mPwFromIntent));
    }

    @SuppressLint("StaticFieldLeak")
    private void addPhoneHistoryList(final List<String> wordList) {
        // Decodes the cached history on a pool thread and hands it to onPostExecute on the main
        // thread, where the views can be touched.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            public List<String> doInBackground(Void... params) {
                String cacheData = LoginSdk.getConfig().getSPManager().getCacheData("loginList", "[]");
                Gson gson = SingleInstanceUtils.getGsonInstance();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // instrumented Gson call
                boolean isGson = gson instanceof Gson;
                List<String> userList = (List<String>) (!isGson
                        ? !isGson ? gson.fromJson(cacheData, type)
                        : GsonInstrumentation.fromJson(gson, cacheData, type)
                        : NBSGsonInstrumentation.fromJson(gson, cacheData, type));
                return userList;
            }

            @Override
            public void onPostExecute(List<String> userList) {
                // A null decode result leaves wordList empty, and setViewWithInfo then changes
                // nothing.
                if (userList != null) {
                    wordList.addAll(userList);
                }
                setViewWithInfo(wordList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initIntentData() {
        // Either extra may be absent and leave its field null; TextUtils.isEmpty treats null as
        // empty in the onCreate check.
        mUserNameFromIntent = getIntent().getStringExtra(KEY_USER_INFO_NAME);
        mPwFromIntent = getIntent().getStringExtra(KEY_USER_INFO_PASSWORD);
    }

    private void initView() {
        mPhoneView = (AutoCompleteTextView) findViewById(R.id.login_phone);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        mLoadingDialog = new FCLoadingDialog(this);
        mBottomText = (TextView) findViewById(R.id.login_sign_up);
        serviceAgreement = (TextView) findViewById(R.id.service_agreement);
        agreementImg = (ImageButton) findViewById(R.id.agreement_img);
        // Only in this mode are the contact line and agreement links built and shown; otherwise
        // both texts are hidden, yet the agreement toggle stays visible and attemptLogin still
        // requires it.
        if (LoginSdk.getConfig().isYizhihuanMode()) {
            initBottomText();
            initServiceAgreementText();
        } else {
            mBottomText.setVisibility(View.GONE);
            serviceAgreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Makes later getIntent calls return the new intent; initIntentData runs only in onCreate,
        // so the new extras are not copied into the fields here.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    private void setViewWithInfo(List<String> wordList) {
        // With an empty list no adapter is set and the phone field keeps its text; otherwise the
        // first entry, the most recent login saved by saveUserInfo, is prefilled and all entries
        // are offered as suggestions.
        if (!wordList.isEmpty()) {
            mAdapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_dropdown_item_1line,
                    wordList);
            mPhoneView.setAdapter(mAdapter);
            mPhoneView.setText(wordList.get(0));
        }
    }

    @OnEditorAction(R.id.login_password)
    public boolean editPassword(int id) {
        // Only the send action submits; returning true consumes it, while false leaves other
        // actions to default handling.
        if (id == EditorInfo.IME_ACTION_SEND) {
            attemptLogin();
            return true;
        }
        return false;
    }

    @OnClick(R.id.agreement_img)
    public void agreementService() {
        // The selected state is the only record of agreement consent; attemptLogin checks it
        // before any network call.
        agreementImg.setSelected(!agreementImg.isSelected());
    }


    @OnClick(R.id.login_sign_in)
    public void attemptLogin() {

        // Reset errors.
        mPhoneView.setError(null);
        mPasswordView.setError(null);

        // 数据更新
        updateCurrentInputFinalValue();
        // Validation reads the statics just refreshed from the fields; both are checked so each
        // empty one shows its error, but focus goes to the first failing field, phone before
        // password.
        boolean cancel = false;
        View focusView = null;
        // Check that a phone number was entered.
        if (TextUtils.isEmpty(phoneInfo)) {
            mPhoneView.setError(getString(R.string.error_field_required));
            focusView = mPhoneView;
            cancel = true;
        }
        // Check that a password was entered.
        if (TextUtils.isEmpty(passWordInfo)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            if (focusView == null) {
                focusView = mPasswordView;
            }
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Only non-empty input with the agreement selected reaches the network check; neither
            // value is checked for format.
            if (agreementImg.isSelected()) {
                checkLoginInput();
            } else {
                FCToast.toast(this, "请先同意用户协议", Toast.LENGTH_SHORT, 0);
            }
        }
    }

    private void checkLoginInput() {
        // The loading dialog is dismissed in both onResponse and onFailure, so each enqueued call
        // closes it.
        showProgress(true);


        LoginApi loginApi = RetrofitFactory.getLoginCheckInstance().
                create(LoginApi.class);
        Callback<StandRespS<String>> netCallback = new Callback<StandRespS<String>>() {
            @Override
            public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                showProgress(false);
                ResponseError error = StandRespS.parseResponse(response);
                // A null parse result means success: the fields are re-read into the statics so
                // they match the screen when the reply arrives, and the response data is passed to
                // go2CheckLoginH5 as its token.
                if (null == error) {
                    updateCurrentInputFinalValue();
                    StandRespS<String> standRespS = response.body();
                    LoginActivity.this.go2CheckLoginH5(standRespS.getData());

                } else {
                    // On a server error the message goes onto the password field and the error is
                    // also routed to "errorHandler"; a transport failure below routes only a
                    // network error.
                    showPassWordError(error);
                    Router.start(LoginActivity.this, RouteIntent.createWithParams("errorHandler", "open",
                            ResponseError.makeRouterParam(error)));
                }

            }

            @Override
            public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                showProgress(false);
                Router.start(LoginActivity.this,
                        RouteIntent.createWithParams("errorHandler", "open",
                                ResponseError.makeRouterParam(ResponseError.networkError())));
            }
        };
        // The mode picks which LoginApi endpoint receives the phone and password; both calls share
        // netCallback and are enqueued asynchronously.
        if (LoginSdk.getConfig().isYizhihuanMode()) {
            Call<StandRespS<String>> yizhihuanCall = loginApi.checkLoginInputInfoYizhihuan(phoneInfo, passWordInfo);
            if(!(yizhihuanCall instanceof Call)){
                yizhihuanCall.enqueue(netCallback);
            }else{
                Retrofit2Instrumentation.enqueue(yizhihuanCall,netCallback);
            }
        } else {
            Call<StandRespS<String>> normalCall = loginApi.checkLoginInputInfo(phoneInfo, passWordInfo);
            if(!(normalCall instanceof Call)){
                normalCall.enqueue(netCallback);
            }else{
                Retrofit2Instrumentation.enqueue(normalCall,netCallback);
            }
        }

    }

    private void showPassWordError(final ResponseError error) {
        // If setting the error throws, the message is shown as a toast and the exception is sent
        // to Bugtags; focus moves to the password field in either case.
        try {
            mPasswordView.setError(error.serveErrorMsg);
        } catch (Exception e) {
            FCToast.toast(this, error.serveErrorMsg, Toast
                    .LENGTH_SHORT, 0);
            Bugtags.sendException(e);
        }
        mPasswordView.requestFocus();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; any posted
     * LoginSuccessEvent closes this screen.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        LoginActivity.this.finish();
    }

    private void go2CheckLoginH5(String sToken) {
        JPushInterface.resumePush(LoginSdk.getConfig().getContext());
        // The activity finishes when goSwipeLogin invokes the callback; the map it passes is not
        // used.
        LoginUtil.goSwipeLogin(this, sToken, stringStringMap -> finish());
    }

    private void updateCurrentInputFinalValue() {
        // Copies the on-screen text into the static fields; attemptLogin calls this before
        // validating and the success callback calls it again.
        phoneInfo = mPhoneView.getText().toString();
        passWordInfo = mPasswordView.getText().toString();
    }

    @OnClick(R.id.login_forget)
    public void forgetPassWord() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The page URL is the configured login host plus the fixed forget-password path, sent as
        // the "url" extra.
        intent.putExtra("url", LoginSdk.getConfig().getLoginHost() + "/h5/forgetPwd.htm");
        startActivity(intent);
    }

    private void showProgress(final boolean show) {
        if (show) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Empty marker posted on EventBus; its arrival alone makes onEventMainThread finish the
     * activity.
     */
    public static final class LoginSuccessEvent {

    }

    /**
     * Static entry point that only forwards to goMain, so a null user clears account info there.
     */
    public static class LoginToMainRouter {
        public static void open(Context context, User user) {
            goMain(context, user);
        }
    }

    private void initBottomText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String normalString = "如需开通账号，请联系 ";
        stringBuilder.append(normalString);
        String phone = LoginSdk.getConfig().getAdminPhone();
        // An empty configured admin phone falls back to the fixed number, so the clickable span
        // below always covers a non-empty range.
        if (TextUtils.isEmpty(phone)) {
            phone = "5550100199";
        }
        SpannableString clickPhoneText =
                new SpannableString(phone);
        // Final copy for the anonymous span, needed because phone may be reassigned above.
        final String dialPhone = phone;
        clickPhoneText.setSpan(new ClickableColorSpan(Color.parseColor("#418CE8")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + dialPhone));
                startActivity(dialIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(clickPhoneText);
        mBottomText.setText(stringBuilder);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; the transparent highlight keeps
        // the tapped span from being tinted.
        mBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        mBottomText.setHighlightColor(Color.TRANSPARENT);
        mBottomText.setVisibility(View.VISIBLE);
    }

    private void initServiceAgreementText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("同意");
        SpannableString serviceSpannableString = new SpannableString("《" + getString(R.string.app_name) + "用户服务协议》");
        SpannableString privacySpannableString = new SpannableString("《个人信息保护和隐私条款》");
        // Both links share this base, then get "#/static" and their own resource suffix, giving
        // host + agreement path + "#/static" + suffix.
        String baseUrl = LoginSdk.getConfig().getAgreementHost() + getString(R.string.login_agreement_path);
        baseUrl = baseUrl + "#/static";
        String serviceUrl = baseUrl + getString(R.string.login_service);
        String privacyUrl = baseUrl + getString(R.string.login_privacy);
        handleString(serviceSpannableString, serviceUrl);
        handleString(privacySpannableString, privacyUrl);
        stringBuilder.append(serviceSpannableString);
        stringBuilder.append("和");
        stringBuilder.append(privacySpannableString);
        serviceAgreement.setText(stringBuilder);
        serviceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        serviceAgreement.setHighlightColor(Color.TRANSPARENT);
        serviceAgreement.setVisibility(View.VISIBLE);
    }

    private void handleString(SpannableString spannableString, final String url) {
        final int length = spannableString.length();
        // The span covers the whole string, brackets included, so any tap on it opens the URL
        // through LoginUtil.goServiceH5.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link drawing but removes the underline.
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LoginUtil.goServiceH5(LoginActivity.this, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate span over the same range gives the link the same fixed color as the contact
        // phone link.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#418CE8")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle hooks below report to the NBS instrumentation and still call
        // super; onKeyDown returns super's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs after super.onResume, inside the resume trace opened above.
        SplashRecordUtil.addFalseFromWelComeTag();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


}

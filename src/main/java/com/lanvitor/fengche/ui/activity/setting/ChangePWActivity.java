/*
 * Screen for changing the account password: the user enters the old password, a new one and a
 * confirmation, and a save button sends them to the server. onCreate inflates the layout, binds
 * the fields and the save click, and creates the loading dialog. savePassword validates the form
 * in order and stops at the first bad field. If all fields pass, it shows the dialog and sends an
 * asynchronous request whose callbacks dismiss the dialog and either show the server's message or
 * report success and leave the account. The lifecycle overrides only notify tracing hooks around
 * the superclass calls.
 */
package com.lanvitor.fengche.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.app.yizhihuan.R;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.util.SettingUtil;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
public class ChangePWActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.setting_change_pw_oldPassword)
    EditText mOldPassword;
    @BindView(R.id.setting_change_pw_newPassword)
    EditText mNewPassword;
    @BindView(R.id.setting_change_pw_confirmPassword)
    EditText mConfirmPassword;

    /**
     * Created in onCreate, shown just before the request and dismissed in both callbacks, so it is
     * never left open after a reply or a failure.
     */
    private FCLoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing brackets the whole of onCreate; exitMethod at the end closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        enableNormalTitle();
        setContentView(com.lanvitor.swp.setting.R.layout.activity_setting_change_pw);
        // Must follow setContentView, because binding looks up the ids in the layout that was just
        // inflated.
        ButterKnife.bind(this);
        loadingDialog = new FCLoadingDialog(this);
        NBSTraceEngine.exitMethod();
    }

    @OnClick(R.id.btn_save)
    void savePassword() {
        // Reset errors.
        mOldPassword.setError(null);
        mNewPassword.setError(null);
        mConfirmPassword.setError(null);

        // Store values at the time of the change attempt.
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();

        // Each later check also tests !cancel, so only the first bad field gets an error and
        // focus. For example, an empty old password leaves the new and confirm fields unmarked.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid old password.
        if (TextUtils.isEmpty(oldPassword)) {
            mOldPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_field_required));
            focusView = mOldPassword;
            cancel = true;
        }

        // Check for a valid new password.
        if (!cancel && TextUtils.isEmpty(newPassword)) {
            mNewPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_field_required));
            focusView = mNewPassword;
            cancel = true;
        }else if (!cancel && newPassword.length() >= 20) {
            mNewPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_field_lenght_max));
            focusView = mNewPassword;
            cancel = true;
        }else if (!cancel && newPassword.length() < 6) {
            mNewPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_field_length_min));
            focusView = mNewPassword;
            cancel = true;
        }
        // Check for a valid confirm password.
        if (!cancel && TextUtils.isEmpty(confirmPassword)) {
            mConfirmPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_field_required));
            focusView = mConfirmPassword;
            cancel = true;
        }else if (!cancel && !TextUtils.equals(newPassword, confirmPassword)) {
            mConfirmPassword.setError(getString(com.lanvitor.swp.setting.R.string.error_invalid_confirm_password));
            focusView = mConfirmPassword;
            cancel = true;
        }

        // focusView is never null in this branch, because each check that sets cancel also sets
        // focusView.
        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress dialog and send the password change request.
            loadingDialog.show();
            // The account is identified by the phone number of the user currently signed in.
            String account = Sdk.getLazyPattern().getAccountInfo().getUserPhone();
            SettingSdk.getConfig().getSSOInterface().changePwd(account, oldPassword, newPassword, confirmPassword).enqueue(new retrofit2.Callback<StandRespS<String>>() {
                @Override
                public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                    loadingDialog.dismiss();
                    // A null result is treated as success; a non-null one carries the server's
                    // message, which is shown on the old-password field.
                    ResponseError standRespS = StandRespS.parseResponse(response);
                    if (standRespS != null) {
                        mOldPassword.setError(standRespS.serveErrorMsg);
                        mOldPassword.requestFocus();
                    } else {
                        //修改密码成功
                        SettingUtil.toast(getString(com.lanvitor.swp.setting.R.string.setting_update_pw_success));
                        // On success, SettingUtil.exitAccount is called with this activity before
                        // the screen is closed.
                        SettingUtil.exitAccount(ChangePWActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                    // A network failure only closes the dialog: no error is set and the fields
                    // keep their text, so the user can press save again.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook below reports to tracing before calling the superclass.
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
        // Restart is the one hook bracketed on both sides, with a begin call before super and an
        // end call after it.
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

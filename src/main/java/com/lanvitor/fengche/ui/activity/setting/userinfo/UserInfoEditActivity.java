/*
 * Shows one editing screen for a Saler record, chosen by an int type in the intent: gender, WeChat
 * or QQ. onCreate reads the type and the Saler, lays out the views for that type and builds a
 * presenter with a new repository. Taps on a gender row and submits of the text field go to the
 * presenter, which calls back with progress, success or failure. On success the updated Saler is
 * posted on the EventBus and the screen closes; on failure the error goes to the router's
 * errorHandler route. The lifecycle overrides also report each step to a tracing agent.
 */
package com.lanvitor.fengche.ui.activity.setting.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.event.setting.UserInfoEvent;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.model.login.Saler;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.widget.ClearEditTextView;
import com.lanvitor.swp.setting.R;
import com.lanvitor.swp.setting.R2;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class UserInfoEditActivity extends BaseActivity implements UserInfoEditContract.View{

    /**
     * Values for the mType extra; setupViewsByType and submit branch on them.
     */
    public static final int INTENT_TYPE_GENDER = 0;

    public static final int INTENT_TYPE_WECHAT = 1;

    public static final int INTENT_TYPE_QQ = 2;

    public NBSTraceUnit _nbs_trace;

    private UserInfoEditPresenter presenter;

    private FCLoadingDialog loadingDialog;

    /**
     * Screen type from the intent; when the extra is absent it defaults to INTENT_TYPE_WECHAT (1).
     */
    private int type;

    @BindView(R2.id.iv_male_selected)
    ImageView ivMaleSelected;

    @BindView(R2.id.rl_gender_male)
    RelativeLayout rlGenderMale;

    @BindView(R2.id.iv_female_selected)
    ImageView ivFemaleSelected;

    @BindView(R2.id.rl_gender_female)
    RelativeLayout rlGenderFemale;

    @BindView(R2.id.view_clear_edit_text)
    ClearEditTextView mClearEditTextView;

    /**
     * The record being edited; the presenter gets this same object and changes it in place on a
     * successful save.
     */
    private Saler saler;

    /**
     * The extra keys here must match the ones read in onCreate, which reads saler back with
     * getParcelableExtra.
     */
    public static void startUserActivity(Activity activity, int type, Saler saler) {
        Intent intent = new Intent(activity, UserInfoEditActivity.class);
        intent.putExtra("mType", type);
        intent.putExtra("mSaler", saler);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);

        // With no mType extra the default 1 selects the WeChat layout.
        this.type = getIntent().getIntExtra("mType", 1);
        this.saler = getIntent().getParcelableExtra("mSaler");
        // Without a Saler there is nothing to edit, so the activity closes before the views are
        // set up or the presenter is made; this is why onDestroy must allow a null presenter.
        if (this.saler == null) {
            this.finish();
            NBSTraceEngine.exitMethod();
            return;
        }

        this.setupViewsByType();

        // The presenter is built after the views are ready, since its callbacks drive the loading
        // dialog that setupViewsByType creates.
        presenter = new UserInfoEditPresenter(saler, this, new UserInfoEditRepoImpl());
        NBSTraceEngine.exitMethod();
    }

    /**
     * The argument must be a UserInfoEditPresenter, or the cast throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (UserInfoEditPresenter) presenter;
    }

    /**
     * Shows either the gender rows or the text field, never both, and sets the title and the
     * initial value from saler. Example: type 2 hides both gender rows, fills the field with
     * saler.getQq() and limits input to digits.
     */
    private void setupViewsByType() {
        // The dialog is created for every type, unknown ones included, so show and hide never meet
        // a null field once onCreate has passed the Saler check.
        this.loadingDialog = new FCLoadingDialog(this);

        switch (this.type) {
            case INTENT_TYPE_GENDER:
                this.enableNormalTitle();
                this.mTitle.setText("性别");

                this.rlGenderMale.setVisibility(View.VISIBLE);
                this.rlGenderFemale.setVisibility(View.VISIBLE);

                // The check mark follows the stored sex; null or any other text leaves both marks
                // hidden.
                if (this.saler.getSex() != null && this.saler.getSex().equals("男")) {
                    this.ivMaleSelected.setVisibility(View.VISIBLE);
                    this.ivFemaleSelected.setVisibility(View.GONE);
                } else if (this.saler.getSex() != null && this.saler.getSex().equals("女")) {
                    this.ivMaleSelected.setVisibility(View.GONE);
                    this.ivFemaleSelected.setVisibility(View.VISIBLE);
                } else {
                    this.ivMaleSelected.setVisibility(View.GONE);
                    this.ivFemaleSelected.setVisibility(View.GONE);
                }

                this.mClearEditTextView.setVisibility(View.GONE);
                break;
            case INTENT_TYPE_WECHAT:
                // The text types get a title with a save action; the gender type uses the plain
                // title and saves on a row tap instead.
                this.enableNormalTitle("保存");
                this.mTitle.setText("微信");

                this.rlGenderMale.setVisibility(View.GONE);
                this.rlGenderFemale.setVisibility(View.GONE);
                this.mClearEditTextView.setVisibility(View.VISIBLE);

                this.mClearEditTextView.setText(saler.getWeixin());
                break;
            case INTENT_TYPE_QQ:
                this.enableNormalTitle("保存");
                this.mTitle.setText("QQ");

                this.rlGenderMale.setVisibility(View.GONE);
                this.rlGenderFemale.setVisibility(View.GONE);
                this.mClearEditTextView.setVisibility(View.VISIBLE);

                this.mClearEditTextView.setText(saler.getQq());
                // QQ entries are numeric, so the keyboard is switched to the number input class.
                this.mClearEditTextView.getEditTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // An unknown type leaves the layout as inflated, and submit does nothing for it.
            default:

                break;
        }
    }

    /**
     * Each gender row saves at once; the presenter maps the male label to 1 and anything else to
     * 0.
     */
    @OnClick(R2.id.rl_gender_male)
    void clickMale() {
        this.presenter.saveGender("男");
    }

    @OnClick(R2.id.rl_gender_female)
    void clickFemale() {
        this.presenter.saveGender("女");
    }

    /**
     * Sends the field's text only for the QQ and WeChat types; for gender or an unknown type
     * nothing happens, since gender is saved by the row taps.
     */
    @Override
    public void submit() {
        if (this.type == INTENT_TYPE_QQ) {
            this.presenter.saveQQ(this.mClearEditTextView.getText());
        } else if (this.type == INTENT_TYPE_WECHAT) {
            this.presenter.saveWeChat(this.mClearEditTextView.getText());
        }
    }

    /**
     * The updated Saler goes out on the default EventBus before the screen closes, so subscribers
     * get the new value without reloading.
     */
    @Override
    public void saveSucceeded(Saler saler) {
        EventBus.getDefault().post(new UserInfoEvent(saler));
        this.finish();
    }

    /**
     * Any error, network failures included, goes to the router's errorHandler route as parameters
     * built from the error; the screen stays open.
     */
    @Override
    public void saveFailed(ResponseError error) {
        Router.start(this, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
    }

    @Override
    public void showProgressDialog() {
        this.loadingDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        this.loadingDialog.dismiss();
    }

    /**
     * Detaching first clears the presenter's view and asks the repository to cancel, so late
     * callbacks skip this activity; presenter is still null if onCreate returned early.
     */
    @Override
    public void onDestroy() {
        if (this.presenter != null)
            this.presenter.detachFromView();
        super.onDestroy();
    }

    /**
     * This and the lifecycle overrides that follow only report each step to the tracing agent
     * around the normal super call.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

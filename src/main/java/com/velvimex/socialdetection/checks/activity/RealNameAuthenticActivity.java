/*
 * Real-name verification screen ("实名认证") where the user enters a name and an ID card number and
 * submits them to the server. onCreate binds the views and then runs init and setListener in that
 * order. init starts the submit button disabled and hands each field, its clear icon and the
 * button to NewViewTools.setEdittext2. A button click runs toAuthen, which checks the input
 * locally and then calls setUserRealName to post it as JSON. A response code of 1 refreshes the
 * personal-center screen, shows a full-screen success toast, sets result 100 and finishes. The
 * lifecycle overrides wrap each super call in tracing hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.GsonUtil;
import com.velvimex.socialdetection.basecomponents.utils.IdcardInfoExtrator;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.NewViewTools;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.bean.RealNameAuthenBean;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：实名认证
 **/
@Route(path = "/mycyp/real_name_authentication")
@Instrumented
@NBSInstrumented
public class RealNameAuthenticActivity extends BaseActivity {
    /**
     * Filled by the router's injection from the "intentFlag" extra. If that leaves it null or
     * empty, init falls back to the "tonameauthenflag" extra.
     */
    @Autowired
    public String intentFlag;
    /**
     * Extras of the launching Intent, read in init. This is null when the Intent carried no
     * extras.
     */
    private Bundle mBundle;
    @BindView(R.id.real_name_et)
    public EditText realNameEt;
    @BindView(R.id.id_card_et)
    public EditText idCardEt;
    @BindView(R.id.delete_name_iv)
    public ImageView deleteNameIv;
    @BindView(R.id.delete_id_card_iv)
    public ImageView deleteIdCardIv;
    @BindView(R.id.authentic_btn)
    public Button authenticBtn;

    /**
     * Layout resource for this screen. Every view bound below must exist in it, because the
     * binding looks each one up as required and throws if one is absent.
     */
    @Override
    public int bindLayoutID() {
        return R.layout.activity_real_name_authentic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // init and setListener both use the bound view fields, so they must run after this bind;
        // run earlier, they would hit null fields.
        ButterKnife.bind(this);
        init();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void init() {
        setToolBarTitle("实名认证");
        setToolBarVisible(true);
        mBundle = getIntent().getExtras();
        // The router's value wins. The bundle key is read only when intentFlag is null or empty
        // and extras exist; otherwise the field keeps whatever it already held.
        if (mBundle != null && TextUtils.isEmpty(intentFlag))
            intentFlag = mBundle.getString("tonameauthenflag");
        // The button starts disabled before the two setEdittext2 calls below receive it along with
        // both fields and two backgrounds.
        authenticBtn.setEnabled(false);

        // Wires the name field. Its clear icon empties only realNameEt, while the array of both
        // fields is passed so the helper can see the pair together.
        NewViewTools.setEdittext2(this,realNameEt,new EditText[]{realNameEt,idCardEt},deleteNameIv,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RealNameAuthenticActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The actual action sits between the tracing enter and exit calls. Keep
                        // any new work inside that bracket so the click is still recorded.
                        realNameEt.setText("");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                },authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);
        // Same wiring for the ID field, whose clear icon empties only idCardEt.
        NewViewTools.setEdittext2(this,idCardEt,new EditText[]{realNameEt,idCardEt},deleteIdCardIv,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RealNameAuthenticActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        idCardEt.setText("");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                }, authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);
    }

    /**
     * Runs once from onCreate; each click on the submit button goes through toAuthen.
     */
    private void setListener() {
        authenticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, RealNameAuthenticActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                toAuthen();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    /**
     * Builds full-width FrameLayout params 50dp tall, with a top margin of calculheight().
     */
    @Override
    public void statuEdit() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this,50));
        params.setMargins(0, calculheight(), 0, 0);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns. For example,
     * with both fields empty only add_real_name is shown. With a name filled in and the ID empty,
     * add_id_card is shown. The name format check runs before the 18-digit ID check, so a bad name
     * hides an ID problem.
     */
    private void toAuthen() {
        String realName = realNameEt.getText().toString();
        String idCard = idCardEt.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            DialogUtils.showToast(this, getString(R.string.add_real_name));
            return;
        } else if (TextUtils.isEmpty(idCard)) {
            DialogUtils.showToast(this, getString(R.string.add_id_card));
            return;
        } else if (!DisplayUtil.checkEnterLetter40(realName)) {
            DialogUtils.showToast(this, getString(R.string.name_authen_condition));
            return;
        } else if (!IdcardInfoExtrator.isValidate18Idcard(idCard)) {
            DialogUtils.showToast(this, getString(R.string.user_id_warning));
            return;
        } else {
            // This toast uses the overload without a context. It appears before the request is
            // sent and stays the only feedback if the request fails.
            DialogUtils.showToast(getString(R.string.please_wait_authentic));
            setUserRealName(this, realName, idCard);
        }

    }

    /**
     * 提交实名认证
     */
    public void setUserRealName(final Context context, final String realName, final String cardNum) {
        // Keys are sent exactly as spelled, mixed case included. CardType goes out as the string
        // "10", not as a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("CardType", "10");
            jsonObject.put("CardNum", cardNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path comes from the user_set_real_name string resource. The callback below
        // runs once the server answers.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient()
                .postJsonObject(context.getString(R.string.user_set_real_name), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String string = new String(body.bytes());
                            RealNameAuthenBean realNameAuthenBean = GsonUtil.GsonToBean(string, RealNameAuthenBean.class);
                            String message = getString(R.string.authentic_failed);
                            String msg = realNameAuthenBean != null ? realNameAuthenBean.getMsg() : "";
                            if (realNameAuthenBean != null) {
                                if (realNameAuthenBean.getCode() != 1) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        message = msg;
                                    }
                                    showAuthenResult(false,message);
                                } else {
                                    // Refreshes the personal-center screen through its static
                                    // activity reference before the success toast appears and this
                                    // screen finishes.
                                    PersonalCenterActivity.activity.requestPersonalCenterApi();
                                    showAuthenResult(true,getString(R.string.authentic_succeed));
                                    RealNameAuthenticActivity.this.finish();
                                }

                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Shows a custom toast laid over the whole screen (Gravity.FILL) with an icon and the message.
     * Success shows duihao and also sets result code 100, which the caller receives because the
     * success path finishes right after. Failure shows cuohao and leaves the result untouched.
     */
    private void showAuthenResult(boolean isOK, String message) {
        View view = null;
        Toast toast = new Toast(this);
        if (!(getLayoutInflater() instanceof LayoutInflater)) {
            // Both branches inflate custom_toast_dialog with no parent, so its root layout params
            // come only from the XML.
            view = getLayoutInflater().inflate(R.layout.custom_toast_dialog, null); //加载布局
        } else {
            view = XMLParseInstrumentation.inflate(getLayoutInflater(),R.layout.custom_toast_dialog, null); //加载布局
        }

        ImageView toast_iv = (ImageView) view.findViewById(R.id.toast_iv);
        TextView toast_tv = (TextView) view.findViewById(R.id.toast_tv);
        if (isOK) {
            toast_iv.setImageResource(R.mipmap.duihao);
            setResult(100);
        } else {
            toast_iv.setImageResource(R.mipmap.cuohao);
        }
        toast_tv.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.FILL,0,0);
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, if a view has focus and the helper judges the touch to be outside
        // it, the soft keyboard is hidden.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前焦点对象（你的EditText)
            View v = getCurrentFocus();
            if (v != null && KeyBoardUtils.isShouldHideInput(v, ev)) {
                //隐藏键盘，第二个参数是当前的Activity
                KeyBoardUtils.hideSoftInput(v.getWindowToken(), this);
            }
        }
        // The event is always passed on to super, so hiding the keyboard never swallows a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This and the lifecycle overrides below keep the base behaviour and only report to tracing
     * before and after super.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Records the key press, then returns super's result, so back and other keys behave exactly as
     * in the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    public NBSTraceUnit _nbs_trace;
}

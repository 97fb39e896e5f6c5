/*
 * Runs a real-name verification screen: the user types a name and an ID card number, the input is
 * checked locally, then both are posted as JSON to a server endpoint. onCreate binds the views
 * with ButterKnife before init and setListener, because both dereference the bound fields. init
 * falls back to a bundle key for intentFlag and hands both text fields, their delete icons and the
 * button to NewViewTools. On response code 1 it refreshes the personal center, shows a success
 * toast, sets result 100 and finishes; any other code shows the server message or a default
 * failure text.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.GsonUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IdcardInfoExtrator;
import com.velvimex.cypcloudcheck.basecomponents.utils.KeyBoardUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.NewViewTools;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.bean.RealNameAuthenBean;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameAuthenticActivity extends BaseActivity {

    @BindView(R.id.authentic_btn)
    Button authenticBtn;
    @BindView(R.id.real_name_et)
    EditText realNameEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.delete_name_iv)
    ImageView deleteNameIv;
    @BindView(R.id.delete_id_card_iv)
    ImageView deleteIdCardIv;
    /**
     * Extras of the launching intent, read in init; null when the intent carries none.
     */
    private Bundle mBundle;
    /**
     * Filled by the ARouter injector from the "intentFlag" extra; init reads "tonameauthenflag"
     * instead only when this is empty.
     */
    @Autowired
    String intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init and setListener, which both use the bound views and would throw
        // NullPointerException otherwise.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void setListener() {
        authenticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAuthen();
            }
        });
    }

    @Override
    protected void init() {
        setToolBarTitle("实名认证");
        setToolBarVisible(true);
        mBundle = getIntent().getExtras();
        // An injected flag wins; the bundle key is read only when injection left the field null or
        // empty.
        if (mBundle != null && TextUtils.isEmpty(intentFlag)) {
            intentFlag = mBundle.getString("tonameauthenflag");
        }
        // Disabled at start; this class never re-enables it, so that is left to the NewViewTools
        // calls below, which receive the button and the two background drawables.
        authenticBtn.setEnabled(false);
        // Each call gets both fields as the group plus its own delete icon, whose click clears
        // only that one field.
        NewViewTools.setEdittext2(this, realNameEt, new EditText[]{realNameEt, idCardEt}, deleteNameIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameEt.setText("");
            }
        }, authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);
        NewViewTools.setEdittext2(this, idCardEt, new EditText[]{realNameEt, idCardEt}, deleteIdCardIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardEt.setText("");
            }
        }, authenticBtn, R.drawable.bg_rectangle_dddddd, R.drawable.bg_rectangle_ff7145);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_real_name_authentic;
    }

    @Override
    protected void statuEdit() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50.0F));
        params.setMargins(0, calculheight(), 0, 0);
    }

    /**
     * Checks run in order: empty name, empty ID, name format, ID format; the first failure shows
     * its toast and returns, so only input passing all four reaches the request. Example: a blank
     * name with a valid ID shows only the add_real_name message.
     */
    private void toAuthen() {
        String realName = realNameEt.getText().toString();
        String idCard = idCardEt.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            DialogUtils.showToast(this, getString(R.string.add_real_name));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            DialogUtils.showToast(this, getString(R.string.add_id_card));
            return;
        }
        //判断姓名是否合法
        if (!DisplayUtil.checkEnterLetter40(realName)) {
            DialogUtils.showToast(this, getString(R.string.name_authen_condition));
            return;
        }

        // The ID format check runs only after the name has passed its own check.
        if (!IdcardInfoExtrator.isValidate18Idcard(idCard)) {
            DialogUtils.showToast(this, getString(R.string.user_id_warning));
            return;
        }
        DialogUtils.showToast(getString(R.string.please_wait_authentic));
        setUserRealName(this, realName, idCard);
    }

    /**
     * Builds a toast from custom_toast_dialog that fills the screen, with a tick or cross icon
     * above the given text.
     */
    private void showAuthenResult(boolean success, String des) {
        Toast toast = new Toast(this);
        View view = getLayoutInflater().inflate(R.layout.custom_toast_dialog, null);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_iv);
        TextView tv = (TextView) view.findViewById(R.id.toast_tv);
        if (success) {
            iv.setImageResource(R.mipmap.duihao);
            // Set before the caller calls finish, so the launching activity receives result code
            // 100; failure leaves the result unchanged.
            setResult(100);
        } else {
            iv.setImageResource(R.mipmap.cuohao);
        }
        tv.setText(des);
        toast.setView(view);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.show();
    }

    /*************
     * 用户实名认证
     *************/
    public void setUserRealName(Context context, String realName, String idCardNumber) {
        // Payload keys are realName, CardType fixed at "10", and CardNum; a JSONException is only
        // logged, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("realName", realName);
            json.put("CardType", "10");
            json.put("CardNum", idCardNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path comes from the user_set_real_name string resource; the callback
        // decodes the body as RealNameAuthenBean.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject(context.getString(R.string.user_set_real_name), json, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory and new String decodes it with the
                    // platform default charset; an IOException or JsonParseException is only
                    // logged, so the user sees no result.
                    RealNameAuthenBean realNameAuthenBean = GsonUtil.GsonToBean(new String(responseBody.bytes()), RealNameAuthenBean.class);
                    // A null bean shows no toast and leaves the screen open.
                    if (realNameAuthenBean != null) {
                        // Code 1 is success: PersonalCenterActivity.activity must be non-null
                        // here, or the refresh call throws before the toast and finish run.
                        if (realNameAuthenBean.getCode() == 1) {
                            //更新用户中心数据
                            PersonalCenterActivity.activity.requestPersonalCenterApi();
                            showAuthenResult(true, getString(R.string.authentic_succeed));
                            finish();
                        } else {
                            // A non-empty server msg replaces the default text; for example, a
                            // blank msg leaves authentic_failed shown.
                            String des = getString(R.string.authentic_failed);
                            if (!TextUtils.isEmpty(realNameAuthenBean.getMsg())) {
                                des = realNameAuthenBean.getMsg();
                            }
                            showAuthenResult(false, des);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event skips the keyboard check and goes straight to the superclass.
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyBoardUtils.isShouldHideInput(v, ev)) {
                KeyBoardUtils.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

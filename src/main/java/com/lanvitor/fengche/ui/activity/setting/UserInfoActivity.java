/*
 * Shows the signed-in salesperson's profile and lets them edit it, change the avatar, switch
 * account, change password or log out. onCreate reads a Saler from the launching intent and fills
 * the bound views, then asks SettingUtil for the work number. Gender, WeChat and QQ edits happen
 * in UserInfoEditActivity and return through EventBus as a UserInfoEvent. The avatar flow is a
 * chain of activity results: camera (0) or gallery (1), then the system crop (2), then a multipart
 * upload whose URL is written to the view, the Saler, the cached login history and a new
 * UserInfoEvent.
 */
package com.lanvitor.fengche.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.lanvitor.fengche.api.dashboard.SettingApi;
import com.lanvitor.fengche.event.setting.UserInfoEvent;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.Saler;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.fengche.ui.activity.setting.userinfo.UserInfoEditActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.setting.R;
import com.lanvitor.swp.setting.R2;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.retrofit.RetrofitFactory;
import com.lanvitor.swp.setting.util.SettingUtil;
import com.lanvitor.swp.setting.util.WorkNumCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class UserInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put a Parcelable Saler; onCreate finishes the
     * screen if it is absent.
     */
    public static final String KEY_SALER_INFO = "saler_info";

    public NBSTraceUnit _nbs_trace;

    /**
     * Current profile shown on screen; replaced whenever a UserInfoEvent arrives and passed to
     * every edit screen.
     */
    private Saler saler;
    private PopupWindow popupWindow;
    /**
     * Target file for the camera capture, set only when the camera option is chosen and deleted
     * once a crop result comes back.
     */
    private File photoFile;
    private SettingApi settingApi;

    private FCLoadingDialog loadingDialog;
    @BindView(R2.id.item_user_potrait)
    SimpleDraweeView mAvatar;
    @BindView(R2.id.item_user_name)
    TextView mName;
    @BindView(R2.id.item_user_role)
    TextView mJurisdiction;
    @BindView(R2.id.item_user_phone)
    TextView mPhone;
    @BindView(R2.id.item_user_sex)
    TextView mGender;
    @BindView(R2.id.item_user_QQ)
    TextView mQQ;
    @BindView(R2.id.item_user_wechat)
    TextView mWeChat;
    @BindView(R2.id.item_user_shop)
    TextView mShop;
    @BindView(R2.id.item_user_department)
    TextView mDepartment;
    @BindView(R2.id.item_user_position)
    TextView mPosition;
    @BindView(R2.id.item_user_toPhoneAccount)
    TextView mVirtualPhone;
    @BindView(R2.id.item_user_work_num_container)
    View mJobNumberContainer;

    private String avatarUrl;
    /**
     * Set only when a non-empty work number is loaded; onClickVirtualPhone does nothing while it
     * is false.
     */
    private boolean hasWorkNum = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts a trace that must be closed by exitMethod on each return path below, including
        // the early one.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.activity_setting_user_info);
        ButterKnife.bind(this);
        // Registered before the early return so that onDestroy's unregister always has a matching
        // register.
        EventBus.getDefault().register(this);

        // getExtras() is dereferenced directly, so this screen expects to be started with extras
        // present.
        saler = getIntent().getExtras().getParcelable(KEY_SALER_INFO);
        if (saler == null) {
            SettingUtil.toast("数据异常");
            finish();
            loadWorkNum();
            NBSTraceEngine.exitMethod();
            return;
        }
        avatarUrl = saler.getPotraitUrl();
        mName.setText(saler.getUsername());
        if (saler.getRole() != null) {
            // Joins the role names with a full-width semicolon, for example ["a", "b"] becomes
            // "a；b"; an empty or null role list leaves the label's layout text untouched.
            Iterator<String> iterator = saler.getRole().iterator();
            StringBuilder stringBuilder;
            if (iterator.hasNext()) {
                stringBuilder = new StringBuilder();
                while (true) {
                    stringBuilder.append(iterator.next());
                    if (!iterator.hasNext()) {
                        break;
                    }
                    stringBuilder.append("；");
                }
                mJurisdiction.setText(stringBuilder.toString());
            }
        }
        mPhone.setText(saler.getPhone());
        mGender.setText(saler.getSex());
        // Optional contact fields show a "not filled" placeholder instead of an empty label.
        mQQ.setText(orNotFilled(saler.getQq()));
        mWeChat.setText(orNotFilled(saler.getWeixin()));
        mShop.setText(saler.getShop());
        mAvatar.setImageURI(saler.getPotraitUrl());
        // Department and position use a separate "not set" placeholder.
        mDepartment.setText(orNotSet(saler.getDepartment()));
        mPosition.setText(orNotSet(saler.getPosition()));


        // Created after the early return, so the logout and upload paths only run on a fully
        // initialised screen.
        loadingDialog = new FCLoadingDialog(this);
        settingApi = RetrofitFactory.getDefault().create(SettingApi.class);

        loadWorkNum();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Fetches the employee work number through SettingUtil. A non-empty value is shown and enables
     * the row. An empty one shows an "unbound" label, strips the row's drawables and disables the
     * container.
     */
    private void loadWorkNum() {
        SettingUtil.getEmployeeWorkNum(this, new WorkNumCallback() {
            @Override
            public void onGet(String workNum) {
                if (!TextUtils.isEmpty(workNum)) {
                    mVirtualPhone.setText(workNum);
                    hasWorkNum = true;
                    mJobNumberContainer.setEnabled(true);
                } else {
                    mVirtualPhone.setText("未绑定");
                    mVirtualPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mJobNumberContainer.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns a placeholder for null or empty input, otherwise the input itself.
     */
    private String orNotFilled(String str) {
        return TextUtils.isEmpty(str) ? "未填写" : str;
    }

    private String orNotSet(String str) {
        return TextUtils.isEmpty(str) ? "未设置" : str;
    }

    @OnClick(R2.id.item_user_sex_container)
    public void onGenderClick() {
        // Each edit entry passes a different mode value (0x00, 0x01, 0x02) with the current Saler;
        // the edited profile comes back through onEvent rather than an activity result.
        UserInfoEditActivity.startUserActivity(this, 0x00, saler);
    }

    @OnClick(R2.id.item_user_wechat_container)
    public void onWeChatClick() {
        UserInfoEditActivity.startUserActivity(this, 0x01, saler);
    }

    @OnClick(R2.id.item_user_QQ_container)
    public void onQQClick() {
        UserInfoEditActivity.startUserActivity(this, 0x02, saler);
    }

    /**
     * Builds a fresh full-screen popup on every tap and offers camera, gallery or cancel; each
     * option dismisses the popup before acting.
     */
    @OnClick(R2.id.item_user_potrait_container)
    public void onAvatarClick() {
        View view = LayoutInflater.from(this).inflate(R.layout.popview_setting_img_choose, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent background is set so the outside-touch and focus settings can dismiss the
        // popup with back or an outside tap.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation((View) findViewById(R.id.sv_content), Gravity.NO_GRAVITY, 0, 0);

        view.findViewById(R.id.popview_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                // 打开相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture is written to a timestamped file in external storage; request code 0
                // is later matched in onActivityResult.
                photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                UserInfoActivity.this.startActivityForResult(intent, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.popview_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                // 打开系统相册
                try {
                    // Request code 1 returns the picked image's content Uri in the result data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    UserInfoActivity.this.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity can handle the pick intent.
                    SettingUtil.toast("未安装系统照片库，无法更改头像");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.popview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @OnClick(R2.id.item_user_change_accounts)
    public void onChangeAccount(){
        // Records an analytics point before opening the account switcher.
        SettingUtil.addBury("MENU_SETTING_CHANGE_ACCOUNT");
        startActivity(new Intent(this, ChangeAccountsActivity.class));
    }

    @OnClick(R2.id.item_user_toPhoneAccount_container)
    public void onClickVirtualPhone() {
        // Only opens the work number detail once loadWorkNum has found a number.
        if (hasWorkNum) {
            SettingUtil.gotoWorkNumDetail(this);
        }
    }

    @OnClick(R2.id.item_user_change_pwd)
    public void onChangePassword() {
        SettingUtil.addBury("PERSONAL-INFORMATION-CHANGE-PASSWORD");
        startActivity(new Intent(this, ChangePWActivity.class));
    }

    @OnClick(R2.id.user_info_logout)
    public void logout() {
        // Sends the current phone and the push registration id to the SSO logout call so the
        // server can release this device.
        final String phone = Sdk.getLazyPattern().getAccountInfo().getUserPhone();
        final String pushId = JPushInterface.getRegistrationID(mAppContext);

        loadingDialog.show();
        SettingSdk.getConfig().getSSOInterface().logout(phone, pushId).enqueue(new Callback<StandRespS<User>>() {
            @Override
            public void onResponse(Call<StandRespS<User>> call, Response<StandRespS<User>> response) {
                loadingDialog.dismiss();
                // parseResponse returning null means the call succeeded. Only then does the screen
                // close, clear the account and fade out; a server error just hides the dialog and
                // keeps the user here.
                if (StandRespS.parseResponse(response) == null) {
                    finish();
                    SettingUtil.exitAccount(UserInfoActivity.this);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onFailure(Call<StandRespS<User>> call, Throwable t) {
                loadingDialog.dismiss();
                // Network failures are routed to the shared "errorHandler" route with a generic
                // network error.
                Router.start(UserInfoActivity.this, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));

            }
        });
        // Recorded as soon as the request is queued, whatever the outcome.
        SettingUtil.addBury("LOGIN_OUT");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives edits from UserInfoEditActivity and also the event this screen posts after an
     * avatar upload. It only refreshes gender, WeChat and QQ, and it assumes the event carries a
     * non-null Saler.
     */
    public void onEvent(UserInfoEvent event) {
        if (event != null) {
            saler = event.getmSaler();
            mGender.setText(saler.getSex());
            mWeChat.setText(orNotFilled(saler.getWeixin()));
            mQQ.setText(orNotFilled(saler.getQq()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results end the chain here, so no crop or upload runs.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                // Camera results carry no data; the image is read back from photoFile instead.
                if (photoFile != null && photoFile.exists()) {
                    cropImage(Uri.fromFile(photoFile));
                }
                break;
            case 1:
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 2:
                if (data != null) {
                    // Crop results carry the cropped bitmap in their extras, which
                    // uploadCroppedAvatar reads.
                    uploadCroppedAvatar(data);
                }
                break;
        }
    }

    /**
     * Opens the platform crop intent on the image. It asks for a square 300 by 300 result returned
     * inline as a bitmap rather than written to a file, and uses request code 2.
     */
    private void cropImage(Uri uri) {
        if (uri == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Required so the result Intent holds the bitmap under "data".
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 缓存中保存的用户头像也需要更新.
     *
     * @param potraitUrl 最新的头像地址
     */
    private void updateCachedAvatar(final String potraitUrl) {
        final String phone = Sdk.getLazyPattern().getAccountInfo().getUserPhone();
        // Without a signed-in phone there is no cached entry to match, so nothing is written.
        if (phone == null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = SingleInstanceUtils.getGsonInstance();
                // The cache holds a JSON array of UserInfo; a missing key is read as an empty
                // array, giving an empty list that is written back unchanged.
                String jsonStr = CacheDataUtil.getPrefData("historyUsersInfo", "[]");
                Type listType = new TypeToken<List<UserInfo>>() {
                }.getType();
                List<UserInfo> users = (List<UserInfo>) (!(gson instanceof Gson) ? gson.fromJson(jsonStr, listType)
                        : NBSGsonInstrumentation.fromJson(gson, jsonStr, listType));
                // Only the first entry whose loginName equals the current phone gets the new URL;
                // if none matches, the list is saved as it was.
                for (UserInfo user : users) {
                    if (TextUtils.equals(phone, user.loginName)) {
                        user.potraitUrl = potraitUrl;
                        break;
                    }
                }
                gson = SingleInstanceUtils.getGsonInstance();
                CacheDataUtil.putPrefData("historyUsersInfo",
                        !(gson instanceof Gson) ? gson.toJson(users) : NBSGsonInstrumentation.toJson(gson, users));
            }
        });
    }

    /**
     * Encodes the cropped bitmap as PNG and uploads it as multipart field "potrait" with file name
     * potrait.png. On success it pushes the returned URL to the avatar, the Saler, the
     * login-history cache and other screens via a UserInfoEvent.
     */
    private void uploadCroppedAvatar(Intent data) {
        Bundle extras = data.getExtras();
        if (photoFile != null && photoFile.exists()) {
            // The camera temp file is no longer needed once a crop result exists, whichever source
            // it came from.
            photoFile.delete();
        }
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // A crop result with no bitmap is reported as no image chosen, and nothing is
            // uploaded.
            if (photo == null) {
                SettingUtil.toast("未选择图片");
                return;
            }
            loadingDialog.show();
            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the bytes produced.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] fileBytes = stream.toByteArray();
                stream.flush();

                MultipartBody.Part part = MultipartBody.Part.createFormData("potrait", "potrait.png",
                        RequestBody.create(MediaType.parse("image/png"), fileBytes));
                settingApi.uploadPotrait(Sdk.getLazyPattern().getAccountInfo().getUserPhone(), part).enqueue(new Callback<StandRespS<String>>() {
                    @Override
                    public void onResponse(Call<StandRespS<String>> call, Response<StandRespS<String>> response) {
                        ResponseError error = StandRespS.parseResponse(response);
                        // The response may arrive after the user has left; returning here keeps it
                        // from touching views or starting routes on a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (error == null) {
                            String potraitUrl = response.body().getData();
                            // A success response without a URL is treated as a failed update.
                            if (TextUtils.isEmpty(potraitUrl)) {
                                SettingUtil.toast(getString(R.string.setting_update_potrait_fail));
                            } else {
                                if (mAvatar != null) {
                                    mAvatar.setImageURI(Uri.parse(potraitUrl));
                                }
                                SettingUtil.toast(getString(R.string.setting_update_potrait_success));
                                saler.setPotraitUrl(potraitUrl);
                                updateCachedAvatar(potraitUrl);
                                // Other screens learn of the new avatar through this event; this
                                // screen's own onEvent also receives it.
                                EventBus.getDefault().post(new UserInfoEvent(saler));
                            }
                        } else {
                            Router.start(UserInfoActivity.this, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<String>> call, Throwable t) {
                        Router.start(UserInfoActivity.this, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));
                    }
                });
            } catch (Exception e) {
                // Covers failures while encoding or building the request, before any network call
                // is queued.
                Router.start(this, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.unknownError())));
            } finally {
                // Runs as soon as the request has been queued or has failed to build, not when the
                // response arrives.
                loadingDialog.dismiss();
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Builds a name such as IMG_yyyyMMdd_HHmmss.jpg from the current time, so names are unique
     * only to the second.
     */
    private static String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = dateFormat.format(date);
        String imageFileName = timeStamp + ".jpg";
        return imageFileName;
    }

    @Override
    public void onNetError() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hooks in these lifecycle overrides run before the super call, so each
        // measured span includes the framework's own work.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Closes the restart span opened just above, after super.onRestart has finished.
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

/*
 * Shows the signed-in user's profile page. On creation it requests profile data through
 * CommonModel and, on success, fills in the name, counts, dispute rate, level badge, real-name
 * status, head-review marker and avatar from the returned bean. Tapping the avatar opens a
 * large-photo view, the back controls finish the page, and the authentication row opens a routed
 * page while it is enabled. A bottom popup lets the user take or pick a picture; the chosen path
 * comes back through onActivityResult and is handed to MultiEditActivity as a one-item list.
 * fileName is state shared by the take-photo click and the result handler, which rebuilds the same
 * file path from it.
 */
package com.velvimex.socialdetection.checks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.basecomponents.view.CircularImageView;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * @描述 个人中心
 */
@NBSInstrumented
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Static reference to the current instance, assigned in init.
     */
    public static PersonalCenterActivity activity;
    public NBSTraceUnit _nbs_trace;
    /**
     * Photo file name without extension. It is replaced with the current time in milliseconds on
     * each popup choice and read back in onActivityResult, so both places must see the same value.
     */
    private String fileName = "img";
    /**
     * Subfolder under Path where captured photos go. The path is joined as Path + folderName + "/"
     * + fileName + ".jpg", so fileName 12345 gives Path + "openPhoto/12345.jpg".
     */
    private String folderName = "openPhoto";
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Holds at most one image at a time, because afterselect clears it before adding the new
     * picture.
     */
    public ArrayList<ImageItem> selectedList = new ArrayList<>();
    private SelectPicPopupWindow menuWindow;
    private MediaView mMediaView;
    // 权限只申请摄像头权限
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA"
    };
    // 请求码
    private static final int REQUEST_CODE = 0;
    @BindView(R.id.personal_center_back_arrow_iv)
    public ImageView personal_center_back_arrow_iv;
    @BindView(R.id.personal_center_back_tv)
    public TextView personal_center_back_tv;
    @BindView(R.id.personal_center_my_iv)
    public ImageView personal_center_my_iv;
    @BindView(R.id.personal_center_header_iv1)
    public CircularImageView personal_center_header_iv;
    @BindView(R.id.personal_center_grade_iv)
    public ImageView personal_center_grade_iv;
    @BindView(R.id.personal_center_grade_tv)
    public TextView personal_center_grade_tv;
    @BindView(R.id.personal_center_name_tv)
    public TextView personal_center_name_tv;
    @BindView(R.id.head_waittocheck)
    public ImageView headWaittocheck;

    @BindView(R.id.head_unpass)
    public ImageView headUnpass;

    @BindView(R.id.head_pass)
    public ImageView headPass;
    @BindView(R.id.level_img)
    public ImageView levelImg;
    @BindView(R.id.level_text)
    public TextView levelText;
    @BindView(R.id.root)
    public ConstraintLayout root;

    @BindView(R.id.personal_center_detection_amount_tv)//车况检测数
    public TextView personal_center_detection_amount_tv;
    @BindView(R.id.personal_center_volume_tv)//成交量
    public TextView personal_center_volume_tv;
    @BindView(R.id.personal_center_contentious_rate_tv)//车况纠纷率
    public TextView personal_center_contentious_rate_tv;
    @BindView(R.id.personal_center_name_authen_view)//实名认证
    public View personal_center_name_authen_view;
    @BindView(R.id.personal_center_is_or_no_authen_tv)
    public TextView personal_center_is_or_no_authen_tv;
    /**
     * URL of the avatar from the last profile response. It starts empty, so tapping the avatar
     * before data arrives passes an empty string to the big-photo page.
     */
    public String imgurl = "";

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_personal_center;
    }

    /**
     * Hides the base toolbar, gets the shared MediaView used for camera and gallery launches, and
     * publishes this instance in the static field.
     */
    @Override
    public void init() {
        setToolBarStatus(View.GONE);
        mMediaView = MediaView.getInstance();
        activity = this;
    }

    @Override
    public void statuEdit() {
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, calculheight() + 40);
        param.setMargins(0, calculheight() / 2, 0, 0);
        // The back arrow and text are made invisible rather than gone, so they still take up their
        // space in the layout.
        personal_center_back_tv.setVisibility(View.INVISIBLE);
        personal_center_back_arrow_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Tracing starts before super.onCreate and ends after the page's own setup, so the traced span
     * covers base creation, the first request and the listener wiring.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initPersonalCenter();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Starts this page from the given activity with an empty extras bundle. No arguments are
     * needed because the page reads the logged-in user itself.
     */
    public static void startIntentCloudDetectionActivity(Activity context) {
        Bundle bundle = new Bundle();
        Intent serverIntent = new Intent(context, PersonalCenterActivity.class);
        serverIntent.putExtras(bundle);
        context.startActivity(serverIntent);
    }

    /**
     * Opens the shared permission screen for the camera permission with REQUEST_CODE 0.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Badge drawables for levels 1 to 10. setPersonalCenterInfo indexes this array with userLevel
     * - 1, so userLevel must lie in 1..10; for example, level 3 shows the third entry.
     */
    private int[] levels = new int[]{
            R.mipmap.mgms_center_lv1, R.mipmap.mgms_center_lv2, R.mipmap.mgms_center_lv3, R.mipmap.mgms_center_lv4, R.mipmap.mgms_center_lv5,
            R.mipmap.mgms_center_lv6, R.mipmap.mgms_center_lv7, R.mipmap.mgms_center_lv8, R.mipmap.mgms_center_lv9, R.mipmap.mgms_center_lv10,
    };

    /**
     * 初始化个人中心
     */
    private void initPersonalCenter() {
        // The request is started before registering with RxBus2, and onDestroy undoes the
        // registration.
        requestPersonalCenterApi();
        RxBus2.get().register(this);
    }

    /**
     * Reads the member code and uid of the logged-in user, falling back to empty strings when no
     * user bean is stored, then asks CommonModel for the profile. The callback either fills the
     * page or shows the failure message as a toast.
     */
    public void requestPersonalCenterApi() {
        String mcLoginName = "";
        String mcMbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            mcMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            mcLoginName = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        CommonModel.getInstance().requestPersonalCenterApi(this, mcMbCode, mcLoginName, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback delivers an untyped object, cast here to the profile bean. A null
                // result passes through, and setPersonalCenterInfo then leaves the page unchanged.
                PersonalCenterBean.DataBean bean = (PersonalCenterBean.DataBean) data;
                setPersonalCenterInfo(bean);
            }

            @Override
            public void onFailure(String showMessage, Exception e) {
                DialogUtils.showToast(PersonalCenterActivity.this, showMessage);
            }
        });
    }


    private void setPersonalCenterInfo(PersonalCenterBean.DataBean bean) {
        if (bean != null) {
            // Concatenating with "" turns each value into text: numbers show in decimal form and a
            // null getter result shows as "null". The avatar URL is also kept in imgurl for the
            // avatar tap.
            String headImgUrl = "" + bean.getHeadImgUrl();//用户头像
            imgurl = headImgUrl;
            String agentName = "" + bean.getRealName();//用户名称
            String carDetecNum = "" + bean.getCarDetecNum();//车况检测数
            String carDealNum = "" + bean.getCarDealNum();//成交量
            String disputeRate = "" + bean.getDisputeRate();//车况纠纷率
            boolean isRealNameAuth = bean.isIsRealNameAuth();//是否实名认证
            // Level 0 means no level, so both badge views are hidden. Any other value shows the
            // image at levels[userLevel - 1] together with the description text.
            if (bean.userLevel != 0) {
                levelImg.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                levelImg.setImageResource(levels[bean.userLevel - 1]);
                levelText.setText(bean.userLevelDesc);
            } else {
                levelText.setVisibility(View.GONE);
                levelImg.setVisibility(View.GONE);
            }

            personal_center_name_tv.setText(agentName);
            personal_center_detection_amount_tv.setText(carDetecNum);
            personal_center_volume_tv.setText(carDealNum);
            personal_center_contentious_rate_tv.setText(disputeRate);
            // An authenticated user gets a disabled row, and a disabled view does not run its
            // click listener. The authentication page can therefore be opened only while the row
            // reads "未认证".
            if (isRealNameAuth) {
                personal_center_name_authen_view.setEnabled(false);
                personal_center_is_or_no_authen_tv.setText("已认证");
            } else {
                personal_center_name_authen_view.setEnabled(true);
                personal_center_is_or_no_authen_tv.setText("未认证");
            }
            // isPass must not be null here, since setHeadState calls equals on it.
            setHeadState(bean.isPass);

            setHeaderImage(headImgUrl);

        }
    }

    /**
     * The given path is not read. The page reloads the whole profile, so the avatar shown is
     * whatever URL the server returns.
     */
    public void setHeadImage(String path) {
        requestPersonalCenterApi();//再次请求数据
    }

    /**
     * Shows the photo-source popup at the bottom center of the window that holds the given view;
     * itemsOnClick handles its buttons.
     */
    public void setHeader(View mImageView) {//更换头像
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation(mImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dismisses the popup first. Take-photo then launches the camera with request code 10061, and
     * pick-photo launches the gallery with 10062; onActivityResult matches both codes. Tracing
     * enter and exit calls bracket the work.
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        @SuppressLint("InvalidR2Usage")
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, PersonalCenterActivity.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // The camera branch runs only when PermissionUtils reports the camera usable.
                    // Otherwise a toast asks the user to enable the permission in settings.
                    if (PermissionUtils.isCameraCanUse()) {
                        //获得文件名
                        fileName = System.currentTimeMillis() + "";
                        String mImagePath = Path + folderName + "/" + fileName + ".jpg";

                        File imageFile = new File(mImagePath);
                        // Any file already at the target path is removed, so the exists check in
                        // onActivityResult reflects the new capture.
                        imageFile.delete();

                        mMediaView.takePhoto(PersonalCenterActivity.this, folderName, fileName, 10061);

                    } else {
                        DialogUtils.showToast(PersonalCenterActivity.this, "相机权限被禁止,请在设置中打开");
                    }

                    break;
                case R.id.btn_pick_photo:
                    // The gallery branch also renews fileName, although its result is found by
                    // URI.
                    fileName = System.currentTimeMillis() + "";
                    mMediaView.selectPhoto(PersonalCenterActivity.this, 10062);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };

    /**
     * For 10061 the path is rebuilt from folderName and fileName, which must still hold the values
     * set at launch, and it is used only if the file exists, so a cancelled capture does nothing.
     * For 10062 the returned URI is converted to a file path. Other request codes are ignored
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10061: {
                String mImagePath = Path + folderName + "/" + fileName + ".jpg";
                File file = new File(mImagePath);
                if (file.exists()) {
                    afterselect(mImagePath);
                }
                break;
            }
            case 10062: {
                if (data != null && data.getData() != null) {
                    String path = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    afterselect(path);
                }

                break;
            }

        }
    }

    //跳转方法
    private void afterselect(String path) {
        // Replaces any earlier selection with this single image and opens MultiEditActivity with
        // it under the key "list", asking for a result with request code 8.
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = path;
        selectedList.clear();
        selectedList.add(imageItem);

        Intent intent = new Intent(this, MultiEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus2 after the base teardown, pairing the registration made in
        // initPersonalCenter.
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                case 1:
                    switch (msg.what) {

                    }
                    break;
            }

        }

        ;

    };

    /**
     * Wires four click targets, and each listener places its action between tracing enter calls
     * and exit calls.
     */
    private void setListener() {
        personal_center_header_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PersonalCenterActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Passes imgurl, the URL of the last loaded avatar.
                PersonalCenterBigPhotoActivity.startIntentBigPhotoActivity(PersonalCenterActivity.this, imgurl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        personal_center_back_arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PersonalCenterActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        personal_center_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PersonalCenterActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        personal_center_name_authen_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PersonalCenterActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the real-name authentication page by its router path.
                IntentUtil.aRouterUriIntent(PersonalCenterActivity.this, "/mycyp/real_name_authentication");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    /**
     * Hides all three review markers, then shows one: "1" shows passed, "0" shows waiting for
     * review, and any other value shows not passed.
     */
    private void setHeadState(String isPass) {
        headWaittocheck.setVisibility(View.INVISIBLE);
        headPass.setVisibility(View.INVISIBLE);
        headUnpass.setVisibility(View.INVISIBLE);
        if (isPass.equals("1")) {
            headPass.setVisibility(View.VISIBLE);
        } else if (isPass.equals("0")) {
            headWaittocheck.setVisibility(View.VISIBLE);
        } else {
            headUnpass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off the view's default style and stretches the image to fill it before handing the URL
     * to ImageHelper for loading.
     */
    private void setHeaderImage(String path) {
        personal_center_header_iv.setUseDefaultStyle(false);
        personal_center_header_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().load(path, personal_center_header_iv);
    }

    /**
     * Reports the key to tracing, then keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin hooks run before the base call and end hooks after it, so each traced span covers the
     * base lifecycle work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start and stop are reported to the application state monitor before the base calls run.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

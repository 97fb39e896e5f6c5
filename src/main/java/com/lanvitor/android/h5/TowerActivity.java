/*
 * Hosts a web page in a BasicWebViewFragment with a native title bar, and lets the page reach
 * native code through bridges set up in onCreate. Three native flows hang off it. Sharing asks the
 * page for share data over a bridge and routes it to "shareHandler". Login reacts to a
 * NativeCheckLoginEvent from EventBus, either returning it to the caller or running a direct login
 * that routes to the main or shop-switch page. File choosing answers the web view's file request
 * via a camera/gallery sheet, and each path ends in towerWebView.onActivityResult with the same
 * request code.
 */
package com.lanvitor.android.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.h5.action.ILoginStepAction;
import com.lanvitor.android.h5.action.SwipeLoginAction;
import com.lanvitor.android.h5.bridges.BasicBridge;
import com.lanvitor.android.h5.bridges.img.CapturePicBridgeImp;
import com.lanvitor.android.h5.bridges.logic.GetDataBridgeImp;
import com.lanvitor.android.h5.bridges.logic.LoadH5BridgeImp;
import com.lanvitor.android.h5.bridges.logic.UserBridgeImp;
import com.lanvitor.android.h5.bridges.ui.LoadImageBridgeImp;
import com.lanvitor.android.h5.bridges.ui.PageFinishedBridgeImp;
import com.lanvitor.android.h5.bridges.vc.OpenVCBridgeImp;
import com.lanvitor.android.h5.event.NativeCheckLoginEvent;
import com.lanvitor.android.h5.manager.JockeyManager;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.h5.utils.permission.PermissionHelper;
import com.lanvitor.android.h5.utils.permission.PermissionInterface;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.sdkbase.SdkSupportActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.towerwebview.TowerWebView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class TowerActivity extends SdkSupportActivity implements PermissionInterface,
        BasicWebViewTitleBar.OnTitleBarOnClickListener, TowerWebView.onChooseFileListener {

    /**
     * Boolean extra set by the caller; when true, a verified login event is handed back through
     * setResult instead of logging in here.
     */
    public static final String EXTRA_IS_FROM_CHANGE_ACCOUNT_LOGIN = "IS_FROM_CHANGE_ACCOUNT_LOGIN";
    /**
     * Route called with the URL-encoded JSON of the user once a direct login succeeds.
     */
    public static final String ROUTER_ACTION_LOGIN_SUCCESS = "FC_Login_Success";

    /**
     * Intent extra keys written by start and read in onCreate.
     */
    protected static final String KEY_URL = "url";
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_IS_HIDE_NAV = "isHideNav";

    public NBSTraceUnit _nbs_trace;

    /**
     * Looked up from the layout in onCreate; loading, bridges, sharing and back presses all go
     * through it, so it must exist before any of those run.
     */
    private BasicWebViewFragment webViewFragment;
    private BasicWebViewTitleBar titleBar;
    private TowerWebView towerWebView;
    /**
     * Created in onCreate, shown and hidden around the login request, and dismissed in onDestroy.
     */
    private FCLoadingDialog loadingDialog;

//---------------------文件选择start----------------------------------

    private int cameraRequestCode;
    /**
     * Recreated for each camera request; onRequestPermissionsResult forwards to it, while
     * cameraRequestCode keeps the web view's request code so the permission callbacks answer the
     * right request.
     */
    private PermissionHelper permissionHelper;

    /**
     * Set by openCamera and cleared by openGallery and onActivityResult; tells onActivityResult to
     * replace the returned data with cameraImageUri.
     */
    private boolean fromCamera = false;
    /**
     * File Uri the camera app was told to write to; onActivityResult hands this to the web view
     * rather than whatever the camera returns.
     */
    private Uri cameraImageUri;

    /**
     * Request code PermissionHelper reads through getPermissionsRequestCode.
     */
    private final int permissionsRequestCode = 10086;

//---------------------文件选择end----------------------------------

    public static void start(Context context, String url) {
        // Delegates with no title and the title bar shown.
        start(context, url, null, false);
    }

    /**
     * Puts the url, optional title and hide flag where onCreate reads them; a null or empty title
     * is left out, so onCreate leaves the title bar's title unchanged.
     */
    public static void start(Context context, String url, String title, boolean isHideNav) {
        Intent intent = new Intent(context, TowerActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!TextUtils.isEmpty(title))
            intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_HIDE_NAV, isHideNav);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

//    -----------------------生命周期start--------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        super.onCreate(savedInstanceState);
        // Both the platform and support-library forms are requested so the window has no title
        // whichever one applies; both must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_tower);

        webViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id
                .webview_fragment);
        titleBar = (BasicWebViewTitleBar) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarOnClickListener(this);
        // The title bar is wired to the fragment before subscribeBridges, which also hands it to
        // PageFinishedBridgeImp.
        webViewFragment.setTitleBar(titleBar);
        subscribeBridges();
        // All bridges are subscribed and registered before loadUrl below starts the page.
        BasicBridge.registerTo(webViewFragment);
        loadingDialog = new FCLoadingDialog(this);
        towerWebView = webViewFragment.getTowerWebView(this);
        // JockeyManager receives the web view's Jockey together with this activity and the views,
        // before the first load.
        JockeyManager.setOriginJockey(towerWebView.getJockey(),this,webViewFragment.getView(),towerWebView);

        final String url = getIntent().getStringExtra(KEY_URL);
        webViewFragment.loadUrl(url);

        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title))
            titleBar.changeTitle(title);

        // A missing extra defaults to false, so the title bar is shown.
        boolean isHideNav = getIntent().getBooleanExtra(KEY_IS_HIDE_NAV, false);
        titleBar.setVisibility(isHideNav ? View.GONE : View.VISIBLE);


        // From here on, file requests from the page arrive in onChooseFile.
        towerWebView.setChooseFileListener(this);
        NBSTraceEngine.exitMethod();
    }

    private void subscribeBridges() {
        // Default UI bridges first, then the app's own bridges; PageFinishedBridgeImp and
        // LoadH5BridgeImp get this activity.
        webViewFragment.useDefaultUIBridge();
        webViewFragment.subscribeBridge(new PageFinishedBridgeImp(this,webViewFragment,titleBar));
        webViewFragment.subscribeBridge(new LoadImageBridgeImp());
        webViewFragment.subscribeBridge(new OpenVCBridgeImp());
        webViewFragment.subscribeBridge(new CapturePicBridgeImp());
        webViewFragment.subscribeBridge(new UserBridgeImp());
        webViewFragment.subscribeBridge(new GetDataBridgeImp());
        webViewFragment.subscribeBridge(new LoadH5BridgeImp(this));
    }

    @NonNull
    public String getStartupUrl() {
        // Returns the url the activity was launched with, or "" when the extra is missing, keeping
        // the @NonNull contract.
        String url = getIntent().getStringExtra(KEY_URL);
        return url == null ? "" : url;
    }

    @NonNull
    public String getCurrentUrl() {
        // Prefers the fragment's loaded url and falls back to the startup url when the fragment is
        // absent or reports null, e.g. returning the launch url before anything loads.
        String url = webViewFragment == null ? null : webViewFragment.getLoadUrl(this);
        return url == null ? getStartupUrl() : url;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Guarded because onResume also registers; registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause and re-registered in onResume, so login events are handled
        // only while the activity is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed so it is not left showing over a finished activity.
        loadingDialog.dismiss();
    }
//    -----------------------生命周期end--------------------------


//  ---------------------以下是标题栏回调start-------------------------------------

    @Override
    public void onClickBack() {
        // The title bar's back arrow takes the same path as the hardware back key.
        onBackPressed();
    }

    @Override
    public void onClickClose() {
        // Close finishes the activity directly, without going through the fragment's back
        // handling.
        finish();
    }

    @Override
    public void onClickMore() {
    }

    @Override
    public void onClickShare() {
        // With a page bridge available, the page is asked first via "RightSubBarEvent" and its
        // reply decides. For example, {"native": 1}, a reply without "native", or no map at all
        // shares natively, while {"native": 0} returns and leaves sharing to the page. Without a
        // jockey, native sharing runs at once.
        if (webViewFragment.hasJockey()) {
            webViewFragment.postBridge("RightSubBarEvent", new Callback<Map<Object, Object>>() {
                @Override
                public void call(Tower<Map<Object, Object>, Object> data) {
                    Map<Object, Object> map = data.getData();
                    if (map != null) {
                        Number number = (Number) map.get("native");
                        if (number != null && number.intValue() != 1)
                            return;
                    }
                    doNativeClickShare();
                }
            });
        } else
            doNativeClickShare();

    }

    public void doNativeClickShare() {
        // Asks the page for share data over "shareBridge"; missing keys default to "" and carNum
        // to 0 before everything is passed to shareToHandler.
        webViewFragment.postBridge("shareBridge", new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> data) {
                Map<Object, Object> map = data.getData();
                String title = MapUtil.optString(map, "title", "");
                String content = MapUtil.optString(map, "content", "");
                String url = MapUtil.optString(map, "url", "");
                String image = MapUtil.optString(map, "image", "");
                String carId = MapUtil.optString(map, "carId", "");
                String scene = MapUtil.optString(map, "scene", "");
                int carNum = MapUtil.optInt(map, "carNum", 0);
                String carSeriseModel = MapUtil.optString(map, "carSeriseModel", "");
                String platform = MapUtil.optString(map, "platform", "");

                shareToHandler(title, content, url, image, carId, scene, carNum, carSeriseModel, platform);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void shareToHandler(String title, String content, String url, String image, String carId, String scene, int carNum, String carSeriseModel, String platform) {
        // Packs the fields under the same keys and calls the "open" action of the "shareHandler"
        // route. Any exception from parsing or calling the route is printed and swallowed, so a
        // failed share does not end the activity.
        ArrayMap<String,Object> shareMap = new ArrayMap<>();
        shareMap.put("title", title);
        shareMap.put("content", content);
        shareMap.put("url", url);
        shareMap.put("image", image);
        shareMap.put("carId", carId);
        shareMap.put("scene", scene);
        shareMap.put("carSeriseModel", carSeriseModel);
        shareMap.put("carNum", carNum);
        shareMap.put("platform", platform);
        try {
            Router.parse(RouteIntent.createWithParams("shareHandler", "open", shareMap)).call(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 监听物理按键*
     */
    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment; the activity's default finish on back is never
        // invoked here.
        webViewFragment.onBackPressedSupport();
    }

//  ---------------------以上是标题栏回调end-------------------------------------



//  ---------------------------登录回调--------------------------------------------

    public void onEventMainThread(NativeCheckLoginEvent event) {
        // EventBus delivers this on the main thread because of the method name. A null event, or
        // one without valid token info, only shows a toast.
        if (event == null || !event.hasValidTokenInfo()) {
            Toast.makeText(this, "验证失败,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getIntent();
        // Change-account flow: the event goes back as the result under "NATIVE_LOGIN_CHECK", the
        // router caller is notified, and the activity closes. Otherwise a direct login runs with
        // the event's token and the "pwd" extra.
        if (intent.getBooleanExtra(EXTRA_IS_FROM_CHANGE_ACCOUNT_LOGIN, false)) {
            Intent data = new Intent();
            data.putExtra("NATIVE_LOGIN_CHECK", event);
            setResult(RESULT_OK, data);
            notifyLoginResult();
            finish();
        } else {

            // Login step callbacks: the loading dialog spans the request, and success continues in
            // handleLoginSuccess.
            ILoginStepAction stepActions = new ILoginStepAction() {

                @Override
                public void beforeRequest() {
                    showLoading(true);
                }

                @Override
                public void afterRequest() {
                    showLoading(false);
                }

                @Override
                public void onSuccess(User user) {
                    handleLoginSuccess(user);
                }
            };

            SwipeLoginAction.getInstance().tryDirectLoginToMain(TowerActivity.this,
                    event.getStrToken(), intent.getStringExtra("pwd"), stepActions);
        }
    }

    private void handleLoginSuccess(User user) {
        // Stores the account through the "UserAccount" route, with roles sent as Arrays.toString
        // text, e.g. "[a, b]". The user is then sent as URL-encoded JSON to
        // ROUTER_ACTION_LOGIN_SUCCESS, and the activity finishes before routing onward.
        IntellijCall.create("UserAccount", "set").put("userId", user.getIid())
                .put("userToken", user.getToken()).put("userPhone", user.getLoginName())
                .put("shopCode", user.getStore()).put("roles", Arrays.toString(user.getRole().toArray()))
                .call(this);
        Gson gson = SingleInstanceUtils.getGsonInstance();
        IntellijCall.create(ROUTER_ACTION_LOGIN_SUCCESS, "handle")
                .put("user", URLEncoder.encode(!(gson instanceof Gson) ? gson.toJson(user)
                        : NBSGsonInstrumentation.toJson(gson, user)))
                .call(this);

        finish();
        List<String> shopCodes = user.getShopCodes();
        // Router callback id supplied by the caller; -1 means none was given and no callback is
        // made.
        final int routerId = getIntent().getIntExtra("__RouterId__", -1);
        // Zero or one shop goes straight to main; e.g. shopCodes ["S1"] opens main and reports
        // success at once. With two or more, the shop-switch page opens and success is reported
        // only when its result has "success" true.
        if (shopCodes.size() <= 1) {
            //单门店账号跳转至主页
            IntellijCall.create("LoginActivity", "goMain").put("user", user).call(this);

            if (routerId != -1)
                Router.invokeCallback(routerId, Collections.singletonMap("success", (Object) true));
            return;
        }
        //多门店账号跳转到切换门店页面
        IntellijCall.create("DataEmbedding", "open").put("typeId", "YZH-APP-DL-XZMD").call();
        IntellijCall.create("switchShop", "open").put("buryId", "YZH-APP-DL-XZMD-XZMD")
                .call(this, new com.lanvitor.android.router.core.Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        Boolean success = (Boolean) result.get("success");
                        if (success && routerId != -1)
                            Router.invokeCallback(routerId, Collections.singletonMap("success", (Object) true));
                    }
                });


    }

    private void showLoading(boolean show) {
        // Returns quietly when called before onCreate has created the dialog.
        if (loadingDialog == null)
            return;
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Completes the caller's router callback with an empty map; does nothing when there is no
     * intent or no "__RouterId__" extra.
     */
    private void notifyLoginResult() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        int routerId = intent.getIntExtra("__RouterId__", -1);
        if (routerId == -1)
            return;

        Router.invokeCallback(routerId, Collections.emptyMap());
    }
//  ---------------------------登录回调end-----------------------------------



// ---------------------------选择文件start----------------------------

    @Override
    public void onChooseFile(final int requestCode) {
        // Entry point for TowerWebView's file request; the request code travels with every later
        // answer.
        openImageChooser(requestCode);
    }

    public void openImageChooser(final int requestCode) {
        // Builds a bottom sheet with camera, gallery and cancel buttons. Because
        // setCancelable(false) blocks dismissal by back or outside touch, the sheet closes through
        // one of the buttons, each of which answers the request or starts a picker.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View view = View.inflate(this, R.layout.layout_dialog, null);
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onCameraClick(requestCode, dialog, v);
            }
        });
        view.findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGalleryClick(requestCode, dialog, v);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(dialog, requestCode, v);
            }
        });
        dialog.setContentView(view);

        // Clears the sheet container's background; if the parent is missing or not a ViewGroup,
        // the exception is printed and ignored.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(false);
        dialog.show();
    }

    final void onCameraClick(final int requestCode, final BottomSheetDialog dialog, final View v) {
        // The permission request starts before the sheet closes; the camera itself opens later
        // from requestPermissionsSuccess.
        requestCameraPermission(requestCode);
        dialog.cancel();
    }

    private void onGalleryClick(final int requestCode, final BottomSheetDialog dialog, final View v) {
        openGallery(requestCode);
        dialog.cancel();
    }

    private void onCancelClick(final BottomSheetDialog dialog, final int requestCode, final View v) {
        dialog.cancel();
        // Cancel reports RESULT_CANCELED with no data so the page's pending file request still
        // completes.
        towerWebView.onActivityResult(requestCode, RESULT_CANCELED, null);
    }

    private void requestCameraPermission(int requestCode) {
        cameraRequestCode = requestCode;
        permissionHelper = new PermissionHelper(this, this);
        permissionHelper.requestPermissions();
    }

    private void openCamera(int requestCode) {
        fromCamera = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Target path is the external storage root plus the current time in milliseconds, i.e.
        // "<root>/<millis>.jpg".
        String picName = new StringBuilder(Environment.getExternalStorageDirectory().getPath())
                .append("/")
                .append(System.currentTimeMillis())
                .append(".jpg").toString();
        File file = new File(picName);
        Uri fileUri = Uri.fromFile(file);
        cameraImageUri = fileUri;

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The result returns to onActivityResult with fromCamera set.
        startActivityForResult(intent, requestCode);
    }

    private void openGallery(int requestCode) {
        fromCamera = false;
        // Any file type is accepted; createChooser lets the user pick which app supplies it.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");// 设置类型，我这里是任意类型，任意后缀的可以这样写。
        startActivityForResult(Intent.createChooser(i, "File Chooser"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the camera, data is replaced by a new intent holding cameraImageUri whatever the
        // camera returned, while resultCode passes through unchanged. Clearing the flag stops a
        // later gallery result from being rewritten.
        if (fromCamera) {
            fromCamera = false;
            data = new Intent();
            data.setData(cameraImageUri);
        }
        towerWebView.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public String[] getPermissions() {
        // Only the camera permission is requested.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void requestPermissionsSuccess() {
        // Uses the request code saved in requestCameraPermission.
        openCamera(cameraRequestCode);
    }

    @Override
    public void requestPermissionsFail() {
        // A denial answers the pending request as cancelled, then tells the user to enable the
        // camera permission in settings.
        towerWebView.onActivityResult(cameraRequestCode, RESULT_CANCELED, null);
        Toast.makeText(this, "请到设置里打开相机权限", Toast.LENGTH_LONG).show();
    }

    @Override
    public void requestPermissionsForbidden() {
        // Same answer when the permission is permanently refused.
        towerWebView.onActivityResult(cameraRequestCode, RESULT_CANCELED, null);
        Toast.makeText(this, "请到设置里打开相机权限", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The helper turns the grant results into one of the three callbacks above.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionsRequestCode() {
        return permissionsRequestCode;
    }

    // ---------------------------选择文件end----------------------------

public void onPostCreate(Bundle savedInstanceState) {
    // Instrumentation hook recorded before the lifecycle call.
    NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
}

public void onPostResume( ) {
    NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
    super.onPostResume( );
}

protected void onRestart() {
    // Begin and end hooks bracket the restart.
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
}

@Override
public void onResume() {
    // Re-registers after onPause; the guard skips it when onStart already registered.
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
}

@Override
public void onStop() {
    // The stop is reported to the state monitor before the superclass runs.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
}
}

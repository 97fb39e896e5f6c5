/*
 * Shows one picture full screen from the URL passed in the "imageurl" extra and lets the user
 * replace it with a new photo. The right header area opens a popup that either takes a camera shot
 * (request 10061) or picks from the gallery (request 10062). onActivityResult turns either result
 * into a file path and hands it to MultiEditActivity for cropping. The edited picture comes back
 * as an RxBus camera event; its first photo is Base64-encoded and posted with the logged-in user's
 * codes to the upload endpoint. On a reported success the screen closes and
 * PersonalCenterActivity's static activity gets the local file path as its head image.
 */
package com.velvimex.socialdetection.checks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.HeadUploadResponse;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PersonalCenterBigPhotoActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.iv_mycyp_back)
    public ImageView ivMycypBack;
    @BindView(R2.id.ll_back)
    public LinearLayout llBack;
    @BindView(R2.id.iv_image1)
    public ImageView ivImage1;
    @BindView(R2.id.image_big)
    public ImageView ivImagebig;
    @BindView(R2.id.root)
    public RelativeLayout root;
    @BindView(R2.id.ll_right_pop)
    public LinearLayout llRightPop;
    @BindView(R2.id.commom_gray_header_right_tv)
    public TextView commomGrayHeaderRightTv;
    @BindView(R2.id.header_layout_top_child)
    public RelativeLayout headerLayoutTopChild;
    @BindView(R2.id.crop_rela)
    public RelativeLayout cropRela;
    /**
     * 图片名称
     */
    private String fileName = "img";
    /**
     * 储存文件名称
     */
    private String folderName = "openPhoto";
    /**
     * Read once when the activity is built and joined to folderName with no separator added, so a
     * camera shot lives at Path + "openPhoto/" + fileName + ".jpg".
     */
    private final String Path = PathManagerBase.rootPath;
    /**
     * Reused for every edit request; afterselect clears it first, so it holds at most one item
     * when it is sent.
     */
    public ArrayList<ImageItem> selectedList = new ArrayList<>();
    /**
     * Set from the "imageurl" extra in init and used only to load the big image.
     */
    public String imageUrl="";
    @Override
    public int bindLayoutID() {
        return R.layout.app_activity_photo_big;
    }

    /**
     * Expects the intent to carry extras with "imageurl", as startIntentBigPhotoActivity sets
     * them, because the bundle is read directly. Registering with RxBus2 here is what lets
     * onRxBusCameraEvent receive the edited photo; onDestroy unregisters it.
     */
    @Override
    public void init() {
        setToolBarStatus(View.GONE);
        RxBus2.get().register(this);
        Bundle bundle = getIntent().getExtras();
        imageUrl = (String) bundle.get("imageurl");
        setHeaderImage(imageUrl);
        mMediaView = MediaView.getInstance();
    }
/**
     * "图片"pop
     */
    private SelectPicPopupWindow menuWindow;
    private MediaView mMediaView;
    /**
     * Builds a new popup on every call, relabels its button as "拍照" and anchors it at the bottom
     * centre of the given view; its buttons are handled by itemsOnClick.
     */
    public void setHeader(View view) {
        menuWindow = new SelectPicPopupWindow(PersonalCenterBigPhotoActivity.this, itemsOnClick);
        menuWindow.setBtnContent("拍照");
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * "图片"pop确定
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Dismisses the popup before acting. Taking a photo goes ahead only when
        // PermissionUtils.isCameraCanUse() is true; otherwise a toast asks the user to allow the
        // camera in settings.
        @Override
        @SuppressLint("InvalidR2Usage")
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, PersonalCenterBigPhotoActivity.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    // A fresh timestamp name for each shot: if the clock gives 1234, the file is
                    // Path + "openPhoto/1234.jpg". onActivityResult rebuilds this same path from
                    // fileName, so the field must keep its value until the camera returns. Any old
                    // file at that path is deleted first, so the later exists check sees only a
                    // new shot.
                    fileName = System.currentTimeMillis() + "";
                    String file = Path + folderName + "/" + fileName + ".jpg";
                    File f = new File(file);
                    f.delete();
                    mMediaView.takePhoto(PersonalCenterBigPhotoActivity.this, folderName, fileName, 10061);
                } else {
                    DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (id == R.id.btn_pick_photo) {
                // Gallery results are found through the returned URI, not through this name.
                fileName = System.currentTimeMillis() + "";
                mMediaView.selectPhoto(PersonalCenterBigPhotoActivity.this, 10062);
            }
            // The tracking exit hooks run on every branch, including when neither button id
            // matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10062:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The URI is turned into a filesystem path because MultiEditActivity receives
                    // paths in ImageItem.imagePath.
                    String path = RealPathFromUriUtils.getRealPathFromUri(this, uri);
                    afterselect(path);
                }
                break;
            case 10061:
                String path = Path + folderName + "/" + fileName + ".jpg";
                File file=new File(path);
                if (file.exists()) {
                    afterselect(path);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always sends exactly one item to MultiEditActivity, as the picture to crop, because the list
     * is cleared first.
     * Request code 8 is not handled in onActivityResult; the edited photo comes back through
     * onRxBusCameraEvent.
     */
    private void afterselect(String path) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        // The edit screen crops the chosen pictures of "need_edit_list" that are marked for editing,
        // matched to "list" by id.
        item.imageId = path;
        item.isSelected = true;
        item.isEdit = true;
        selectedList.clear();
        selectedList.add(item);
        Intent intent = new Intent(this, MultiEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedList);
        bundle.putSerializable("need_edit_list", selectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    /**
     * Loads the URL into the full-size image view through the shared ImageHelper instance.
     */
    private void setHeaderImage(String image) {
       ImageHelper.getInstance().load(image,ivImagebig);
    }
    /**
     * Called from onCreate after super.onCreate, so the bound views are expected to be set by
     * then. The right header area opens the photo popup anchored to root; the back area only
     * finishes.
     */
    private void setListener() {
        llRightPop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
              public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PersonalCenterBigPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setHeader(root);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PersonalCenterBigPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }
    /**
     * Entry point for other screens: it puts the URL under the "imageurl" key that init reads. It
     * uses plain startActivity, so no result comes back to the caller.
     */
    public static void startIntentBigPhotoActivity(Activity activity, String url) {
        Bundle mBundle = new Bundle();
        mBundle.putString("imageurl", url);
        Intent intent = new Intent(activity, PersonalCenterBigPhotoActivity.class);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation is timed; the end hook runs
        // after the listeners are wired.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from reaching the activity after it is destroyed.
        RxBus2.get().unregister(this);

    }

    /**
     * Acts only on event id 31005 with a non-empty camera bean list; null events, null ids, other
     * ids and empty lists are ignored. Only the first bean's local path is uploaded, even if more
     * are sent.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent == null) {
            return;
        }
        if (rxBusCameraEvent.getId() == null) {
            return;
        }
        // getId() returns a boxed value, which is why null is checked before it is unboxed here.
        int id = rxBusCameraEvent.getId();
        if (id == 31005) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
            if (cameraBeanList == null || cameraBeanList.size() <= 0) {
                return;
            }
            selectPhotoResult(cameraBeanList.get(0).getPhotoLocalPath());//拍照
        }
    }
    /**
     * Uploads only when the path names an existing regular file; otherwise nothing happens and the
     * screen stays open. A non-null, non-empty path from the callback counts as success: the
     * screen finishes and PersonalCenterActivity.activity gets the local filePath, not anything
     * the upload returned. A null or empty path shows a retry toast.
     */
    public void selectPhotoResult(final String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            updateImage(this, file.getAbsolutePath().toString().trim(),
                    new InterfaceManage.CallBackUpdateImageResult() {
                        @Override
                        public void getCallBackUpdateImageResult(final String path, String imageid) {
                            LogComUtil.i("QUICK_CHECK", "图片上传路径" + path);
                            if (path != null && !path.equals("")) {
                                finish();
                                PersonalCenterActivity.activity.setHeadImage(filePath);
                            } else {
                                DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "上传图片失败 ，请重新上传");
                            }
                        }
                    });
        }
    }
    /**
     * Encodes the picture at picUrl as Base64 through BitmapUtil and posts it in a JSON body with
     * memberCode and systemUserId. Both are empty strings when no user is logged in. The call is
     * asynchronous, and results reach callBackResult from the Retrofit callbacks.
     */
    public void updateImage(final Context context, String picUrl, final InterfaceManage.CallBackUpdateImageResult callBackResult) {
            ParameterUtils.getInstance().setmContext(context);
        String headerImageString = BitmapUtil.imageToBase64(picUrl);
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        String systemUserId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            systemUserId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("systemUserId", systemUserId);
            jsonObject.put("imgStr",headerImageString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path comes from the upload_header_image string resource.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject(context.getString(R.string.upload_header_image), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    // The body is read whole and decoded with the platform default charset before
                    // Gson parses it.
                    String jsonStr = new String(body.bytes());
                    HeadUploadResponse headUploadResponse = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, HeadUploadResponse.class);
                    // Only code 1 reaches the callback, with two non-empty strings that
                    // selectPhotoResult reads as success.
                    if (headUploadResponse.code == 1) {
                        if (callBackResult != null) {
                            callBackResult.getCallBackUpdateImageResult("2313", "123123");
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (callBackResult != null) {
                        callBackResult.getCallBackUpdateImageResult(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (callBackResult != null) {
                        callBackResult.getCallBackUpdateImageResult(null, null);
                    }
                }

            }

            // A network failure shows the same toast and reports null, null.
            @Override
            public void onFailure(Throwable e) {
                DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                if (callBackResult != null) {
                    callBackResult.getCallBackUpdateImageResult(null, null);
                }
            }
        });
    }
    @Override
    public void statuEdit() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(PersonalCenterBigPhotoActivity.this, 50));
        layoutparams.setMargins(0, calculheight(), 0, 0);
        headerLayoutTopChild.setLayoutParams(layoutparams);

    }

    /**
     * Messages whose arg1 is not 1 are ignored. For arg1 1 only what 0 is matched, and that case
     * does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case 0:
                        break;
                }
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * This and the lifecycle overrides below wrap the super call in begin and end tracing hooks
     * and do no other work.
     */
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
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}

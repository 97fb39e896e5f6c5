/*
 * Shows a profile image loaded from a URL at full size and lets the user replace it with a new
 * camera shot or a gallery pick. The header's right button opens a popup; its choice starts the
 * camera (request 10061) or the picker (request 10062). onActivityResult turns either result into
 * a file path and passes it to MultiEditActivity under request 8. Separately, an RxBus2 event with
 * id 31005 delivers a local photo path to selectPhotoResult. That method Base64-encodes the file
 * and posts it with the logged-in member code and user id; on success it closes this screen and
 * updates PersonalCenterActivity's header image. fileName and folderName are shared by the camera
 * launch and its result, so the expected photo path is rebuilt from them.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.bean.HeadUploadResponse;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterBigPhotoActivity extends BaseActivity {

    /**
     * Each bound field is filled by PersonalCenterBigPhotoActivity_ViewBinding by resource id and
     * set back to null in its unbind, so none may be used before binding or after unbinding.
     */
    @BindView(R2.id.iv_mycyp_back) ImageView ivMycypBack;
    @BindView(R2.id.ll_back) LinearLayout llBack;
    @BindView(R2.id.iv_image1) ImageView ivImage1;
    @BindView(R2.id.image_big) ImageView ivImagebig;
    @BindView(R2.id.root) RelativeLayout root;
    @BindView(R2.id.ll_right_pop) LinearLayout llRightPop;
    @BindView(R2.id.commom_gray_header_right_tv) TextView commomGrayHeaderRightTv;
    @BindView(R2.id.header_layout_top_child) RelativeLayout headerLayoutTopChild;
    @BindView(R2.id.crop_rela) RelativeLayout cropRela;

    /**
     * Base name, without ".jpg", of the photo file under Path + folderName. It is replaced by the
     * current time in milliseconds each time a popup option is chosen and read again in
     * onActivityResult, giving a path such as Path + "openPhoto/" + millis + ".jpg".
     */
    private String fileName = "img";
    private String folderName = "openPhoto";
    /**
     * Base directory for captured photos; launching the camera and handling its result both build
     * the full path as Path + folderName + "/" + fileName + ".jpg".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;

    private SelectPicPopupWindow menuWindow;
    private MediaView mMediaView;
    /**
     * Holds at most one item, because afterselect clears it before adding the chosen image and
     * passing the list on.
     */
    ArrayList<ImageItem> selectedList = new ArrayList<>();
    /**
     * Set from the "imageurl" extra in init and loaded into ivImagebig.
     */
    public String imageUrl = "";

    /**
     * Gives the header full parent width, a fixed height of 50 dp converted to pixels, and a top
     * margin of calculheight().
     */
    @Override protected void statuEdit() {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this, 50));
        param.setMargins(0, calculheight(), 0, 0);
        headerLayoutTopChild.setLayoutParams(param);
    }

    /**
     * Reads the "imageurl" extra; getExtras() returns null for an intent without extras, so the
     * screen should be opened through startIntentBigPhotoActivity, which always sets that key. The
     * RxBus2 registration here is balanced by the unregister in onDestroy.
     */
    @Override protected void init() {
        setToolBarStatus(8);
        RxBus2.get().register(this);
        Bundle bundle = this.getIntent().getExtras();
        imageUrl = (String) bundle.get("imageurl");
        setHeaderImage(imageUrl);
        mMediaView = MediaView.getInstance();
    }
    private void setHeaderImage(String imageUrl) {
        ImageHelper.getInstance().load(imageUrl, ivImagebig);
    }

    @Override protected int bindLayoutID() {
        return R.layout.app_activity_photo_big;
    }

    /**
     * Wires the header's back and popup buttons once the base onCreate has returned.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    //为弹出窗口实现监听类
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
            // Handles both popup buttons after dismissing the popup; the request codes 10061
            // (camera) and 10062 (picker) must match the cases in onActivityResult.
            @SuppressLint("InvalidR2Usage")
            public void onClick(View v) {
                menuWindow.dismiss();
                int vid = v.getId();
                if (vid == R.id.btn_take_photo) {
                    // If the camera cannot be used, only a toast appears and no request is
                    // started.
                    if (PermissionUtils.isCameraCanUse()) {
                        fileName = "" + System.currentTimeMillis();
                        String path = Path + folderName + "/" + fileName + ".jpg";
                        // Deleting any file already at the target path means the exists() check in
                        // onActivityResult only passes if the camera wrote a new photo there.
                        new File(path).delete();
                        mMediaView.takePhoto(PersonalCenterBigPhotoActivity.this, folderName, fileName, 10061);
                    } else {
                        DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                    }
                } else if (vid == R.id.btn_pick_photo) {
                    // fileName changes here as well, but the picked image's path comes from the
                    // returned Uri, not from fileName.
                    fileName = "" + System.currentTimeMillis();
                    mMediaView.selectPhoto(PersonalCenterBigPhotoActivity.this, 10062);
                }
            }

    };

    /**
     * Builds a new popup on every call and shows it at the bottom centre of v; menuWindow keeps
     * only the latest one, which is the one itemsOnClick dismisses.
     */
    public void setHeader(View v) {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.setBtnContent("拍照");
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 头部事件监听
     */
    private void setListener() {
        llRightPop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setHeader(root);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stores imageUrl under "imageurl", the key init reads back, then starts this activity from
     * the caller.
     */
    public static void startIntentBigPhotoActivity(Activity activity, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imageurl", imageUrl);
        Intent intent = new Intent(activity, PersonalCenterBigPhotoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Request 10061 rebuilds the camera path from the current fileName and folderName and goes on
     * only if that file exists, so a cancelled capture does nothing. Request 10062 needs a
     * non-null Uri and converts it to a file path. Every other request code, including 8 from
     * afterselect, falls to the default branch.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10061 : {
                String sourcePath = Path + folderName + "/" + fileName + ".jpg";
                if (new File(sourcePath).exists()) {
                    afterselect(sourcePath);
                }
            }
            break;
            case 10062 : {
                if (null != data && data.getData() != null) {
                    afterselect(RealPathFromUriUtils.getRealPathFromUri(this, data.getData()));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Wraps the path in a single ImageItem and sends the list to MultiEditActivity as a
     * Serializable extra under "list", with request code 8.
     */
    private void afterselect(String path) {
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = path;
        selectedList.clear();
        selectedList.add(imageItem);

        Intent intent = new Intent(PersonalCenterBigPhotoActivity.this, MultiEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }
    /**
     * 拍照回调信息，更新拍照数据
     */
    @Subscribe public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        // Events without an id are ignored. Only id 31005 is handled, and then only the first
        // CameraBean's local path is used, provided the list is non-empty.
        if (rxBusCameraEvent == null || rxBusCameraEvent.getId() == null) {
            return;
        }
        if (rxBusCameraEvent.getId().intValue() == 31005) {
            List<CameraBean> payloadCameraBeanList = rxBusCameraEvent.getCameraBeanList();
            if (null != payloadCameraBeanList && payloadCameraBeanList.size() > 0) {
                selectPhotoResult(payloadCameraBeanList.get(0).getPhotoLocalPath());
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    int filecount = msg.what;
                    if (filecount > 0) {
                        int mPCount = filecount;
                    }
                    break;
            }
        }
    };

    /**
     * Unregisters from RxBus2, balancing the register call in init.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    /**
     * 上传图片，成功后回调结果
     */
    public void  updateImage(Context context, String imagePath, final InterfaceManage.CallBackUpdateImageResult mCallBack){
        // Builds a JSON body of memberCode, systemUserId and imgStr (the whole file as Base64) and
        // posts it to the URL held in the upload_header_image string. With no logged-in user, both
        // ids are sent as empty strings.
        ParameterUtils.getInstance().setmContext(context);
        String imageBase64 = BitmapUtil.imageToBase64(imagePath);
        String mbCode = CypGlobalBaseInfo.getLoginUserDataBean() != null ?
            CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() :
            "";
        String uId = CypGlobalBaseInfo.getLoginUserDataBean() != null ?
            CypGlobalBaseInfo.getLoginUserDataBean().getUid() :
            "";
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("memberCode", mbCode);
            mJsonObject.put("systemUserId", uId);
            mJsonObject.put("imgStr", imageBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(context)
            .newRetrofitClient()
            .postJsonObject(context.getString(R.string.upload_header_image), mJsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                // Reads the whole body and parses it into HeadUploadResponse. An empty body makes
                // Gson return null, so reading code throws and the generic catch reports failure.
                // On code 1 the callback gets the fixed strings "2313" and "123123"; they are
                // non-empty, so selectPhotoResult treats them as success.
                @Override public void onSucceess(ResponseBody bean) {
                    try {
                        String result = new String(bean.bytes());
                        Gson gson = new Gson();
                        HeadUploadResponse responseBean = gson.fromJson(result, HeadUploadResponse.class);
                        // Only code 1 counts as success. Any other code or a null callback
                        // produces no callback at all.
                        if (responseBean.code == 1){
                            if (mCallBack != null){
                                mCallBack.getCallBackUpdateImageResult("2313","123123");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                        if (mCallBack != null){
                            mCallBack.getCallBackUpdateImageResult(null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                        if (mCallBack != null){
                            mCallBack.getCallBackUpdateImageResult(null, null);
                        }
                    }
                }

                @Override public void onFailure(Throwable t) {
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (mCallBack != null){
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            });

    }

    /**
     * Uploads only when filePath names an existing regular file; otherwise nothing happens and no
     * message is shown.
     */
    public void selectPhotoResult(final String filePath){
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {

            updateImage(this, file.getAbsolutePath().toString().trim(), new InterfaceManage.CallBackUpdateImageResult() {
                @Override public void getCallBackUpdateImageResult(String url, String md5) {
                    Log.i("QUICK_CHECK","图片上传路径"+url);
                    // Any non-null, non-empty first argument counts as success. The screen then
                    // finishes, and the static PersonalCenterActivity.activity reference receives
                    // the local filePath, not the returned url.
                    if (url != null && !url.equals("")){
                        //图片上传成功
                        finish();
                        PersonalCenterActivity.activity.setHeadImage(filePath);
                    }else{
                        DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "上传图片失败 ，请重新上传");
                    }
                }
            });
        }
    }

}

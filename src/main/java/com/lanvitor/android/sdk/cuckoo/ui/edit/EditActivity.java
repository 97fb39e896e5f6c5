/*
 * Shows a screenshot, whose file path comes in the intent, inside an editing view where the user
 * can switch marking on or off, undo strokes and share. Sharing first gets a track id, which is
 * fetched once and then cached. It then renders the marked bitmap and uploads it unless nothing
 * changed since the last upload, and opens a share panel through the router with the file URL and
 * a log link built from the id. Two extra panel actions, save picture and copy link, are
 * registered with the share SDK singleton in onCreate and cleared in onDestroy. The marking state,
 * upload flag, track id and last URL survive state save and restore, and saving state also keeps
 * onDestroy from clearing the image directory.
 */
package com.lanvitor.android.sdk.cuckoo.ui.edit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.cuckoo.R;
import com.lanvitor.android.sdk.cuckoo.UploadManager;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;
import com.lanvitor.android.sdk.cuckoo.utils.DensityUtils;
import com.lanvitor.android.sdk.cuckoo.utils.DeviceInfoCollector;
import com.lanvitor.android.sdk.cuckoo.utils.FileUtils;
import com.lanvitor.android.sdk.cuckoo.utils.LogUploadUtils;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 截图编辑主页面
 */
@NBSInstrumented
public class EditActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the screenshot file path, which onCreate reads back to decode the
     * bitmap.
     */
    public static final String EXTRA_SCREEN_SHOT = "screen_shot";

    private static final String KEY_SHARE_RESULT = "shareResult";
    private static final int KEY_SHARE_SUCCESS = 1;
    public NBSTraceUnit _nbs_trace;
    private EditPictureView editPictureView;
    private LinearLayout editPicturell;
    private ImageView ivMark;
    private TextView tvMark;

    private View tvShare;
    /**
     * Whether drawing on the picture is on; flipped by the mark button, reapplied by refreshUi and
     * restored from saved state.
     */
    private boolean markEnable = false;
    /**
     * Bitmap last rendered by shareBitMap; saveBitmap does nothing while it is null, so saving
     * works only after a share attempt has obtained a track id.
     */
    private Bitmap generateBitmap;
    /**
     * Makes notifyUpload send its notice once; it is saved and restored, so a recreated activity
     * does not send it again.
     */
    private boolean hasUpload;
    /**
     * Cached id; once it is non-empty, executeGetIdTask answers from it without a network request.
     */
    private String trackId;
    /**
     * Set only in onSaveInstanceState; when true, onDestroy keeps the image directory, because the
     * recreated activity reads the same path extra and must decode the file again.
     */
    private boolean isUnCommonDestroy;
    /**
     * File URL from the last successful upload; null means nothing was uploaded, which forces an
     * upload on the next share.
     */
    private String lastImageUrl;

    /**
     * Request code passed to the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQUEST_CODE = 101;
    /**
     * Keys under which the extra actions are registered, also listed as the panel's operations in
     * shareImage; both places must use the same string.
     */
    private final String SHARE_CHANNEL_SAVE_PICTURE = "bcjt";
    private final String SHARE_CHANNEL_COPY_LINK = "copy_link";

    /**
     * Does nothing when the context or the path is null; otherwise starts this activity with the
     * path as an extra.
     */
    public static void goEditActivity(Context context, String screenShot) {
        if (context == null || screenShot == null) {
            return;
        }
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(EXTRA_SCREEN_SHOT, screenShot);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Starts tracing for this class; it is paired with the exitMethod call at the end of
        // onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_activity);
        editPicturell = (LinearLayout) findViewById(R.id.picture_editor_ll);
        editPictureView = (EditPictureView) findViewById(R.id.edit_picture_view);
        LinearLayout llMark = (LinearLayout) findViewById(R.id.ll_mark);
        View ivBack = findViewById(R.id.iv_back);
        ivMark = (ImageView) findViewById(R.id.iv_mark);
        tvMark = (TextView) findViewById(R.id.tv_mark);
        ImageView ivUndo = (ImageView) findViewById(R.id.iv_undo);
        tvShare = findViewById(R.id.tv_share);

        String screenShotPath = getIntent().getStringExtra(EXTRA_SCREEN_SHOT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so a full-screen
        // screenshot takes half the memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Point realScreenSize = DeviceInfoCollector.getRealScreenSize(this);
        final Bitmap bitmap = CommonUtils.getBitMBitmap(screenShotPath, options);
        if (null == bitmap) {
            CommonUtils.showToast(this, "原始图片已删除，无法正常反馈");
            finish();
        }
        ivBack.setOnClickListener(this);
        llMark.setOnClickListener(this);
        ivUndo.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        final ViewGroup.LayoutParams params = editPictureView.getLayoutParams();
        // Example: screen height 1920, dp2px giving 195 for 97.5dp and 152 for 76dp, status bar
        // 48: height = 1920 - 195 - 48 = 1677, and params.height = (int)(1677 / 1920 * 152) + 1677
        // = 132 + 1677 = 1809.
        final int height = realScreenSize.y - DensityUtils.dp2px(this, 97.5f) - getStatusBarHeight();
        params.height = (int) (height * 1.0f / realScreenSize.y * DensityUtils.dp2px(this, 76)) + height;
        editPictureView.setLayoutParams(params);
        // The container's width is known only after layout, so init waits for the first global
        // layout; removing the listener afterwards makes init run once.
        editPicturell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float heightRatio = height * 1.0f / realScreenSize.y;
                float widthRatio = editPicturell.getWidth() * 1.0f / realScreenSize.x;
                // Example: a container 1080 wide on a 1080-wide screen gives widthRatio 1.0, and
                // 1677 / 1920 gives heightRatio of about 0.873.
                editPictureView.init(bitmap, widthRatio, heightRatio, realScreenSize.x, realScreenSize.y + DensityUtils.dp2px(EditActivity.this, 76));
                editPicturell.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        initShareChannel();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Registers two actions on the share SDK singleton by key; the anonymous classes capture this
     * activity, which is why onDestroy registers null under the same keys.
     */
    private void initShareChannel() {
        PureShareSDK.getInstance().registerExtraAction(SHARE_CHANNEL_SAVE_PICTURE, new PureShareSDK.ExtraAction() {
            @Override
            public int getImageResId() {
                return R.drawable.save_icon;
            }

            @Override
            public int getNameResId() {
                return R.string.bcjt;
            }

            @Override
            public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
                CommonUtils.onEvent("FEEDBACK_EDIT_SAVE");
                // When write permission is already held, this returns true and the save happens
                // now; otherwise the save happens in onRequestPermissionsResult.
                if (FileUtils.requestWritePermission(EditActivity.this, WRITE_PERMISSION_REQUEST_CODE)) {
                    saveBitmap();
                }
                return true;
            }
        });
        PureShareSDK.getInstance().registerExtraAction(SHARE_CHANNEL_COPY_LINK, new PureShareSDK.ExtraAction() {
            @Override
            public int getImageResId() {
                return R.drawable.pure_socialize_share;
            }

            @Override
            public int getNameResId() {
                return R.string.operation_copy_link;
            }

            @Override
            public boolean onClick(ShareCarViewContainer shareCarViewContainer) {
                ShareConstructorParam param = shareCarViewContainer.getParam();
                // Clipboard is looked up through the panel's context; if it is null, nothing is
                // copied and no toast is shown.
                ClipboardManager cm = (ClipboardManager) shareCarViewContainer.getContext().getSystemService(CLIPBOARD_SERVICE);
                if (cm == null) {
                    return true;
                }
                // Copies the URL held by the panel's param as plain text and then confirms with a
                // toast.
                ClipData clip = ClipData.newPlainText("链接", param.getUrl());
                cm.setPrimaryClip(clip);
                SCToast.toast(shareCarViewContainer.getContext().getApplicationContext(), "", "链接已复制到剪切板", Toast.LENGTH_SHORT);
                return true;
            }
        });
    }

    /**
     * Dispatches on the clicked view's id, wrapped by the click instrumentation's enter and exit
     * calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_back) {
            CommonUtils.onEvent("FEEDBACK_EDIT_RETURN");
            onBackPressed();
        } else if (id == R.id.ll_mark) {
            markEnable = !markEnable;
            editPictureView.setEnableEdit(markEnable);
            refreshUi();
        } else if (id == R.id.iv_undo) {
            CommonUtils.onEvent("FEEDBACK_EDIT_CANCEL");
            // Undo takes effect only while marking is on; otherwise the tap only logs the event.
            if (markEnable) {
                editPictureView.undo();
            }
        } else if (id == R.id.tv_share) {
            shareBitMap();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Keeps the mark icon and text colour in step with markEnable and applies it to the view;
     * onRestoreInstanceState calls it too, so a restored marking state shows correctly.
     */
    private void refreshUi() {
        if (markEnable) {
            CommonUtils.onEvent("FEEDBACK_EDIT_SIGN");
            ivMark.setImageResource(R.drawable.pencil_mark);
            tvMark.setTextColor(Color.parseColor("#FFF03F19"));
        } else {
            ivMark.setImageResource(R.drawable.pencil);
            tvMark.setTextColor(Color.parseColor("#1a1a1a"));
        }
        editPictureView.setEnableEdit(markEnable);
    }

    /**
     * Each path below ends in hideLoading, either directly or through shareImage's finally block,
     * so the share button is re-enabled once the chain finishes.
     */
    private void shareBitMap() {
        showLoading();
        executeGetIdTask(new UploadManager.TrackIdCallBack() {
            @Override
            public void onSuccess(String id) {
                // Caching the id makes later shares skip the id request and reuse the same log
                // link.
                trackId = id;
                notifyUpload(id);
                // Renders the marked picture again on each share, using the id.
                generateBitmap = generateBitmap(id);
                // A new upload is needed only when the markings changed or nothing was uploaded
                // yet; otherwise the previous file URL is shared again. After a restore
                // lastImageUrl stays null when nothing was uploaded, so an upload still runs.
                if (editPictureView.isPictureChanged() ||
                        lastImageUrl == null) {
                    UploadManager.getInstance().uploadScreenshot(id, generateBitmap).enqueue(new Callback<StdResponse<UploadFileBean>>() {
                        @Override
                        public void onResponse(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Response<StdResponse<UploadFileBean>> response) {
                            StdResponse<UploadFileBean> body = response.body();
                            // When the body or its data is null, loading is hidden and a failure
                            // toast is shown.
                            if (body != null && body.getData() != null) {
                                // Stored before sharing, so a later share with unchanged markings
                                // reuses this URL without uploading again.
                                lastImageUrl = body.getData().getFileUrl();
                                shareImage(lastImageUrl);
                            } else {
                                hideLoading();
                                CommonUtils.showToast(EditActivity.this, "分享失败");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Throwable t) {
                            hideLoading();
                            CommonUtils.showToast(EditActivity.this, "分享失败");
                        }
                    });
                } else {
                    shareImage(lastImageUrl);
                }
            }

            @Override
            public void onError(Exception e) {
                // The id request failed; trackId stays empty, so the next tap requests an id
                // again.
                hideLoading();
                CommonUtils.showToast(EditActivity.this, "分享失败");
            }
        });
    }

    /**
     * Disables the share button while the chain runs so a second tap cannot start another one.
     */
    private void showLoading() {
        tvShare.setClickable(false);
        CommonUtils.showLoading(this, "生成图片中");
    }

    private void hideLoading() {
        tvShare.setClickable(true);
        CommonUtils.hideLoading(this);
    }

    /**
     * Builds the router parameters: a title, content carrying trackId, a link of the selected base
     * URL + "/log/" + trackId, the uploaded image, three chat channels and the two registered
     * extra operations. For a base B and id 42 the link is B/log/42.
     */
    private void shareImage(String fileUrl) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("title", "我发现了一个问题!");
        params.put("content", "问题ID: " + trackId);
        params.put("url", UploadManager.BASE_URL_SELECTOR.select() + "/log/" + trackId);
        params.put("image", fileUrl);
        params.put("isTitleHidden", true);
        List<String> channels = new ArrayList<>();
        channels.add("SCCWechatSession");
        channels.add("SCCQQSession");
        channels.add("SCCDingTalk");
        List<String> operations = new ArrayList<>();
        operations.add(SHARE_CHANNEL_SAVE_PICTURE);
        operations.add(SHARE_CHANNEL_COPY_LINK);
        params.put("channels", channels);
        params.put("operations", operations);

        // The route result is ignored; finally hides loading whether the call returns or throws.
        try {
            Router.parse(RouteIntent.createWithParams("shareHandler", "open", params)).call(this, new com.lanvitor.android.router.core.Callback() {
                @Override
                public void onResult(Map<String, Object> params) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hideLoading();
        }
    }

    /**
     * Saves only the last rendered bitmap; a bitmap is present only after shareBitMap has rendered
     * one.
     */
    private void saveBitmap() {
        if (generateBitmap != null) {
            FileUtils.saveBitmapToAlbum(generateBitmap);
            CommonUtils.showToast(this, "图片已保存到系统图库");
        }
    }

    private void notifyUpload(String id) {
        if (!hasUpload) {
            hasUpload = true;
            UploadManager.getInstance().notifyUploadLog(true, id);
        }
    }

    /**
     * isEmpty treats both null and "" as missing, so the "" default restored by
     * onRestoreInstanceState still leads to a fresh id request.
     */
    private void executeGetIdTask(UploadManager.TrackIdCallBack trackIdCallBack) {
        if (TextUtils.isEmpty(trackId)) {
            UploadManager.getInstance().getId(trackIdCallBack);
        } else {
            trackIdCallBack.onSuccess(trackId);
        }
    }

    /**
     * Clears the image directory only on a final destroy, not after state was saved, then resets
     * the view's bitmap and removes both extra actions from the singleton.
     */
    @Override
    protected void onDestroy() {
        if (!isUnCommonDestroy) {
            FileUtils.deleteAllInDir(LogUploadUtils.IMG_DIR);
        }
        editPictureView.resetBitmap();
        PureShareSDK.getInstance().registerExtraAction(SHARE_CHANNEL_SAVE_PICTURE, null);
        PureShareSDK.getInstance().registerExtraAction(SHARE_CHANNEL_COPY_LINK, null);
        super.onDestroy();
    }

    private Bitmap generateBitmap(String trackId) {
        return editPictureView.getBitMap(trackId);
    }

    /**
     * Saves when this request code's first result is granted; in every other case the
     * write-permission toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveBitmap();
        } else {
            CommonUtils.showToast(this, "保存失败，请提供写入权限");
        }

    }

    /**
     * Marks the coming destroy as one that saved state and stores the share state, so a recreated
     * activity keeps its id, upload flag and last URL.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isUnCommonDestroy = true;
        outState.putBoolean("markEnable", markEnable);
        outState.putBoolean("hasUpload", hasUpload);
        outState.putString("trackId", trackId);
        outState.putString("lastImageUrl", lastImageUrl);
    }

    /**
     * trackId falls back to "" and lastImageUrl to null, which keep the id request and the upload
     * happening when they had not run yet.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        markEnable = savedInstanceState.getBoolean("markEnable", false);
        hasUpload = savedInstanceState.getBoolean("hasUpload", false);
        trackId = savedInstanceState.getString("trackId", "");
        lastImageUrl = savedInstanceState.getString("lastImageUrl");
        refreshUi();
    }


    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status bar height dimension by name; the result stays 0 when
        // that resource is not found.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * This and the lifecycle overrides below only report the class name to the tracing monitor
     * around the super call.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

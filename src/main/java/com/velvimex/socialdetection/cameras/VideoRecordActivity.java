/*
 * Lets the user record, replace, delete and upload up to three short videos held in vedioLIST,
 * whose order maps to three on-screen slots. init(Bundle) fills the list from the launch extras,
 * then sortVedioList and setVedioRejection draw the slots from the list size and vType. Slot taps
 * either play an item or launch the system video capture with request codes 1001 to 1003;
 * onActivityResult checks the clip length and hands it to setAfterRecordVedio, which stores it and
 * starts compression. The toolbar submit runs submitCheck and compresses pending items one per
 * pass, re-entering submit through the shared isPreeSubmit flag, then walks uploadIndex through
 * the list and ends with a mHandler message that shows a toast and closes the screen. onDestroy
 * posts the final list over RxBus2.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Both startIntentVedioActivity overloads pass this same path string to IntentUtil.aRouterIntent,
 * so the three occurrences must stay identical or navigation will not reach this screen.
 */
@Route(path = "/cloudcheck/native_vdieo_recode")
@NBSInstrumented
public class VideoRecordActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * The slot views come in threes. Index 0, 1 and 2 of vedioLIST map to the first, second and
     * third views, and sortVedioList decides from the list size which of them are visible.
     */
    @BindView(R.id.first_camera_iv)
    public ImageView first_camera_iv;
    @BindView(R.id.second_camera_iv)
    public ImageView second_camera_iv;
    @BindView(R.id.third_camera_iv)
    public ImageView third_camera_iv;

    @BindView(R.id.first_camera_fl)
    public LinearLayout first_camera_fl;

    @BindView(R.id.first_camera_tv)
    public TextView first_camera_tv;
    @BindView(R.id.second_camera_tv)
    public TextView second_camera_tv;
    @BindView(R.id.third_camera_tv)
    public TextView third_camera_tv;

    @BindView(R.id.reject_reason_ll)
    public LinearLayout reject_reason_ll;

    @BindView(R.id.second_camera_fl)
    public LinearLayout second_camera_fl;

    @BindView(R.id.third_camera_fl)
    public LinearLayout third_camera_fl;


    /**
     * Tapping a status icon plays the item at that index if one exists; otherwise it starts a
     * recording for that slot (see setListener).
     */
    @BindView(R.id.first_camera_status_iv)
    public ImageView first_camera_status_iv;
    @BindView(R.id.second_camera_status_iv)
    public ImageView second_camera_status_iv;
    @BindView(R.id.third_camera_status_iv)
    public ImageView third_camera_status_iv;


    /**
     * Each delete icon calls deleteOrreCareme with a 1-based slot number from 1 to 3. Visibility
     * comes first from sortVedioList and is then narrowed by setVedioRejection in rejection modes.
     */
    @BindView(R.id.delete_first_camera_iv)
    public ImageView delete_first_camera_iv;
    @BindView(R.id.delete_second_camera_iv)
    public ImageView delete_second_camera_iv;
    @BindView(R.id.delete_third_camera_iv)
    public ImageView delete_third_camera_iv;

    /**
     * Filled only by setVedioRejection(true), and only for items whose rejectReason is non-empty.
     */
    @BindView(R.id.first_reject_reason)
    public TextView first_reject_reason;
    @BindView(R.id.second_reject_reason)
    public TextView second_reject_reason;
    @BindView(R.id.third_reject_reason)
    public TextView third_reject_reason;

    /**
     * The badge text and its green or red background are chosen from the item's isReCareme flag.
     */
    @BindView(R.id.first_remade_tv)
    public TextView first_remade_tv;
    @BindView(R.id.second_remade_tv)
    public TextView second_remade_tv;
    @BindView(R.id.third_remade_tv)
    public TextView third_remade_tv;


    /**
     * Injected from the "videoList" extra by the generated ARouter injector when init calls
     * inject. initVedioString reads this JSON list when there is no "videolist" Serializable extra.
     */
    @Autowired
    public String videoList;
    /**
     * A mode code compared as a string. "2", "7" and "5" turn on rejection handling with
     * re-recording; "1", "4", "6" and "8" allow plain deletion. For any other value,
     * setVedioTypeView hides every delete icon and does not redraw the slots.
     */
    @Autowired
    public String vType;

    /**
     * Becomes FILE_DIR in initVedioString, or "cloudcheckvideo" when it is null. It names the
     * folder under external storage where recordings and copies are written, and that delSDDir
     * clears after a full upload.
     */
    @Autowired
    public String mDirpath;

    //数据源
    public ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> vedioLIST = new ArrayList<>();

    /**
     * Static, so the value is shared across instances of this activity and outlives any one of
     * them. initVedioString overwrites it on each launch.
     */
    private static String FILE_DIR = "cloudcheckvideo";
    /**
     * The absolute folder path, external storage plus FILE_DIR. startVideoRecord and submit
     * rebuild it, and compressVedio builds its output path from it.
     */
    private static String FILE_PATH_START = "";
    /**
     * The target file of the most recent capture request. Each new request overwrites it, and
     * onActivityResult reads whatever value was set last.
     */
    private static String FILE_PATH = "";
    /**
     * Created at the end of init(Bundle). The upload success callback uses it to delete FILE_DIR.
     */
    private FileUtils fileUtils;
    /**
     * Created only when the toolbar submit is tapped, so it can still be null when a compression
     * or upload callback runs; that is why each dismiss site checks for null first.
     */
    private CYPLoadingDialog mCYPLoadingDialog;
    /**
     * Set true when a compression starts and false on completion or failure. submit stops
     * early while it is true, so only one compression runs at a time.
     */
    private boolean isOnCompress = false;
    //视频名
    public String[] file_name_array = {"firstvideo.mp4", "secondvideo.mp4", "thirdvideo.mp4"};
    //当前上传序号
    private int uploadIndex = 0;
    /**
     * Carries upload results to the main thread. obj is the toast text. what 0 means failure and
     * keeps the screen open; any other value (the success paths send 1) finishes the activity. The
     * loading dialog is dismissed in both cases.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != mCYPLoadingDialog && mCYPLoadingDialog.isShowing()) {
                mCYPLoadingDialog.dismiss();
            }
            DialogUtils.showToast((String) msg.obj);
            if (msg.what != 0) {
                finish();
            }
        }
    };

    /**
     * Starts this screen with the list as a JSON String extra. Nothing sets mDirpath on this path,
     * so FILE_DIR falls back to "cloudcheckvideo".
     */
    public static void startIntentVedioActivity(Activity activity, String videoList, String vType) {
        // These keys must match the @Autowired field names, because the generated injector reads
        // the extras under exactly those names.
        Bundle bundle = new Bundle();
        bundle.putString("videoList", videoList);
        bundle.putString("vType", vType);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/native_vdieo_recode", bundle);
    }

    /**
     * Passes the list as a Serializable under "videolist" (all lowercase), which initVedioString
     * reads before it tries the JSON string. mDirpath reaches its field through injection.
     */
    public static void startIntentVedioActivity(Activity activity, ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList, String vType, String mDirpath) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videolist", videoList);
        bundle.putString("vType", vType);
        bundle.putString("mDirpath", mDirpath);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/native_vdieo_recode", bundle);
    }

    /**
     * 压缩视频
     *
     * @param videoPath
     */
    private void compressVedio(final int position, final String videoPath) {


        // The output name is the current time in milliseconds, so successive outputs get distinct
        // names as long as they start at least a millisecond apart.
        String fileNmae = System.currentTimeMillis() + "";
        String destPath = FILE_PATH_START + fileNmae + ".mp4";
        // The flag is set before the library call so that a submit arriving during compression
        // returns early instead of starting a second compression.
        isOnCompress = true;

        VideoOperationUtil.compressVideoResouce(this, videoPath, destPath, new VideoOperationUtil.CompressCallBack() {
            @Override
            public void onComplete() {

                isOnCompress = false;
                // position indexes vedioLIST as it was when compression started. The item is
                // marked compressed and pointed at the new file, so later submits copy it instead
                // of compressing it again.
                vedioLIST.get(position).iscompress = 1;
                vedioLIST.get(position).videoPath = destPath;


                LogComUtil.i("vedio", "\u538b\u7f29\u5b8c\u6210: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                // submit sets isPreeSubmit to true and setAfterRecordVedio sets it to false. As a
                // result, a compression started by submit continues the submit chain when it
                // finishes, while one started right after a recording does not.
                if (VideoOperationUtil.isPreeSubmit) {
                    submit();
                }

            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed. The item keeps iscompress 0, so the next
                // submit tries to compress it again.
                isOnCompress = false;
                if (null != mCYPLoadingDialog && mCYPLoadingDialog.isShowing()) {
                    mCYPLoadingDialog.dismiss();
                }
            }

            @Override
            public void onProgress(float progress) {
                isOnCompress = true;
            }
        });
    }


    /**
     * potion is 1-based, so potion - 1 indexes vedioLIST. In rejection modes, an item with a
     * reason is re-recorded with request code 1000 + potion (1001 to 1003, the same codes slot
     * taps use); any other item is removed after confirmation. A vType outside both groups shows
     * no dialog.
     */
    private void deleteOrreCareme(final int potion) {

        //有驳回原因的视频重拍，没有就直接删除
        if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {
            if (vedioLIST.get(potion - 1).rejectReason != null && !vedioLIST.get(potion - 1).rejectReason.equals("")) {

                DialogUtils.showMessageDialogNoTitle(this, "", "\u786e\u8ba4\u91cd\u62cd\u89c6\u9891" + potion + "?", "\u53d6\u6d88", "\u786e\u5b9a",
                        new View.OnClickListener() {//取消
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // The enter and exit calls around each click body are tracking
                                // hooks. Cancel listeners contain nothing but these hooks.
                                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        }, new View.OnClickListener() {//确定
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                //重新录制
                                startVideoRecord(1000 + potion);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });
            } else {
                DialogUtils.showMessageDialogNoTitle(this, "", "\u786e\u8ba4\u5220\u9664\u89c6\u9891" + potion + "?", "\u53d6\u6d88", "\u786e\u5b9a",
                        new View.OnClickListener() {//取消
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        }, new View.OnClickListener() {//确定
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // Removing an item shifts every later item down one index.
                                // sortVedioList then redraws all slots, so the slot numbers on
                                // screen now refer to the shifted items.
                                vedioLIST.remove(potion - 1);
                                sortVedioList();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });
            }

        } else if (vType.equals("1") || vType.equals("4") || vType.equals("6") || vType.equals("8")) {
            DialogUtils.showMessageDialogNoTitle(this, "", "\u786e\u8ba4\u5220\u9664\u89c6\u9891" + potion + "?", "\u53d6\u6d88", "\u786e\u5b9a",
                    new View.OnClickListener() {//取消
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    }, new View.OnClickListener() {//确定
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            vedioLIST.remove(potion - 1);
                            sortVedioList();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    });
        }
    }

    /**
     * sortVedioList runs first because it turns delete icons on by list size; in rejection modes,
     * setVedioRejection then hides some of them. The order must stay the same, or the rejection
     * rules would be overwritten.
     */
    private void setVedioTypeView() {
        Boolean show = false;//是否显示驳回文本

        if ("2".equals(vType) || "7".equals(vType) || "5".equals(vType)) {
            sortVedioList();
            show = true;
            setVedioRejection(show);
        } else if ("1".equals(vType) || "4".equals(vType) || "6".equals(vType) || "8".equals(vType)) {
            sortVedioList();
            setVedioRejection(show);
        } else {
            // In an unknown mode the slots are not redrawn here, and no delete icon is offered.
            setVedioRejection(show);
            delete_first_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);

        }
    }

    //设置驳回的视频文字跟重拍文字
    private void setVedioRejection(Boolean show) {
        if (show) {
            reject_reason_ll.setVisibility(View.VISIBLE);


            //设置reject Reason
            if (vedioLIST.size() >= 1 && vedioLIST.get(0).rejectReason != null && !vedioLIST.get(0).rejectReason.equals("")) {
                first_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(0).isReCareme) {
                    first_remade_tv.setText("\u5df2\u91cd\u62cd");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    first_remade_tv.setText("\u91cd\u62cd");
                    first_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                first_reject_reason.setVisibility(View.VISIBLE);
                first_reject_reason.setText("\u89c6\u98911\u9a73\u56de\u539f\u56e0\uff1a" + vedioLIST.get(0).rejectReason);

            } else {

                // A path containing "http" is treated as already on the server. Checking size
                // first prevents get(0) on an empty list.
                if (vedioLIST.size() >= 1 && !vedioLIST.get(0).videoPath.contains("http") && !vedioLIST.get(0).videoPath.equals("")) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 1 && !vedioLIST.get(0).videoPath.equals("") && vedioLIST.get(0).videoPath.contains("http") && vedioLIST.get(0).isNewInRejection) {
                    delete_first_camera_iv.setVisibility(View.VISIBLE);//本来视频没录过
                } else {
                    delete_first_camera_iv.setVisibility(View.GONE);
                }

                first_remade_tv.setVisibility(View.GONE);
                first_reject_reason.setVisibility(View.GONE);
            }

            // Index 1 follows the same rules as slot 1.
            if (vedioLIST.size() >= 2 && vedioLIST.get(1).rejectReason != null && !vedioLIST.get(1).rejectReason.equals("")) {
                second_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(1).isReCareme) {
                    second_remade_tv.setText("\u5df2\u91cd\u62cd");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    second_remade_tv.setText("\u91cd\u62cd");
                    second_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }
                second_reject_reason.setVisibility(View.VISIBLE);
                second_reject_reason.setText("\u89c6\u98912\u9a73\u56de\u539f\u56e0\uff1a" + vedioLIST.get(1).rejectReason);

            } else {

                if (vedioLIST.size() >= 2 && !vedioLIST.get(1).videoPath.contains("http") && !vedioLIST.get(1).videoPath.equals("")) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 2 && !vedioLIST.get(1).videoPath.equals("") && vedioLIST.get(1).videoPath.contains("http") && vedioLIST.get(1).isNewInRejection) {
                    delete_second_camera_iv.setVisibility(View.VISIBLE);//本来视频没录过
                } else {
                    delete_second_camera_iv.setVisibility(View.GONE);
                }
                second_remade_tv.setVisibility(View.GONE);
                second_reject_reason.setVisibility(View.GONE);
            }

            // Index 2 follows the same rules as slot 1.
            if (vedioLIST.size() >= 3 && vedioLIST.get(2).rejectReason != null && !vedioLIST.get(2).rejectReason.equals("")) {
                third_remade_tv.setVisibility(View.VISIBLE);
                if (vedioLIST.get(2).isReCareme) {
                    third_remade_tv.setText("\u5df2\u91cd\u62cd");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.green3));
                } else {
                    third_remade_tv.setText("\u91cd\u62cd");
                    third_remade_tv.setBackgroundColor(getResources().getColor(R.color.color_E53E3E));
                }

                third_reject_reason.setVisibility(View.VISIBLE);
                third_reject_reason.setText("\u89c6\u98913\u9a73\u56de\u539f\u56e0\uff1a" + vedioLIST.get(2).rejectReason);
            } else {
                if (vedioLIST.size() >= 3 && !vedioLIST.get(2).videoPath.contains("http") && !vedioLIST.get(2).videoPath.equals("")) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);
                } else if (vedioLIST.size() >= 3 && !vedioLIST.get(2).videoPath.equals("") && vedioLIST.get(2).videoPath.contains("http") && vedioLIST.get(2).isNewInRejection) {
                    delete_third_camera_iv.setVisibility(View.VISIBLE);//本来视频没录过
                } else {
                    delete_third_camera_iv.setVisibility(View.GONE);
                }
                third_remade_tv.setVisibility(View.GONE);
                third_reject_reason.setVisibility(View.GONE);
            }

        } else {
            // Outside rejection modes, the delete icons keep the visibility sortVedioList gave
            // them.
            reject_reason_ll.setVisibility(View.GONE);
            second_remade_tv.setVisibility(View.GONE);
            first_remade_tv.setVisibility(View.GONE);
            third_remade_tv.setVisibility(View.GONE);

        }
    }

    /**
     * 初始化缓存列表及路径
     */
    private void initVedioString() {
        // FILE_DIR is overwritten from mDirpath, or its default folder, even when there are no
        // extras. ARouter injection must therefore run before this method.
        Bundle mBundle = getIntent().getExtras();
        FILE_DIR = mDirpath != null ? mDirpath : "cloudcheckvideo";
        if (mBundle != null) {
            // The Serializable list from the second starter wins. The JSON string from the first
            // starter is parsed only when it is absent, and an empty list is the last fallback.
            // Without any extras, vedioLIST keeps its initial empty list.
            vedioLIST = (ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) mBundle.getSerializable("videolist");
            if (vedioLIST == null) vedioLIST = NBSGsonInstrumentation.fromJson(new Gson(), videoList, new TypeToken<ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>>() {
            }.getType());
            if (vedioLIST == null) vedioLIST = new ArrayList<>();

            // Items whose path contains "http" are marked compressed, so submit neither compresses
            // nor copies them. An item with a null videoPath would throw at contains.
            for (int i = 0; i < vedioLIST.size(); i++) {
                if (vedioLIST.get(i).videoPath.contains("http"))
                    vedioLIST.get(i).iscompress = 1;

            }
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {

        // Each status icon plays the item at its index when the list is long enough, and otherwise
        // records into that slot. For example, with one item, tapping slot 2 fails the size > 1
        // test and starts code 1002.
        first_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.i("vedio", "\u6253\u5f00: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 0) {
                    play(vedioLIST.get(0).videoPath);
                } else
                    startVideoRecord(1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        second_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.i("vedio", "\u6253\u5f00: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 1) {
                    play(vedioLIST.get(1).videoPath);
                } else
                    startVideoRecord(1002);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        third_camera_status_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.i("vedio", "\u6253\u5f00: " + vedioLIST.toString() + "   size " + vedioLIST.size());
                if (vedioLIST.size() > 2) {
                    play(vedioLIST.get(2).videoPath);
                } else
                    startVideoRecord(1003);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // The delete icons pass slot numbers 1, 2 and 3, which deleteOrreCareme turns back into
        // list indexes.
        delete_first_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                deleteOrreCareme(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        delete_second_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                deleteOrreCareme(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        delete_third_camera_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, VideoRecordActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                deleteOrreCareme(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * The choice rests only on the "http" substring: remote URLs are streamed, and anything else
     * is opened as a local file path.
     */
    private void play(String videoPath) {
        if (videoPath.contains("http"))
            VideoOperationUtil.playOnlineVideo(this, videoPath);
        else
            VideoOperationUtil.playLocalVideo(this, videoPath);
    }

    /**
     * 视频录制成功后调用
     */
    private void setAfterRecordVedio(int videoTime, int index, String file_name) {

        // Cleared so that the compression started at the end of this method does not trigger
        // submit when it completes.
        VideoOperationUtil.isPreeSubmit = false;
        CloudDetectionInfoBean.DataBean.vedioItem item;
        // index + 1 <= size means the slot already holds an item, which is updated in place. For
        // example, index 1 with size 2 replaces item 1, while index 2 with size 2 appends a new
        // item.
        if (index + 1 <= vedioLIST.size() && vedioLIST.get(index) != null) {//在原数据源上替换
            item = vedioLIST.get(index);
            item.potition = index;
            // Resetting iscompress to 0 makes sure the freshly recorded file is compressed and not
            // treated as ready.
            item.iscompress = 0;
            item.videoPath = file_name;
            item.duration = videoTime + "";
            item.videoTime = videoTime + "";
        } else {
            //被驳回或者复审新增加视频
            item = new CloudDetectionInfoBean.DataBean.vedioItem();
            item.iscompress = 0;
            item.videoPath = file_name;//全路径
            item.videoTime = videoTime + "";//拍摄时长
            item.duration = videoTime + "";//拍摄时长
            vedioLIST.add(item);
            // potition is read from the list after the add, so it is the new item's actual place
            // in vedioLIST.
            item.potition = vedioLIST.indexOf(item);
        }


        // A reason on the item means this recording was a requested re-record, which submitCheck
        // requires before upload. In rejection modes, an item without a reason is flagged as new
        // so that setVedioRejection offers delete for it even when its path contains "http".
        if (vedioLIST.get(item.potition).rejectReason != null && !vedioLIST.get(item.potition).rejectReason.equals("")) {
            vedioLIST.get(item.potition).isReCareme = true;
        } else {
            if (vType.equals("2") || vType.equals("7") || vType.equals("5")) {
                vedioLIST.get(item.potition).isNewInRejection = true;
            }
        }

        // The slots are redrawn before compression starts. The completion callback updates only
        // the list, not the views.
        setVedioTypeView();
        compressVedio(item.potition, item.videoPath);

    }

    /**
     * 打开第三方调用相机activity
     */
    private void startVideoRecord(int requestCode) {

        // Builds a system video-capture intent with a 30-second limit that writes to a file URI
        // under FILE_PATH_START.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE); // 动作：视频捕捉
        intent.addCategory(Intent.CATEGORY_DEFAULT);   // 类别：默认
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30); // 时间限制：30秒
        // Rebuilt on every request because FILE_DIR can change from one launch to the next.
        FILE_PATH_START = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_DIR;
        //根据requestCode区分是哪个视频
        switch (requestCode) {
            case 1001:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[0];
                break;
            case 1002:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[1];
                break;
            case 1003:
                FILE_PATH = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[2];
                break;
        }
        // The folder and an empty target file are created before the capture intent is launched.
        // An IOException is only printed, and the launch still goes ahead.
        File fileAa = new File(FILE_PATH_START);
        if (!fileAa.exists()) {
            fileAa.mkdirs();
        }
        File fileVideo = new File(FILE_PATH);
        if (!fileVideo.exists()) {
            try {
                fileVideo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = Uri.fromFile(fileVideo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);

    }

    /**
     * 提交上传视频
     */
    private void submit() {
        //压缩完成后自动再次提交
        VideoOperationUtil.isPreeSubmit = true;

        // Rebuilt so that copies land in the folder of the current FILE_DIR.
        FILE_PATH_START = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_DIR;
        /**复制
         *  重命名
         */
        for (int i = 0; i < vedioLIST.size(); i++) {
            CloudDetectionInfoBean.DataBean.vedioItem item = vedioLIST.get(i);

            // Local items that are already compressed are copied to a fresh timestamped name and
            // repointed at the copy; remote items and empty paths are skipped. Because submit runs
            // again after each compression, a compressed item is copied once per pass.
            // file_name_array has three entries, so i must stay below 3.
            if (item.videoPath != null && !item.videoPath.equals("") && !item.videoPath.contains("http")) {//新上传
                if (item.iscompress == 1) {
                    String pathName = FILE_PATH_START + "/" + System.currentTimeMillis() + file_name_array[i];
                    copyFile(item.videoPath, pathName);
                    vedioLIST.get(i).videoPath = pathName;
                }

            }
        }

        // If submitCheck fails it has already shown a toast, and the loading dialog is closed
        // here.
        if (submitCheck()) {

            //压缩
            for (int j = 0; j < vedioLIST.size(); j++) {
                if (vedioLIST.get(j).iscompress == 0 && !isOnCompress) {
                    compressVedio(j, vedioLIST.get(j).videoPath);
                    return;
                } else if (isOnCompress) {//正在压缩时不继续提交
                    return;
                }
            }

            // A failure posts what 0, so the screen stays open. A success advances uploadIndex and
            // uploads the next item; after the last one it deletes FILE_DIR and posts what 1,
            // which closes the screen.
            VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack = new VideoOperationUtil.UploadAliyunCallBack() {
                @Override
                public void uploadFailure(String value) {

                    Message msg = Message.obtain(mHandler);
                    msg.what = 0;
                    msg.obj = value;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void uploadSuccess() {
                    // uploadIndex is a field that this class never resets, so a repeated submit in
                    // the same activity starts where the previous one stopped.
                    uploadIndex += 1;
                    if (uploadIndex < vedioLIST.size()) {
                        uploadVideo(vedioLIST.get(uploadIndex).videoPath, this);
                    } else {
                        fileUtils.delSDDir(FILE_DIR);
                        Message msg = Message.obtain(mHandler);
                        msg.what = 1;
                        msg.obj = "\u4e0a\u4f20\u6210\u529f";
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onLoad() {

                }
            };
            // Uploading starts at uploadIndex, which is 0 on the first submit.
            uploadVideo(vedioLIST.get(uploadIndex).videoPath, uploadAliyunCallBack);
        } else if (null != mCYPLoadingDialog && mCYPLoadingDialog.isShowing()) {
            mCYPLoadingDialog.dismiss();
        }


    }

    /**
     * Returns false with a toast when the list is empty, or when any item has a non-empty
     * rejectReason but isReCareme is false. For example, if item 2 is rejected and not
     * re-recorded, the check stops at i = 1 and the message names video i + 1 = 2.
     */
    private Boolean submitCheck() {

        Boolean flag = false;
        if (vedioLIST == null || vedioLIST.size() == 0) {
            ToastHelper.getInstance().showToast("\u8bf7\u62cd\u6444\u89c6\u9891");
            return false;
        } else {
            for (int i = 0; i < vedioLIST.size(); i++) {
                CloudDetectionInfoBean.DataBean.vedioItem item = vedioLIST.get(i);
                if (!item.isReCareme) {
                    if (item.rejectReason != null && !item.rejectReason.equals("")) {
                        ToastHelper.getInstance().showToast("\u89c6\u9891" + (i + 1) + "\u88ab\u9a73\u56de\u672a\u91cd\u62cd\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444");
                        return false;
                    }
                }
            }
        }

        flag = true;
        return flag;
    }

    private void uploadVideo(String videoPath, final VideoOperationUtil.UploadAliyunCallBack uploadAliyunCallBack) {

        // A path containing "http" counts as already uploaded: the index advances and the next
        // item is tried recursively. Once the index passes the end, the folder is deleted and a
        // what 1 message closes the screen.
        if (videoPath.contains("http")) {
            uploadIndex += 1;
            if (uploadIndex < vedioLIST.size()) {
                uploadVideo(vedioLIST.get(uploadIndex).videoPath, uploadAliyunCallBack);
            } else {
                FileUtils uploadFileUtils = new FileUtils(this);
                uploadFileUtils.delSDDir(FILE_DIR);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "\u4e0a\u4f20\u6210\u529f";
                mHandler.sendMessage(msg);
            }
        }

    }


    /**
     * 拷贝文件
     *
     * @param oldPath 原始文件地址
     * @param newPath 新文件地址
     */
    public boolean copyFile(String oldPath, String newPath) {
        // Existence, regular-file and readability checks come first, and each logs and returns
        // false. The file is then copied in 1 KB chunks. FileOutputStream creates newPath or
        // truncates it. Any exception is printed and the method returns false.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogComUtil.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_video_record;
    }


    /**
     * The order matters. inject fills mDirpath, vType and videoList, which initVedioString needs.
     * setVedioTypeView needs the filled vedioLIST and the bound views.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        ARouter.getInstance().inject(this);
        initVedioString();
        setToolBarVisible(true);
        setRightViewStatus(true);
        setToolbarRightTvText("\u63d0\u4ea4");
        setToolBarTitle("\u9644\u52a0\u5f55\u50cf");
        setVedioTypeView();
        fileUtils = new FileUtils(this);

    }

    @Override
    public void init() {
        setListener();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty FILE_PATH is read only when the recording succeeded. Duration metadata
        // is in milliseconds.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(FILE_PATH)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(FILE_PATH);
            Double duration = Double.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int videoTime = (int) Math.ceil(duration / 1000);
            // Seconds are rounded up: 30001 ms gives 31 and is accepted, while 31001 ms gives 32
            // and is rejected with a toast. The capture intent asks for 30 seconds, so 31 allows
            // one second of slack. A rejected clip leaves the list unchanged.
            if (videoTime > 31) {
                LogComUtil.i("video", "\u65f6\u957f" + videoTime + "\u79d2");
                DialogUtils.showToast("\u89c6\u9891\u62cd\u6444\u4e0d\u5f97\u8d85\u8fc730\u79d2\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444");
                return;
            }

            // index stays 0 for 1001 and for any code not listed. Codes 1002 and 1003 also load a
            // preview into their slot view right away, before the slots are redrawn.
            int index = 0;
            switch (requestCode) {
                case 1002:
                    index = 1;
                    Glide.with(this).load(Uri.fromFile(new File(FILE_PATH))).into(second_camera_iv);
                    break;
                case 1003:
                    index = 2;
                    Glide.with(this).load(Uri.fromFile(new File(FILE_PATH))).into(third_camera_iv);
                    break;
            }
            setAfterRecordVedio(videoTime, index, FILE_PATH);
        }
    }

    /**
     * Remote paths get their thumbnail through VideoOperationUtil. Local files are loaded by
     * Glide, center-cropped, with a placeholder shown until the frame is ready.
     */
    private void setThumbnail(ImageView img, String videoPath) {
        if (videoPath.contains("http")) {
            VideoOperationUtil.setOnlineVideoThumbnail(this, videoPath, img);
        } else {
            //加载本地视频缩略图
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(getResources().getDrawable(R.mipmap.video_play_default));
            Glide.with(this)          // Context context
                    .load(Uri.fromFile(new File(videoPath)))
                    .apply(requestOptions)
                    .into(img);
        }

    }

    /**
     * 本地视频  本地后  云端视频  网络获取
     */
    private void sortVedioList() {
        // Shows one more slot than there are items, up to three, so the next empty slot offers
        // recording. With 0 items, slot 1 shows the default icon; 1 item gives slot 1 with play
        // and slot 2 empty; 2 items add an empty slot 3; 3 items show all three with play. Sizes
        // above 3 change nothing.
        if (vedioLIST.size() == 0) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.GONE);
            third_camera_fl.setVisibility(View.GONE);
            first_camera_status_iv.setVisibility(View.VISIBLE);

            first_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);
            first_camera_iv.setVisibility(View.GONE);

            delete_first_camera_iv.setVisibility(View.GONE);//默认占位图不能删除

        } else if (vedioLIST.size() == 1) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.GONE);
            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.GONE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.GONE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);

            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);


        } else if (vedioLIST.size() == 2) {
            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);
            delete_third_camera_iv.setVisibility(View.GONE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            third_camera_iv.setVisibility(View.GONE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.video_default_icon);

            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv, vedioLIST.get(1).videoPath);

        } else if (vedioLIST.size() == 3) {

            first_camera_fl.setVisibility(View.VISIBLE);
            second_camera_fl.setVisibility(View.VISIBLE);
            third_camera_fl.setVisibility(View.VISIBLE);
            first_camera_status_iv.setVisibility(View.VISIBLE);
            second_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_status_iv.setVisibility(View.VISIBLE);
            third_camera_iv.setVisibility(View.VISIBLE);
            first_camera_iv.setVisibility(View.VISIBLE);
            second_camera_iv.setVisibility(View.VISIBLE);
            delete_third_camera_iv.setVisibility(View.VISIBLE);
            delete_second_camera_iv.setVisibility(View.VISIBLE);
            delete_first_camera_iv.setVisibility(View.VISIBLE);
            first_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            second_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);
            third_camera_status_iv.setBackgroundResource(R.mipmap.play_icon);

            setThumbnail(third_camera_iv, vedioLIST.get(2).videoPath);
            setThumbnail(first_camera_iv, vedioLIST.get(0).videoPath);
            setThumbnail(second_camera_iv, vedioLIST.get(1).videoPath);

        }
    }

    /**
     * 回传视频列表
     */
    private void setDateBack() {
        // Posts the current list over RxBus2 with event code 1111. It is called from onDestroy, so
        // it fires however the screen closes, including after a successful upload.
        RxBusEventBean b = new RxBusEventBean(Integer.valueOf(1111));
        b.obj = vedioLIST;
        RxBus2.get().post(b);
    }

    @Override
    public void onClickToolbarRightText() {
        // The dialog is created before submit. mHandler dismisses it when the upload finishes or
        // fails; submit or a failed compression dismisses it when stopping early.
        mCYPLoadingDialog = DialogUtils.showLoadingDialog(VideoRecordActivity.this, "\u6b63\u5728\u4e0a\u4f20\u89c6\u9891...");
        submit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing hooks bracket the base call here, and the same pattern repeats in the lifecycle
        // overrides below.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // The list is posted before the handler is cleared. removeCallbacksAndMessages(null) then
        // drops every pending message, so a queued toast or finish is discarded.
        setDateBack();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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

/*
 * Shows a three-column grid of video slots for one report code, filled from a draft saved in
 * shared preferences or from a network config request. Tapping a slot plays its local file or
 * server video, or starts a recording with the Aliyun recorder or the system camera. A finished
 * recording writes its path into the shared videoData, refreshes the grid and asks
 * UploadVideoUtils to compress that slot. On submit, the slots are checked against rules chosen by
 * vType and the passing ones go to the uploader. Each pause saves videoData as the draft, and back
 * navigation for some vType values posts status events instead of finishing.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.IPlayer;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.adapter.NewVIdeoRecyclerAdapter;
import com.velvimex.socialdetection.checks.aliplayer.AliyunPlayerSkinActivity;
import com.velvimex.socialdetection.checks.aliplayer.constants.GlobalPlayerConfig;
import com.velvimex.socialdetection.checks.alivideo.AlivcSvideoRecordActivity;
import com.velvimex.socialdetection.checks.alivideo.bean.AlivcRecordInputParam;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.VideoAliyunGetPlayAuthBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reached through the router path below; callers pass reportCode, vType and optionally
 * rejectRemark as string extras, and vType selects which slots are tappable, which checks submit
 * runs and whether back navigation finishes or only reports status.
 */
@Instrumented
@Route(path = "/cloudcheck/new_video")
public class NewVideoActivity extends BaseActivity {

    /**
     * 上传视频工具类
     */
    private UploadVideoUtils uploadVideoUtils;

    /**
     * 上次点击时间，用于isFastMaxDrop判断快速点击
     */
    private long lastClickTime;

    /**
     * 页面参数获取，reportCode(必选)vType(必选)
     */
    private String reportCode, vType;

    /**
     * 返回值是否点击提交
     */
    private boolean isSubmit = false;

    /**
     * 本地获取数据和网络获取数据汇总
     */
    private GetNewVideoConfigBean.NewVideoConfigDataBean videoData;

    /**
     * 允许上传的视频
     */
    private final List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList = new ArrayList<>();

    /**
     * Created once, on the first setUi call that has data; later calls only replace its data, and
     * its click listener reads the videoData field on each tap rather than a captured list.
     */
    private NewVIdeoRecyclerAdapter adapter;

    /**
     * Shown when the config request returns null; tapping it runs setData again as a retry.
     */
    @BindView(R2.id.no_data_layout)
    public RelativeLayout no_data_layout;

    @BindView(R2.id.have_data_layout)
    public RelativeLayout have_data_layout;

    @BindView(R2.id.new_video_list)
    public RecyclerView new_video_list;

    @BindView(R2.id.new_video_submit)
    public Button new_video_submit;

    /**
     * Visible only when vType is "2", set on every setUi call.
     */
    @BindView(R2.id.new_video_reject_message_layout)
    public RelativeLayout new_video_reject_message_layout;

    @BindView(R2.id.new_video_reject_suggest)
    public TextView new_video_reject_suggest;

    /**
     * Holds the submit button; hidden in init when vType is "7", so submit cannot be reached in
     * that mode.
     */
    @BindView(R2.id.new_video_submit_layout)
    public LinearLayout new_video_submit_layout;

    @BindView(R2.id.new_video_reject_remark)
    public TextView new_video_reject_remark;


    /**
     * Shown below the reject suggestion only when vType is "2" and this text is non-empty.
     */
    private String rejectRemark;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_new_video;
    }

    @Override
    public void init() {
        setToolBarTitle("视频检测");
        setRightViewStatus(false);
        // Any of these extras may be null; the vType checks in init, setData and setUi test
        // TextUtils.isEmpty before comparing.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        // The uploader from getInstance is given the report code here; setUi later gives it
        // videoData and submit gives it the upload list.
        uploadVideoUtils = UploadVideoUtils.getInstance();
        uploadVideoUtils.setReportCode(reportCode);

        if (!TextUtils.isEmpty(vType) && vType.equals("7")) {
            //跳转过来的页面需要隐藏新视频检测的提交按钮；
            new_video_submit_layout.setVisibility(View.GONE);
        } else {
            new_video_submit_layout.setVisibility(View.VISIBLE);
        }

        // Logs the entry event with the report code and app code before any data is loaded.
        HashMap<String, String> buryObj = new HashMap<>();
        buryObj.put("reportCode", reportCode);
        buryObj.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_ENTRY", buryObj);

        setData();
        setListener();
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before registering on the bus; registration lets onRxBusCameraEvent
        // receive events, and onDestroy unregisters before super to stop deliveries to a dying
        // activity.
        ButterKnife.bind(this);
        RxBus2.get().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus2.get().unregister(this);
        super.onDestroy();
    }


    private void setData() {

        // The draft is used only when it is non-empty, not the literal "null", and vType is "1" or
        // "4"; for example, vType "2" with a saved draft still calls goGetData, so server data
        // replaces it on screen and is saved over it at the next onPause.
        String newVideoDraft = getNewVideoDraft();
        if (TextUtils.isEmpty(newVideoDraft) || newVideoDraft == null || newVideoDraft.equals("null")) {
            goGetData();
        } else {
            if (TextUtils.isEmpty(vType) || (!vType.equals("1") && !vType.equals("4"))) {
                goGetData();
                //已缓存数据，通过网络访问获取数据
            } else {
                //保持上次打开页面的本地缓存，没有更新数据；
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                // Parsing the draft restores local paths and compress flags, so videos recorded
                // but not yet submitted show again.
                videoData = new Gson().fromJson(newVideoDraft, GetNewVideoConfigBean.NewVideoConfigDataBean.class);
                //设置数据
                setUi();
            }
        }

    }

    /**
     * 获取录制视频的文件Uri，文件名为视频名称加列表位置
     */
    private Uri getFileUri(int position) {
        // The directory is VIDEO_PATH with reportCode appended directly, and the file name is the
        // slot name plus its position, e.g. name "Front" at position 2 gives "Front2.mp4";
        // onActivityResult rebuilds this same path before Android Q, so both must stay in step.
        String dir = PathManagerBase.VIDEO_PATH + reportCode;
        String videoName = videoData.getVideoIds().get(position).getVideoName() + position + ".mp4";
        File file = new File(dir, videoName);
        try {
            // An empty file is created up front so the camera has an output target; failed
            // creation or an IOException returns null and the caller abandons the recording.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return null;
                }
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建文件夹
     */
    private boolean createDir() {
        // Returns true when the folder already exists, otherwise the result of mkdirs; a
        // SecurityException yields false and startVideoRecord stops.
        String dir = PathManagerBase.VIDEO_PATH + reportCode;
        try {
            File file = new File(dir);
            if (file.exists()) {
                return true;
            }
            return file.mkdirs();
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void goGetData() {
        // Without a report code no request is made and the layouts keep their current visibility.
        if (reportCode == null) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.setShowLog(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("reportCode", reportCode);
        VideoRecordModel.getNewVideoConfig(this, param, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestId, Object t) {
                // A null response shows the no-data layout, whose click handler retries.
                if (t == null) {
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                } else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    // videoData and the grid change only when the response body holds data;
                    // otherwise the data layout is shown with whatever was there before.
                    GetNewVideoConfigBean data = (GetNewVideoConfigBean) t;
                    if (data != null) {
                        if (data.getData() != null) {
                            videoData = data.getData();
                            setUi();
                        }
                    }
                }
            }
        });
    }

    private void setUi() {

        // The reject banner is handled before the null check, so it is updated even when there is
        // no data yet.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            new_video_reject_message_layout.setVisibility(View.VISIBLE);
            new_video_reject_suggest.setText("驳回意见：整单驳回");
            new_video_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                new_video_reject_remark.setVisibility(View.GONE);
            }
        } else {
            new_video_reject_message_layout.setVisibility(View.GONE);
        }
        if (videoData == null) {
            return;
        }
        // The uploader shares this same videoData object, so paths written by onActivityResult are
        // what compressVideo and submit later read.
        uploadVideoUtils.setVideoData(videoData);
        if (adapter == null) {
            // The adapter wraps the list from videoData, so setting a path on an item and calling
            // notifyDataSetChanged is enough to redraw that slot.
            adapter = new NewVIdeoRecyclerAdapter(R.layout.new_video_list_item, videoData.getVideoIds());
            adapter.setvType(vType);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
            new_video_list.setLayoutManager(gridLayoutManager);
            new_video_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (isFastMaxDrop()) {
                        return;
                    }

                    // For vType "3", "6" or "7", a slot with no local path, no server address and
                    // no remarks ignores taps; e.g. under "6" a slot with remarks but no video
                    // still falls through to recording.
                    if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
                        //其中localvideoPath为空videoAddress为空不能点击；
                        if (TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoLocalPath()) && TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoAddress())
                                && (videoData.getVideoIds().get(position).getVideoRemarks() == null || videoData.getVideoIds().get(position).getVideoRemarks().size() <= 0)) {
                            return;
                        }
                    }
                    // A local path wins over a server address; local playback passes an empty
                    // video id, while server playback needs the slot's video id for the auth
                    // request.
                    if (!TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoLocalPath())) {
                        play(videoData.getVideoIds().get(position).getVideoLocalPath(), "");
                    } else if (!TextUtils.isEmpty(videoData.getVideoIds().get(position).getVideoAddress())) {
                        play(videoData.getVideoIds().get(position).getVideoAddress(), videoData.getVideoIds().get(position).getVideoId());
                    } else {
                        //以下是录制视频封装逻辑：
                        //阿里视频录制判断
                        if (Constants.IS_USE_ALI_YUN_VIDEO) {
                            startAliVideoRecord(position, videoData.getVideoIds().get(position).getPlayMaxTime());
                        } else {
                            startVideoRecord(position);
                        }
                    }
                }
            });
        } else {
            // Later calls set the adapter's vType to "1" whatever the activity's vType is, then
            // swap in the new list.
            adapter.setvType("1");
            adapter.setNewData(videoData.getVideoIds());
        }
    }

    /**
     * 播放封装
     *
     * @param path 视频地址，网络地址或本地路径
     * @param vid  视频id
     */
    private void play(String path, String vid) {

      /*
      初始化全局配置
       */
        initGlobalConfig();
        // Any path containing "http" is treated as a server video: a play auth is requested for
        // vid and playback starts only if a response arrives; otherwise the path is opened as a
        // local file.
        boolean isTurn = path.contains("http");
        if (isTurn) {
            HashMap<String, String> param = new HashMap<>();
            param.put("videoId", vid);
            VideoRecordModel.getVideoPlayAuth(this, param, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int requestId, Object t) {
                    if (t != null) {
                        VideoAliyunGetPlayAuthBean data = (VideoAliyunGetPlayAuthBean) t;
                        // The player activity is started without extras and reads its source from
                        // these static fields, so they must be set before startActivity.
                        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                        GlobalPlayerConfig.mVid = vid;
                        GlobalPlayerConfig.mPlayAuth = data.getData();
                        startActivity(new Intent(NewVideoActivity.this, AliyunPlayerSkinActivity.class));
                    }
                }
            });
        } else {
            AliyunPlayerSkinActivity.startAliyunPlayerSkinActivityWithLocalVideo(this, path);
        }
    }

    /**
     * 初始化全局配置
     */
    private void initGlobalConfig() {
        //硬解码设置
        GlobalPlayerConfig.mEnableHardDecodeType = true;

        //播放准备完成后开始播放
        GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen = true;

        // 后台播放
        GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = false;

        // 精确seek
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true;

        // These static player settings are rewritten before every playback, so changes made by
        // other screens do not carry over.
        GlobalPlayerConfig.mRotateMode = IPlayer.RotateMode.ROTATE_0;
        GlobalPlayerConfig.mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    }

    private void setListener() {
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });
        new_video_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a throttle separate from isFastMaxDrop, which guards only grid taps.
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // In vType "3" the button stays visible but does nothing.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    return;
                }
                // The flag is set before validation and stays true even if isCheck fails, until a
                // new recording or camera event clears it; while true, onPause skips
                // isCheckVideoStatus.
                isSubmit = true;
                if (isCheck()) {
                    // The list built by isCheck is handed over before submit, and the activity
                    // finishes right after, leaving the upload to the uploader.
                    uploadVideoUtils.setUploadVideosList(uploadVideosList);
                    uploadVideoUtils.submit();
                    finish();
                }
            }
        });
    }

    /**
     * Returns false with a toast at the first failing slot; uploadVideosList is rebuilt from
     * scratch on each call, so repeated taps do not duplicate entries.
     */
    private boolean isCheck() {
        if (videoData == null || videoData.getVideoIds() == null || videoData.getVideoIds().size() <= 0) {
            Toast.makeText(this, "视频信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String videoLocalPath, videoName, videoAddress;
            Integer optional;
            uploadVideosList.clear();
            List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos.VideoRemarksBean> videoRemarks;
            for (int i = 0; i < videoData.getVideoIds().size(); i++) {
                videoLocalPath = videoData.getVideoIds().get(i).getVideoLocalPath();
                videoAddress = videoData.getVideoIds().get(i).getVideoAddress();
                optional = videoData.getVideoIds().get(i).getOptional();
                videoRemarks = videoData.getVideoIds().get(i).getVideoRemarks();
                videoName = videoData.getVideoIds().get(i).getVideoName();

                // For vType "1" or "4", a required slot (optional == 1) with neither a local path
                // nor an address fails; a slot is queued only if it has a non-http local path, no
                // address, and passes checkVideo, so a slot already holding an address is not sent
                // again.
                if (vType.equals("1") || vType.equals("4")) {
                    if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) && optional == 1) {
                        Toast.makeText(NewVideoActivity.this, "请添加未拍视频!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress)) {
                        //localvideoPath不能为空
                        if (!videoLocalPath.startsWith("http")) {
                            if (CheckImageUtils.checkVideo(videoLocalPath)) {
                                uploadVideosList.add(videoData.getVideoIds().get(i));
                            }
                        }
                    }
                } else if (vType.equals("2") || vType.equals("5") || vType.equals("6")) {
                    //视频合格的条件；localvideoPath不能为空，判断其localvideoPath是否合格；
                    if (videoRemarks != null && videoRemarks.size() > 0) {
                        if (TextUtils.isEmpty(videoLocalPath)) {
                            Toast.makeText(NewVideoActivity.this, "请重拍" + videoName + "!", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    if (TextUtils.isEmpty(videoLocalPath) && TextUtils.isEmpty(videoAddress) && optional == 1) {
                        Toast.makeText(NewVideoActivity.this, "请补拍" + videoName + "!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!TextUtils.isEmpty(videoLocalPath)) {
                        if (CheckImageUtils.checkVideo(videoLocalPath)) {
                            uploadVideosList.add(videoData.getVideoIds().get(i));
                        }
                    }
                }

            }
            // Any other vType runs no per-slot checks and returns true with an empty upload list.
            return true;
        }
    }

    /**
     * 返回、暂停的时候判断是否存在必须录制的视频；
     */
    private void isCheckVideoStatus() {
        // Posts one NEW_VIDEO_FINISHED_FLAG false event for each slot with a local path and for
        // each required slot with neither path nor address, so several events can go out in one
        // call; slots holding only an address post nothing.
        if (videoData != null && videoData.getVideoIds() != null) {
            for (GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos videoId : videoData.getVideoIds()) {
                if (!TextUtils.isEmpty(videoId.getVideoLocalPath())) {
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                    continue;
                }
                if (videoId.getOptional() == 1 && TextUtils.isEmpty(videoId.getVideoLocalPath()) && TextUtils.isEmpty(videoId.getVideoAddress())) {
                    //如果是必须拍摄的情况下，本地视频地址和网络地址都为空，通知主页面没有完成；
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                }
            }
        }
    }

    /**
     * 判断是否快速点击，1秒内不能超过1次
     */
    private boolean isFastMaxDrop() {
        // Returns true when less than 1000 ms passed since the previous call; lastClickTime is
        // updated even for blocked taps, so taps at 0, 1500 and 2000 ms are allowed, allowed and
        // blocked.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 1000) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


/****************************视频录制***********************************************************/

    /**
     * 调用阿里云视频录制接口
     */

    private void startAliVideoRecord(int position, Integer playMaxTime) {
        // The maximum length converts seconds to milliseconds, e.g. 15 gives 15000, with a fixed
        // 5000 ms minimum; the slot position is passed along with the parameters.
        AlivcSvideoRecordActivity.startRecord(this,
                new AlivcRecordInputParam.Builder()
                        .setResolutionMode(3)                                    // 分辨率
                        .setRatioMode(0)                                         // 比例
                        .setMaxDuration(playMaxTime * 1000)                                        // 最大时长
                        .setMinDuration(5000)                                    // 最小时长
                        .setVideoQuality(VideoQuality.HD)                        // 视频质量  SSD HD
                        .setGop(30)                                              // 关键帧间隔

                        .setVideoCodec(VideoCodecs.H264_SOFT_FFMPEG)             // 编码选择
                        .build()
                , position);
    }

    /**
     * 调用系统录像机
     *
     * @param position 列表位置
     */
    private void startVideoRecord(int position) {

        // Recording goes ahead only when camera and storage write permission are both already
        // granted; otherwise the tap returns with no prompt.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED) {
            // 创建文件夹
            if (!createDir()) {
                return;
            }

            Uri fileUri = getFileUri(position);
            if (fileUri == null) {
                return;
            }

            //设置最长拍摄时长
            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // EXTRA_DURATION_LIMIT is in seconds, matching playMaxTime, and the slot position
            // becomes the request code so onActivityResult knows which slot to fill.
            videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoData.getVideoIds().get(position).getPlayMaxTime());
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // When no app can handle the capture intent, nothing starts, leaving the empty file
            // created by getFileUri.
            if (videoIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(videoIntent, position);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    private String getNewVideoDraft() {
        // Drafts are keyed per report code, so different reports keep separate drafts; the default
        // is an empty string.
        return SharedPrefersUtils.getValue(this, "new_video_detection/" + reportCode, "");
    }

    private void saveNewVideoDraft(GetNewVideoConfigBean.NewVideoConfigDataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        // The whole config is serialized, including local paths and compress flags, so setData can
        // restore them.
        String newVideoDraftJson = new Gson().toJson(dataBean);

        SharedPrefersUtils.putValue(this, "new_video_detection/" + reportCode, newVideoDraftJson);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored; requestCode is then used as the slot index.
        if (resultCode != RESULT_OK) {
            return;
        }

        String videoPath = "";
        int duration = 0;
        // Above Android Q the path and duration come from the content resolver for the returned
        // URI; any exception leaves the path empty and the duration 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Cursor cursor = null;
            try {
                /**
                 * 通过getContentResolver().query查询视频的文件路径和时长
                 */
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                cursor = getContentResolver().query(data.getData(), projection, null, null, null);
                int duration_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int videoPath_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();
                videoPath = cursor.getString(videoPath_index);
                duration = cursor.getInt(duration_index);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Otherwise the path is rebuilt exactly as getFileUri built it, and the duration in
            // milliseconds is read from the file's metadata.
            String dir = PathManagerBase.VIDEO_PATH + reportCode;
            String videoName = videoData.getVideoIds().get(requestCode).getVideoName() + requestCode + ".mp4";
            videoPath = dir + "/" + videoName;
            // 通过MediaMetadataRetriever读取视频时长
            MediaMetadataRetriever mediaPlayer = new MediaMetadataRetriever();
            mediaPlayer.setDataSource(videoPath);
            String value1 = mediaPlayer.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(value1);
        }
        HashMap<String, String> buryObj = new HashMap<>();
        buryObj.put("status", "success");
        buryObj.put("reportCode", reportCode);
        buryObj.put("videoName", new File(videoPath).getName());
        buryObj.put("videoTime", (duration / 1000) + "秒");
        // Size is file length divided by 1000, e.g. 2,500,000 bytes is logged as "2500kb".
        buryObj.put("videoTotal", new java.io.File(videoPath).length() / 1000 + "kb");
        SocialdDetectionPoints.uploadLogWithTypeId(this, "RECORD_COMPLETE", buryObj);
        // Duration is cut to whole seconds by integer division before ceil, e.g. 16800 ms gives
        // 16; with playMaxTime 15 the limit is 16, so 16 passes while 17200 ms gives 17 and is
        // rejected without storing the path; a zero duration skips the check.
        if (duration > 0) {
            int second = (int) Math.ceil((duration / 1000));
            int t = videoData.getVideoIds().get(requestCode).getPlayMaxTime() + 1;
            if (second > t) {
                DialogUtils.showToast("视频拍摄不得超过" + t + "秒，请重新拍摄");
                return;
            }
        }

        // The new file is marked uncompressed before its path is stored, so compressVideo for this
        // slot works on the new recording.
        videoData.getVideoIds().get(requestCode).setCompress(false);
        videoData.getVideoIds().get(requestCode).setVideoLocalPath(videoPath);
        //刷新适配器，开始上传；
        adapter.notifyDataSetChanged();
        //录像完成之后先压缩
        isSubmit = false;
        uploadVideoUtils.compressVideo(requestCode);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The draft is saved on every pause, including when leaving for the camera or player, so a
        // recreated activity can restore it.
        saveNewVideoDraft(videoData);
        //点击提交允许返回；
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            if (!isSubmit) {
                isCheckVideoStatus();
            }
        }
    }

    /**
     * Only events with id 31118 are handled; a position of -1 or an empty path is ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent cameraEvent) {
        if (cameraEvent != null && cameraEvent.getId() != null && cameraEvent.getId() == 31118) {
            if (cameraEvent.getPosition() == -1 || TextUtils.isEmpty(cameraEvent.getVideoPath())) {
                return;
            }
            // Stores the path the same way onActivityResult does but does not start compression.
            videoData.getVideoIds().get(cameraEvent.getPosition()).setCompress(false);
            videoData.getVideoIds().get(cameraEvent.getPosition()).setVideoLocalPath(cameraEvent.getVideoPath());
            //刷新适配器
            adapter.notifyDataSetChanged();
            isSubmit = false;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back-key presses are acted on only on ACTION_DOWN, and the event still goes to super
        // afterwards, so default back handling also runs.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
            HashMap<String, String> buryObj = new HashMap<>();
            buryObj.put("back", "phone_back");
            buryObj.put("reportCode", reportCode);
            buryObj.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_BACK", buryObj);
            // For vType "1", "4" or "5" the back press only posts status events; other values
            // finish here.
            if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                isCheckVideoStatus();
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClickToolbarLeft() {
        // super runs first, then the same logging and branching as the hardware back key.
        super.onClickToolbarLeft();
        HashMap<String, String> buryObj = new HashMap<>();
        buryObj.put("back", "top_left");
        buryObj.put("reportCode", reportCode);
        buryObj.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_VIDEO_BACK", buryObj);
        if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
            isCheckVideoStatus();
        } else {
            finish();
        }
    }
}

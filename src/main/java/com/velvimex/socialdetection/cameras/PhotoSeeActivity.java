/*
 * Shows a pager of captured photos, starting at the position passed in the launch extras.
 * Depending on the flag and type integers, it lets the user retake, delete, select, annotate by
 * voice or text, or attach defect tags to the photo on screen. onCreate reads the extras, builds
 * the pager (and, for flag 31002, a defect search fragment), wires the listeners, then creates the
 * speech recognizer. Every page switch goes through setVpSwitch, which redraws the title, counter,
 * defect tags, remark row and buttons for that photo. The photo list is shared state edited in
 * place by every action and bus handler, and it is posted back over RxBus2 when the user leaves.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.adapter.PhotoPagerAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.JsonParser;
import com.velvimex.socialdetection.checks.utils.SoftKeyBoardUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片查看
 *
 */
@Instrumented
@NBSInstrumented
public class PhotoSeeActivity extends BaseActivity {

    public static final String TAG = PhotoSeeActivity.class.getSimpleName();
    /**
     * Name of the private preferences file that initSpeech opens and that beginToSpeak and
     * setParam read for dictation options: dialog display, translation, language, silence timeouts
     * and punctuation.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.photo_see_voice_iv)
    public ImageView photo_see_voice_iv;
    @BindView(R.id.photo_see_input_content_ll)
    public LinearLayout photo_see_input_content_ll;
    @BindView(R.id.photo_see_input_content_tv)
    public TextView photo_see_input_content_tv;
    /**
     * Pager whose adapter holds mCameraBeanList; the click handlers read getCurrentItem from it to
     * find the photo they act on.
     */
    @BindView(R.id.photo_see_hvp)
    public HackyViewPager photo_see_hvp;

    @BindView(R.id.photo_see_reject_ll)
    public LinearLayout photo_see_reject_ll;
    @BindView(R.id.photo_see_reject_tv)
    public TextView photo_see_reject_tv;

    @BindView(R.id.photo_see_current_page_tv)
    public TextView photo_see_current_page_tv;
    @BindView(R.id.photo_see_bottom_layout)
    public RelativeLayout photo_see_bottom_layout;
    @BindView(R.id.check_photo_add_defect_img_btn)
    public ImageView photo_add_defect_img_btn; //新增标记图片
    /**
     * The field name differs from its view id; this is the voice and text input row that
     * initDefectConfig shows only when voice remarks are on.
     */
    @BindView(R.id.check_photo_see_on_layout)
    public RelativeLayout check_voice_normal_input_rl;

    @BindView(R.id.photo_see_add_defect_btn)
    public TextView photo_see_add_defect_btn;
    @BindView(R.id.photo_see_input_ll)
    public LinearLayout photo_see_input_ll;
    /**
     * Search and remark input. textWatcher reacts to every change, including the setText calls
     * this class makes when switching pages, uploading or loading a remark.
     */
    @BindView(R.id.photo_see_input_edt)
    public EditText photo_see_input_edt;
    @BindView(R.id.photo_see_upload_tv)
    public TextView photo_see_upload_tv;
    /**
     * Single-line remark editor panel, opened by setInputLayout and hidden by both its close and
     * its complete buttons.
     */
    @BindView(R.id.photo_see_input_single_ll)
    public LinearLayout photo_see_input_single_ll;
    @BindView(R.id.photo_see_input_close_iv)
    public ImageView photo_see_input_close_iv;
    @BindView(R.id.photo_see_input_complete_iv)
    public TextView photo_see_input_complete_iv;
    @BindView(R.id.photo_see_input_complete_btn)
    public Button photo_see_input_complete_btn;
    /**
     * Text source that the complete button saves as the remark of the current photo.
     */
    @BindView(R.id.photo_see_edit_input_edt)
    public EditText photo_see_edit_input_edt;
    /**
     * Container that setUpDefectValueLayout fills with one tappable tag per entry of
     * mDefectVauleList, or empties and hides.
     */
    @BindView(R.id.check_photo_see_bottom_ll)
    public LinearLayout check_defect_container;

    @BindView(R.id.check_photo_see_bottom_scroll)
    public ScrollView check_photo_see_bottom_scroll;
    @BindView(R.id.check_photo_see_parent)
    public RelativeLayout mCheckPhotoseeParentLayout;
    @BindView(R.id.check_guide_first)
    public ImageView mBrowseImgGuide;
    @BindView(R.id.check_guide_second)
    public ImageView mBrowseImgGuideSecond;
    @BindView(R.id.check_follow_next)
    public TextView mFollowPeopleNextTv;
    @BindView(R.id.check_guide_fragment_layout)
    public FrameLayout mGuideFragmentLayout;
    /**
     * Container into which initGuide adds the defect search fragment.
     */
    @BindView(R.id.check_search_defect)
    public FrameLayout check_search_defect;

    /**
     * The pager adapter holds this same list reference, so edits to an item change what the pager
     * renders. Bus handlers can replace the whole list, and it is posted back on exit.
     */
    private List<CameraBean> mCameraBeanList; //图片集合
    private PhotoPagerAdapter mPhotoPagerAdapter; //图片分页
    /**
     * Index of the page last settled on. setVpSwitch and onPageScrolled set it (the latter at
     * offset zero), and delete and select read it instead of asking the pager.
     */
    private int currentPosition; //当前viewpager绑定下标
    /**
     * Defect group that getPhotoDefectInfo found: 0 appearance, 1 interior, 2 skeleton.
     * upDateDefectValue uses it to pick the list to remove from, and the add-defect route receives
     * it as tabIndex.
     */
    private int defaultTabIndex = 0; //标记tab索引
    /**
     * initGuide builds a pager only for 31001, 31002 and 31020; any other value leaves the pager
     * without an adapter.
     */
    private int mCameraFlag;//从上一步传入的图片类型标记
    /**
     * Screen mode from the launcher. 31114 and 31115 switch to a select-only toolbar and their own
     * exit event; 31006, 31007 and 31008 choose how reject reasons and bottom controls show.
     */
    private int mType;
    /**
     * Start page from the extras; Bundle.getInt yields 0 when the key is absent.
     */
    private int mPhotoSeePosition;
    /**
     * This flag and the three fields below it are read only from the first photo in initPhotoSee,
     * so one setting applies to every page.
     */
    private int mVoiceTextRemarks;//0 隐藏语音，输入，和图标，1显示语音，输入和图标
    private int mEnableSearch;  // 1 开启 0 不开启关键字搜索
    private int mEnableSelect;  // 1 开启 0 不开启 缺陷搜索
    /**
     * Report code passed to the add-defect route and to the defect search request in
     * autoShowSearch.
     */
    private String mReportCode;
    /**
     * Last defect search response; the search callback hands it to the fragment when one already
     * exists.
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    /**
     * Labels of the form check item name plus value, rebuilt by getPhotoDefectInfo. The index of a
     * label equals the index of its value in the list that upDateDefectValue removes from.
     */
    private List<String> mDefectVauleList; //展示缺陷值集合

    /**
     * Built in initPhotoSee; setListener attaches its callback without a null check, so
     * initPhotoSee must run first, which the order in onCreate ensures.
     */
    private SoftKeyBoardUtils mSoftKeyBoardUtils;
    public static final String PHOTO_SEE_GUIDE = "photo_see_guide"; //图片查看引导页
    /**
     * Created only for flag 31002 outside type 31114, or by the search callback. Most uses check
     * it for null, but autoShowSearch expects it to exist.
     */
    private CheckSearchDefectFragment mCheckSearchDefectFragment; //搜索缺陷fragment

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    /**
     * Opened in initSpeech; beginToSpeak and setParam read it and so depend on initSpeech having
     * run.
     */
    private SharedPreferences mSharedPreferences;
    // 按sn保存听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 本次听写开始前当前照片已有的备注
    private String mIatBaseRemark = "";
    /**
     * Engine type passed to the recognizer on every setParam call; nothing in this class changes
     * it.
     */
    private String mEngineType = "cloud";
    /**
     * Refreshed from preferences on each setParam call. The result callbacks use it to choose
     * between translation and plain parsing; the error callbacks use it to add a hint.
     */
    private boolean mTranslateEnable = false;
    /**
     * Return code of the last startListening call; 0 means listening started.
     */
    private int ret = 0;

    /**
     * Packs the list, start position, flag and type under the keys initPhotoSee reads back. The
     * list is cast to Serializable, so a list class that does not implement it throws
     * ClassCastException here.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> list, int postion, int cameraFlag, int mType) {
        Intent mPhotoSeeIntnet = new Intent(activity, PhotoSeeActivity.class);
        Bundle mPhotoSeeBundle = new Bundle();
        mPhotoSeeBundle.putSerializable("mCameraBeanList", (Serializable) list);
        mPhotoSeeBundle.putInt("mPhotoSeePosition", postion);
        mPhotoSeeBundle.putInt("mCameraFlag", cameraFlag);
        mPhotoSeeBundle.putInt("mType", mType);
        mPhotoSeeIntnet.putExtras(mPhotoSeeBundle);
        activity.startActivity(mPhotoSeeIntnet);
    }

    @Override
    public void init() {
        setToobarRightText("重拍");
        setLayoutMarginTop(mCheckPhotoseeParentLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initPhotoSee();
        initGuide();
        setListener();
        initSpeech();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化图片分页及缺陷搜索
     */
    private void initGuide() {
        switch (mCameraFlag) {
            case 31001:
                setUpViewPager();
                break;
            case 31002:
                setUpViewPager();
                if (mType != 31114) {
                    mCheckSearchDefectFragment = new CheckSearchDefectFragment();
                    mCheckSearchDefectFragment.setAutoShowSearch(true);
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.add(R.id.check_search_defect, mCheckSearchDefectFragment, "f1");
                    beginTransaction.show(mCheckSearchDefectFragment);
                    // Committing with state loss allowed avoids the exception a normal commit
                    // throws when the state has already been saved.
                    beginTransaction.commitAllowingStateLoss();
                }
                break;
            case 31020:
                setUpViewPager();
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initPhotoSee() {
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // only between those calls.
        RxBus2.get().register(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Unchecked cast. A missing key gives null, which the check below replaces with an
            // empty list.
            mCameraBeanList = (List<CameraBean>) mBundle.getSerializable("mCameraBeanList");
            mPhotoSeePosition = mBundle.getInt("mPhotoSeePosition");
            mCameraFlag = mBundle.getInt("mCameraFlag");
            mType = mBundle.getInt("mType");
            // First pass at the delete button; setDeleteVisibility refines it per page, and types
            // 31114 and 31115 hide it again.
            if (mCameraFlag == 31002) {
                setToolbarTitleRightTvDeleteStatus(View.VISIBLE);
            } else {
                setToolbarTitleRightTvDeleteStatus(View.GONE);
            }
            // The feature flags and the report code come from the first photo only.
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                mVoiceTextRemarks = mCameraBeanList.get(0).getVoiceTextRemarks();
                mEnableSearch = mCameraBeanList.get(0).getEnableSearchCheckItem();
                mReportCode = mCameraBeanList.get(0).getReportCode();
                mEnableSelect = mCameraBeanList.get(0).getEnableSelectCheckItem();
            }
        }
        // An empty list keeps the later size checks valid. With it, initViewPager returns early
        // and no page is ever rendered.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            mCameraBeanList = new ArrayList<>();
        }
        // The size test comes first, so a start position past the end (e.g. 3 in a list of 2)
        // shows the unselected icon instead of throwing.
        if (mCameraBeanList.size() > mPhotoSeePosition && mCameraBeanList.get(mPhotoSeePosition).isSelected()) {
            setToolbarRightSelectedImage(true);
        } else {
            setToolbarRightSelectedImage(false);
        }
        // The same edit text is bound as both content and input. The helper is later asked to show
        // the keyboard and to report its height in the callback set by setListener.
        mSoftKeyBoardUtils = SoftKeyBoardUtils.with(this)
                .bindToContent(photo_see_input_edt)
                .bindToEditText(photo_see_input_edt)
                .build();
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager(int position) {
        // Nothing to page through, so the pager stays without an adapter.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        initbottomHeight();
        if (mPhotoPagerAdapter == null) {
            mPhotoPagerAdapter = new PhotoPagerAdapter(this, mCameraBeanList);
            photo_see_hvp.setAdapter(mPhotoPagerAdapter);
            // The start page is selected before the listener is attached, so onPageSelected does
            // not fire for it; setUpViewPager calls setVpSwitch for that page instead.
            photo_see_hvp.setCurrentItem(position);
            photo_see_hvp.addOnPageChangeListener(onPageChangeListener);
        } else {
            // mList is reassigned so that a list swapped in by a bus event is seen, not only edits
            // made to the old list.
            mPhotoPagerAdapter.mList = mCameraBeanList;
            mPhotoPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化语音解析服务
     */
    private void initSpeech() {
        // 设置申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // 初始化识别无UI识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = XMLParseInstrumentation.getSharedPreferences(this, PREFER_NAME, Activity.MODE_PRIVATE);
        if (null == mIat) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }
    }

    /**
     * 按屏幕宽度设置图片分页尺寸
     */
    private void initbottomHeight() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_see_hvp.setLayoutParams(params);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_photo_see;
    }

    /**
     * 初始化viewpager
     */
    private void setUpViewPager() {
        //初始化
        initViewPager(mPhotoSeePosition);
        // setVpSwitch indexes into the list, so an empty list is skipped, as it was in
        // initViewPager.
        if (mCameraBeanList.size() > 0) {
            setVpSwitch(mCameraBeanList, mPhotoSeePosition);
        }
    }

    /**
     * viewpager监听
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A zero offset means the pager rests exactly on a page, so the counter and the
            // fragment update only once a swipe has settled.
            if (positionOffset == 0) {//滑动停止
                currentPosition = position;
                photo_see_current_page_tv.setText((currentPosition + 1) + "/" + mCameraBeanList.size());
                if (mCheckSearchDefectFragment != null) {
                    // A visible fragment is refreshed with this photo's check items. A hidden one
                    // is shown only when the photo has check items, so photos without any do not
                    // open it.
                    if (mCheckSearchDefectFragment.isVisible()) {
                        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                        mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(currentPosition).getCheckItemList());
                        beginTransaction.commitAllowingStateLoss();
                    } else if (mCameraBeanList.get(currentPosition).getCheckItemList() != null
                            && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                        beginTransaction.show(mCheckSearchDefectFragment);
                        mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(currentPosition).getCheckItemList());
                        beginTransaction.commitAllowingStateLoss();
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tracking hooks come in pairs: the enter calls here match the exit and end calls at
            // the bottom of the method.
            MethodInfo.onPageSelectedEnter(position, PhotoSeeActivity.class);
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
            // Clearing the input fires textWatcher with empty text, which resets the upload
            // button, the input margin and the search fragment for the new photo.
            photo_see_input_edt.setText("");
            setVpSwitch(mCameraBeanList, position);

            // The first test wins, so page 0 never shows the last-photo toast even when it is also
            // the last page.
            if (position == 0) {
                Toast.makeText(PhotoSeeActivity.this, "已是第一张照片", Toast.LENGTH_SHORT).show();
            } else if (position == mCameraBeanList.size() - 1) {
                Toast.makeText(PhotoSeeActivity.this, "已达到最后一张照片", Toast.LENGTH_SHORT).show();
            }
            NBSActionInstrumentation.onPageSelectedExit();
            MethodInfo.onPageSelectedEnd();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClickToolbarLeft() {
        if (mType == 31115) {
            RxBusCameraEvent mCameraEvent = new RxBusCameraEvent(31115, mCameraBeanList, false);
            RxBus2.get().post(mCameraEvent);
        } else if (mType == 31114) {
            RxBusCameraEvent mCameraEvent = new RxBusCameraEvent(31114, mCameraBeanList, false);
            RxBus2.get().post(mCameraEvent);
        } else {
            sendPhotoSeeInfo(false);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent mEvent) {
        //监听返回键
        if (mEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == mEvent.getKeyCode()) {
                if (mType == 31115) {
                    RxBusCameraEvent mCameraEvent = new RxBusCameraEvent(31115, mCameraBeanList, false);
                    RxBus2.get().post(mCameraEvent);
                } else if (mType == 31114) {
                    RxBusCameraEvent mCameraEvent = new RxBusCameraEvent(31114, mCameraBeanList, false);
                    RxBus2.get().post(mCameraEvent);
                } else {
                    sendPhotoSeeInfo(false);
                }
            }
        }
        return super.dispatchKeyEvent(mEvent);
    }

    /**
     * 按图片类型标记发送图片集合
     */
    public void sendPhotoSeeInfo(boolean isdelete) {
        switch (mCameraFlag) {
            case 31001:
                RxBusCameraEvent mMainCameraEvent = new RxBusCameraEvent(31001, mCameraBeanList, isdelete);
                RxBus2.get().post(mMainCameraEvent);
                break;
            case 31002:
                RxBusCameraEvent mOtherCameraEvent = new RxBusCameraEvent(31002, mCameraBeanList, isdelete);
                RxBus2.get().post(mOtherCameraEvent);
                break;
            case 31020:
                RxBusCameraEvent mDutyCameraEvent = new RxBusCameraEvent(31020, mCameraBeanList, isdelete);
                RxBus2.get().post(mDutyCameraEvent);
                break;
        }
    }

    /**
     * 接收图片实现界面的回调
     * 更新viewPager数据,刷新页面的总照片数
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent cameraEvent) {
        if (cameraEvent != null && cameraEvent.getId() != null) {
            switch (cameraEvent.getId()) {
                case 31003:
                    List<CameraBean> mList = cameraEvent.getCameraBeanList();
                    if (mList != null && mList.size() > 0) {
                        mCameraBeanList = mList;
                        //刷新viewPager
                        initViewPager(photo_see_hvp.getCurrentItem());
                    }
                    break;
            }
        }
    }

    /**
     * 设置viewpager相关的点击事件
     */
    private void setListener() {
        photo_see_voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each handler opens with tracking enter calls and closes with the matching exit
                // calls. Every early return repeats the exit calls so the pairs stay balanced.
                MethodInfo.onClickEventEnter(view, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Posts an edit notice with true before dictation starts, then begins speaking
                // into the current photo's remark.
                ChildSubmitToParentEvent mFinishedSubmitEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(mFinishedSubmitEvent);
                CheckFilePutUtils.writeFile("cloud_detection_voice");
                beginToSpeak();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        //添加图片标记
        photo_add_defect_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Returns before doing anything when MemoryUtils.isUnAvailable with 50 is true,
                // repeating the exit tracking calls.
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_sign");
                // This local shadows the currentPosition field and is read from the pager itself
                // at click time.
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    String fileName = null;
                    ChildSubmitToParentEvent mFinishedSubmitEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(mFinishedSubmitEvent);
                    String photoLocalPath = mCameraBeanList.get(currentPosition).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanList.get(currentPosition).getPhotoNetPath();

                    // The local path takes priority; the network path is used only when there is
                    // no local path. The file name is everything after the last slash, so
                    // a/b/p1.jpg gives p1.jpg. A path with no slash is kept whole, because
                    // lastIndexOf returns -1 and the substring starts at 0.
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        fileName = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1, photoLocalPath.length());
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        fileName = photoNetPath.substring(photoNetPath.lastIndexOf("/") + 1, photoNetPath.length());
                    }

                    String photoNames = null;
                    // Removes a .jpg, .png or .jpeg extension to get the base name, so p1.jpg
                    // gives p1. Any other ending, or no name at all, shows a format error and
                    // returns. replace removes every occurrence, not just the ending.
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".jpg")) {
                        photoNames = fileName.replace(".jpg", "");
                    } else if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".png")) {
                        photoNames = fileName.replace(".png", "");
                    } else if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".jpeg")) {
                        photoNames = fileName.replace(".jpeg", "");
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }

                    // A name that was only the extension, such as .png, leaves an empty base name
                    // and gets the same error.
                    if (!TextUtils.isEmpty(photoNames)) {
                        // Opens the marking screen with the base name, the whole list, the page
                        // index and the type.
                        SignRemarksActivity.startCameraImplActivity(PhotoSeeActivity.this, photoNames, mCameraBeanList, currentPosition, mType);
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Tapping the input only records a marker; the typing itself is handled by textWatcher.
        photo_see_input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.writeFile("cloud_detection_remarks");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // textWatcher drives the search fragment, the upload button and the input margin from the
        // text length.
        photo_see_input_edt.addTextChangedListener(textWatcher);

        // Leaves the single-line editor without saving: the toolbar returns, the keyboard closes
        // and the panel hides, and the stored remark stays unchanged.
        photo_see_input_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Saves the single-line editor text as the current photo's remark, shows the remark row
        // only when the text is non-empty, and posts an edit notice with true.
        photo_see_input_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setToolBarStatus(View.VISIBLE);
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);
                String content = photo_see_edit_input_edt.getText().toString();
                photo_see_input_content_tv.setText(content);
                //通知输入信息
                ChildSubmitToParentEvent mFinishedSubmitEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(mFinishedSubmitEvent);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo(content);
                }
                if (!TextUtils.isEmpty(content)) {
                    photo_see_input_content_ll.setVisibility(View.VISIBLE);
                } else {
                    photo_see_input_content_ll.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Submits the typed text. setSearchDefectData turns a picked search result into defect
        // tags, or else stores the text as a remark. The input row then returns to its idle
        // layout, the photo's check items are emptied, and a change notice with false is posted.
        photo_see_upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyBoardUtils.closeSoftKeyboard(PhotoSeeActivity.this);
                String content = photo_see_input_edt.getText().toString();
                setSearchDefectData(content);
                photo_see_upload_tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                // The idle right margin leaves room for the add-defect button when selection is
                // enabled: 125 dp with it, 10 dp without.
                if (mEnableSelect == 1) {
                    layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }

                // Clearing fires textWatcher with empty text, which applies the same idle margin
                // again and hides or refreshes the fragment.
                photo_see_input_edt.setText(""); //清除输入框文字

                int currentPosition = photo_see_hvp.getCurrentItem();
                // Empties the photo's check items, so the page listener and textWatcher no longer
                // open the fragment for this photo.
                if (mCameraBeanList.get(currentPosition).getCheckItemList() != null
                        && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                    mCameraBeanList.get(currentPosition).getCheckItemList().clear();
                }
                if (mCheckSearchDefectFragment != null) {
                    if (mCheckSearchDefectFragment.isVisible()) {
                        mCheckSearchDefectFragment.setSearchStr("", null);//搜索关键字
                    }
                }
                //通知输入信息
                ChildSubmitToParentEvent mFinishedSubmitEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                RxBus2.get().post(mFinishedSubmitEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Acts only while the bottom bar is visible. Loads the stored remark into the input for
        // editing, searches with it, puts the cursor at the end and opens the keyboard.
        photo_see_input_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (photo_see_bottom_layout.getVisibility() == View.VISIBLE) {
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                        String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(remarksInfo);
                        if (mCheckSearchDefectFragment != null) {
                            // The remark is passed as the search query together with the photo's
                            // check items.
                            mCheckSearchDefectFragment.setSearchStr(remarksInfo, mCameraBeanList.get(currentPosition).getCheckItemList());
                        }
                        Editable text = photo_see_input_edt.getText();
                        // Setting the selection at the text length places the cursor after the
                        // last character, e.g. at 5 for a five-character remark.
                        Selection.setSelection(text, text.length());
                        if (mSoftKeyBoardUtils != null) {
                            mSoftKeyBoardUtils.showSoftKeyBoard();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // When the helper reports a height of zero or less, the input is reset to the stored
        // remark, replacing any text typed but not submitted.
        mSoftKeyBoardUtils.setSoftKeyBoardCallBack(new SoftKeyBoardUtils.SoftKeyBoardCallBack() {

            @Override
            public void getSoftKeyBoardCallBack() {
                if (mSoftKeyBoardUtils.getSoftKeyBoardHeight() <= 0) {
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                        String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(remarksInfo);
                        Editable text = photo_see_input_edt.getText();
                        Selection.setSelection(text, text.length());
                    }
                }
            }
        });

        //新增图片缺陷
        photo_see_add_defect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_defect");
                Bundle mBundle = new Bundle();
                mBundle.putInt("tabIndex", defaultTabIndex);
                mBundle.putString("reportCode", mReportCode);
                mBundle.putSerializable("defectInfo", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean());
                IntentUtil.aRouterIntent(PhotoSeeActivity.this, "/cloudcheck/add_defect_tag", mBundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    @Override
    public void onClickToolbarTitleRightTvDelete() {
        DialogUtils.showNoTitleDialog(this, "是否确定删除？", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PhotoSeeActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A one-photo list is not emptied: it is posted unchanged with event 31017 and the
                // delete flag true, and the screen closes.
                if (mCameraBeanList.size() == 1) {
                    RxBusCameraEvent mMainEvent = new RxBusCameraEvent(31017, mCameraBeanList, true);
                    RxBus2.get().post(mMainEvent);
                    finish();
                } else {
                    // Removes the photo at currentPosition, which the page listener and
                    // setVpSwitch keep up to date.
                    mCameraBeanList.remove(currentPosition);
                    mPhotoPagerAdapter.mList = mCameraBeanList;
                    // With two or fewer photos left, the adapter is set again to force a full
                    // rebuild and the page is restored. Deleting the third of three leaves two,
                    // and ViewPager clamps setCurrentItem(2) to index 1.
                    if (mCameraBeanList.size() <= 2) {
                        photo_see_hvp.setAdapter(mPhotoPagerAdapter);
                        photo_see_hvp.setCurrentItem(currentPosition);
                    } else {
                        mPhotoPagerAdapter.notifyDataSetChanged();
                    }
                }
                //并且要通知缺陷信息已经改变
                ChildSubmitToParentEvent mFinishedSubmitEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                RxBus2.get().post(mFinishedSubmitEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    @Override
    public void onClickToolbarRightSelectedLayout() {
        super.onClickToolbarRightSelectedLayout();
        if (mCameraBeanList.get(currentPosition).isSelected()) {
            mCameraBeanList.get(currentPosition).setSelected(false);
            setToolbarRightSelectedImage(false);
        } else {
            mCameraBeanList.get(currentPosition).setSelected(true);
            setToolbarRightSelectedImage(true);
        }

    }

    @Override
    public void onClickToolbarRightText() {//重拍
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        switch (mCameraFlag) {
            case 31001:
                int currentPosition = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraImplActivity(this, 31001, mCameraBeanList, currentPosition, mType);
                break;
            case 31002:
                // For flag 31002 a copy of the list gets an extra placeholder photo with the first
                // photo's group code and the only-code CAMERA_ADD_ICON. Because it is a new list,
                // mCameraBeanList keeps its size.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    int currentPosition1 = photo_see_hvp.getCurrentItem();
                    String mPhotoGroupCode = mCameraBeanList.get(0).getPhotoGroupCode();
                    List<CameraBean> mList = new ArrayList<>();
                    mList.addAll(mCameraBeanList);
                    CameraBean cameraBean = new CameraBean();
                    String code = mPhotoGroupCode;
                    cameraBean.setPhotoGroupCode(code);
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    mList.add(cameraBean);

                    CameraImplActivity.startCameraImplActivity(this, 31002, mList, mPhotoGroupCode, currentPosition1, mType);
                }
                break;
            case 31020:
                int currentPosition2 = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraImplActivity(this, 31020, mCameraBeanList, currentPosition2, mType);
                break;
        }
        // finish runs for every flag, including flag 31002 with an empty list, where no camera was
        // opened.
        finish();
    }

    @Override
    public void onDestroy() {
        RxBus2.get().unregister(this);
        //清空图片缓存
        GlideUtils.getInstance().clearCache(this);
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        super.onDestroy();
    }

    /**
     * 设置viewpager切换
     *
     * @param mCameraBeanList 图片集合
     * @param currentPostion  当前viewPager下标
     */
    private void setVpSwitch(List<CameraBean> mCameraBeanList, int currentPostion) {
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        //设置导航条
        String photoDesc = mCameraBeanList.get(currentPostion).getPhotoDesc();
        String pager = (currentPostion + 1) + "/" + mCameraBeanList.size();
        // For flag 31002 photos with defect data, setAdditionalPhotoTitle may replace this title
        // right away.
        setToolBarTitle(photoDesc);
        this.currentPosition = currentPostion;
        photo_see_current_page_tv.setText(pager);
        //附加标题
        setAdditionalPhotoTitle(mCameraBeanList, currentPostion);
        setUpDefectValueLayout();
        setRemarksVisibility(mCameraBeanList, currentPostion);
        setDeleteVisibility();
        // 31006 goes through setRejectReason and 31007 and 31008 through setRejectSeeAndClose.
        // 31114 and 31115 turn the toolbar into a select-only control, and 31114 also hides the
        // bottom bar. Any other type falls to the flag checks below.
        switch (mType) {
            case 31006:
                setRejectReason(mCameraBeanList, currentPostion);
                break;
            case 31007:
                setRejectSeeAndClose(mCameraBeanList, currentPostion);
                break;
            case 31008:
                setRejectSeeAndClose(mCameraBeanList, currentPostion);
                break;
            case 31114:
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                setRightViewStatus(false);
                setToolbarTitleRightTvDeleteStatus(View.GONE);
                setRightImageViewStatus(false);
                setToolbarRightSelectedStatus(View.VISIBLE);
                // Uses the field just set above, which equals currentPostion.
                if (mCameraBeanList.get(currentPosition).isSelected()) {
                    setToolbarRightSelectedImage(true);
                } else {
                    setToolbarRightSelectedImage(false);
                }
                break;
            case 31115:
                setRightViewStatus(false);
                setToolbarTitleRightTvDeleteStatus(View.GONE);
                setRightImageViewStatus(false);
                setToolbarRightSelectedStatus(View.VISIBLE);
                if (mCameraBeanList.get(currentPosition).isSelected()) {
                    setToolbarRightSelectedImage(true);
                } else {
                    setToolbarRightSelectedImage(false);
                }
                break;
            default:
                // Flag 31002 shows a reject row when the photo has a reason, then lets
                // initDefectConfig choose the bottom bar; flags 31001 and 31020 hide the bottom
                // controls entirely.
                if (mCameraFlag == 31002) {
                    String rejectReason = mCameraBeanList.get(currentPostion).getRejectReason();
                    if (!TextUtils.isEmpty(rejectReason)) {
                        setRightViewStatus(true);
                        photo_see_reject_ll.setVisibility(View.VISIBLE);
                        photo_see_reject_tv.setText("驳回理由：" + rejectReason);
                    } else {
                        photo_see_reject_ll.setVisibility(View.GONE);
                    }
                    initDefectConfig();
                } else if (mCameraFlag == 31001 || mCameraFlag == 31020) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                    String rejectReason = mCameraBeanList.get(currentPostion).getRejectReason();
                    if (!TextUtils.isEmpty(rejectReason)) {
                        setRightViewStatus(true);
                        photo_see_reject_ll.setVisibility(View.VISIBLE);
                        photo_see_reject_tv.setText("驳回理由：" + rejectReason);
                    } else {
                        photo_see_reject_ll.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 设置删除按钮的显示
     */
    private void setDeleteVisibility() {
        if (mCameraFlag == 31002) {
            if (mType == 31006 || mType == 31007 || mType == 31008) {
                setToolbarTitleRightTvDeleteStatus(View.GONE);
            } else {
                setToolbarTitleRightTvDeleteStatus(View.VISIBLE);
            }
        } else {
            setToolbarTitleRightTvDeleteStatus(View.GONE);
        }
    }

    /**
     * 初始化defect配置
     */
    private void initDefectConfig() {
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        if (mVoiceTextRemarks == 1) {
            photo_see_bottom_layout.setVisibility(View.VISIBLE);
            check_voice_normal_input_rl.setVisibility(View.VISIBLE);
            photo_add_defect_img_btn.setVisibility(View.VISIBLE);
            if (mEnableSelect == 1) {
                // Fresh layout params replace any that the upload handler or textWatcher set
                // earlier on the button.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BitmapUtil.dip2px(getBaseContext(), 105),
                        BitmapUtil.dip2px(getBaseContext(), 35));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_input_ll.setLayoutParams(layoutParams);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        } else {
            if (mEnableSelect == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        BitmapUtil.dip2px(getBaseContext(), 55));
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundColor(getResources().getColor(R.color.yellow3));
                photo_see_bottom_layout.setVisibility(View.VISIBLE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);

            } else {
                photo_see_bottom_layout.setVisibility(View.GONE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 附加标题设置
     */
    private void setAdditionalPhotoTitle(List<CameraBean> mCameraBeanList, int currentPostion) {
        if (mDefectVauleList == null) {
            mDefectVauleList = new ArrayList<>();
        } else {
            mDefectVauleList.clear();
        }
        if (mCameraFlag == 31002) {
            if (mCameraBeanList.get(currentPostion).getAddDefectDataBean() != null) {
                String defectInfo = getPhotoDefectInfo(currentPostion);
                if (defectInfo.length() > 0) {
                    setToolBarTitle(defectInfo);
                } else {
                    setToolBarTitle("");
                    defaultTabIndex = 0;
                }
            } else {
                defaultTabIndex = 0;
            }
        }
    }

    /**
     * 单独编辑备注的输入布局
     */
    @Deprecated
    private void setInputLayout() {
        setToolBarStatus(View.GONE);
        photo_see_input_single_ll.setVisibility(View.VISIBLE);
        int currentItem = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
            String remarksInfo = mCameraBeanList.get(currentItem).getRemarksInfo();
            photo_see_edit_input_edt.setText(remarksInfo);
            Editable text = photo_see_edit_input_edt.getText();
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * 设置底部及上方驳回理由显示
     */
    private void setRejectReason(List<CameraBean> mCameraBeanList, int currentPosition) {
        if (mCameraBeanList == null || mCameraBeanList.size() <= currentPosition) {
            return;
        }
        String photoLocalPath = mCameraBeanList.get(currentPosition).getPhotoLocalPath();
        String photoNetPath = mCameraBeanList.get(currentPosition).getPhotoNetPath();
        String rejectReason = mCameraBeanList.get(currentPosition).getRejectReason();
        if (!TextUtils.isEmpty(photoLocalPath) && CheckImageUtils.checkImage(photoLocalPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.VISIBLE);
                photo_see_reject_tv.setText("驳回理由：" + rejectReason);
                if (mCameraFlag == 31001) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31020) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31002) {
                    initDefectConfig();
                }
            } else {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                if (mCameraFlag == 31001) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31020) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31002) {
                    initDefectConfig();
                }
            }
        } else if (!TextUtils.isEmpty(photoNetPath) && CheckImageUtils.checkImage(photoNetPath)) {
            if (!TextUtils.isEmpty(rejectReason)) {
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.VISIBLE);
                photo_see_reject_tv.setText("驳回理由：" + rejectReason);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                if (mCameraFlag == 31001) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31020) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31002) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    check_voice_normal_input_rl.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                if (mType == 31009) {
                    setRightViewStatus(true);
                } else {
                    setRightViewStatus(false);
                }
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                if (mCameraFlag == 31001) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31020) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                } else if (mCameraFlag == 31002) {
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    check_voice_normal_input_rl.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            }
        } else {
            setRightViewStatus(true);
            photo_see_reject_ll.setVisibility(View.GONE);
            photo_see_bottom_layout.setVisibility(View.GONE);
            photo_add_defect_img_btn.setVisibility(View.GONE);
            UILayoutUtils.getInstance().setEnableDefectClick(false);
            photo_see_add_defect_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置【查看与关闭】时底部按钮
     */
    private void setRejectSeeAndClose(List<CameraBean> mCameraBeanList, int position) {
        if (mCameraBeanList == null || mCameraBeanList.size() <= position) {
            return;
        }
        String rejectReason = mCameraBeanList.get(position).getRejectReason();
        if (!TextUtils.isEmpty(rejectReason)) {
            photo_see_reject_ll.setVisibility(View.VISIBLE);
            photo_see_reject_tv.setText(rejectReason);
            photo_see_add_defect_btn.setVisibility(View.GONE);
            photo_see_bottom_layout.setVisibility(View.GONE);
            photo_add_defect_img_btn.setVisibility(View.GONE);
            UILayoutUtils.getInstance().setEnableDefectClick(false);
            setRightViewStatus(false);
        } else {
            photo_see_reject_ll.setVisibility(View.GONE);
            photo_see_bottom_layout.setVisibility(View.GONE);
            UILayoutUtils.getInstance().setEnableDefectClick(false);
            photo_add_defect_img_btn.setVisibility(View.GONE);
            photo_see_add_defect_btn.setVisibility(View.GONE);
            setRightViewStatus(false);
        }
    }

    /**
     * 设置备注信息布局显示
     */
    private void setRemarksVisibility(List<CameraBean> mCameraBeanList, int mCurrentPosition) {
        if (mCameraBeanList == null || mCameraBeanList.size() <= mCurrentPosition) {
            return;
        }
        String remarksInfo = mCameraBeanList.get(mCurrentPosition).getRemarksInfo();
        if (!TextUtils.isEmpty(remarksInfo)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(remarksInfo);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图片关联的缺陷信息
     * 默认只取第一组数据展示
     */
    private String getPhotoDefectInfo(int currentPosition) {
        StringBuilder stringBuilder = new StringBuilder();
        CloudAddDefectDataBean.DataBean addDefectDataBean = mCameraBeanList.get(currentPosition).getAddDefectDataBean();

        if (addDefectDataBean.getAppearance() != null && addDefectDataBean.getAppearance().size() > 0
                && addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean : addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(infosBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName() + infosBean.getConfValue());
            }
            defaultTabIndex = 0;
        } else if (addDefectDataBean.getInterior() != null && addDefectDataBean.getInterior().size() > 0
                && addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName());
            String checkItemName = stringBuilder.toString();
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean : addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(infosBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName() + infosBean.getConfValue());
            }
            defaultTabIndex = 1;
        } else if (addDefectDataBean.getSkeleton() != null && addDefectDataBean.getSkeleton().size() > 0
                && addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean : addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(infosBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName() + infosBean.getConfValue());
            }
            defaultTabIndex = 2;
        }

        // Titles over 9 characters are cut to 9 plus an ellipsis: name Door with values Scratch
        // and Dent gives DoorScratchDent, 15 characters, shown as DoorScrat....
        if (stringBuilder.toString().length() > 9) {
            return stringBuilder.substring(0, 9) + "...";
        }
        return stringBuilder.toString();
    }

    /**
     * 设置车辆缺陷信息
     */
    private void setUpDefectValueLayout() {
        if (mDefectVauleList != null && mDefectVauleList.size() > 0) {
            UILayoutUtils.getInstance().photoSeeDefectautomaticFitText(this, check_defect_container, mDefectVauleList,
                    R.drawable.check_photo_see_defect_tab, Color.parseColor("#FFFFFF"),
                    new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View view, final int position) {
                            if (mType != 31114) {
                                // The confirm text is the delete tip resource with the tapped
                                // label filled in.
                                DialogUtils.showNoTitleDialog(PhotoSeeActivity.this, String.format(getResources().getString(R.string.check_photo_defect_delete_tips), mDefectVauleList.get(position)), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        MethodInfo.onClickEventEnter(view, PhotoSeeActivity.class);
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        NBSActionInstrumentation.onClickEventExit();
                                        MethodInfo.onClickEventEnd();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        MethodInfo.onClickEventEnter(view, PhotoSeeActivity.class);
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        upDateDefectValue(position);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        NBSActionInstrumentation.onClickEventExit();
                                        MethodInfo.onClickEventEnd();
                                    }
                                });
                            }
                        }
                    });
        } else {
            check_defect_container.removeAllViews();
            check_defect_container.setVisibility(View.GONE);
        }
    }

    /**
     * 移除缺陷
     */
    private void upDateDefectValue(int position) {
        switch (defaultTabIndex) {
            case 0:
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                // An emptied value list sets the whole group to null, so the next title rebuild
                // falls through to the next group. Removing the last appearance value lets
                // interior values become the title.
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setAppearance(null);
                }
                break;
            case 1:
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setInterior(null);
                }
                break;
            case 2:
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setSkeleton(null);
                }
                break;
        }
        // Posts a change notice, then rebuilds the labels and the title before redrawing the tags,
        // because the tags are drawn from the rebuilt list.
        ChildSubmitToParentEvent changeEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
        RxBus2.get().post(changeEvent);
        setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
        setUpDefectValueLayout();
    }

    /**
     * 开始语音听写
     */
    private void beginToSpeak() {
        if (null == mIat) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }

        mIatResults.clear();
        mIatBaseRemark = "";
        int currentItem = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
            mIatBaseRemark = mCameraBeanList.get(currentItem).getRemarksInfo();
        }
        // Records a usage event named iat_recognize before recognition starts.
        FlowerCollector.onEvent(this, "iat_recognize");

        // Parameters are rebuilt on each start, so preference changes apply to the next dictation.
        setParam();
        if (mSharedPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true)) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.check_text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            // startListening returns 0 on success; any other code is shown to the user as is.
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.check_text_begin));
            }
        }
    }

    /**
     * 缺陷搜索数据回调
     */
    public InterfaceManage.ICallBack iCallBackCode = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackFailure(String msg) {
            DialogUtils.showToast(PhotoSeeActivity.this, msg);
        }

        @Override
        public void onCallBackSuccess(Object o) {
            mFullInfoBean = (CheckGetPhotoDefectFullInfoBean) o;
            if (mCheckSearchDefectFragment == null) {
                mCheckSearchDefectFragment = new CheckSearchDefectFragment();
            } else {
                mCheckSearchDefectFragment.setmFullInfoBean(mFullInfoBean);
            }
        }
    };

    /**
     * 自动调用搜索缺陷
     */
    public void autoShowSearch() {
        String text = photo_see_input_content_tv.getText().toString();
        boolean bEmpty = TextUtils.isEmpty(text);
        if (bEmpty && (mDefectVauleList == null || mDefectVauleList.size() <= 0)) { //缺陷tab和输入框显示为空
            mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(mPhotoSeePosition).getCheckItemList());
        }
        CommonModel.getInstance().initSearchDefect(this, mReportCode, iCallBackCode);
    }

    /**
     * 设置搜索等相关控件
     * 修改底部样式
     */
    public void changeSubmitUi() {
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
        layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
        photo_see_input_ll.setLayoutParams(layoutParams);
        photo_see_upload_tv.setVisibility(View.VISIBLE);
        photo_see_add_defect_btn.setVisibility(View.GONE);
    }

    /**
     * 设置搜索结果
     *
     * @param content 搜索文字
     */
    private void setSearchDefectData(String content) {
        if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.getSearchDefectValueAdapter() != null
                && mCheckSearchDefectFragment.getSelectedPosition() != -1) {

            List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> selectedDefect = mCheckSearchDefectFragment.getSearchDefectValueAdapter().getSelectedDefect();

            if (selectedDefect.size() != 0 && mCheckSearchDefectFragment.getFilterInfoBean() != null
                    && mCheckSearchDefectFragment.getFilterInfoBean().getData().size() != 0) { //主板缺陷项
                photo_see_input_content_ll.setVisibility(View.GONE);
                int currentItem = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                    mCameraBeanList.get(currentItem).setRemarksInfo("");
                }

                CloudAddDefectDataBean.DataBean dataBean = new CloudAddDefectDataBean.DataBean();

                // Area types 1, 2 and 3 fill appearance, interior or skeleton. Any other value
                // leaves the bean empty, which still replaces the photo's earlier defect data
                // below.
                switch (mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaType()) {

                    case 1: //外部
                        List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeenList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                        appearanceBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        appearanceBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        appearanceBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectInfosBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        defectInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        defectInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> infoBeanList = new ArrayList<>();

                        // Copies each selected value into the bean type the defect data uses,
                        // keeping value, defect code, value code and selected state.
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBean : selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            infosBean.setConfValue(dValueListBean.getConfValue());
                            infosBean.setDefectCode(dValueListBean.getDefectCode());
                            infosBean.setDValueCode(dValueListBean.getDValueCode());
                            infosBean.setIsSelected(dValueListBean.isIsSelected());
                            infoBeanList.add(infosBean);
                        }
                        defectInfosBean.setDValueList(infoBeanList);
                        defectInfosBeanList.add(defectInfosBean);
                        appearanceBean.setDefectItemInfos(defectInfosBeanList);
                        appearanceBeenList.add(appearanceBean);
                        dataBean.setAppearance(appearanceBeenList);

                        break;
                    case 2: //内部
                        List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.InteriorBean interiorBean = new CloudAddDefectDataBean.DataBean.InteriorBean();
                        interiorBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        interiorBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        interiorBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());

                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> interiorDefectInfosBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean interiorDefectInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        interiorDefectInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        interiorDefectInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());

                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> interinfoBeanList = new ArrayList<>();

                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBean : selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            infosBean.setConfValue(dValueListBean.getConfValue());
                            infosBean.setDefectCode(dValueListBean.getDefectCode());
                            infosBean.setDValueCode(dValueListBean.getDValueCode());
                            infosBean.setIsSelected(dValueListBean.isIsSelected());
                            interinfoBeanList.add(infosBean);
                        }
                        interiorDefectInfosBean.setDValueList(interinfoBeanList);
                        interiorDefectInfosBeanList.add(interiorDefectInfosBean);
                        interiorBean.setDefectItemInfos(interiorDefectInfosBeanList);
                        interiorBeanList.add(interiorBean);
                        dataBean.setInterior(interiorBeanList);

                        break;
                    case 3: //骨架
                        List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                        skeletonBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        skeletonBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        skeletonBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());

                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> skeletonDefectInfosBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean skeletonDefectInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        skeletonDefectInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        skeletonDefectInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> skelinfoBeanList = new ArrayList<>();

                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dValueListBean : selectedDefect) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean infosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            infosBean.setConfValue(dValueListBean.getConfValue());
                            infosBean.setDefectCode(dValueListBean.getDefectCode());

                            infosBean.setDValueCode(dValueListBean.getDValueCode());

                            infosBean.setIsSelected(dValueListBean.isIsSelected());
                            skelinfoBeanList.add(infosBean);
                        }
                        skeletonDefectInfosBean.setDValueList(skelinfoBeanList);
                        skeletonDefectInfosBeanList.add(skeletonDefectInfosBean);
                        skeletonBean.setDefectItemInfos(skeletonDefectInfosBeanList);
                        skeletonBeanList.add(skeletonBean);
                        dataBean.setSkeleton(skeletonBeanList);

                        break;
                }
                // Resetting the selection to -1 sends the next upload without a new pick to the
                // remark branch.
                mCheckSearchDefectFragment.setSelectedPosition(-1);
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(dataBean);
                setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
                setUpDefectValueLayout();

            } else {
                //无主板缺陷项
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(content);
                int currentItem = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                    mCameraBeanList.get(currentItem).setRemarksInfo(content);
                }
            }
        } else {
            //无主板缺陷项
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(content);
            int currentItem = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                mCameraBeanList.get(currentItem).setRemarksInfo(content);
            }
        }
    }

    private void showTip(final String tip) {
        DialogUtils.showToast(this, tip);
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // With translation on, the direction follows the language: en_us translates from en to cn,
        // and any other language from cn to en.
        mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.check_pref_key_translate), false);
        if (mTranslateEnable) {
            LogComUtil.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // Any stored language other than en_us is sent as a Chinese accent name, with mandarin as
        // the default when nothing is stored.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // The path lookup is wrapped so that a failure only skips the recording path and leaves
        // the other parameters in place.
        try {
            mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true)
                        + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入

            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true)
                        + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入

            showTip("结束说话");
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            LogComUtil.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
            // Logs the size of the audio chunk passed with each volume callback.
            LogComUtil.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Stores each partial result under its sn field, so a repeated sn replaces earlier text
     * instead of adding to it; LinkedHashMap keeps speaking order. If the JSON cannot be parsed,
     * sn stays null, which the map accepts as one shared key.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        //获取听写开始前已有的备注信息
        String textCont = mIatBaseRemark;
        int currentItem = photo_see_hvp.getCurrentItem();
        String cont = resultBuffer.toString();
        // A base remark is joined with one space only when it is non-empty. Base Note with results
        // Hello and World gives Note HelloWorld.
        if (!TextUtils.isEmpty(textCont)) {
            cont = textCont + " " + cont;
        }
        if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
            // The remark is the one the photo had before this dictation, then all text heard since
            // the dictation began (mIatResults is cleared when it begins).
            mCameraBeanList.get(currentItem).setRemarksInfo(cont);
        }
        photo_see_input_content_tv.setText(cont);
        if (!TextUtils.isEmpty(cont)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }

        // Empties the photo's check items and clears a visible fragment's search, the same reset
        // done after an upload.
        if (mCameraBeanList.get(currentItem).getCheckItemList() != null && mCameraBeanList.get(currentItem).getCheckItemList().size() > 0) {
            mCameraBeanList.get(currentItem).getCheckItemList().clear();
        }
        if (mCheckSearchDefectFragment != null) {
            if (mCheckSearchDefectFragment.isVisible()) {
                mCheckSearchDefectFragment.setSearchStr("", null);//搜索关键字
            }
        }
        // Clears the search input only when recognition produced text.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_edt.setText("");
        }
    }

    /**
     * Shows the source and translated text in the remark row without saving them to the photo;
     * either part missing shows a tip instead.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            photo_see_input_content_tv.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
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

    /**
     * Shared by the recognizer and the dialog. Every init code is logged, and any nonzero code is
     * also shown.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogComUtil.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent defectEvent) {
        if (defectEvent != null && defectEvent.getId() != null) {
            switch (defectEvent.getId()) {
                case 50001:
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(defectEvent.getDataBean());
                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList.get(currentPosition).getCheckItemList() != null
                            && mCameraBeanList.get(currentPosition).getCheckItemList().size() > 0) {
                        mCameraBeanList.get(currentPosition).getCheckItemList().clear();
                    }
                    if (mCheckSearchDefectFragment != null) {
                        if (mCheckSearchDefectFragment.isVisible()) {
                            mCheckSearchDefectFragment.setSearchStr("", null);//搜索关键字
                        }
                    }
                    initViewPager(currentPosition);
                    setVpSwitch(mCameraBeanList, photo_see_hvp.getCurrentItem());
                    break;
            }
        }
    }

    public void exceptionSend(boolean isdelete) {
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        switch (mCameraFlag) {
            case 31001:
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity fragmentActivity = activityStack.get(i);
                    }
                }
                break;
            case 31002:
                activityStack.empty();
                break;
        }
    }

    /**
     * Reacts after each change to the input text. Text of 2 to 9 characters, with search enabled
     * and the fragment present, shows the fragment and searches with the upper-cased text; ab
     * searches AB. Any non-empty text switches to the typing layout.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            String content = editable.toString().toUpperCase();
            if (length > 0) {
                // A single character, or ten or more, updates only the layout, not the search.
                if (length < 10 && length > 1) {
                    if (mEnableSearch == 1) {
                        if (mCheckSearchDefectFragment != null) {
                            int currentItem = photo_see_hvp.getCurrentItem();
                            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                            beginTransaction.show(mCheckSearchDefectFragment);
                            beginTransaction.commitAllowingStateLoss();
                            mCheckSearchDefectFragment.setSearchStr(content, mCameraBeanList.get(currentItem).getCheckItemList());//搜索关键字
                        }
                    }
                }

                RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
                photo_see_input_ll.setLayoutParams(layoutParams);
                photo_see_upload_tv.setVisibility(View.VISIBLE);
                // With selection enabled, the add-defect button hides while text is present and
                // comes back when the text is cleared.
                if (mEnableSelect == 1) {
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                // Empty text keeps the fragment, refreshed with no query, when the photo has check
                // items, and hides it otherwise. It then restores the idle margin of 125 dp or 10
                // dp, as the upload handler does.
                if (mCheckSearchDefectFragment != null) {
                    if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getCheckItemList() != null
                            && mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getCheckItemList().size() > 0) {
                        mCheckSearchDefectFragment.setSearchStr("", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getCheckItemList());//搜索关键字
                    } else {

                        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                        beginTransaction.hide(mCheckSearchDefectFragment);
                        beginTransaction.commitAllowingStateLoss();
                    }
                }
                photo_see_upload_tv.setVisibility(View.GONE);
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    layoutParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(layoutParams);
                }
            }
        }
    };
}

/*
 * Shows the photos passed in the launch extras in a swipeable pager. In supplementary mode it lets
 * the user attach remarks (typed or dictated through the iFlytek speech SDK) and defect tags
 * picked from a search fragment, or go back to the camera to retake. onCreate reads the extras
 * into fields, then either builds the pager at once or shows a two-step guide first, wires the
 * listeners, and prepares the recognizer. Every page change goes through setVpSwitch, which
 * rebuilds the title, page counter, remark box, defect labels and visible bottom controls from the
 * camera mode and inspection status. All edits are written into the shared mCameraBeanList, which
 * is posted back over RxBus2 on toolbar back or the hardware back key, or handed to the camera
 * screen on retake.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import butterknife.BindView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.cameras.utils.Utils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.adapter.PhotoPagerAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;
import com.velvimex.cypcloudcheck.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.JsonParser;
import com.velvimex.cypcloudcheck.checks.utils.SoftKeyBoardUtils;
import com.velvimex.cypcloudcheck.checks.utils.UILayoutUtils;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describ 预览界面
 **/
public class PhotoSeeActivity extends BaseActivity {
    /**
     * Keyboard helper built in initPhotoSee and bound to the bottom input field. setListener
     * dereferences it when registering its callback, so initPhotoSee must run before setListener.
     * The callback puts the stored remark back into the field whenever the keyboard closes.
     */
    private SoftKeyBoardUtils mSoftKeyBoardUtils;
    /**
     * 拍照模式（31001：全景，31002：补录）
     */
    private int mCameraFlag;

    /**
     * Holds the dictation settings read by beginToSpeak and setParam. It is assigned in
     * initSpeech, the last step of onCreate.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Name of the private preference file that supplies the dialog toggle, the translation toggle,
     * the language and the endpoint and punctuation values used to configure the recognizer.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";

    /**
     * Full-width remark editor panel. Only setInputLayout makes it visible, and its close and
     * complete buttons hide it again.
     */
    @BindView(R2.id.photo_see_input_single_ll)
    public LinearLayout photo_see_input_single_ll;
    @BindView(R2.id.photo_see_input_close_iv)
    public ImageView photo_see_input_close_iv;
    @BindView(R2.id.photo_see_input_complete_iv)
    public TextView photo_see_input_complete_iv;
    /**
     * Text field of the full-width editor. Tapping the complete button copies its text into the
     * current photo's remark.
     */
    @BindView(R2.id.photo_see_edit_input_edt)
    public EditText photo_see_edit_input_edt;
    /**
     * Confirms the full-width editor: it stores the text as the current page's remark and shows or
     * hides the remark box to match.
     */
    @BindView(R2.id.photo_see_input_complete_btn)
    public Button photo_see_input_complete_btn;
    /**
     * Opens the sign-remark screen for the current photo. initDefectConfig shows it only in
     * supplementary mode when voice/text remarks are enabled.
     */
    @BindView(R2.id.photo_add_defect_img_btn)
    ImageView photo_add_defect_img_btn;

    /**
     * Bottom input bar. A tap on the remark box opens editing only while this bar is visible, so
     * hiding it also makes existing remarks read-only.
     */
    @BindView(R2.id.photo_see_bottom_layout)
    public RelativeLayout photo_see_bottom_layout;
    /**
     * Starts a dictation session for the current page through beginToSpeak.
     */
    @BindView(R2.id.photo_see_voice_iv)
    public ImageView photo_see_voice_iv;
    /**
     * Bottom input field. Its text watcher drives the defect search fragment and the layout of the
     * upload and add-defect buttons, and the upload button turns its text into either a remark or
     * a defect tag.
     */
    @BindView(R2.id.photo_see_input_edt)
    public EditText photo_see_input_edt;
    /**
     * Box showing the current page's saved remark. It stays hidden whenever that remark is empty.
     */
    @BindView(R2.id.photo_see_input_content_ll)
    public LinearLayout photo_see_input_content_ll;
    @BindView(R2.id.photo_see_input_content_tv)
    public TextView photo_see_input_content_tv;
    @BindView(R2.id.photo_see_input_ll)
    public LinearLayout photo_see_input_ll;
    /**
     * Reject panel. It is shown only in the reject, update and reported statuses, and only when
     * the current photo carries a reject reason.
     */
    @BindView(R2.id.photo_see_reject_ll)
    public LinearLayout photo_see_reject_ll;
    @BindView(R2.id.photo_see_reject_tv)
    public TextView photo_see_reject_tv;
    /**
     * Pager whose current item is used as the index into mCameraBeanList by nearly every handler.
     * Most of them check it against the list size before reading.
     */
    @BindView(R2.id.photo_see_hvp)
    public HackyViewPager photo_see_hvp;
    /**
     * Shows a one-based counter such as 3/5.
     */
    @BindView(R2.id.photo_see_current_page_tv)
    public TextView photo_see_current_page_tv;
    /**
     * First overlay image of the first-run guide. It is hidden on the first tap of the guide
     * button.
     */
    @BindView(R2.id.browse_img_guide)
    ImageView mBrowseImgGuide;
    /**
     * Second overlay image of the guide. It is hidden together with the guide layer on the closing
     * tap.
     */
    @BindView(R2.id.browse_img_guide_second)
    ImageView mBrowseImgGuideSecond;

    /**
     * Guide button whose own text holds the guide's state: while it reads 下一步 a tap advances to
     * the second image, and any other text closes the guide.
     */
    @BindView(R2.id.follow_people_next_tv)
    TextView mFollowPeopleNextTv;
    /**
     * Layer covering the screen while the guide is shown. Controls underneath are disabled
     * separately in setGuideImage.
     */
    @BindView(R2.id.guide_fragmentLayout)
    FrameLayout mGuideFragmentLayout;
    /**
     * Opens the add-defect route for the current photo. It is shown only when mEnableSelect is 1,
     * and the watcher hides it while the input holds text.
     */
    @BindView(R2.id.photo_see_add_defect_btn)
    TextView photo_see_add_defect_btn;
    /**
     * Submit button for the bottom input. It appears while the field is non-empty, with the
     * input's right margin set to 50dp to make room for it.
     */
    @BindView(R2.id.photo_see_upload_tv)
    public TextView photo_see_upload_tv;

    /**
     * 补录tab索引
     */
    private int defaultTabIndex = 0;

    /**
     * Row holding the voice and text inputs. It is visible only when voice/text remarks are
     * enabled.
     */
    @BindView(R2.id.check_voice_normal_input_rl)
    RelativeLayout check_voice_normal_input_rl;
    /**
     * Container the defect search fragment is added to, hidden, once the search data has loaded.
     */
    @BindView(R2.id.check_search_defect)
    FrameLayout check_search_defect;
    /**
     * Holds one removable label per entry of mDefectVauleList. It is cleared and hidden when that
     * list is empty.
     */
    @BindView(R2.id.check_defect_container)
    LinearLayout check_defect_container;
    @BindView(R2.id.check_photo_see_bottom_scroll)
    ScrollView check_photo_see_bottom_scroll;

    /**
     * Root layout that receives the top margin in init.
     */
    @BindView(R2.id.check_photosee_parent_layout)
    RelativeLayout mCheckPhotoseeParentLayout;

    /**
     * The photo list edited by this screen. initPhotoSee guarantees it is non-null. A 31003 bus
     * event swaps it for a new list, while remarks and defects are written into its elements in
     * place. The same reference is posted back in sendPhotoSeeInfo and passed to the camera screen
     * on retake.
     */
    private List<CameraBean> mCameraBeanList;
    /**
     * Page to open first, read from the extras. Bundle.getInt yields 0 when the key is missing.
     */
    private int mPhotoSeePosition;
    /**
     * 语音文字备注0关，1开
     */
    private int mVoiceTextRemarks;
    /**
     * 查件状态
     */
    private int mStatusType;

    /**
     * Preference key stored as true once the guide is dismissed. It is read with a default of
     * false, so the guide appears in supplementary mode until that happens.
     */
    public static final String PHOTO_SEE_GUIDE = "photo_see_guide";

    public static final String TAG = "PhotoSeeActivity";
    /**
     * 缺陷searchFragment
     */
    private CheckSearchDefectFragment mCheckSearchDefectFragment;
    /**
     * 缺陷筛选信息
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    /**
     * 是否开启缺陷搜索功能
     */
    private int mEnableSearch;
    /**
     * Label texts for the current photo, each an item name joined to one value.
     * setAdditionalPhotoTitle clears it and getPhotoDefectInfo refills it in value-list order.
     * Because of that order, a label's index equals the index upDateDefectValue removes.
     */
    private List<String> mDefectVauleList;
    /**
     * Report code taken from the first photo. It is sent with the defect search request and with
     * the add-defect route.
     */
    private String mReportCode;
    /**
     * 是否开启检测项选择
     */
    private int mEnableSelect;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    /**
     * Receives the defect search data requested through initSearchDefect. On success it keeps the
     * bean, builds a new search fragment from it and adds it hidden under tag f1 with bottom slide
     * animations; the text watcher reveals it later. On failure the message is shown as a toast.
     */
    InterfaceManage.ICallBack iCallBackCode = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object object) {
            mFullInfoBean = (CheckGetPhotoDefectFullInfoBean) object;
            mCheckSearchDefectFragment = CheckSearchDefectFragment.newInstance(mFullInfoBean);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The instance was created one line earlier, so it is not added yet. It gets added and
            // hidden in the same transaction, so it never appears until the user types.
            if (!mCheckSearchDefectFragment.isAdded()) {
                transaction.setCustomAnimations(R.anim.check_fragment_bottom_enter, R.anim.check_fragment_bottom_out);
                transaction.add(R.id.check_search_defect, mCheckSearchDefectFragment, "f1");
                transaction.hide(mCheckSearchDefectFragment);
            }
            transaction.commit();
        }

        @Override
        public void onCallBackFailure(String throwable) {
            DialogUtils.showToast(PhotoSeeActivity.this, throwable);
        }
    };

    /**
     * The order of these steps matters. initPhotoSee fills the mode, status and list fields and
     * builds the keyboard helper. initGuide reads the mode and report code to decide whether to
     * build the pager now. setListener needs the keyboard helper. initSpeech creates the
     * recognizer that the voice button uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhotoSee();
        initGuide();
        setListener();
        initSpeech();

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_photo_see;
    }

    /**
     * The right toolbar text becomes the retake action handled in onClickToolbarRightText, and the
     * root layout gets its top margin.
     */
    @Override
    protected void init() {
        setToobarRightText("重拍");
        setLayoutMarginTop(mCheckPhotoseeParentLayout);
    }

    /**
     * Back from the toolbar. A fast repeated tap is ignored; otherwise the current list is posted
     * with isSaveData false before the screen closes.
     */
    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) {
            //极速双击
            return;
        }
        sendPhotoSeeInfo(false);
        finish();
    }

    /**
     * Retake. It hands the current list and page to the camera screen in the current mode and then
     * finishes without posting a bus event. Flags other than 31001 and 31002 just finish, and so
     * does supplementary mode with an empty list.
     */
    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastDoubleClick()) {
            //极速双击
            return;
        }
        switch (mCameraFlag) {
            case 31001:
                //跳转相机
                int currentItem = photo_see_hvp.getCurrentItem();
                CameraImplActivity.startCameraImplActivity(this, 31001, mCameraBeanList, currentItem, mStatusType);
                break;
            case 31002:
                // Supplementary mode sends a copy with one extra bean appended, carrying the first
                // photo's group code and the photo code CAMERA_ADD_ICON. With three photos, the
                // camera receives four entries while mCameraBeanList itself keeps three.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    int il = photo_see_hvp.getCurrentItem();
                    String mPhotoGroupCode = mCameraBeanList.get(0).getPhotoGroupCode();
                    List<CameraBean> list = new ArrayList<>();
                    list.addAll(mCameraBeanList);
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoGroupCode(mPhotoGroupCode);
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    list.add(cameraBean);
                    CameraImplActivity.startCameraImplActivity(this, 31002, list, mPhotoGroupCode, il, mStatusType);
                }
                break;
            default:
                break;
        }
        finish();

    }

    /**
     * 初始化预览界面
     */
    private void initPhotoSee() {
        // The activity registers before any other setup so the camera and defect events below can
        // reach it. onDestroy unregisters it.
        RxBus2.get().register(this);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mCameraBeanList = (List<CameraBean>) mBundle.getSerializable("mCameraBeanList");
            mPhotoSeePosition = mBundle.getInt("mPhotoSeePosition");
            mCameraFlag = mBundle.getInt("mCameraFlag");
            mStatusType = mBundle.getInt("mType");
            // Remark, search, select and report settings come only from the first photo and are
            // applied to every page.
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                mVoiceTextRemarks = mCameraBeanList.get(0).getVoiceTextRemarks();
                mEnableSearch = mCameraBeanList.get(0).getEnableSearchCheckItem();
                mReportCode = mCameraBeanList.get(0).getReportCode();
                mEnableSelect = mCameraBeanList.get(0).getEnableSelectCheckItem();
            }
        }
        // Replacing a missing or empty list with an empty one keeps later size checks from failing
        // on null. initViewPager then returns early, so no pages are shown.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            mCameraBeanList = new ArrayList<>();
        }
        // The helper is bound to the bottom input both as the content view and as the edit text,
        // so its callback fires when the keyboard shown for that field opens or closes.
        mSoftKeyBoardUtils = SoftKeyBoardUtils.with(this).bindToContent(photo_see_input_edt)
                .bindToEditText(photo_see_input_edt).build();
    }

    /**
     * 初始化ViewPager相关
     */
    private void setUpViewPager() {
        // It builds the pager and, for a non-empty list, fills the title, counter and controls for
        // the first page. This runs right away in panorama mode, after the guide in supplementary
        // mode on first run, and otherwise right away.
        initViewPager(mPhotoSeePosition);
        if (mCameraBeanList.size() > 0) {
            setVpSwitch(mCameraBeanList, mPhotoSeePosition);
        }
    }


    private void setListener() {
        photo_see_voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_voice");
                beginToSpeak();
            }
        });
        photo_add_defect_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when MemoryUtils.isUnAvailable returns true.
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_sign");
                int currentItem = photo_see_hvp.getCurrentItem();
                String currentPicName = null;
                // The file name is taken from the local path first and from the network path only
                // when the local path is empty. For example, /sdcard/pic/abc.jpg gives abc.jpg and
                // then abc. Only .jpg and .png are accepted; anything else shows the format toast.
                // replace removes every occurrence, so a.jpg.jpg becomes a.
                if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                    String photoLocalPath = mCameraBeanList.get(currentItem).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanList.get(currentItem).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        currentPicName = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1, photoLocalPath.length());
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        currentPicName = photoNetPath.substring(photoNetPath.lastIndexOf("/") + 1, photoNetPath.length());
                    }
                    String currentPicName1;
                    if (!TextUtils.isEmpty(currentPicName) && currentPicName.endsWith(".jpg")) {
                        currentPicName1 = currentPicName.replace(".jpg", "");
                    } else if (!TextUtils.isEmpty(currentPicName) && currentPicName.endsWith(".png")) {
                        currentPicName1 = currentPicName.replace(".png", "");
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                        return;
                    }
                    // A name that was only the extension, such as .png, leaves an empty string and
                    // gets the same format toast.
                    if (!TextUtils.isEmpty(currentPicName1)) {
                        SignRemarksActivity.startCameraImplActivity(PhotoSeeActivity.this, currentPicName1, mCameraBeanList, currentItem, mStatusType);
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                    }
                }
            }
        });
        // The tap only writes a record. Text changes are handled by textWatcher.
        photo_see_input_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_remarks");
            }
        });
        photo_see_input_edt.addTextChangedListener(textWatcher);

        // Closes the full-width editor without saving: the toolbar actions come back and the
        // keyboard is hidden.
        photo_see_input_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照/选择显示设
                setToolBarStatus(View.VISIBLE);
                // 键盘收起
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);
            }
        });
        photo_see_input_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照/选择显示设
                setToolBarStatus(View.VISIBLE);
                // 键盘收起
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                // 输入框收起
                photo_see_input_single_ll.setVisibility(View.GONE);
                // An empty text is still stored as the remark, which clears the previous one, and
                // the remark box is hidden.
                String content = photo_see_edit_input_edt.getText().toString();
                photo_see_input_content_tv.setText(content);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo(content);
                }
                // 备注框显示
                if (!TextUtils.isEmpty(content)) {
                    photo_see_input_content_ll.setVisibility(View.VISIBLE);
                } else {
                    photo_see_input_content_ll.setVisibility(View.GONE);
                }
            }
        });
        // Submit. setSearchDefectData turns the typed text into a remark or a defect tag. The
        // right margin is then restored to 125dp when the add-defect button is shown and to 10dp
        // otherwise. Clearing the field runs the watcher's empty branch, which also hides the
        // search fragment.
        photo_see_upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                String searchStr = photo_see_input_edt.getText().toString();
                setSearchDefectData(searchStr);
                photo_see_upload_tv.setVisibility(View.GONE);
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(params1);

                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(params1);

                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
                photo_see_input_edt.setText("");
            }
        });
        // Tapping the remark box loads the stored remark into the bottom input with the cursor at
        // the end and raises the keyboard. Loading the text runs the watcher, so a remark of 2 to
        // 9 characters also opens the search fragment when search is enabled.
        photo_see_input_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击备注显示输入框
                if (photo_see_bottom_layout.getVisibility() == View.VISIBLE) {
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
                    String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
                    photo_see_input_edt.setText(remarksInfo);
                    //将光标移至文字末尾
                    Editable ea = photo_see_input_edt.getText();
                    Selection.setSelection(ea, ea.length());
                    // 键盘显示出来
                    if (mSoftKeyBoardUtils != null)
                        mSoftKeyBoardUtils.showSoftKeyBoard();
                }
                }
            }
        });
        // When the reported keyboard height is zero or less, the input is reset to the stored
        // remark. Text typed but not submitted is therefore replaced once the keyboard closes.
        mSoftKeyBoardUtils.setSoftKeyBoardCallBack(new SoftKeyBoardUtils.SoftKeyBoardCallBack() {
            @Override
            public void getSoftKeyBoardCallBack() {
                if (mSoftKeyBoardUtils.getSoftKeyBoardHeight() <= 0) {
                    //当软键盘关闭时执行

                    int currentPosition = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
                        String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
                        photo_see_input_edt.setText(remarksInfo);
                        //将光标移至文字末尾
                        Editable ea = photo_see_input_edt.getText();
                        Selection.setSelection(ea, ea.length());
                    }
                }
            }
        });
        // Sends the current tab index (set by getPhotoDefectInfo to the area of the photo's
        // existing defect), the report code and the photo's current defect bean, which may be
        // null, to the add-defect route. Its argument to the memory check matches the sign
        // button's.
        photo_see_add_defect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_defect");
                Bundle mBundle = new Bundle();
                mBundle.putInt("tabIndex", defaultTabIndex);
                mBundle.putString("reportCode", mReportCode);
                mBundle.putSerializable("defectInfo", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean());
                IntentUtil.aRouterIntent(PhotoSeeActivity.this, "/cloudcheck/add_defect_tag", mBundle);
            }
        });
    }

    /**
     * Turns submitted text into a remark or into a defect bean for the current photo. The text
     * becomes a remark when there is no fragment, no adapter or no selected row (position -1). It
     * also becomes a remark when the adapter has no selected values or the filter data is null or
     * empty. Otherwise a new defect bean replaces whatever the photo had before.
     */
    private void setSearchDefectData(String searchStr) {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> valueList = null;
        // Nothing has been picked in the search list, so the raw text becomes the current photo's
        // remark and is shown in the remark box.
        if (mCheckSearchDefectFragment == null || mCheckSearchDefectFragment.getSearchDefectValueAdapter() == null ||
                mCheckSearchDefectFragment.getSelectedPosition() == -1) {
            //没有相匹配的缺陷默认为备注
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(searchStr);
            int currentPosition = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
                mCameraBeanList.get(currentPosition).setRemarksInfo(searchStr);
            }
        } else {
            valueList = mCheckSearchDefectFragment.getSearchDefectValueAdapter().getSelectedDefect();
            if (valueList.size() == 0 || mCheckSearchDefectFragment.getFilterInfoBean() == null ||
                    mCheckSearchDefectFragment.getFilterInfoBean().getData().size() == 0) {
                //没有相匹配的缺陷默认为备注
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(searchStr);
                int currentPosition = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
                    mCameraBeanList.get(currentPosition).setRemarksInfo(searchStr);
                }
            } else {
                // Defect branch. The remark box is hidden, but the stored remark itself is left
                // unchanged.
                photo_see_input_content_ll.setVisibility(View.GONE);
                CloudAddDefectDataBean.DataBean bean = new CloudAddDefectDataBean.DataBean();
                // The selected row's photo area type chooses which list of the bean is filled: 1
                // fills appearance, 2 interior, 3 skeleton. The three cases are the same apart
                // from that list. Each creates exactly one area holding one item that carries
                // every selected value. Any other type leaves the bean with no area, and it is
                // still stored on the photo.
                switch (mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaType()) {
                    case 1:
                        List<CloudAddDefectDataBean.DataBean.AppearanceBean> mAppearanceBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.AppearanceBean mAppearanceBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                        mAppearanceBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        mAppearanceBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        mAppearanceBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean mDefectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        mDefectItemInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        mDefectItemInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeanList = new ArrayList<>();
                        // Each selected search value is copied field by field into the bean's own
                        // value type. The order is kept, and it later sets the order of the
                        // labels.
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean valueListBean : valueList) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean mDValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            mDValueListBean.setConfValue(valueListBean.getConfValue());
                            mDValueListBean.setDefectCode(valueListBean.getDefectCode());
                            mDValueListBean.setDValueCode(valueListBean.getDValueCode());
                            mDValueListBean.setIsSelected(valueListBean.isIsSelected());
                            mDValueListBeanList.add(mDValueListBean);
                        }
                        mDefectItemInfosBean.setDValueList(mDValueListBeanList);
                        mDefectItemInfosBeanList.add(mDefectItemInfosBean);
                        mAppearanceBean.setDefectItemInfos(mDefectItemInfosBeanList);
                        mAppearanceBeanList.add(mAppearanceBean);
                        bean.setAppearance(mAppearanceBeanList);
                        break;
                    case 2:
                        List<CloudAddDefectDataBean.DataBean.InteriorBean> mInteriorBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.InteriorBean mInteriorBean = new CloudAddDefectDataBean.DataBean.InteriorBean();
                        mInteriorBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        mInteriorBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        mInteriorBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosBeanList1 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean mDefectItemInfosBean1 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        mDefectItemInfosBean1.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        mDefectItemInfosBean1.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeanList1 = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean valueListBean : valueList) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean mDValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            mDValueListBean.setConfValue(valueListBean.getConfValue());
                            mDValueListBean.setDefectCode(valueListBean.getDefectCode());
                            mDValueListBean.setDValueCode(valueListBean.getDValueCode());
                            mDValueListBean.setIsSelected(valueListBean.isIsSelected());
                            mDValueListBeanList1.add(mDValueListBean);
                        }
                        mDefectItemInfosBean1.setDValueList(mDValueListBeanList1);
                        mDefectItemInfosBeanList1.add(mDefectItemInfosBean1);
                        mInteriorBean.setDefectItemInfos(mDefectItemInfosBeanList1);
                        mInteriorBeanList.add(mInteriorBean);
                        bean.setInterior(mInteriorBeanList);
                        break;
                    case 3:
                        List<CloudAddDefectDataBean.DataBean.SkeletonBean> mSkeletonBeanList = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.SkeletonBean mSkeletonBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                        mSkeletonBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                        mSkeletonBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                        mSkeletonBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> mDefectItemInfosBeanList2 = new ArrayList<>();
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean mDefectItemInfosBean2 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                        mDefectItemInfosBean2.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                        mDefectItemInfosBean2.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mDValueListBeanList2 = new ArrayList<>();
                        for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean valueListBean : valueList) {
                            CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean mDValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                            mDValueListBean.setConfValue(valueListBean.getConfValue());
                            mDValueListBean.setDefectCode(valueListBean.getDefectCode());
                            mDValueListBean.setDValueCode(valueListBean.getDValueCode());
                            mDValueListBean.setIsSelected(valueListBean.isIsSelected());
                            mDValueListBeanList2.add(mDValueListBean);
                        }
                        mDefectItemInfosBean2.setDValueList(mDValueListBeanList2);
                        mDefectItemInfosBeanList2.add(mDefectItemInfosBean2);
                        mSkeletonBean.setDefectItemInfos(mDefectItemInfosBeanList2);
                        mSkeletonBeanList.add(mSkeletonBean);
                        bean.setSkeleton(mSkeletonBeanList);
                        break;
                }
                // Clearing the selection makes the next submit fall back to a remark unless a new
                // row is picked.
                mCheckSearchDefectFragment.setSelectedPosition(-1);
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(bean);
                // Rebuilds the title, tab index and label list from the new bean, then redraws the
                // labels.
                setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
                setUpDefectValueLayout();
            }
        }

    }

    /**
     * Draws one label per entry of mDefectVauleList, styled with the tab drawable and white text.
     * Tapping a label opens a confirmation showing that label's text. The first click listener
     * does nothing; the second removes the matching value through upDateDefectValue. An empty or
     * missing list clears the container and hides it.
     */
    private void setUpDefectValueLayout() {
        if (mDefectVauleList != null && mDefectVauleList.size() > 0) {
            UILayoutUtils.getInstance().photoSeeDefectautomaticFitText(this, check_defect_container, mDefectVauleList, R.drawable.check_photo_see_defect_tab, Color.parseColor("#FFFFFF"), new UILayoutUtils.CallBackLableOnClickListener() {
                @Override
                public void labelOnClickListener(View view, final int position) {
                    DialogUtils.showNoTitleDialog(PhotoSeeActivity.this, String.format(getResources().getString(R.string.check_photo_defect_delete_tips), mDefectVauleList.get(position)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upDateDefectValue(position);
                        }
                    });
                }
            });
        } else {
            check_defect_container.removeAllViews();
            check_defect_container.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the tapped value from the photo's defect bean. defaultTabIndex chooses the area
     * list: 0 appearance, 1 interior, 2 skeleton. getPhotoDefectInfo set it to the same area it
     * built the labels from, so the position matches. When the last value goes, the whole area is
     * set to null. For example, deleting the only label leaves no area, which gives a blank title
     * and a hidden label container.
     */
    private void upDateDefectValue(int position) {
        switch (defaultTabIndex) {
            case 0:
                //更新box
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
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
        setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
        setUpDefectValueLayout();
    }

    /**
     * Panorama mode builds the pager immediately and never requests defect search data.
     * Supplementary mode on first run shows the guide and defers both the pager and the search
     * request until the guide closes; later runs do both at once. Any other flag builds no pager
     * here.
     */
    private void initGuide() {
        // 在本地存储引导页面是否已经显示
        boolean isFirst = SharedPrefersUtils.getValue(this, PHOTO_SEE_GUIDE, false);
        switch (mCameraFlag) {
            case 31001:
                setUpViewPager();
                break;
            case 31002:
                if (!isFirst) {
                    // 显示引导页面
                    mGuideFragmentLayout.setVisibility(View.VISIBLE);
                    mFollowPeopleNextTv.setVisibility(View.VISIBLE);
                    mBrowseImgGuide.setVisibility(View.VISIBLE);
                    mBrowseImgGuideSecond.setVisibility(View.VISIBLE);

                    setGuideImage();
                } else {
                    CommonModel.getInstance().initSearchDefect(this, mReportCode, iCallBackCode);
                    setUpViewPager();
                }
                break;
        }
    }

    /**
     * 开启引导模板
     */
    private void setGuideImage() {
        // The voice, input, sign, add-defect and pager controls are disabled while the guide is
        // up. The closing tap re-enables them, requests the search data, builds the pager and
        // stores the flag, so the guide is not shown again.
        photo_see_voice_iv.setEnabled(false);
        photo_see_input_edt.setEnabled(false);
        photo_add_defect_img_btn.setEnabled(false);
        photo_see_add_defect_btn.setEnabled(false);
        photo_see_hvp.setEnabled(false);
        mGuideFragmentLayout.setVisibility(View.VISIBLE);

        // 设置 我知道了 事件
        mFollowPeopleNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowPeopleNextTv.getText().equals("下一步")) {
                    mBrowseImgGuide.setVisibility(View.GONE);
                    mFollowPeopleNextTv.setText("我知道了");
                } else {
                    // 隐藏引导页面
                    mFollowPeopleNextTv.setVisibility(View.GONE);
                    mBrowseImgGuideSecond.setVisibility(View.GONE);
                    mGuideFragmentLayout.setVisibility(View.GONE);

                    photo_see_voice_iv.setEnabled(true);
                    photo_see_input_edt.setEnabled(true);
                    photo_add_defect_img_btn.setEnabled(true);
                    photo_see_hvp.setEnabled(true);
                    photo_see_add_defect_btn.setEnabled(true);
                    CommonModel.getInstance().initSearchDefect(PhotoSeeActivity.this, mReportCode, iCallBackCode);
                    setUpViewPager();
                    SharedPrefersUtils.putValue(PhotoSeeActivity.this, PHOTO_SEE_GUIDE, true);
                }
            }
        });
    }


    /**
     * 备注框输入响应
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any non-empty text sets the input margin to 50dp, shows submit and hides the add-defect
        // button when it is enabled. Only a length from 2 to 9 with search enabled shows the
        // fragment and passes it the query. A 1-character entry shows submit only, and at 10
        // characters or more the fragment stays visible with its last query. Empty text hides the
        // fragment and submit and restores the 125dp or 10dp margin.
        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0) {
                if (length < 10 && length > 1 && mEnableSearch == 1) {
                    if (mCheckSearchDefectFragment != null) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.show(mCheckSearchDefectFragment);
                        transaction.commitAllowingStateLoss();
                        mCheckSearchDefectFragment.setSearchStr(s.toString());
                    }
                }
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
                photo_see_input_ll.setLayoutParams(params1);
                photo_see_upload_tv.setVisibility(View.VISIBLE);
                if (mEnableSelect == 1) {
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                if (mCheckSearchDefectFragment != null) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(mCheckSearchDefectFragment);
                    transaction.commitAllowingStateLoss();
                }
                photo_see_upload_tv.setVisibility(View.GONE);
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(params1);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(params1);
                }
            }
        }
    };

    /**
     * 备注编辑框显示
     */
    @Deprecated
    private void setInputLayout() {
        // 拍照/选择隐藏
        setToolBarStatus(View.GONE);
        // Opens the full-width editor prefilled with the current remark, cursor at the end, and
        // hides the toolbar actions. The complete button writes the text back and the close button
        // discards it.
        photo_see_input_single_ll.setVisibility(View.VISIBLE);

        int currentPosition = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
            String remarksInfo = mCameraBeanList.get(currentPosition).getRemarksInfo();
            photo_see_edit_input_edt.setText(remarksInfo);
            //将光标移至文字末尾
            Editable ea = photo_see_edit_input_edt.getText();
            Selection.setSelection(ea, ea.length());
        }
    }

    /**
     * 预览界面实现
     *
     * @param position 点击的图片位置
     */
    private void initViewPager(int position) {
        // An empty list leaves the pager as it was. Otherwise a new adapter over the current list
        // is built on every call, including after bus events, and the requested page is selected.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        initbottomHeight();
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, mCameraBeanList);

        photo_see_hvp.setAdapter(photoPagerAdapter);
        photo_see_hvp.setCurrentItem(position);
        photo_see_hvp.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Sizes the pager to the full screen width with a 4:3 height, centred in the parent. For
     * example, a 1080 px width gives 1080 * 3 / 4 = 810 px.
     */
    private void initbottomHeight() {
        int screenWidth = DeviceUtils.getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_see_hvp.setLayoutParams(params);
    }

    /**
     * On page selection the keyboard is closed and the input is cleared, which hides the search
     * fragment through the watcher. setVpSwitch then rebuilds everything for the new page.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //这个方法在页面滚动的时候调用
            Log.e("tag", position + "---");
        }

        @Override
        public void onPageSelected(int position) {

            Utils.closeSoftKeyboard(PhotoSeeActivity.this);
            photo_see_input_edt.setText("");
            setVpSwitch(mCameraBeanList, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * @param list     照片数据集合
     * @param position 位置
     */
    private void setVpSwitch(List<CameraBean> list, int position) {
        // The position must be below the list size; only an empty list is guarded. For example,
        // position 0 of 4 shows 1/4. In supplementary mode the photo description used as the title
        // may be replaced by the defect summary. A photo whose defect bean holds no values gets a
        // blank title.
        if (list == null || list.size() == 0) {
            return;
        }
        String title = list.get(position).getPhotoDesc();
        String currentPage = position + 1 + "/" + list.size();
        setToolBarTitle(title);
        photo_see_current_page_tv.setText(currentPage);
        setAdditionalPhotoTitle(list, position);
        setUpDefectValueLayout();

        setRemarksVisibility(list, position);
        // The inspection status decides first. Reject (31006) allows editing only for locally
        // stored images, while update (31007) and reported (31008) are read-only. Any other status
        // falls back to the camera mode: panorama hides every editing control, and supplementary
        // uses the remark and select flags.
        switch (mStatusType) {
            case 31006:
                // 驳回 -- 可查看缺陷单&可查看和填写照片驳回原因
                setRejectReason(list, position);
                break;
            case 31007:
                // 更新状态 -- 可查看缺陷单
                setRejectSeeAndClose(list, position);
                break;
            case 31008:
                // 已上报 可查看缺陷单
                setRejectSeeAndClose(list, position);
                break;
            default:
                switch (mCameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        initDefectConfig();
                        break;
                }
                break;
        }
    }

    /**
     * Turns defect label taps back on, then lays out the bottom bar from the two flags. With voice
     * and select on, it shows the voice row, the sign button and a 105x35dp add-defect button at
     * the right. With voice on and select off, the input takes a 10dp margin and the defect button
     * hides. With voice off and select on, only a full-width 55dp defect button shows. With both
     * off, the bar hides.
     */
    private void initDefectConfig() {
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        if (mVoiceTextRemarks == 1) {
            photo_see_bottom_layout.setVisibility(View.VISIBLE);
            check_voice_normal_input_rl.setVisibility(View.VISIBLE);
            photo_add_defect_img_btn.setVisibility(View.VISIBLE);
            if (mEnableSelect == 1) {
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(BitmapUtil.dip2px(getBaseContext(), 105), BitmapUtil.dip2px(getBaseContext(), 35));
                mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mParams.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_add_defect_btn.setLayoutParams(mParams);
                photo_see_add_defect_btn.setBackgroundResource(R.drawable.bg_round_blue_538eeb);

                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                params1.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_input_ll.setLayoutParams(params1);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        } else {
            if (mEnableSelect == 1) {
                // -1 is LayoutParams.MATCH_PARENT, so the button spans the whole width.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(-1, BitmapUtil.dip2px(getBaseContext(), 55));
                photo_see_add_defect_btn.setLayoutParams(mParams);
                photo_see_add_defect_btn.setBackgroundResource(R.color.color_538eeb);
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
     * The label list is emptied first so labels from the previous page never carry over. Only
     * supplementary mode reads defect data, so in panorama mode the list stays empty and the label
     * container is hidden. A photo without defect data resets the tab index to 0.
     */
    private void setAdditionalPhotoTitle(List<CameraBean> list, int position) {
        if (mDefectVauleList == null) {
            mDefectVauleList = new ArrayList<>();
        } else {
            mDefectVauleList.clear();
        }
        if (mCameraFlag == 31002) {
            if (list.get(position).getAddDefectDataBean() != null) {
                String defectStr = getPhotoDefectInfo(position);
                if (defectStr.length() > 0) {
                    setToolBarTitle(defectStr);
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
     * Checks appearance, then interior, then skeleton. The first area with at least one entry and
     * a non-null value list is used and the others are ignored. It reads the first area's first
     * item, so that item must exist. The summary is the item name followed by each value, and
     * every value also adds a label. For example, 左前车门 with 划痕, 凹陷 and 变形 has 10 characters and
     * becomes 左前车门划痕凹陷变...
     */
    private String getPhotoDefectInfo(int position) {
        StringBuilder stringBuilder = new StringBuilder();
        CloudAddDefectDataBean.DataBean addDefectDataBean = mCameraBeanList.get(position).getAddDefectDataBean();
        if (addDefectDataBean.getAppearance() != null && addDefectDataBean.getAppearance().size() > 0 &&
                addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(valueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName() + valueListBean.getConfValue());
            }
            defaultTabIndex = 0;
        } else if (addDefectDataBean.getInterior() != null && addDefectDataBean.getInterior().size() > 0 &&
                addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName());
            stringBuilder.toString();
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(valueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName() + valueListBean.getConfValue());
            }
            defaultTabIndex = 1;
        } else if (addDefectDataBean.getSkeleton() != null && addDefectDataBean.getSkeleton().size() > 0 &&
                addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            stringBuilder.append(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean valueListBean : addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList()) {
                stringBuilder.append(valueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName() + valueListBean.getConfValue());
            }
            defaultTabIndex = 2;
        }
        // Summaries longer than 9 characters are cut to their first 9 characters plus an ellipsis;
        // shorter ones are returned whole.
        if (stringBuilder.toString().length() > 9) {
            return stringBuilder.substring(0, 9) + "...";
        }
        return stringBuilder.toString();
    }

    /**
     * Shows the stored remark of the given page, or hides the box when it is null or empty. An
     * out-of-range position leaves the box untouched.
     */
    private void setRemarksVisibility(List<CameraBean> list, int position) {
        if (list != null && list.size() > position) {
            String remarksInfo = list.get(position).getRemarksInfo();
            if (!TextUtils.isEmpty(remarksInfo)) {
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(remarksInfo);
            } else {
                photo_see_input_content_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reject status decides from where the image lives. A .jpg or .png local path is checked
     * first, and those photos stay editable in supplementary mode through initDefectConfig. A
     * photo with only a network path shows its reject reason read-only, or hides everything when
     * there is none. A photo with neither hides every editing control. setRightViewStatus is given
     * false only for network photos without a reason.
     */
    private void setRejectReason(List<CameraBean> list, int position) {
        if (list != null && list.size() > position) {
            String photoLocalPath = list.get(position).getPhotoLocalPath();
            String photoNetPath = list.get(position).getPhotoNetPath();
            String rejectReason = list.get(position).getRejectReason();
            if (!TextUtils.isEmpty(photoLocalPath) && (photoLocalPath.endsWith(".jpg") || photoLocalPath.endsWith(".png"))) {
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText(rejectReason);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            initDefectConfig();
                            break;
                    }
                } else {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.GONE);
                    // The button is shown here but hidden again by panorama mode; in supplementary
                    // mode initDefectConfig decides its final state.
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            initDefectConfig();
                            break;
                    }
                }
            } else if (!TextUtils.isEmpty(photoNetPath) && (photoNetPath.endsWith(".jpg") || photoNetPath.endsWith(".png"))) {
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText(rejectReason);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            UILayoutUtils.getInstance().setEnableDefectClick(false);
                            break;
                    }
                } else {
                    setRightViewStatus(false);
                    photo_see_reject_ll.setVisibility(View.GONE);
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    UILayoutUtils.getInstance().setEnableDefectClick(false);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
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
    }


    /**
     * 驳回拍照后查看驳回原因，可以修改和补录单照片信息
     */
    private void setRejectSeeAndClose(List<CameraBean> list, int position) {
        // Used for the update and reported statuses. Both branches hide the add-defect, sign and
        // input controls, turn off label taps and pass false to setRightViewStatus. They differ
        // only in whether the reject panel with its reason is shown.
        if (list != null && list.size() > position) {
            String rejectReason = list.get(position).getRejectReason();
            if (!TextUtils.isEmpty(rejectReason)) {
                // 驳回原因有提示的界面
                photo_see_reject_ll.setVisibility(View.VISIBLE);
                photo_see_reject_tv.setText(rejectReason);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                // 新增and更新Image按钮隐藏
                setRightViewStatus(false);
            } else {
                // 没有驳回原因的界面
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                // 设置新增and更新Image按钮隐藏
                setRightViewStatus(false);
            }
        }
    }


    /**
     * 刷新全景照片数据
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent mBean) {
        // Only id 31003 with a non-empty list is handled. The list reference is replaced and the
        // pager rebuilt at the current index. Title, counter and labels are not recalculated here.
        if (mBean == null || mBean.getId() == null) {
            return;
        }
        if (mBean.getId() == 31003) {
            if (mBean.getCameraBeanList() != null && mBean.getCameraBeanList().size() > 0) {
                mCameraBeanList = mBean.getCameraBeanList();
                initViewPager(photo_see_hvp.getCurrentItem());
            }
        }
    }

    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent mRxBusDefectEvent) {
        // Id 50001 stores the event's bean, possibly null, on the current photo. After the pager
        // is rebuilt, setVpSwitch refreshes the title, labels and controls, which initViewPager
        // alone does not do.
        if (mRxBusDefectEvent == null || mRxBusDefectEvent.getId() == null) {
            return;
        }
        if (mRxBusDefectEvent.getId() == 50001) {
            mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(mRxBusDefectEvent.getDataBean());
            initViewPager(photo_see_hvp.getCurrentItem());
            setVpSwitch(mCameraBeanList, photo_see_hvp.getCurrentItem());
        }
    }

    /**
     * 发送照片信息
     */
    public void sendPhotoSeeInfo(boolean isSaveData) {
        // Posts the list reference and the save flag under an id equal to the camera mode. Modes
        // other than 31001 and 31002 post nothing. Both back paths call this with false.
        switch (mCameraFlag) {
            case 31001:
                RxBusCameraEvent mRxBusCameraEvent = new RxBusCameraEvent(31001, mCameraBeanList, isSaveData);
                RxBus2.get().post(mRxBusCameraEvent);
                break;
            case 31002:
                RxBusCameraEvent mRxBusCameraEvent1 = new RxBusCameraEvent(31002, mCameraBeanList, isSaveData);
                RxBus2.get().post(mRxBusCameraEvent1);
                break;
            default:
                break;
        }
    }

    /**
     * 此方法为处理异常情况 把错误的照片传递回去 注意---与sendPhotoSeeInfo(boolean b)中得id一致
     */
    public void exceptionSend(boolean isSaveData) {
        // Instead of using the bus, this walks the application's activity stack and calls
        // exceptionGlobalPhoto directly on every CloudDetectionEntryPhotoActivity it finds,
        // building a new event for each one. The ids match those posted by sendPhotoSeeInfo.
        Stack<FragmentActivity> mActivityStack = BaseApplication.getApplication().getActivityStack();
        switch (mCameraFlag) {
            case 31001:
                if (!mActivityStack.empty()) {
                    for (int i = 0; i < mActivityStack.size(); i++) {
                        FragmentActivity aty = mActivityStack.get(i);
                        if (aty instanceof CloudDetectionEntryPhotoActivity) {
                            RxBusCameraEvent mRxBusCameraEvent1 = new RxBusCameraEvent(31001, mCameraBeanList, isSaveData);
                            ((CloudDetectionEntryPhotoActivity) aty).exceptionGlobalPhoto(mRxBusCameraEvent1);
                        }
                    }
                }
                break;
            case 31002:
                if (!mActivityStack.empty()) {
                    for (int i = 0; i < mActivityStack.size(); i++) {
                        FragmentActivity aty = mActivityStack.get(i);
                        if (aty instanceof CloudDetectionEntryPhotoActivity) {
                            RxBusCameraEvent mRxBusCameraEvent1 = new RxBusCameraEvent(31002, mCameraBeanList, isSaveData);
                            ((CloudDetectionEntryPhotoActivity) aty).exceptionGlobalPhoto(mRxBusCameraEvent1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The utility is created before the recognizer and the dialog, and both share mInitListener,
     * so initialisation failures are reported by code. A null recognizer only produces a tip here;
     * beginToSpeak checks for null again before each session.
     */
    private void initSpeech() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);

        mSharedPreferences = getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);

        if (mIat == null) {
            // 创建单例失败
            this.showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }

    }

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 本次听写开始前当前照片已有的备注
    private String mIatBaseRemark = "";

    /**
     * Passed as engine_type in setParam.
     */
    private String mEngineType = "cloud";

    /**
     * Refreshed from preferences on every setParam. Both result listeners use it to choose between
     * the translation parser and the plain parser.
     */
    private boolean mTranslateEnable = false;

    /**
     * Return code of the last startListening call; non-zero is reported as a failure tip.
     */
    private int ret = 0; // 函数调用返回值

    /**
     * 开始语音识别
     */
    private void beginToSpeak() {
        // Every session starts with an empty result map and records the current photo's remark as
        // its base. Each result segment is then appended to the remark as it was before dictation,
        // not to earlier output of the same session. The dialog is used unless the preference is
        // set to false, in which case listening starts directly and a non-zero return code is
        // reported.
        if (null == mIat) {
            // 创建单例失败
            this.showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }

        mIatResults.clear();
        mIatBaseRemark = "";
        int currentPosition = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null && mCameraBeanList.size() > currentPosition) {
            mIatBaseRemark = mCameraBeanList.get(currentPosition).getRemarksInfo();
        }
        FlowerCollector.onEvent(PhotoSeeActivity.this, "iat_recognize");
        // 设置参数
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.check_text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.check_text_begin));
            }
        }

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

        // Translation adds its scheme, capability and source parameters. The language block below
        // then sets the direction, English to Chinese or the reverse.
        this.mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.check_pref_key_translate), false);
        if (mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // en_us selects English with no accent. Any other stored value selects zh_cn with that
        // value as the accent; when the preference is absent it is mandarin.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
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


        // 设置语音前端点
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Audio is saved as wav under the external storage directory, at msc/iat.wav.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Logs the init code and shows a tip for any non-zero code.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * Handles results from the dialog flow. isLast is ignored, so every partial result is
     * processed as it arrives. Error 14002 while translation is on gets an extra hint to check the
     * translation service.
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

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // Callbacks for listening without the dialog. Results go to the same parsers as the dialog
        // flow.
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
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
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // A tip is shown on every volume callback while speaking.
            showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Shows the source and translated text in the remark box only; the photo's stored remark is
     * not updated here. An empty value on either side produces a parse-failure tip instead.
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

    private void printResult(RecognizerResult results) {
        // Each segment is keyed by its sn field, so a re-delivered segment overwrites its earlier
        // text. optString gives an empty string for a missing sn. A JSON failure leaves the key
        // null, which the LinkedHashMap accepts, and insertion order keeps the segments in arrival
        // order.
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

        // The remark is rebuilt from every segment gathered since the current dictation started,
        // not only from this result. The map is cleared when a new dictation begins.
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String oldRemark = mIatBaseRemark;
        int currentPosition = photo_see_hvp.getCurrentItem();
        String remarkNow = resultBuffer.toString();
        // A null or empty base is skipped. For example, base 左前门 with segments 有 and then 划痕 gives
        // 左前门 有 and then 左前门 有划痕.
        if (!TextUtils.isEmpty(oldRemark)) {
            remarkNow = oldRemark + " " + remarkNow;
        }
        if (mCameraBeanList != null&&mCameraBeanList.size() > currentPosition) {
            // The accumulated dictation text is appended to the remark the photo had before this
            // dictation started.
            mCameraBeanList.get(currentPosition).setRemarksInfo(remarkNow);
        }

        photo_see_input_content_tv.setText(remarkNow);
        if (!TextUtils.isEmpty(remarkNow)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }
        // Clearing the input once something has been recognised runs the watcher's empty branch,
        // which hides the search fragment and submit button.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_edt.setText("");
        }
    }

    private void showTip(String str) {
        DialogUtils.showToast(this, str);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key presses post the current list with isSaveData false. The event still goes to
        // the superclass, so normal back handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            sendPhotoSeeInfo(false);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The defect click flag lives in the UILayoutUtils singleton, which outlives this
        // activity, so it is set back to true after the bus registration ends.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        // 重置缺陷点击标志
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        super.onDestroy();
    }

    /**
     * 启动PhotoSeeActivity.
     *
     * @param cameraFlag      31001 -- 全景拍照 31002 -- 补录拍照
     * @param photoSeePostion 点击缩略图对应position
     **/
    public static void startPhotoSeeActivity(Activity fragment, List<CameraBean> mCamera, int photoSeePostion, int cameraFlag, int mType) {
        // Extra keys must match those read in initPhotoSee. The list is cast to Serializable to go
        // into the bundle, so the caller must pass a serializable list implementation.
        Intent intent = new Intent(fragment, PhotoSeeActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("mCameraBeanList", (Serializable) mCamera);
        mBundle.putInt("mPhotoSeePosition", photoSeePostion);
        mBundle.putInt("mCameraFlag", cameraFlag);
        mBundle.putInt("mType", mType);
        intent.putExtras(mBundle);
        fragment.startActivity(intent);
    }


}

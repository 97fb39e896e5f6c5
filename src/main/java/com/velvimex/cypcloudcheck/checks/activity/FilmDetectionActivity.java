package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.FilmDetectionBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmPointDataBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.cypcloudcheck.checks.model.FilmDetectionModel;
import com.velvimex.cypcloudcheck.checks.view.FilmTagLayout;
import com.velvimex.cypcloudcheck.checks.view.XCDropDownListView;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

public class FilmDetectionActivity extends BaseActivity {
    /**
     * Set to true when the user taps the body diagram while manual marking is locked for a
     * first-time import; the tip dialog is shown at the same moment.
     */
    private boolean isNotImportFilm = false;
    /**
     * 车辆外观层
     **/
    @BindView(R.id.film_detection_flayout)
    public FrameLayout film_detection_flayout;
    /**
     * First of the guide overlay images; tapping it hides only this image and leaves the overlay
     * open.
     */
    @BindView(R.id.film_detection_one_iv)
    public ImageView film_detection_one_iv;
    @BindView(R.id.film_detection_two_iv)
    public ImageView film_detection_two_iv;
    @BindView(R.id.film_detection_three_iv)
    public ImageView film_detection_three_iv;
    @BindView(R.id.film_detection_four_iv)
    public ImageView film_detection_four_iv;
    /**
     * Skip link on the guide overlay; like the fourth image, it stores the "film_detection"
     * preference so the guide stays hidden on later visits.
     */
    @BindView(R.id.film_detection_skip_tv)
    public TextView film_detection_skip_tv;
    /**
     * 车型选择层
     **/
    @BindView(R.id.film_detection_layout)
    public RelativeLayout film_detection_layout;
    /**
     * 车身层
     **/
    @BindView(R.id.film_detection_ftl)
    public FilmTagLayout film_detection_ftl;
    /**
     * Grid that lists the points of the body form currently shown, filled by
     * setFilmDetectionGridInfo through FilmDetectionBaseAdapter.
     */
    @BindView(R.id.film_detection_bgv)
    public BaseGridView film_detection_bgv;
    /**
     * Icon for the maintenance-record query; showWeiBaoSearch picks its image from the query's
     * resultStatus, and tapping it opens the record page or repeats the query.
     */
    @BindView(R.id.film_wei_bao_search_iv)
    public ImageView film_wei_bao_search_iv;
    /**
     * Body-form selector. Its visible text is compared with mDropDownLVSelectContent to tell
     * whether the user switched body form, and its static select position chooses the dataList
     * entry that upload results are written into.
     */
    @BindView(R.id.drop_down_list_view)
    public XCDropDownListView drop_down_list_view;
    /*车型选择*/
    @BindView(R.id.mCarType)
    TextView mCarType;
    /**
     * Opens the brand and series picker. The click listener is attached only when the screen is
     * not in view mode.
     */
    @BindView(R.id.mCarTypeLayout)
    RelativeLayout mCarTypeLayout;
    /**
     * Connect-gauge button. It is styled as disabled and made unclickable until a car series is
     * known, and it swaps places with the import button once a gauge connects.
     */
    @BindView(R.id.mBtnFilmConnect)
    TextView mBtnFilmConnect;
    /**
     * Import button, made visible by showConnectBtn only while a gauge is connected; it asks the
     * device for its readings.
     */
    @BindView(R.id.mBtnFilmConnectImport)
    TextView mBtnFilmConnectImport;
    /**
     * Status line that shows the connect hint, or the connected device name after
     * afterFilmConnectedUpdateUI.
     */
    @BindView(R.id.mDetectTips)
    TextView mDetectTips;
    /**
     * Reload link on the empty page; showNodatePage(true) points it at requestFilmInfoApi.
     */
    @BindView(R.id.checkEmptyReload)
    TextView checkEmptyReload;
    @BindView(R.id.checkEmptyViewLayout)
    RelativeLayout checkEmptyViewLayout;
    /**
     * Progress dialog shown while a gauge connects; its dismiss listener unregisters the Bluetooth
     * receiver whenever isInterruptImport is still true.
     */
    private Dialog mBlueToothDialog;
    /**
     * True from start-up and from each device choice until a connect result arrives; while true,
     * dismissing the connecting dialog counts as a cancel and unregisters the receiver.
     */
    private boolean isInterruptImport = true;
    private String vin;
    private String reportCode;
    private String mFilmType;
    private String bodyForm;
    /**
     * Index into parts for the reading being handled in readIng, derived from the point number the
     * device sends.
     */
    private int index;
    /**
     * Part names from R.array.check_film_parts; they are the keys of overlaps, in the order the
     * gauge numbers its points.
     */
    private String[] parts;
    private FilmDetectionModel filmDetectionModel;
    /**
     * Part name to gauge reading. initDetectFilmData resets every value to an empty string,
     * readIng fills it, and it is later handed to FilmDetectionModel and stored on the bean.
     */
    private HashMap<String, String> overlaps;
    //视图宽高
    private int viewWidth;
    private int viewHeight;
    /**
     * The report's film data: body forms, series, overlaps, upload flag and the pristine copy
     * list. It stays null until requestFilmInfoApi succeeds or showQueryFilmInfo reads the cache,
     * and most handlers below dereference it.
     */
    private FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean;
    /**
     * Last maintenance-record query result; the icon click uses its page URL when present.
     */
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    /**
     * Local database helper holding the cached film data per report in table tb_filmInfo.
     */
    private CYPDBHelper dbHelper;
    private String tb_filmInfo = "tb_filmInfo";
    /**
     * Loading dialog for the submit upload in updateFilmData; mFilmDetectionDialog is the one for
     * the gauge upload in getNewFilmMessageImage.
     */
    private CYPLoadingDialog mCypLoadingDialog = null;
    private CYPLoadingDialog mFilmDetectionDialog = null;
    /**
     * The "filmFirstFlag" extra. A value of 1, outside view mode and with a film type other than
     * "6", locks manual marking until gauge data has been uploaded for the current series.
     */
    private int isEnableFirstFilmImport;
    /**
     * Points of the body form on screen, taken from the selected dataList entry. The grid, the
     * diagram, change detection and the upload body all read this list.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;
    /**
     * Series list from the last server response; the point-fetch failure branch uses it to decide
     * between a select-series prompt and the first-import lock.
     */
    private List<FilmDetectionInfoBean.DataBean.NewSeriesBean> mNewSeriesBeans;
    /**
     * Set by readIng when any reading arrives empty; readOver then refuses to upload and clears it
     * for the next attempt.
     */
    private boolean isHasEmptyData = false;
    /**
     * True after a gauge upload returned an image. It makes checkUserOption report a change and
     * makes updateFilmInfoStatus tick the checkbox; choosing another series resets it.
     */
    private boolean isUpLoadDeviceFilmMessage = false;
    /**
     * True once a series event has been handled. The import button then clears old readings first,
     * and leaving with the left toolbar button writes the bean to the database.
     */
    private boolean isSwitchCarType = false;
    /**
     * Drop-down text captured after each load or gauge upload. It is the baseline for detecting a
     * body-form switch in checkUserOption and switchCarAppearanceAndSubmit, and it names the entry
     * that gets restored from the copy list.
     */
    private String mDropDownLVSelectContent = null;
    private boolean isDisable = false;//查看模式，禁止编辑
    /**
     * One-shot layout listener. It unregisters itself first so the points are drawn once, after
     * FilmTagLayout has been laid out, rather than on every later layout pass.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            film_detection_ftl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            showFilmCircleView(mItemsBeans);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives the guide overlay full width and a height of 50 dp, pushed down by calculheight() so
     * it starts below that offset.
     */
    protected void guidimagMargin() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this, 50.0F));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        film_detection_flayout.setLayoutParams(layoutParams);
    }

    /**
     * Unregisters from the event bus, resets the shared FilmDetectionModel singleton so readings,
     * series and device type do not carry over to the next screen, and drops the Bluetooth
     * receiver before the base teardown.
     */
    @Override
    protected void onDestroy() {
        RxBus2.get().unregister(this);
        if (filmDetectionModel != null) {
            filmDetectionModel.resetFilmDetection();
        }
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_film_detection;
    }

    /**
     * Order matters here. The bus is registered before any series event can arrive, and initFilm
     * runs before setListener because setListener reads isDisable, which initFilm sets. The
     * diagram size is fixed right after; in the cache route the points are drawn later from the
     * layout listener.
     */
    @Override
    protected void init() {
        RxBus2.get().register(this);
        setToolBarTitle(getResources().getString(R.string.film_picture));
        setToobarRightText(getResources().getString(R.string.film_picture_upload));
        initFilm();
        setListener();
        setFilmDetectionLayoutSize();
        setToolBarStatus(0);
    }

    /**
     * Collects all start-up state and then chooses the load route. With filmType "3", for example,
     * the screen enters view mode, locks its controls and asks the server. With "6" it also asks
     * the server but skips the cache. With null, "1", "4" or any other value it reads the cache
     * for the report first.
     */
    private void initFilm() {
        filmDetectionModel = FilmDetectionModel.getInstance();
        parts = getResources().getStringArray(R.array.check_film_parts);
        overlaps = new HashMap<>();
        initDetectFilmData();
        mDetectTips.setText(R.string.check_film_detection_tips);
        mBlueToothDialog = blueToothConnectDialog(getString(R.string.check_film_blue_tooth_connecting));
        // The preference defaults to false, so on first use the guide overlay is shown and the
        // toolbar hidden until the user finishes or skips the guide.
        boolean isSkip = SharedPrefersUtils.getValue(this, "film_detection", false);
        if (isSkip) {
            film_detection_flayout.setVisibility(View.GONE);
            setToolBarVisible(true);
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
        }
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        // With no extras, vin, reportCode and mFilmType stay null, so the else branch runs and
        // initFilmInfo returns at once on the empty report code; nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vin = bundle.getString("vin");
            reportCode = bundle.getString("reportCode");
            mFilmType = bundle.getString("filmType");
            // getInt yields 0 when the extra is missing, which leaves the first-import lock off.
            isEnableFirstFilmImport = bundle.getInt("filmFirstFlag");
            //给标签layout传入漆膜类型--用于判断打点与标签对应
            film_detection_ftl.setFilmType(mFilmType);
            Log.i("FilmDetectionActivity->", "vin:" + vin + "\n" + " reportCode:" + reportCode + "\n" + " mFilmType:" + mFilmType);
            // The maintenance-record query runs in parallel with the film load and only updates
            // the search icon.
            weiBaoSearchApi(reportCode);
        }
        Log.i("cloudCheck", " -> filmType: "+mFilmType);
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5") || mFilmType.equals("8"))) {
            // 查看模式：禁止编辑，调接口获取打点数据并显示
            setRightViewStatus(false);
            isDisable = true;
            setSeeFilmViewStatus();
            requestFilmInfoApi();
        } else if (!TextUtils.isEmpty(mFilmType) && mFilmType.equals("6")) {
            //不读取本地缓存，直接请求接口
            setRightViewStatus(false);
            requestFilmInfoApi();
        } else {
            // Every remaining film type, including an empty one, goes through the cache-first
            // route.
            setRightViewStatus(false);
            initFilmInfo();
        }
    }

    /**
     * Sets every part name to an empty string, wiping earlier readings while keeping one key per
     * part; duplicate names in the array end up as a single key.
     */
    private void initDetectFilmData() {
        for (int i = 0; i < parts.length; i++) {
            overlaps.put(parts[i], "");
        }
    }

    /**
     * true locks the selector, series picker and both gauge buttons and shows the empty page,
     * whose reload repeats the server request. false hides that page but unlocks the controls only
     * for a non-empty film type outside the view-only set. For example, "6" is unlocked, while
     * null stays locked.
     */
    public void showNodatePage(boolean status) {
        if (status) {
            drop_down_list_view.setEnabled(false);
            mCarTypeLayout.setClickable(false);
            mBtnFilmConnect.setEnabled(false);
            mBtnFilmConnectImport.setEnabled(false);
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyViewLayout.requestLayout();
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        requestFilmInfoApi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(mFilmType)
                    && !mFilmType.equals("2")
                    && !mFilmType.equals("3")
                    && !mFilmType.equals("5")
                    && !mFilmType.equals("8")) {
                drop_down_list_view.setEnabled(true);
                mCarTypeLayout.setClickable(true);
                mBtnFilmConnectImport.setEnabled(true);
                mBtnFilmConnect.setEnabled(true);
            }
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the guide overlay, the record icon, the gauge buttons and the series picker. It runs
     * after initFilm, so isDisable already reflects the film type.
     */
    private void setListener() {
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_one_iv.setVisibility(View.GONE);
            }
        });
        film_detection_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_two_iv.setVisibility(View.GONE);
            }
        });
        film_detection_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_three_iv.setVisibility(View.GONE);
            }
        });
        // The fourth guide image ends the guide: it shows the toolbar, hides the overlay and saves
        // the preference that initFilm checks.
        film_detection_four_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbar.setVisibility(View.VISIBLE);
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_four_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(FilmDetectionActivity.this, "film_detection", true);
            }
        });
        film_detection_skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBarVisible(true);
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                film_detection_skip_tv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(FilmDetectionActivity.this, "film_detection", true);
            }
        });
        // With a known page URL the record page opens. With no result yet, or with an empty URL,
        // the query is re-sent so the icon can update; an empty report code does nothing.
        film_wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_query");
                if (mWeiBaoSearchBean != null) {
                    String MaintenanceUrl = mWeiBaoSearchBean.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(MaintenanceUrl)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(FilmDetectionActivity.this, MaintenanceUrl);
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            weiBaoSearchApi(reportCode);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        weiBaoSearchApi(reportCode);
                    }
                }
            }
        });
        //点击连接漆膜仪
        mBtnFilmConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_connect");
                // Maps the chosen list index to the model's device-type name: 0 is DF5000, 1 and 3
                // are both DF3000, and 2 is D04. Any other index keeps the previous type. The raw
                // index also goes to connectBlueTooth, which uses it for the scan and for parsing
                // readings.
                DialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new DialogUtils.onUserSelecterDevice() {
                    @Override
                    public void goToConnectBlueTooth(int device) {
                        // Re-armed before each connection attempt so that dismissing the
                        // connecting dialog before a result arrives tears down the receiver.
                        isInterruptImport = true;
                        switch (device) {
                            case 0:
                                filmDetectionModel.setDeviceType("DF5000");
                                break;
                            case 1:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            case 2:
                                filmDetectionModel.setDeviceType("D04");
                                break;
                            case 3:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                        }
                        connectBlueTooth(device);
                    }
                });
            }
        });
        //点击获取蓝牙数据
        mBtnFilmConnectImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "导入蓝牙数据");
                // After a series switch the old readings belong to another car, so every part is
                // reset before the device sends new values. The flag is not cleared here, so every
                // later import also starts from empty readings.
                if (isSwitchCarType) {
                    initDetectFilmData();
                }
                // Asks the connected gauge for its stored values; they come back through readIng,
                // one per point, followed by readOver.
                DeviceCheckCore.getDeviceCheckCore().getData();
            }
        });
        //点击选择车型
        if (!isDisable) {
            mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the picker opens; it becomes true again only if the picker
                    // sends back a valid series event.
                    isSwitchCarType = false;
                    CheckFilePutUtils.writeFile("cloud_detection_type_one");
                    BrandActivity.startIntentBrand(FilmDetectionActivity.this);
                }
            });
        }
    }

    /**
     * 选择车型回调，判断事件id
     */
    @Subscribe
    public void onRxBusFilmCarTypeEvent(CloudCheckFilmDetectionEvent event) {
        if (event == null || event.getId() == null || event.getId() != 31012 || event.getSubSeriesNameCH() == null) {
            return;
        }
        mCarType.setText(event.getBrandName() + event.getSubSeriesNameCH());
        isSwitchCarType = true;
        isUpLoadDeviceFilmMessage = false;//切换车型时，将未上传蓝牙数据的标志重置为未上传
        if (!mFilmDetectionInfoBean.isUploadFilm()) {
            if (!isDisable && isEnableFirstFilmImport == 1 && !mFilmType.equals("6")) {
                film_detection_ftl.setSignSwitch(false);
                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                    @Override
                    public void onNoCarTypeSelected() {
                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                    }
                });
            }
        } else {
            film_detection_ftl.setSignSwitch(true);
            film_detection_ftl.setCarTypeSelecterListener(null);
        }
        mBtnFilmConnect.setClickable(true);
        mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
        //存储用户选择车系
        saveUserSelectCarSeries(event.getSubSeriesNameCH(), event.getSubSeriesId(), event.getBrandId(), event.getBrandName());
        // A sub-series id of 0 is not written, so the model keeps its earlier series id.
        if (0 != event.getSubSeriesId()) {
            filmDetectionModel.setCarSeriesId(event.getSubSeriesId() + "");
        }
        filmDetectionModel.setSeriesNameCH(event.getBrandName() + event.getSubSeriesNameCH());
        // A device type is set only after the user has chosen a gauge, so this re-uploads the
        // current readings right away to get the diagram image for the new series.
        if (!TextUtils.isEmpty(filmDetectionModel.getDeviceType())) {
            getNewFilmMessageImage();
        }
    }

    /**
     * Keeps the bean's series list to exactly one entry, the latest choice: a new list is created
     * when none exists, otherwise the existing one is cleared and refilled. Later loads read entry
     * 0 to label the series and enable the connect button.
     */
    private void saveUserSelectCarSeries(String modelName, int seriesId, int brandId, String brandName) {
        if (mFilmDetectionInfoBean.getSeries() == null) {
            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> newSeriesBeans = new ArrayList<>();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(seriesId);
            newSeriesBean.setSeriesNameCH(modelName);
            newSeriesBean.setBrandId(brandId);
            newSeriesBean.setBrandNameCH(brandName);
            newSeriesBeans.add(newSeriesBean);
            mFilmDetectionInfoBean.setSeries(newSeriesBeans);
        } else {
            mFilmDetectionInfoBean.getSeries().clear();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(seriesId);
            newSeriesBean.setSeriesNameCH(modelName);
            newSeriesBean.setBrandNameCH(brandName);
            newSeriesBean.setBrandId(brandId);
            mFilmDetectionInfoBean.getSeries().add(newSeriesBean);
        }
    }


    /**
     * Submit. Double taps are dropped. With a detected change, the current readings and series are
     * copied into the bean, the body form left behind is restored from its copy, and the upload
     * runs with status true, which shows a loading dialog and finishes only on success. Without a
     * change only a toast appears.
     */
    @Override
    protected void onClickToolbarRightText() {
        CheckFilePutUtils.writeFile("cloud_detection_submission_two$" + reportCode);
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        if (checkUserOption()) {
            saveFilmInfo();
            switchCarAppearanceAndSubmit();
            updateFilmData(true);
        } else {
            DialogUtils.showToast(this, "请编辑导入漆膜数据");
        }
    }

    /*将当前漆膜数据和车型信息写入实体*/
    private void saveFilmInfo() {
        if (mFilmDetectionInfoBean != null) {
            mFilmDetectionInfoBean.setOverlaps(overlaps);
            mFilmDetectionInfoBean.setCarSeriesId(filmDetectionModel.getCarSeriesId());
            if (filmDetectionModel.getDeviceType() != null) {
                mFilmDetectionInfoBean.setDeviceType(filmDetectionModel.getDeviceType());
            } else {
                mFilmDetectionInfoBean.setDeviceType("");
            }
            mFilmDetectionInfoBean.setSeriesNameCH(filmDetectionModel.getSeriesNameCH());
        }
    }

    /**
     * Back from the toolbar. Offline, the screen closes without saving. Online, a series switch is
     * cached first. A change is then uploaded with status false, which closes the screen whatever
     * the outcome, and with no change the screen just closes.
     */
    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(FilmDetectionActivity.this)) {
            finish();
        } else {
            if (isSwitchCarType) {
                saveFilmInfo();
                saveDataToDataBase();
            }
            if (checkUserOption()) {
                saveFilmInfo();
                switchCarAppearanceAndSubmit();
                updateFilmData(false);
            } else {
                finish();
            }
        }
    }

    /**
     * Starts the maintenance-record query; an empty report code sends nothing. Success updates the
     * icon, and failure only shows the server message.
     */
    private void weiBaoSearchApi(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        filmDetectionModel.getWeiBaoSearchModel(this, reportCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object objData) {
                mWeiBaoSearchBean = (WeiBaoSearchBean.DataBean) objData;
                showWeiBaoSearch(mWeiBaoSearchBean);
            }

            @Override
            public void onCallBackResultFailure(String message) {
                DialogUtils.showToast(FilmDetectionActivity.this, message);
            }
        });
    }

    /**
     * Chooses the icon from resultStatus: 0 and 2 both show the searching icon, 1 the viewable
     * one, -1 the no-data one and 3 the click-to-search one. Any other status keeps the current
     * image.
     */
    private void showWeiBaoSearch(WeiBaoSearchBean.DataBean dataBean) {
        int resultStatus = dataBean.getResultStatus();
        if (resultStatus == 0) {
            //查询中
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {
            //可查看
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            //暂无数据
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {
            //查询中
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {
            //点击查询
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
        }
    }


    /**
     * View mode: the selector, manual marking, connect button and series picker are locked, the
     * guide overlay is dropped and the series row is shown.
     */
    private void setSeeFilmViewStatus() {
        drop_down_list_view.setEnabled(false);
        film_detection_ftl.setSignSwitch(false);
        mBtnFilmConnect.setEnabled(false);
        mCarTypeLayout.setClickable(false);
        film_detection_flayout.setVisibility(View.GONE);
        film_detection_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the report's film data from the server. Offline, the empty page is shown first, while
     * the request is still made. On success it fills the bean, makes the copy list, shows the
     * first body form, sets up the series and the lock rules, and fills the drop-down and the
     * grid. Film type "1" is drawn at once; the view types, "4" and "6" fetch the uploaded points
     * next.
     */
    private void requestFilmInfoApi() {
        JSONObject jsonObject = filmDetectionModel.setJSONObjectData(this.vin, this.reportCode);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(FilmDetectionActivity.this)) {
            showNodatePage(true);
        }
        filmDetectionModel.vinFilmInfo(this, jsonObject, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A successful load shows the toolbar even if the guide overlay has not been
                // dismissed yet.
                setToolBarVisible(true);
                mToolbar.setVisibility(View.VISIBLE);
                mFilmDetectionInfoBean = (FilmDetectionInfoBean.DataBean) data;
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataCopyListBeans = new ArrayList<>();
                // The bean is already replaced at this point; an empty body-form list then only
                // shows the empty page with its reload link.
                if (dataListBeans == null || dataListBeans.size() == 0) {
                    showNodatePage(true);
                    return;
                }
                for (int i = 0; i < dataListBeans.size(); i++) {
                    // Entries with no items get a copy with an empty item list, so copy indexes
                    // always match dataList. The rollback looks up the copy by dataList index.
                    List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
                    if (dataListBeans.get(i).getItems() != null && dataListBeans.get(i).getItems().size() > 0) {
                        for (int j = 0; j < dataListBeans.get(i).getItems().size(); j++) {
                            FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                            itemsBean.setAxisX(dataListBeans.get(i).getItems().get(j).getAxisX());
                            itemsBean.setAxisY(dataListBeans.get(i).getItems().get(j).getAxisY());
                            itemsBean.setCheckItemCode(dataListBeans.get(i).getItems().get(j).getCheckItemCode());
                            itemsBean.setPointCode(dataListBeans.get(i).getItems().get(j).getPointCode());
                            itemsBean.setPointColourValue(dataListBeans.get(i).getItems().get(j).getPointColourValue());
                            itemsBean.setPointName(dataListBeans.get(i).getItems().get(j).getPointName());
                            itemsBean.setPointNumber(dataListBeans.get(i).getItems().get(j).getPointNumber());
                            itemsBean.setPointRepairType(dataListBeans.get(i).getItems().get(j).getPointRepairType());
                            itemsBeanList.add(itemsBean);
                        }
                    }
                        FilmDetectionInfoBean.DataBean.DataListBean dataListBean = new FilmDetectionInfoBean.DataBean.DataListBean();
                        dataListBean.setCarBaseImagePath(dataListBeans.get(i).getCarBaseImagePath());
                        dataListBean.setBodyForm(dataListBeans.get(i).getBodyForm());
                        dataListBean.setBodyFormName(dataListBeans.get(i).getBodyFormName());
                        dataListBean.setItems(itemsBeanList);
                        dataCopyListBeans.add(dataListBean);
                }
                // The copy list stays on the bean so switchCarAppearanceAndSubmit can restore a
                // body form the user left, matching entries by dataList index.
                mFilmDetectionInfoBean.setDataCopyList(dataCopyListBeans);
                showNodatePage(false);
                // The first body form is the default. Its code goes into bodyForm for uploads, and
                // its image and points are what the screen shows first.
                bodyForm = dataListBeans.get(0).getBodyForm();
                //默认显示第一张图片
                String serverUrl = dataListBeans.get(0).getCarBaseImagePath();
                mItemsBeans = dataListBeans.get(0).getItems();
                // 获取该车型编码，获取该车型品牌车系名
                mNewSeriesBeans = mFilmDetectionInfoBean.getSeries();
                // A known series enables the connect button outside view mode, labels the row with
                // brand plus series, and primes the model's series id and name for uploads.
                if (mNewSeriesBeans != null && mNewSeriesBeans.size() > 0) {
                    if (!isDisable) {
                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                    }
                    mCarType.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                    filmDetectionModel.setCarSeriesId(mNewSeriesBeans.get(0).getSeriesId() + "");
                    filmDetectionModel.setSeriesNameCH(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                    if (!isDisable) {
                        // The constant-first equals keeps a null film type from throwing; the
                        // first-import lock applies only with flag 1 and a type other than "6".
                        if (isEnableFirstFilmImport == 1 && !"6".equals(mFilmType)) {
                            // 首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选
                            film_detection_ftl.setSignSwitch(false);
                            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                @Override
                                public void onNoCarTypeSelected() {
                                    isNotImportFilm = true;
                                    DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                }
                            });
                        }
                    }
                } else {
                    //不显示车型，显示请选择车型
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_unselected);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    mCarType.setText(R.string.check_film_select_car_type);
                    if (!isDisable) {
                        //车型为空，弹出请选择车型提示
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                            }
                        });
                    }
                }
                // The static select index is reset to 0 before the list is rebuilt, so that index,
                // later read by upload callbacks and the cache writer, matches the first body form
                // shown.
                XCDropDownListView.setSelectPosition(0);
                setFilmDetectionFilterInfo(dataListBeans);
                // The baseline is taken only after the drop-down is filled, so it holds the label
                // of the first body form.
                mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                setFilmDetectionGridInfo(mItemsBeans);
                if ("1".equals(mFilmType)) {
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, serverUrl, film_detection_ftl);
                    showFilmCircleView(mItemsBeans);
                }
                // For these types the already-uploaded points are fetched; the response supplies
                // the diagram image and the point states, and its failure branch falls back to the
                // first stored image.
                if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5") || mFilmType.equals("6") || mFilmType.equals("4") || mFilmType.equals("8"))) {
                    //获取已上传的打点数据并展示
                    rejectRequestFilmPointApi();
                }
            }

            @Override
            public void onFailure(String msg, Exception e) {
                showNodatePage(true);
            }
        });
    }

    /**
     * Rebuilds the drop-down from the body-form names and installs the selection handler. A
     * selection is matched by name: the matching entry's code, points, grid, image and points
     * drawing all switch to it. Entries with an empty name never match, and if two entries share a
     * name, the last one wins.
     */
    private void setFilmDetectionFilterInfo(final List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans) {
        if (dataListBeans == null || dataListBeans.size() == 0) {
            return;
        }
        // The view is looked up again and the field reassigned before the items are set.
        drop_down_list_view = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        final ArrayList<String> bodyFormsList = new ArrayList<>();
        for (int i = 0; i < dataListBeans.size(); i++) {
            bodyFormsList.add(dataListBeans.get(i).getBodyFormName());
        }
        drop_down_list_view.setItemsData(bodyFormsList);
        drop_down_list_view.setDropDownListInterface(new XCDropDownListView.IDropDownList() {
            @Override
            public void getDropDownListSelectData(String data, int position) {
                for (int i = 0; i < dataListBeans.size(); i++) {
                    String bodyFormName = dataListBeans.get(i).getBodyFormName();
                    if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(bodyFormName)) {
                        if (bodyFormName.equals(data)) {
                            bodyForm = dataListBeans.get(i).getBodyForm();
                            String carBaseImagePath = dataListBeans.get(i).getCarBaseImagePath();
                            mItemsBeans = dataListBeans.get(i).getItems();
                            setFilmDetectionGridInfo(mItemsBeans);
                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, carBaseImagePath, film_detection_ftl);
                            showFilmCircleView(mItemsBeans);
                        }
                    }
                }
            }
        });
    }


    /**
     * An empty or null list leaves the grid's previous adapter in place instead of clearing it.
     */
    private void setFilmDetectionGridInfo(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        FilmDetectionBaseAdapter baseAdapter = new FilmDetectionBaseAdapter(this, itemsBeans);
        film_detection_bgv.setAdapter(baseAdapter);
    }


    /**
     * 设置车身图片层背景大小
     */
    private void setFilmDetectionLayoutSize() {
        //设置宽度与屏幕一致
        viewWidth = DeviceUtils.getScreenWidth(this);
        //根据背景图片宽高比确定高度
        viewHeight = viewWidth * 650 / 600;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                viewWidth, viewHeight);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        film_detection_ftl.setLayoutParams(linearParams);
    }

    /**
     * Clears the old point views from the layout first, then loads the image as the layout
     * background. Memory and disk caching are both off, so every call fetches the image anew, and
     * the default image serves as both placeholder and error image. Points must be drawn again
     * after each call.
     */
    public void showFilmDetectionView(final Context context, int defaultImg, String serverUrl, final RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.removeAllViews();
        RequestOptions options = new RequestOptions();
        options.placeholder(defaultImg);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.error(defaultImg);
        Glide.with(context).load(serverUrl).apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        relativeLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        relativeLayout.setBackgroundDrawable(errorDrawable);
                    }
                });
    }

    /**
     * 展示打点图片
     */
    private void showFilmCircleView(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        film_detection_ftl.addFilmItem(itemsBeans, viewWidth, viewHeight);
    }

    /**
     * 查询漆膜信息，本地无缓存时请求接口
     */
    private void initFilmInfo() {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        ArrayList<HashMap<String, Object>> queryResultArrayList = queryFilmInfo(reportCode);
        if (queryResultArrayList != null && queryResultArrayList.size() > 0) {
            showQueryFilmInfo(queryResultArrayList);
        } else {
            requestFilmInfoApi();
        }
    }


    /**
     * Restores the screen from the first cached row. An empty JSON string, an unparseable bean, an
     * empty body-form list, a missing series or an empty image path each fall back to the server
     * request. The stored body-form index selects the entry: a stored 1, for example, shows
     * dataList[1]'s image and points.
     */
    private void showQueryFilmInfo(ArrayList<HashMap<String, Object>> queryResultArrayList) {
        if (queryResultArrayList == null || queryResultArrayList.size() == 0) {
            return;
        }
        String jsonDataBean = queryResultArrayList.get(0).get("databean").toString();
        if (TextUtils.isEmpty(jsonDataBean)) {
            requestFilmInfoApi();
            return;
        }
        // The cached index is put back into the drop-down's static selection before the list is
        // rebuilt, so the user returns to the body form they left.
        int bodyFormPos = Integer.parseInt(queryResultArrayList.get(0).get("bodyformpos").toString());
        XCDropDownListView.setSelectPosition(bodyFormPos);
        Gson gson = new Gson();
        Type type = new TypeToken<FilmDetectionInfoBean.DataBean>() {
        }.getType();
        FilmDetectionInfoBean.DataBean dataBean = gson.fromJson(jsonDataBean, type);
        if (dataBean == null) {
            requestFilmInfoApi();
            return;
        }
        mFilmDetectionInfoBean = dataBean;
        List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
        if (dataListBeans == null || dataListBeans.size() == 0) {
            requestFilmInfoApi();
            return;
        }
        List<FilmDetectionInfoBean.DataBean.NewSeriesBean> newSeriesBeans = mFilmDetectionInfoBean.getSeries();
        if (newSeriesBeans == null || newSeriesBeans.size() == 0) {
            mBtnFilmConnect.setClickable(false);
            mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_unselected);
            mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
            requestFilmInfoApi();
            return;
        }
        mBtnFilmConnect.setClickable(true);
        mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
        bodyForm = dataListBeans.get(bodyFormPos).getBodyForm();
        String serverUrl = dataListBeans.get(bodyFormPos).getCarBaseImagePath();
        if (TextUtils.isEmpty(serverUrl)) {
            requestFilmInfoApi();
            return;
        }
        // Cached readings, series and device type go back into the model, so an upload right after
        // reopening sends what was read before.
        if (mFilmDetectionInfoBean.getOverlaps() != null) {
            overlaps = mFilmDetectionInfoBean.getOverlaps();
            filmDetectionModel.setParts(overlaps);
            filmDetectionModel.setSeriesNameCH(mFilmDetectionInfoBean.getSeriesNameCH());
            filmDetectionModel.setCarSeriesId(mFilmDetectionInfoBean.getCarSeriesId());
            filmDetectionModel.setDeviceType(mFilmDetectionInfoBean.getDeviceType());
        }
        //设置首次导入提示
        setUpFilmImportConfig();

        mCarType.setText(newSeriesBeans.get(0).getBrandNameCH() + newSeriesBeans.get(0).getSeriesNameCH());
        // The series from the series list overrides the id restored from the bean just above; the
        // model's name is set without the brand prefix here, while the label still shows brand
        // plus series.
        filmDetectionModel.setCarSeriesId(newSeriesBeans.get(0).getSeriesId() + "");
        filmDetectionModel.setSeriesNameCH(newSeriesBeans.get(0).getSeriesNameCH() + "");
        mItemsBeans = dataListBeans.get(bodyFormPos).getItems();
        setFilmDetectionFilterInfo(dataListBeans);
        setFilmDetectionGridInfo(mItemsBeans);
        mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, serverUrl, film_detection_ftl);
        // The image is requested first; the points are drawn by the one-shot listener once the
        // layout has been measured.
        film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Locks manual marking for a first-time import: nothing uploaded yet, not view mode, flag 1
     * and a type other than "6". It never unlocks, so callers that need marking enabled switch it
     * on themselves.
     */
    private void setUpFilmImportConfig() {
        if (!mFilmDetectionInfoBean.isUploadFilm()) {
            //根据 isUploadFilm 判断用户是否 使用了当前车型上传了数据
            if (!isDisable) {
                if (isEnableFirstFilmImport == 1 && !mFilmType.equals("6")) {
                    film_detection_ftl.setSignSwitch(false);
                    film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                        @Override
                        public void onNoCarTypeSelected() {
                            DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                        }
                    });
                }
            }
        }
    }

    /**
     * Inserts a new cache row for the report on a background thread. The row holds the bean as
     * Gson JSON, the user id and name from preferences (id defaults to 0), and the body-form index
     * selected at the moment of writing.
     */
    private void saveFilmInfo(final FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String memberCode = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserId", 0) + "";
                String memberName = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserName", "");
                int bodyFormPos = XCDropDownListView.getSelectPosition();
                Gson gson = new Gson();
                String databean = gson.toJson(mFilmDetectionInfoBean);
                ContentValues values = new ContentValues();
                values.put("key_id", reportCode);
                values.put("reportCode", reportCode);
                values.put("memberCode", memberCode);
                values.put("memberName", memberName);
                values.put("dataBean", databean);
                values.put("bodyFormPos", bodyFormPos);
                long saveResult = dbHelper.insert(values, tb_filmInfo);
                Log.i("FilmDetectionActivity->", "" + saveResult);
            }
        }).start();
    }

    /**
     * Same values as the insert, written on a background thread over the row whose report code
     * matches; the helper's FileNotFoundException is only logged.
     */
    private void updateFilmInfo(final FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String memberCode = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserId", 0) + "";
                String memberName = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserName", "");
                int bodyFormPos = XCDropDownListView.getSelectPosition();
                Gson gson = new Gson();
                String databean = gson.toJson(mFilmDetectionInfoBean);
                ContentValues values = new ContentValues();
                values.put("key_id", reportCode);
                values.put("reportCode", reportCode);
                values.put("memberCode", memberCode);
                values.put("memberName", memberName);
                values.put("dataBean", databean);
                values.put("bodyFormPos", bodyFormPos);
                try {
                    long updateResult = dbHelper.update(tb_filmInfo, values, "reportcode=?", new String[]{reportCode});
                    Log.i("FilmDetectionActivity->", "" + updateResult);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 查询数据库中当前工单的漆膜数据
     */
    private ArrayList<HashMap<String, Object>> queryFilmInfo(String reportCode) {
        // 转义单引号，防止拼接 SQL 被注入
        String escapedReportCode = reportCode == null ? null : reportCode.replace("'", "''");
        String queryCarBrand = "SELECT * FROM '" + tb_filmInfo + "' WHERE reportcode = '" + escapedReportCode + "'";
        return dbHelper.queryBySqlReturnArrayList(queryCarBrand);
    }

    /*判断打点是否补齐*/
    private void updateFilmInfoStatus() {
        if (mItemsBeans == null || mItemsBeans.size() == 0) {
            return;
        }
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity activity = activityStack.get(i);
                if (activity instanceof CloudDetectionEntryPhotoActivity) {
                    ((CloudDetectionEntryPhotoActivity) activity).cloud_detection_film_cb.setChecked(false);
                }
            }
        }
        for (int i = 0; i < mItemsBeans.size(); i++) {
            String pointRepairType = mItemsBeans.get(i).getPointRepairType();
            String pointColourValue = mItemsBeans.get(i).getPointColourValue();
            if (!TextUtils.isEmpty(pointColourValue)) {
                /*此处为上传数据时，更新主界面数据*/
                updateCloudeDetectionFilmInfoStatus();
                break;
            }
        }
        if (isUpLoadDeviceFilmMessage) {
            updateCloudeDetectionFilmInfoStatus();
            return;
        }
        if (mFilmDetectionInfoBean.getOverlaps() != null) {
            updateCloudeDetectionFilmInfoStatus();
        }
    }

    /**
     * 当云检测首页漆膜位置已经补充完整时，选中漆膜位置
     */
    private void updateCloudeDetectionFilmInfoStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
                if (!activityStack.empty()) {
                    for (int i = 0; i < activityStack.size(); i++) {
                        FragmentActivity activity = activityStack.get(i);
                        if (activity instanceof CloudDetectionEntryPhotoActivity) {
                            ((CloudDetectionEntryPhotoActivity) activity).cloud_detection_film_cb.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the points already uploaded for the report. On success a customize D value of 0 or
     * more marks the report as uploaded and unlocks marking outside view mode. The returned photo
     * is then drawn, the series is taken from the device data, the matching body form is selected
     * and the stored point states are applied. On failure the first body form's image is shown
     * with the usual prompts.
     */
    private void rejectRequestFilmPointApi() {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        filmDetectionModel.getFilmPointDataModel(this, reportCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object objData) {
                FilmPointDataBean.DataBean dataBean = (FilmPointDataBean.DataBean) objData;
                if (dataBean != null) {
                    String photoPath = dataBean.getPhotoPath();
                    if (dataBean.getDeviceData() != null && dataBean.getDeviceData().getCustomize() != null) {
                        if (dataBean.getDeviceData().getCustomize().getD() >= 0) {
                            mFilmDetectionInfoBean.setUploadFilm(true);
                            setUpFilmImportConfig();
                            if (!isDisable) {
                                film_detection_ftl.setSignSwitch(true);
                                film_detection_ftl.setCarTypeSelecterListener(null);
                            }
                        }
                    }
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, photoPath, film_detection_ftl);
                    // These points come from the body form selected before this response;
                    // setFilmFilterChecked may switch mItemsBeans, and setFilmPointChecked then
                    // draws again with the updated list.
                    showFilmCircleView(mItemsBeans);
                    FilmPointDataBean.DataBean.DeviceDataBean deviceData = dataBean.getDeviceData();
                    if (deviceData != null) {
                        bodyForm = deviceData.getBodyForm();
                        int seriesId = deviceData.getSeriesId();
                        // A series id of 0 leaves the series untouched. Otherwise the label shows
                        // only the series name, since the series is saved with brand id 0 and an
                        // empty brand name.
                        if (seriesId != 0) {
                            filmDetectionModel.setCarSeriesId(seriesId + "");
                            filmDetectionModel.setSeriesNameCH(deviceData.getSeriesNameCH());
                            //显示出车型，并可以点击导入，上传、对比、修改数据
                            mCarType.setText(deviceData.getSeriesNameCH());
                            saveUserSelectCarSeries(deviceData.getSeriesNameCH(),
                                    seriesId, 0, "");
                            if (!isDisable) {
                                mBtnFilmConnect.setClickable(true);
                                mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                            }

                        }
                        //更新下拉filter
                        setFilmFilterChecked(deviceData);
                        FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customize = deviceData.getCustomize();
                        //更新打点数据
                        setFilmPointChecked(customize);
                    }
                }
            }

            @Override
            public void onCallBackResultFailure(String message) {
                // Only these film types use the fallback; others get no image and no prompt from a
                // failed point fetch.
                if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5") || mFilmType.equals("6") || mFilmType.equals("4") || mFilmType.equals("8"))) {
                    //获取打点数据失败时展示默认车身图
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, mFilmDetectionInfoBean.getDataList().get(0).getCarBaseImagePath(), film_detection_ftl);
                    showFilmCircleView(mItemsBeans);
                    DialogUtils.showToast(FilmDetectionActivity.this, message);
                    if (mNewSeriesBeans == null || mNewSeriesBeans.size() <= 0) {
                        if (!isDisable) {
                            DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                        }
                    } else {
                        if (!isDisable) {
                            if (isEnableFirstFilmImport == 1 && !mFilmType.equals("6")) {
                                // 首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        isNotImportFilm = true;
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Selects the body form whose code matches the device data, updating the static selection, the
     * drop-down, mItemsBeans and the grid. If no code matches, or either side is empty, nothing
     * changes; the diagram image is not reloaded here.
     */
    private void setFilmFilterChecked(FilmPointDataBean.DataBean.DeviceDataBean deviceDataBean) {
        if (deviceDataBean == null) {
            return;
        }
        String deviceDataBean_bodyForm = deviceDataBean.getBodyForm();
        if (mFilmDetectionInfoBean == null) {
            return;
        }
        List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
        if (dataListBeans == null || dataListBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < dataListBeans.size(); i++) {
            String filterbodyForm = dataListBeans.get(i).getBodyForm();
            if (!TextUtils.isEmpty(deviceDataBean_bodyForm) && !TextUtils.isEmpty(filterbodyForm)) {
                if (deviceDataBean_bodyForm.equals(filterbodyForm)) {
                    XCDropDownListView.setSelectPosition(i);
                    setFilmDetectionFilterInfo(dataListBeans);
                    mItemsBeans = dataListBeans.get(i).getItems();
                    setFilmDetectionGridInfo(mItemsBeans);
                    break;
                }
            }
        }
    }

    /**
     * The model applies the stored point states to the current points, then they are drawn again.
     * A null customize block or point list skips both steps.
     */
    private void setFilmPointChecked(FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean) {
        if (customizeBean == null) {
            return;
        }
        if (mItemsBeans == null) {
            return;
        }
        filmDetectionModel.setFilmPointChecked(mItemsBeans, customizeBean);
        showFilmCircleView(mItemsBeans);
    }

    /**
     * Reports whether there is anything to upload: any point with a colour value, gauge data
     * uploaded, or a drop-down text that differs from the baseline. For example, no colours, no
     * upload and "A" against baseline "A" gives false; switching to "B" gives true. A null
     * baseline always counts as a change.
     */
    public boolean checkUserOption() {
        boolean isUserOption = false;
        if (mItemsBeans != null && mItemsBeans.size() > 0) {
            for (int i = 0; i < mItemsBeans.size(); i++) {
                String pointRepairType = mItemsBeans.get(i).getPointRepairType();
                String pointColourValue = mItemsBeans.get(i).getPointColourValue();
                if (!TextUtils.isEmpty(pointColourValue)) {
                    isUserOption = true;
                    break;
                }
            }
        }
        if (isUpLoadDeviceFilmMessage) {
            isUserOption = true;
            return isUserOption;
        }
        String current = drop_down_list_view.getDropDownListtextTv().getText().toString();
        if (current.equals(mDropDownLVSelectContent)) {
            return isUserOption;
        }
        isUserOption = true;
        return isUserOption;
    }

    /**
     * Common exit and submit path. Status true comes from the submit button: a loading dialog, and
     * the screen closes only after a successful upload. Status false comes from leaving: every
     * outcome closes it. View types close at once without caching. Other types cache first and
     * upload only when points exist and checkUserOption finds a change.
     */
    private void updateFilmData(final boolean status) {
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5") || mFilmType.equals("8"))) {
            //查看模式直接结束
            finish();
        } else {
            saveDataToDataBase();
            // 判断用户有无修改漆膜点，有修改则上传修改，无修改则跳过
            if (mItemsBeans != null && mItemsBeans.size() > 0 && checkUserOption()) {
                if (status) {
                    mCypLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.check_common_upload_loading));
                }
                // The request carries the report code, the current body-form code and the points
                // of the body form on screen.
                JSONObject jsonObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
                if (jsonObject != null) {
                    filmDetectionModel.upLoadFilmInfo(this, jsonObject, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            FilmDetectionUpLoadResultBean.DataBean resultBean = (FilmDetectionUpLoadResultBean.DataBean) data;
                            Log.i("FilmDetectionActivity->", "" + resultBean);
                            // A non-empty photo path is the server's rendered diagram. It is
                            // stored on the selected body form, the checkbox on the entry screen
                            // is refreshed, and the bean is cached again so a later visit loads
                            // the new image.
                            String serverUrl = resultBean.getPhotoPath();
                            if (!TextUtils.isEmpty(serverUrl)) {
                                if (filmDetectionModel.getDeviceType() != null) {
                                    mFilmDetectionInfoBean.setUploadFilm(true);
                                }
                                List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
                                dataListBeans.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(serverUrl);
                                updateFilmInfoStatus();
                                saveDataToDataBase();
                            }
                            if (status) {
                                if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                                    mCypLoadingDialog.dismiss();
                                }
                                if (!TextUtils.isEmpty(serverUrl)) {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交成功！");
                                    finish();
                                } else {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            if (status) {
                                if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                                    mCypLoadingDialog.dismiss();
                                }
                                if (TextUtils.isEmpty(msg)) {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                                } else {
                                    DialogUtils.showToast(FilmDetectionActivity.this, msg);
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            } else if (!status) {
                finish();
            }
        }
    }

    /**
     * Caches the bean per report, as an update when a row already exists and as an insert
     * otherwise. Type "6" and an empty type are never cached, in line with initFilm not reading
     * the cache for "6". The check runs on one background thread and the write on another, and the
     * bean is serialised when the write runs, so the saved state is the latest at that moment.
     */
    private void saveDataToDataBase() {
        if (mFilmDetectionInfoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mFilmType) || mFilmType.equals("6")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<HashMap<String, Object>> queryResultArrayList = queryFilmInfo(reportCode);
                if (queryResultArrayList != null && queryResultArrayList.size() > 0) {
                    updateFilmInfo(mFilmDetectionInfoBean);
                } else {
                    saveFilmInfo(mFilmDetectionInfoBean);
                }
            }
        }).start();
    }

    /**
     * Uploads the gauge readings already handed to the model, together with the current body form
     * and points, to get a diagram for them. On success manual marking is unlocked, the upload
     * flag is set, the body form left behind is restored, and the new image and points are shown.
     * The baseline is reset either way, so later change checks compare against this point.
     */
    public void getNewFilmMessageImage() {
        mFilmDetectionDialog = DialogUtils.showLoadingDialog(this, getString(R.string.check_film_upload_loading));
        JSONObject jsonObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
        if (jsonObject != null) {
            filmDetectionModel.upLoadFilmInfo(this, jsonObject, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FilmDetectionUpLoadResultBean.DataBean resultBean = (FilmDetectionUpLoadResultBean.DataBean) data;
                    if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                        mFilmDetectionDialog.dismiss();
                    }
                    String serverUrl = resultBean.getPhotoPath();
                    if (TextUtils.isEmpty(serverUrl)) {
                        DialogUtils.showToast(FilmDetectionActivity.this, "获取漆膜图失败！");
                    } else {
                        //导入成功，允许手动打点
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        //记录已上传蓝牙数据
                        isUpLoadDeviceFilmMessage = true;
                        //恢复切换前外观的打点数据，并更新图片
                        switchCarAppearanceAndSubmit();
                        // The uploaded flag is set only when a device type is known;
                        // setUpFilmImportConfig and the series handler read it to decide whether
                        // to lock marking.
                        if (filmDetectionModel.getDeviceType() != null) {
                            mFilmDetectionInfoBean.setUploadFilm(true);
                        }
                        List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
                        dataListBeans.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(serverUrl);
                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, serverUrl, film_detection_ftl);
                        film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                    mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                        mFilmDetectionDialog.dismiss();
                    }
                    DialogUtils.showToast(FilmDetectionActivity.this, msg);
                    // Only a message longer than four characters unlocks manual marking and clears
                    // the model's device data; for example, a five-character message does, while a
                    // null or four-character one keeps the current lock.
                    if (msg != null && msg.length() > 4) {
                        //允许手动打点，并清除设备数据
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        filmDetectionModel.clearData();
                    }
                }
            });
        }
    }

    /**
     * 车身外观切换后，用副本恢复原选中外观的打点数据并刷新下拉列表
     */
    private void switchCarAppearanceAndSubmit() {
        if (mFilmDetectionInfoBean != null) {
            //判断下拉list数据与当前选中是否一致
            String current = drop_down_list_view.getDropDownListtextTv().getText().toString();
            //判断是否更换车身外观
            if (current.equals(mDropDownLVSelectContent)) {
                return;
            } else {
                for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                    if (mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName().equals(mDropDownLVSelectContent)) {
                        FilmDetectionInfoBean.DataBean.DataListBean dataListBean = new FilmDetectionInfoBean.DataBean.DataListBean();
                        List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
                        if (mFilmDetectionInfoBean.getDataCopyList().get(i).getItems() != null && mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().size() > 0) {
                            for (int j = 0; j < mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().size(); j++) {
                                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                                itemsBean.setPointRepairType(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointRepairType());
                                itemsBean.setPointNumber(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointNumber());
                                itemsBean.setPointName(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointName());
                                itemsBean.setPointColourValue(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointColourValue());
                                itemsBean.setPointCode(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getPointCode());
                                itemsBean.setCheckItemCode(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getCheckItemCode());
                                itemsBean.setAxisY(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getAxisY());
                                itemsBean.setAxisX(mFilmDetectionInfoBean.getDataCopyList().get(i).getItems().get(j).getAxisX());
                                itemsBeanList.add(itemsBean);
                            }
                        }
                        dataListBean.setItems(itemsBeanList);
                        dataListBean.setBodyFormName(mFilmDetectionInfoBean.getDataCopyList().get(i).getBodyFormName());
                        dataListBean.setBodyForm(mFilmDetectionInfoBean.getDataCopyList().get(i).getBodyForm());
                        dataListBean.setCarBaseImagePath(mFilmDetectionInfoBean.getDataCopyList().get(i).getCarBaseImagePath());
                        mFilmDetectionInfoBean.getDataList().set(i, dataListBean);
                    }
                }
                setFilmDetectionFilterInfo(mFilmDetectionInfoBean.getDataList());
            }
        }
    }

    /**
     * Registers the connection callbacks for the chosen device index and then starts the scan; the
     * same index decides how readIng turns point numbers into array positions.
     */
    private void connectBlueTooth(final int device) {
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(device).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            @Override
            public void onDeviceFound(List<String> foundList) {
            }

            @Override
            public void onDeviceNotFound() {
                DialogUtils.showLongToast(FilmDetectionActivity.this, "蓝牙设备未找到");
            }

            @Override
            public void onDeviceLost() {
                Log.e("tag", "蓝牙连接丢失");
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                DialogUtils.showToast(FilmDetectionActivity.this, "蓝牙连接丢失");
            }

            @Override
            public void onDeviceFoundFinish(List<String> filterList) {
            }

            // The dialog opens only once an id is reported; both connecting overloads behave the
            // same, ignoring the device name.
            @Override
            public void connecting(String deviceId) {
                if (!TextUtils.isEmpty(deviceId)) {
                    mBlueToothDialog.show();
                }

            }

            @Override
            public void connecting(String deviceId, String deviceName) {
                if (!TextUtils.isEmpty(deviceId)) {
                    mBlueToothDialog.show();
                }
            }

            // Both connected overloads go through afterFilmConnectedUpdateUI with the index
            // captured when connectBlueTooth was called.
            @Override
            public void connected(String deviceId) {
                afterFilmConnectedUpdateUI(deviceId, device);
            }

            @Override
            public void connected(String deviceId, String deviceName) {
                afterFilmConnectedUpdateUI(deviceId, device);
            }

            @Override
            public void connectionLost() {
                Log.e("tag", "设备丢失");
                // Cleared before the dismiss, so the dialog's listener does not unregister; the
                // receiver is unregistered explicitly a few lines down.
                isInterruptImport = false;
                if (mBlueToothDialog.isShowing()) {
                    mBlueToothDialog.dismiss();
                }
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                DialogUtils.showToast(FilmDetectionActivity.this, "连接失败，请重新连接");
            }

            @Override
            public void connectionFail() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                Log.e("tag", "连接失败");
                isInterruptImport = false;
                if (mBlueToothDialog.isShowing()) {
                    mBlueToothDialog.dismiss();
                }
                showConnectBtn(View.VISIBLE, View.GONE);
                DialogUtils.showToast(FilmDetectionActivity.this, "请点击“连接漆膜仪” 找到匹配的设备名称");
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
            }

            @Override
            public void readIng(String[] datas) {
                Log.e("data=", datas[0] + " == " + datas[1] + datas[1].toString().length());
                if (!TextUtils.isEmpty(datas[1])) {
                    if (device == 1 || device == 2 || device == 3) {
                        index = Integer.parseInt(datas[0]) - 1;
                    } else {
                        index = Integer.parseInt(datas[0]);
                    }
                    if (!TextUtils.isEmpty(datas[1])) {
                        overlaps.put(parts[index], datas[1]);
                    }
                } else {
                    isHasEmptyData = true;
                }
            }

            @Override
            public void readOver() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                if (!isHasEmptyData) {
                    filmDetectionModel.setParts(overlaps);
                    getNewFilmMessageImage();
                    DialogUtils.showToast(FilmDetectionActivity.this, "漆膜数据读取完毕");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                } else {
                    isHasEmptyData = false;
                    DialogUtils.showToast(FilmDetectionActivity.this, "数据不全，请重连漆膜仪导入数据！");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }
            }
        });
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);
    }

    /**
     * Runs only with a non-empty device id. The id is kept in the model as the serial,
     * isInterruptImport is cleared before the dismiss so the receiver stays registered, and the
     * hint names the device for indexes 0 to 3. The connect button is then swapped for the import
     * button.
     */
    private void afterFilmConnectedUpdateUI(String deviceId, int device) {
        if (!TextUtils.isEmpty(deviceId)) {
            filmDetectionModel.setSn(deviceId);
            isInterruptImport = false;
            mBlueToothDialog.dismiss();
            switch (device) {
                case 0:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_device_name)));
                    break;
                case 1:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_dt_device_name)));
                    break;
                case 2:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_otc_device_name)));
                    break;
                case 3:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_three_device_name)));
                    break;
            }
            showConnectBtn(View.GONE, View.VISIBLE);
            DialogUtils.showToast(FilmDetectionActivity.this, deviceId + "已连接");
        }
    }

    /**
     * Sets the two button visibilities together: connect visible with import gone means idle, and
     * the reverse means a gauge is connected.
     */
    private void showConnectBtn(int connect, int Import) {
        mBtnFilmConnect.setVisibility(connect);
        mBtnFilmConnectImport.setVisibility(Import);
    }


    /**
     * Builds the connecting dialog with a progress bar and the given message; it can be cancelled
     * by a touch outside. Its dismiss listener unregisters the receiver only while
     * isInterruptImport is true, which means before any connect result.
     */
    private Dialog blueToothConnectDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);
        TextView mTvContent = (TextView) v.findViewById(R.id.dialog_tv_right);
        ProgressBar loading_pb = (ProgressBar) v.findViewById(R.id.loading_pb);
        mTvContent.setText(message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isInterruptImport) {
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }
            }

        });
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Only request code 33333 with RESULT_OK is passed to DeviceCheckCore.initBlueTooth, so other
     * results never reach the Bluetooth setup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33333 && resultCode == Activity.RESULT_OK) {
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }
    }

    //物理返回
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            updateFilmData(false);
        }
        return true;
    }

    /**
     * Logs the entry with the report code and starts the screen with the four extras that initFilm
     * reads: vin, reportCode, filmType and filmFirstFlag.
     */
    public static void startIntentFilmDetectionActivity(Activity activity, String vin, String reportCode, String filmType, int filmFirstFlag) {
        CheckFilePutUtils.writeFile("cloud_detection_film$" + reportCode);
        Intent intent = new Intent(activity, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", filmType);
        bundle.putInt("filmFirstFlag", filmFirstFlag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

/*
 * Drives a three-level vehicle picker: an alphabetical brand list with a letter side bar and a
 * recent-brands header, a drawer that lists the chosen brand's series grouped by label, and a
 * third panel that lists that series' models. Each level is fetched over HTTP. Brands load in
 * init, series load on a brand tap, and models load on a series tap when mtype is 1. Each response
 * is flattened into one list with title rows and bound to a GloriousRecyclerView with sticky group
 * headers. A final pick posts an RxBus2 event and finishes the activity: event 31012 for a series
 * when mtype is not 1, or event 31011 for a model. The outside* ids come from the arguments or a
 * search hit and make the next bind pre-open that brand and series. allSelectInfo,
 * brandSeriesCheck and mSparseBrandHistroy keep checked brands and series across drawer switches,
 * and getAllSelectInfo collects and then clears them.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.stickydecoration.StickyDecoration;
import com.velvimex.core.base.stickydecoration.listener.GroupListener;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ViewHolder;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.BaseListAdapter;
import com.velvimex.socialdetection.checks.adapter.BrandSearchAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesAdapter;
import com.velvimex.socialdetection.checks.adapter.GatherBrandSeriesModelsAdapter;
import com.velvimex.socialdetection.checks.bean.BrandBean;
import com.velvimex.socialdetection.checks.bean.BrandInfo;
import com.velvimex.socialdetection.checks.bean.BrandListInfo;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.velvimex.socialdetection.checks.bean.BrandSeriesBean;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.ModelInfo;
import com.velvimex.socialdetection.checks.bean.ModelsListInfo;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SeriesBean;
import com.velvimex.socialdetection.checks.bean.SeriesInfo;
import com.velvimex.socialdetection.checks.bean.SeriesListInfo;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.BrandSearchModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * Fragment hosting the brand, series and model lists. It implements DrawerLayout.OnCloseListener
 * so that closing the series drawer resets mDrawerShow. init reads getArguments() without a null
 * check, so an instance must carry an arguments Bundle before its view is created.
 */
@SuppressLint("ValidFragment")
@Instrumented
@NBSInstrumented
public class BrandSeriesFragment extends AbsBaseFragment implements DrawerLayout.OnCloseListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Alphabet side bar beside the brand list. initSideBarLetter sets its letters and height, and
     * the letter under the finger is echoed into gather_brand_center_letter_tv.
     */
    @BindView(R.id.gather_brand_letter_sbl)
    public SideBarLetter gather_brand_letter_sbl;
    @BindView(R.id.gather_brand_center_letter_tv)
    public TextView gather_brand_center_letter_tv;
    /**
     * Brand list. Row 0 is the history header added by initHeader, so brand index i sits at list
     * row i + 1.
     */
    @BindView(R.id.gather_brand_lv)
    public GloriousRecyclerView gather_brand_lv;
    @BindView(R.id.gather_brand_series_title_tv)
    public TextView gather_brand_series_title_tv;
    /**
     * Series list inside the drawer. bindSeriesList fills it with title rows and series rows.
     */
    @BindView(R.id.gather_series_xrv)
    public GloriousRecyclerView gather_series_xrv;
    /**
     * Model list inside rlThird, bound by a numeric resource id instead of an R constant.
     * bindModelList fills it.
     */
    @BindView(2131428106)
    public GloriousRecyclerView gatherModelXrv;
    @BindView(R.id.gather_series_back_tv)
    public TextView gatherSeriseBackTv;
    @BindView(R.id.gather_model_back_tv)
    public TextView gatherModelBackTv;
    @BindView(R.id.gather_brand_model_title_tv)
    public TextView gatherBrandModelTitleTv;
    @BindView(R.id.model_list)
    public LinearLayout modelList;
    /**
     * Third panel that holds the model list. It becomes VISIBLE when a series is opened with mtype
     * 1 and GONE whenever a brand is chosen or the model back button is tapped.
     */
    @BindView(R.id.rlThird)
    public RelativeLayout rlThird;

    /**
     * Retry page. It is shown when the brand request fails or returns a non-200 code, and tapping
     * it requests the brands again.
     */
    @BindView(2131427721)
    public RelativeLayout no_data_layout;

    /**
     * Drawer that holds the series list. It opens when a series response succeeds or a history
     * brand is tapped, and closes on its back button or when the brand list scrolls.
     */
    @BindView(R.id.gather_brand_series_drawer)
    public DrawerLayout gather_brand_series_drawer;

    @BindView(R.id.brand_search_cancle)
    public TextView brand_search_cancle;
    @BindView(R.id.brand_search_edit)
    public EditText brand_search_edit;
    @BindView(R.id.brand_search_layout)
    public RelativeLayout brand_search_layout;
    @BindView(R.id.brand_search_list)
    public RecyclerView brand_search_list;
    @BindView(R.id.brand_search_nodata)
    public TextView brand_search_nodata;

    /**
     * Kept from the bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Read only by the history-brand click. While it is false, a second tap on an already checked
     * history entry unchecks it.
     */
    private boolean mDrawerShow = false;
    private Context mContext;
    /**
     * Brand currently open in the drawer. It is passed to the series adapter and used as the key
     * for brandSeriesCheck and setSeriesCheck.
     */
    private String mBrandID;
    /**
     * Shown as the drawer title and passed to the series adapter.
     */
    private String mBrandName;
    /**
     * Title of the model panel, taken from the tapped series or from outsideSeriasName.
     */
    private String mseriasName;


    /**
     * Flattened brand rows from the last successful brand response. Indexes here are brand
     * indexes, one less than the list row.
     */
    private List<BrandBean> mBrandList;
    private List<ModelBean> mModelsList;
    /**
     * Flattened series rows, title rows included. Click positions and elementSeriesIndex results
     * index into it.
     */
    private List<SeriesBean> mSeriesList;

    /**
     * Grid of recent brands inside the list header. It exists only after initHeader has run.
     */
    private BaseGridView histroyBrands;
    /**
     * History brands from the brand response. Positions in this list are the keys of
     * mSparseBrandHistroy.
     */
    private ArrayList<BrandBean> mBrandhistoryList;
    /**
     * Section labels in server order. getBrandFormatData fills it, and initSideBarLetter prepends
     * "历" before handing it to the side bar.
     */
    private ArrayList<String> mBrandFirstByteList = new ArrayList<>();
    /**
     * Index in mBrandList of the last brand opened by tap or history. The value -1 means none yet,
     * which makes getAllSelectInfo return null.
     */
    private int brandCurrentPostion = -1;

    /**
     * One entry per brand that has checked series. savePreviousSelect replaces any older entry for
     * the same BrandID, and setBrandCheck and setSeriesCheck echo the entries back into the lists.
     */
    private List<BrandSeriesBean> allSelectInfo = new ArrayList<BrandSeriesBean>();
    /**
     * Brand id mapped to a clone of the series adapter's checked positions. bindSeriesList uses it
     * to restore the checks when the brand is reopened.
     */
    private HashMap<String, SparseBooleanArray> brandSeriesCheck = new HashMap<String, SparseBooleanArray>();
    /**
     * Checked state of the history grid, keyed by grid position rather than by brand id.
     */
    public SparseBooleanArray mSparseBrandHistroy = new SparseBooleanArray();

    /**
     * Keeps the given context for use before onAttach. onAttach overwrites it with the attached
     * context.
     */
    @SuppressLint("ValidFragment")
    public BrandSeriesFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Needed when the system recreates the fragment. mContext is then set only in onAttach.
     */
    public BrandSeriesFragment() {
    }


    /**
     * Factory that passes the context to the constructor. It does not set arguments, so the caller
     * must set them before init runs.
     */
    public static BrandSeriesFragment getInstance(Context context) {
        return new BrandSeriesFragment(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_gather_brand_series;
    }

    private GatherBrandAdapter mBrandAdapter;
    private GatherBrandSeriesAdapter mBrandSeriesAdapter;
    private GatherBrandSeriesModelsAdapter mModelsAdapter;
    /**
     * Rebuilt on every bind that has a non-empty history list.
     */
    private HistoryBrandAdapter mHistoryBrandAdapter;
    private LinearLayoutManager mBrandLinearLayoutManager;

    /**
     * Wrapper adapters taken from the GloriousRecyclerView after setAdapter. Refreshes go through
     * them so the header row is counted. No assignment of mGloriousModelAdapter appears in this
     * file.
     */
    public GloriousRecyclerView.GloriousAdapter mGloriousBrandAdapter;
    public GloriousRecyclerView.GloriousAdapter mGloriousSerieAdapter;
    public GloriousRecyclerView.GloriousAdapter mGloriousModelAdapter;


    /**
     * Sticky header for the model list. It is removed from gatherModelXrv before each rebuild so
     * decorations do not pile up.
     */
    public StickyDecoration Decoration;
    /**
     * Sticky header built for the series list. Each bind detaches the previous one from
     * gather_series_xrv before replacing the field.
     */
    public StickyDecoration seriesDecoration;
    /**
     * Built once by initHeader. A non-null value means the header is already attached to the brand
     * list.
     */
    private View header;
    private TextView gatherBrandHistoryTitleTv;

    /**
     * Preselection state read from the arguments or a search hit. bindBrandList and bindSeriesList
     * act on it, and a manual brand tap or a new search hit resets it.
     */
    private String outsideBrandId;
    private String outsideBrandName;
    private String outsideSeriasId;
    private String outsideSeriasName;
    private String outsideModelId;

    /**
     * Tracing calls wrap each lifecycle callback so its start and end are recorded. The fragment
     * logic itself runs in init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        //返回车系
        gatherModelBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BrandSeriesFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hiding the model panel uncovers the series drawer behind it, so this acts as
                // back to series.
                rlThird.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //关闭车系抽屉
        gatherSeriseBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BrandSeriesFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the drawer only if it is on screen, so a tap while it is hidden does
                // nothing.
                if (gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        return view;
    }

    /**
     * ButterKnife's unbind sets the bound views to null, which is why showNodatePage checks
     * no_data_layout for null when a late response arrives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the preselection ids, starts the brand request and wires the side bar, the retry page
     * and the search box. outsideBrandName and outsideSeriasName are not read from the arguments
     * and stay null until a search hit sets them.
     */
    @Override
    public void init(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        setFragmentStatus(3);

        outsideBrandId = this.getArguments().getString("outsideBrandId");
        outsideSeriasId = this.getArguments().getString("outsideSeriasId");
        outsideModelId = this.getArguments().getString("outsideModelId");
        gather_brand_letter_sbl.setLetterColor(R.color.color_right_letter);
        // The request is asynchronous, so the listeners below are in place before any response can
        // bind data.
        requestBrandData();
        gather_brand_letter_sbl.setTextView(gather_brand_center_letter_tv);
        gather_brand_letter_sbl.setOnTouchingLetterChangedListener(new SideBarLetter.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String cityName) {
                // Touch events with no letter are ignored.
                if (TextUtils.isEmpty(cityName) || cityName.length() <= 0) {
                    return;
                }
                // With no adapter yet, position stays 0 and the first brand row is targeted.
                int position = 0;
                if (mBrandAdapter != null) {
                    position = mBrandAdapter.getPositionForSection(cityName);
                }
                // The +1 skips the header row. For example, a letter whose first brand is at index
                // 5 scrolls list row 6 to the top.
                if (position != -1) {
                    if (null != mBrandLinearLayoutManager) {
                        mBrandLinearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                    }
                } else {
                    // No brand section exists for this letter. For "*" the list scrolls to row 0
                    // with a negative offset equal to the height of the first visible child minus
                    // 72dp. With a 400px child and 72dp equal to 216px, the offset is -184 and the
                    // last 216px stay visible. Any other letter shows the top of the header.
                    if (null != mBrandLinearLayoutManager) {
                        int headerHeight = gather_brand_lv.getChildAt(0).getHeight() - DeviceUtils.dp2px(72.0f);
                        if (cityName.equals("*")) {
                            mBrandLinearLayoutManager.scrollToPositionWithOffset(0, -headerHeight);
                        } else {
                            mBrandLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                }
            }
        });
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BrandSeriesFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestBrandData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Wires the search box, its result list and the cancel button.
        setListener();
    }

    /**
     * Toggles the retry page. It returns quietly once the views have been unbound.
     */
    public void showNodatePage(boolean isShow) {

        if (no_data_layout == null) {
            return;
        }

        if (isShow) {
            no_data_layout.setVisibility(View.VISIBLE);
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    /**
     * mtype:  1 选择车系后继续选择车型  其他: 选择车系后直接返回
     */
    public int mtype = 0;

    /**
     * Sets the mode. mtype is read when a series or search result is tapped, so a call any time
     * before that tap takes effect.
     */
    public void settype(int type) {
        mtype = type;
    }

    /**
     * 绑定品牌列表数据
     *
     * @param brandList
     */
    private void bindBrandList(final List<BrandBean> brandList, ArrayList<BrandBean> brandHistoryInfos) {
        // A null list binds nothing and keeps any list already shown. requestBrandData passes null
        // when the response has no brands.
        if (brandList == null) {
            return;
        }
        mBrandList = brandList;
        // Registered on every bind. The effect is the same because the listener is this fragment.
        gather_brand_series_drawer.setOnCloseListener(this);
        initBrandAdapter();
        // A preselected brand is marked in the adapter and its series are requested at once.
        // mBrandName comes from outsideBrandName, which is null unless a search hit set it.
        if (!TextUtils.isEmpty(outsideBrandId)) {
            mBrandAdapter.setOutsideBrandId(outsideBrandId);
            mBrandName = outsideBrandName;
            rlThird.setVisibility(View.GONE);
            requestSeriesData(outsideBrandId);
        }
        mBrandAdapter.setOnItemClickListener(new GatherBrandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion, int subposition) {
                try {

                    // A manual tap drops every preselection so later series and model binds do not
                    // reopen them.
                    outsideBrandId = "";
                    outsideBrandName = "";
                    outsideSeriasId = "";
                    outsideSeriasName = "";
                    outsideModelId = "";
                    // Records the tapped brand, hides the model panel and requests the series. The
                    // drawer opens when the response succeeds.
                    mBrandID = mBrandList.get(postion).getBrandId();
                    mBrandName = mBrandList.get(postion).getChineseName();
                    brandCurrentPostion = postion;
                    rlThird.setVisibility(View.GONE);
                    requestSeriesData(mBrandID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gather_brand_lv.setAdapter(mBrandAdapter);
        // Any vertical scroll of the brand list closes an open series drawer.
        gather_brand_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = Math.abs(dy);
                if (distance > 0 && gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
            }
        });
        mGloriousBrandAdapter = gather_brand_lv.getGloriousAdapter();

        // Without a history list the header is never built and setBrandCheck is skipped, because
        // this return comes before both.
        if (brandHistoryInfos == null) {
            return;
        }

        mBrandhistoryList = brandHistoryInfos;
        initHeader();

        // An empty history hides the grid and its title, but the header view stays in the list.
        if (mBrandhistoryList != null && mBrandhistoryList.size() > 0) {
            histroyBrands.setVisibility(View.VISIBLE);
            gatherBrandHistoryTitleTv.setVisibility(View.VISIBLE);
            mHistoryBrandAdapter = new HistoryBrandAdapter(mBrandhistoryList, mContext);
            histroyBrands.setAdapter(mHistoryBrandAdapter);

        } else {
            histroyBrands.setVisibility(View.GONE);
            gatherBrandHistoryTitleTv.setVisibility(View.GONE);
        }
        // Echoes the saved selections into the brand list and history grid.
        if (mBrandList != null && mBrandList.size() > 0) {
            setBrandCheck();
        }
    }

    /**
     * 绑定车系列表数据
     */
    private void bindSeriesList(final List<SeriesBean> seriesList) {
        // A null list comes from a failed or non-200 series response, and the previous series stay
        // in place.
        if (seriesList == null) {
            return;
        }
        mSeriesList = seriesList;
        gather_brand_series_title_tv.setText(mBrandName);
        if (seriesDecoration != null) {
            gather_series_xrv.removeItemDecoration(seriesDecoration);
        }
        seriesDecoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (mSeriesList.size() > position) {
                    return mSeriesList.get(position).getManufacturerName();
                }
                return null;
            }
        })
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                .setGroupHeight(DeviceUtils.dp2px(getActivity(), 49))
                .setDivideColor(Color.parseColor("#D9D9D9"))
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                .setDivideLeft(DeviceUtils.dp2px(getActivity(), 10))
                .setGroupTextColor(Color.parseColor("#666666"))
                .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10))
                .build();

        // The first bind creates the layout manager, adapter and click listener. Later binds reuse
        // the adapter through setData.
        if (mBrandSeriesAdapter == null) {
            gather_series_xrv.setLayoutManager(new LinearLayoutManager(mContext));
            mBrandSeriesAdapter = new GatherBrandSeriesAdapter(getActivity(), mSeriesList, mBrandID, mBrandName);


            try {
            mBrandSeriesAdapter.setOnItemClickListener(new GatherBrandSeriesAdapter.OnItemClickListener() {
                @Override
                public void onClick(int postion) {
                    SeriesBean mSeriesbean = mSeriesList.get(postion);
                    if (mSeriesbean == null) {
                        return;
                    }
                    mseriasName = mSeriesbean.getMainSeriesNameCH();
                    // With mtype 1 the model panel opens and the models for mainSeriesId are
                    // requested. Otherwise event 31012 carries the sub-series and brand fields to
                    // the subscriber, and the activity finishes.
                    if (mtype == 1) {
                        rlThird.setVisibility(View.VISIBLE);
                        requestModelsData(mSeriesbean.getMainSeriesId());
                    } else {
                        CloudCheckFilmDetectionEvent mCloudCheckFilmDetectionEvent = new CloudCheckFilmDetectionEvent(31012, mSeriesbean.getSubSeriesNameCH(), mSeriesbean.getSubSeriesId(), mSeriesbean.getBrandId(), mSeriesbean.getBrandName());
                        RxBus2.get().post(mCloudCheckFilmDetectionEvent);
                        getActivity().finish();
                    }
                }
            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            gather_series_xrv.setAdapter(mBrandSeriesAdapter);
            mGloriousSerieAdapter = gather_series_xrv.getGloriousAdapter();
        } else {
            // Restores the cloned checks saved for this brand. A brand with no entry gets null
            // from the map, the same as the empty-map case.
            if (brandSeriesCheck.size() == 0) {
                mBrandSeriesAdapter.setData(mSeriesList, null, mBrandID, mBrandName);
            } else {
                mBrandSeriesAdapter.setData(mSeriesList, brandSeriesCheck.get(mBrandID), mBrandID, mBrandName);
            }
            if (null != mGloriousSerieAdapter) {
                mGloriousSerieAdapter.notifyDataSetChanged();
            }
        }
        // Then re-applies the series saved in allSelectInfo for the open brand.
        setSeriesCheck(mBrandID);
        // The preselected series opens its model panel. outsideSeriasId stays set until a brand
        // tap or search hit clears it, so later series binds reopen it too.
        if (!TextUtils.isEmpty(outsideSeriasId)) {
            mBrandSeriesAdapter.setOutsideSeriasId(outsideSeriasId);
            mseriasName = outsideSeriasName;
            rlThird.setVisibility(View.VISIBLE);
            requestModelsData(outsideSeriasId);
        }
    }

    /**
     * A null list comes from a failed or non-200 model response and leaves the shown models as
     * they are.
     */
    private void bindModelList(final List<ModelBean> seriesBeanList) {
        if (seriesBeanList == null) {
            return;
        }
        mModelsList = seriesBeanList;
        gatherBrandModelTitleTv.setText(mseriasName);
        if (Decoration != null) {
            gatherModelXrv.removeItemDecoration(Decoration);
        }
        Decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Uses the list captured for this bind, which is the same list stored in
                // mModelsList.
                if (seriesBeanList.size() > position) {
                    return seriesBeanList.get(position).getManufacturerName();
                }
                return null;
            }
        })
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                .setGroupHeight(DeviceUtils.dp2px(getActivity(), 28))
                .setDivideColor(Color.parseColor("#D9D9D9"))
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                .setDivideLeft(DeviceUtils.dp2px(getActivity(), 10))
                .setGroupTextColor(Color.parseColor("#666666"))
                .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10))
                .build();
        // Added once per bind after the old one was removed, so the list carries a single model
        // decoration.
        gatherModelXrv.addItemDecoration(Decoration);

        if (mModelsAdapter == null) {
            gatherModelXrv.setLayoutManager(new LinearLayoutManager(mContext));
            mModelsAdapter = new GatherBrandSeriesModelsAdapter(getActivity(),
                    seriesBeanList, 23, "");
            // The preselected model id is handed over only when the adapter is first created.
            if (!TextUtils.isEmpty(outsideModelId)) {
                mModelsAdapter.setOutsideModelId(outsideModelId);
            }
            try {
            mModelsAdapter.setOnItemClickListener(new GatherBrandSeriesModelsAdapter.OnItemClickListener() {
                @Override
                public void onClick(int postion) {

                    // Logs a submit event with the app code, posts event 31011 with the chosen
                    // model and finishes the activity.
                    ModelBean mModelbean = mModelsList.get(postion);
                    if (mModelbean == null) {
                        return;
                    }

                    HashMap<String, String> mmap = new HashMap<>();
                    mmap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(getContext(), "CHECK_ONE_TYPE_SUBMIT", mmap);

                    RxBusLicenceEvent getLicenseResult = new RxBusLicenceEvent(31011, mModelbean);
                    RxBus2.get().post(getLicenseResult);
                     getActivity().finish();

                }
            });
            } catch (Exception e) {
                e.printStackTrace();
            }
            gatherModelXrv.setAdapter(mModelsAdapter);
        } else {
            mModelsAdapter.setData(seriesBeanList);
            gatherModelXrv.setAdapter(mModelsAdapter);
        }
    }

    @Instrumented
    public class HistoryBrandAdapter extends BaseListAdapter<BrandBean> {

        public HistoryBrandAdapter(List<BrandBean> datas, Context context) {
            super(datas, context);
        }

        @Override
        public View inflateView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused. Only new rows inflate the layout.
            if (convertView == null) {
                convertView = XMLParseInstrumentation.inflate(getActivity(), R.layout.item_gathe_car_history, null);
            }
            TextView brandNameTv = ViewHolder.get(convertView, R.id.txt_hot_brands_name);
            ImageView brandImgIv = ViewHolder.get(convertView, R.id.imv_hot_brand_icon);
            final BrandBean brandInfo = (BrandBean) getItem(position);
            if (brandInfo != null) {

                brandNameTv.setText(brandInfo.getChineseName());
                Glide.with(getActivity()).load(brandInfo.getLogoImageUri()).into(brandImgIv);
                // Captured so the click handler looks up this brand even after the list changes.
                final String brandID = brandInfo.getBrandId();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, BrandSeriesFragment.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A history tap opens the drawer itself rather than waiting for the series
                        // response.
                        if (!gather_brand_series_drawer.isShown()) {
                            gather_brand_series_drawer.openDrawer();
                        }
                        rlThird.setVisibility(View.GONE);
                        // Finds the brand in the main list, makes it current and checks its row.
                        // The index is -1 when the brand is missing from mBrandList.
                        int brandIndex = -1;
                        if (null != mBrandAdapter) {
                            brandIndex = elementBrandIndex(mBrandList, brandID);
                            brandCurrentPostion = brandIndex;
                            mBrandAdapter.setItemChecked(brandIndex, true);
                        }
                        //首次点击 默认为选择状态 第二次则取消
                        if (!mSparseBrandHistroy.get(position)) {
                            mSparseBrandHistroy.put(position, true);
                        } else if (!mDrawerShow) {
                            mSparseBrandHistroy.put(position, false);
                        }

                        // Series are requested only when this brand differs from the adapter's
                        // previous position. Tapping the same history brand twice fetches once.
                        if (brandCurrentPostion != mBrandAdapter.getPrePosition()) {
                            requestSeriesData(brandID);
                        }
                        mBrandID = brandInfo.getBrandId();
                        mBrandName = brandInfo.getChineseName();
                        // The brand row then follows the toggled history flag, so unchecking in
                        // the grid also unchecks the row.
                        mBrandAdapter.setItemChecked(brandIndex, mSparseBrandHistroy.get(position));
                        mGloriousBrandAdapter.notifyDataSetChanged();
                        if (null != mHistoryBrandAdapter) {
                            mHistoryBrandAdapter.notifyDataSetChanged();
                        }
                        // Stored so the next history tap can tell whether the brand changed.
                        mBrandAdapter.setPrePosition(brandCurrentPostion);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * 初始化品牌头部 历史品牌
     */
    private void initHeader() {
        // Inflates the history header once and adds it to the brand list. The brand decoration
        // (header count 1) and the letter scrolling both treat it as row 0.
        if (header == null) {
            LayoutInflater m = LayoutInflater.from(mContext);
            View view = XMLParseInstrumentation.inflate(m, R.layout.gather_brand_adapterr_history, gather_brand_lv, false);
            header = view;
            histroyBrands = view.findViewById(R.id.gather_brand_histroy_scan_gv);
            gatherBrandHistoryTitleTv = view.findViewById(R.id.gather_brand_history_title_tv);
            gather_brand_lv.addHeaderView(view);
        }
    }

    /////初始化品牌数据
    private void initBrandAdapter() {
        // The first call builds the sticky letter decoration, layout manager and adapter. Later
        // calls only swap the data.
        if (mBrandAdapter == null) {
            StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
                @Override
                public String getGroupName(int position) {
                    // Row numbers include the header, so row p maps to brand p - 1. For example,
                    // row 3 takes the first letter of mBrandList.get(2).
                    int tempSize = mBrandList.size();

                    if (tempSize > position - 1 && position > -1) {
                        return mBrandList.get(position - 1).getFirstLetter();
                    }
                    return null;
                }
            })
                    .setGroupBackground(Color.parseColor("#F2F2F2"))
                    .setGroupHeight(DeviceUtils.dp2px(getActivity(), 28))
                    .setDivideColor(Color.parseColor("#D9D9D9"))
                    .setDivideHeight(DeviceUtils.dp2px(0.5f))
                    .setDivideLeft(DeviceUtils.dp2px(getActivity(), 60))
                    .setGroupTextColor(Color.BLACK)
                    .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                    .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 16))
                    .setHeaderCount(1)
                    .build();
            mBrandLinearLayoutManager = new LinearLayoutManager(mContext);
            gather_brand_lv.setLayoutManager(mBrandLinearLayoutManager);
            gather_brand_lv.addItemDecoration(decoration);
            mBrandAdapter = new GatherBrandAdapter(getActivity(), mBrandList);
        } else {
            // Reuses the adapter for a new brand list.
            mBrandAdapter.setData(mBrandList);

        }
    }

    /**
     * 设置品牌勾选状态 回显数据
     */
    private void setBrandCheck() {
        // For each saved selection, checks the matching brand row and marks the brand in the
        // history grid when it appears there. It ends with a refresh through the wrapper adapter.
        if (null != allSelectInfo && allSelectInfo.size() > 0) {
            for (int i = 0; i < allSelectInfo.size(); i++) {
                BrandSeriesBean object = allSelectInfo.get(i);
                int selectIndex = elementBrandIndex(mBrandList, object.BrandID);
                mBrandAdapter.setItemChecked(selectIndex, true);
                if (null != mBrandhistoryList && mBrandhistoryList.size() > 0) {
                    int seriaIndex = elementBrandIndex(mBrandhistoryList, object.BrandID);
                    if (seriaIndex > -1) {
                        mSparseBrandHistroy.put(seriaIndex, true);
                    }
                    if (null != mHistoryBrandAdapter) {
                        mHistoryBrandAdapter.notifyDataSetChanged();
                    }
                }
            }
            mGloriousBrandAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置车系勾选状态 回显数据
     */
    private void setSeriesCheck(String brandId) {
        // For each saved entry of brandId, checks every saved series row found by its sub-series
        // id, then refreshes the list.
        if (null != allSelectInfo && allSelectInfo.size() > 0) {
            for (int i = 0; i < allSelectInfo.size(); i++) {
                BrandSeriesBean object = allSelectInfo.get(i);
                if (brandId.equals(object.BrandID)) {
                    List<BrandSeriesBean.SeriesBean> seriesList = object.SeriesList;
                    if (null != seriesList && seriesList.size() > 0) {
                        for (int k = 0; k < seriesList.size(); k++) {
                            int index = elementSeriesIndex(mSeriesList, seriesList.get(k).SeriesID);
                            mBrandSeriesAdapter.setItemChecked(index, true);
                        }
                    }
                }
            }
            mGloriousSerieAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches all brands with a 3000 timeout and no request parameters. Every failure path shows
     * the retry page.
     */
    private void requestBrandData() {
        try {
      RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(false).newRetrofitClient().getL(mContext.getString(R.string.get_brand), new HashMap<String, String>() {
        }, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                showNodatePage(true);
            }

            @Override
            public void onSucceess(ResponseBody string) {
                try {
                    // The body bytes are decoded with the platform default charset.
                    String responseData = new String(string.bytes());
                    BrandListInfo mInfo = NBSGsonInstrumentation.fromJson(new Gson(), responseData, BrandListInfo.class);
                    // Only the string code "200" counts as success. Any other code or a null parse
                    // result shows the retry page.
                    if (mInfo != null && "200".equals(mInfo.getCode())) {
                        showNodatePage(false);
                        BrandListInfo.BrandData brandData = mInfo.getData();
                        // Flattening the groups also refills mBrandFirstByteList, which the side
                        // bar reads next.
                        ArrayList<BrandBean> brandList = getBrandFormatData(brandData.getBrandGroups());
                        // Brands are bound whenever present; a null history list is handled by
                        // bindBrandList.
                        if (brandList != null && brandList.size() > 0) {
                            initSideBarLetter(mBrandFirstByteList);
                            bindBrandList(brandList, brandData.getHistoryBrands());
                        } else {
                            bindBrandList(null, null);
                        }

                    } else {
                        showNodatePage(true);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    showNodatePage(true);
                }


            }


        });
        } catch (Exception e) {
            e.printStackTrace();
            showNodatePage(true);
        }
    }


    /**
     * Fetches the series of one brand. A successful response opens the drawer and binds the list,
     * and failures only show a toast.
     */
    private void requestSeriesData(String brandId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("brandId", brandId);
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().getL(mContext.getString(R.string.get_series_by_brand), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onFailure(Throwable e) {
                    DialogUtils.showToast(mContext, mContext.getString(R.string.toast_port_error));
                }

                @Override
                public void onSucceess(ResponseBody string) {
                    Logger.d("BrandSeries--->");
                    try {
                        String responseData = new String(string.bytes());
                        SeriesListInfo mInfo = NBSGsonInstrumentation.fromJson(new Gson(), responseData, SeriesListInfo.class);

                        // The drawer opens before binding so the new series show as soon as they
                        // are set.
                        if (mInfo != null && "200".equals(mInfo.getCode()) && mInfo.getData() != null) {
                            if (!gather_brand_series_drawer.isShown()) {
                                gather_brand_series_drawer.openDrawer();
                            }
                            ArrayList<SeriesBean> seriesList = getSeriesFormatData(mInfo.getData());
                            bindSeriesList(seriesList);
                        } else {
                            // The server message is shown when present, and binding null keeps the
                            // previous series.
                            if (mInfo != null) {
                                Toast.makeText(mContext, mInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            bindSeriesList(null);
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
        }
    }


    /**
     * Concatenates every group's options into one list with no title rows, and records each group
     * label in order. For example, groups "A" with 2 brands and "B" with 3 give 5 brands and
     * labels [A, B]. Null or empty input returns null and leaves the labels unchanged.
     */
    private ArrayList<BrandBean> getBrandFormatData(ArrayList<BrandInfo> list) {
        ArrayList<BrandBean> result = new ArrayList<BrandBean>();
        if (list != null && list.size() > 0) {
            mBrandFirstByteList.clear();
            for (int i = 0; i < list.size(); i++) {
                BrandInfo objects = list.get(i);
                mBrandFirstByteList.add(objects.getLabel());
                List<BrandBean> valueList = objects.getOptions();
                String key = objects.getLabel();
                for (int k = 0; k < valueList.size(); k++) {
                    result.add(valueList.get(k));
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Builds one title row per group, carrying the label as its name, followed by that group's
     * series with the label set as their manufacturer. Groups X with 2 and Y with 1 give 5 rows:
     * X, x1, x2, Y, y1. Empty input returns an empty list, not null.
     */
    private ArrayList<SeriesBean> getSeriesFormatData(ArrayList<SeriesInfo> list) {
        ArrayList<SeriesBean> result = new ArrayList<SeriesBean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SeriesInfo objects = list.get(i);
                List<SeriesBean> valueList = objects.getOptions();
                String key = objects.getLabel();
                SeriesBean object = new SeriesBean();
                object.istitle = true;
                object.setSubSeriesNameCH(key);
                result.add(object);
                for (int k = 0; k < valueList.size(); k++) {
                    SeriesBean datas = valueList.get(k);
                    datas.setManufacturerName(key);
                    datas.istitle = false;
                    result.add(datas);
                }
            }
        }
        return result;
    }

///////////////////////搜索

    private BrandSearchAdapter searchAdapter;

    /**
     * Reads stored "name,logo,id" strings, reverses them in place so the newest comes first, and
     * turns each into a BrandBean. An entry needs at least three comma parts, and any parts after
     * the third are ignored. With nothing stored it returns null.
     */
    private ArrayList<BrandBean> getHistoryBrand() {
        List<String> brandHistroy = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        if (brandHistroy != null && brandHistroy.size() >= 1) {
            Collections.reverse(brandHistroy);
            ArrayList<BrandBean> result = new ArrayList<>();
            BrandBean brandHistroyInfo;
            for (int i = 0; i < brandHistroy.size(); i++) {
                String[] temp = brandHistroy.get(i).split(",");
                if (temp.length > 2) {

                    brandHistroyInfo = new BrandBean();
                    brandHistroyInfo.setChineseName(temp[0]);
                    brandHistroyInfo.setLogoImageUri(temp[1]);
                    brandHistroyInfo.setBrandId(temp[2]);
                    result.add(brandHistroyInfo);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * For each selected brand that passes the id check and is found in mBrandList, stores it in
     * the recent-brand history through saveHistoryBrand.
     */
    public void saveData() {
        // 保存品牌历史
        if (null != allSelectInfo && allSelectInfo.size() > 0) {
            BrandBean mInfo = null;
            for (BrandSeriesBean brandObj : allSelectInfo) {

                if (brandObj.BrandID == null || !(brandObj.BrandID + "").equals("0")) {
                    continue;
                }
                int selectIndex = elementBrandIndex(mBrandList, brandObj.BrandID);

                if (selectIndex > -1) {
                    mInfo = mBrandList.get(selectIndex);
                } else {
                    continue;
                }
                if (null == mInfo) {
                    continue;
                }

                saveHistoryBrand(mInfo.getChineseName(), mInfo.getLogoImageUri(), mInfo.getBrandId() + "");
            }
        }
    }


    /**
     * Keeps at most 10 "name,logo,id" strings with the newest at the end. A new entry on a full
     * list drops index 0, so the list stays at 10. An entry matched case-insensitively is removed
     * and appended again, moving it to the end.
     */
    private void saveHistoryBrand(String Brandname, String imageurl, String BrandId) {
        List<String> brandHistroy = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        if (brandHistroy == null || brandHistroy.size() < 1) {
            brandHistroy = new ArrayList<>();
        }
        String cache = Brandname + "," + imageurl + "," + BrandId;
        boolean isContain = contains(cache.toLowerCase(), brandHistroy);
        if (!isContain) {
            if (brandHistroy.size() >= 10) {
                brandHistroy.remove(0);
            }
            brandHistroy.add(cache.trim());
        } else {
            brandHistroy.remove(cache.trim());
            brandHistroy.add(cache.trim());
        }
        SharedPreferencesUtils.saveObject(mContext, "brand_histroy", brandHistroy);
    }

    /**
     * Returns null until brands are loaded and a brand has been opened. Otherwise it folds the
     * open drawer's checks into allSelectInfo, updates the history, returns a copy and clears
     * allSelectInfo.
     */
    public List<BrandSeriesBean> getAllSelectInfo() {
        List<BrandSeriesBean> selectInfo = new ArrayList<BrandSeriesBean>();
        ///如果品牌列表数据不存在
        if (null == mBrandList || brandCurrentPostion == -1) {
            return null;
        } else {
            savePreviousSelect(true);
        }
        saveData();
        for (int i = 0; i < allSelectInfo.size(); i++) {
            BrandSeriesBean mBrand = allSelectInfo.get(i);
            selectInfo.add(mBrand);
        }
        allSelectInfo.clear();
        return selectInfo;
    }

    /**
     * Keeps the caller's list by reference, so the clear in getAllSelectInfo empties that list as
     * well. Set it before the brand data binds so setBrandCheck can echo it.
     */
    public void setAllSelectInfo(List<BrandSeriesBean> brandSeriesBean) {
        this.allSelectInfo = brandSeriesBean;
    }


    // -----------------------------------历史记录机制----------------------------------------------
    private void savePreviousSelect(boolean isGetAll) {
        // Snapshots the brand checks, then records or drops the open brand's series selection.
        // Checked series replace that brand's entry in allSelectInfo and its cached positions. No
        // checked series removes both and unchecks the brand, and with no series adapter the
        // current brand is just unchecked.
        SparseBooleanArray tempBrand = mBrandAdapter.getSelectedBrandPositions();
        if (mBrandSeriesAdapter != null) {
            HashMap<Integer, SeriesBean> selectMap = mBrandSeriesAdapter.getSeriesCheckedMap();
            String brandId = mBrandSeriesAdapter.getBrandId();
            if (null != selectMap && selectMap.size() != 0) {
                SparseBooleanArray temp = mBrandSeriesAdapter.getSelectedPositions();
                // Cloned so later changes to the adapter's live checks do not alter the copy saved
                // for this brand.
                temp = temp.clone();
                brandSeriesCheck.put(brandId, temp);
                ArrayList<BrandSeriesBean.SeriesBean> selectList = new ArrayList<>();
                Set<Integer> keys = selectMap.keySet();
                for (Integer position : keys) {
                    SeriesBean mSeries = selectMap.get(position);
                    selectList.add(new BrandSeriesBean().new SeriesBean(mSeries.getSubSeriesId(), mSeries.getSubSeriesNameCH()));
                }
                BrandSeriesBean brandSeriesBean = new BrandSeriesBean();
                // getAllSelectInfo, the only caller shown, returns early when brandCurrentPostion
                // is -1, so this branch fills the bean on that path.
                if (brandCurrentPostion > -1) {
                    // An earlier entry of this brand is replaced by its latest series selection.
                    int oldIndex = elementIndex(allSelectInfo, brandId);
                    if (oldIndex > -1) {
                        allSelectInfo.remove(oldIndex);
                    }
                    brandSeriesBean.BrandID = mBrandSeriesAdapter.getBrandId();
                    brandSeriesBean.Brand = mBrandSeriesAdapter.getBrandName();
                    brandSeriesBean.SeriesList = selectList;
                }

                if (!allSelectInfo.contains(brandSeriesBean))
                    allSelectInfo.add(brandSeriesBean);
            } else {

                //是否存在于记录中
                int index = elementIndex(allSelectInfo, brandId);
                if (index > -1) {
                    allSelectInfo.remove(index);
                }

                brandSeriesCheck.remove(brandId);

                // The brand row is unchecked only when collecting the final result.
                if (isGetAll) mBrandAdapter.setItemChecked(brandCurrentPostion, false);

                // With no history list, the lookup falls back to mBrandList. A brand missing from
                // the list yields -1, and the false flag is stored under key -1, which no grid
                // position reads.
                int seriaIndex = elementBrandIndex(mBrandhistoryList, brandId);
                mSparseBrandHistroy.put(seriaIndex, false);
                if (null != mHistoryBrandAdapter) {
                    mHistoryBrandAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mBrandAdapter.setItemChecked(brandCurrentPostion, false);
        }


        // Hands the snapshot taken at the start to the adapter, then redraws through the wrapper.
        mBrandAdapter.updateState(tempBrand);
        if (null != mGloriousBrandAdapter) {
            mGloriousBrandAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Linear search by brand id that returns the first match or -1. A null list searches
     * mBrandList instead.
     */
    private int elementBrandIndex(List<BrandBean> objects, String brandId) {
        List<BrandBean> tempList = objects;
        if (tempList == null) {
            tempList = mBrandList;
        }
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getBrandId().equals(brandId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first entry whose BrandID equals brandId, or -1.
     */
    private int elementIndex(List<BrandSeriesBean> brandSeriesBeans, String brandId) {
        for (int i = 0; i < brandSeriesBeans.size(); i++) {
            if (brandSeriesBeans.get(i).BrandID.equals(brandId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches mSeriesList when a list is passed. The id is compared as a string, so a null
     * seriesId becomes "null" and title rows with no sub-series id never match.
     */
    private int elementSeriesIndex(List<SeriesBean> objects, String seriesId) {
        List<SeriesBean> tempList = objects;
        if (tempList != null) {
            tempList = mSeriesList;
        }
        for (int i = 0; i < tempList.size(); i++) {
            if ((seriesId + "").equals(tempList.get(i).getSubSeriesId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Case-insensitive membership test. A null source or list gives false.
     */
    private boolean contains(String source, List<String> target) {
        boolean flag = false;
        if (target == null || source == null) {
            return flag;
        }
        for (String str : target) {
            if (source.equalsIgnoreCase(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Called by the drawer when it closes.
     */
    @Override
    public void onClose() {
        mDrawerShow = false;
    }



    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {

        searchAdapter = new BrandSearchAdapter(R.layout.brand_search_item);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        brand_search_list.setLayoutManager(mLinearLayoutManager);
        brand_search_list.setAdapter(searchAdapter);

        // count rises once per MotionEvent, not per tap. A tap usually sends DOWN and UP, so every
        // second event enters search mode, shows the cursor, cancel button and result list, and
        // clears old results. Returning false lets the EditText handle the touch as usual.
        brand_search_edit.setOnTouchListener(new View.OnTouchListener() {
            public int count = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                count++;
                if (count == 2) {
                    brand_search_edit.setCursorVisible(true);
                    brand_search_cancle.setVisibility(View.VISIBLE);
                    brand_search_list.setVisibility(View.VISIBLE);
                    searchAdapter.setNewData(null);
                    count = 0;
                }
                return false;
            }
        });
        brand_search_edit
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Each non-empty edit starts a new search request. Clearing the text
                        // empties the results.
                        if (s.length() > 0) {
                            showSoftKeyboard(brand_search_edit);
                            BrandSearchModel.getInstance().getBrandSearchData(getContext(), "" + s, new InterfaceManage.UICallBack() {
                                @Override
                                public void onResponse(int code, Object objs) {
                                    // A null result shows the no-data text. A non-null result with
                                    // an empty data list keeps the previous results on screen.
                                    if (null != objs) {
                                        brand_search_nodata.setVisibility(View.GONE);
                                        brand_search_list.setVisibility(View.VISIBLE);
                                        BrandSearchBean mSearchBean = (BrandSearchBean) objs;
                                        if (mSearchBean.getData() != null && mSearchBean.getData().size() > 0) {
                                            searchAdapter.setNewData(mSearchBean.getData());
                                        }
                                    } else {
                                        brand_search_nodata.setVisibility(View.VISIBLE);
                                        brand_search_list.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {
                            searchAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });

        // setText("") fires onTextChanged with empty text, which also clears the search results.
        brand_search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BrandSeriesFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                closeSoftKeyboard(brand_search_edit);
                brand_search_edit.setText("");
                brand_search_edit.setCursorVisible(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A search hit first drops any earlier preselection, closes the search UI, and
                // then takes brand and series from the hit. outsideModelId stays empty.
                outsideBrandId = "";
                outsideBrandName = "";
                outsideSeriasId = "";
                outsideSeriasName = "";
                outsideModelId = "";
                List<BrandSearchBean.BrandSearchData> data = adapter.getData();
                brand_search_cancle.setVisibility(View.GONE);
                brand_search_list.setVisibility(View.GONE);
                brand_search_nodata.setVisibility(View.GONE);
                closeSoftKeyboard(brand_search_edit);
                brand_search_edit.setText("");
                brand_search_edit.setCursorVisible(false);
                outsideBrandId = data.get(position).getBrandCode();
                outsideBrandName = data.get(position).getBrandName();
                outsideSeriasId = data.get(position).getSeriesCode();
                outsideSeriasName = data.get(position).getSeriesName();
                // With mtype 1, brands are fetched again so bindBrandList opens the hit's brand
                // and bindSeriesList its series. Otherwise event 31012 is posted with the hit's
                // fields and the activity finishes.
                if (mtype == 1) {
                    requestBrandData();
                } else {
                    CloudCheckFilmDetectionEvent mCloudCheckFilmDetectionEvent = new CloudCheckFilmDetectionEvent(31012, data.get(position).getSeriesName(), data.get(position).getSeriesCode(), data.get(position).getBrandCode(), data.get(position).getBrandName());
                    RxBus2.get().post(mCloudCheckFilmDetectionEvent);
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    private void showSoftKeyboard(View mEditText) {
        // SHOW_FORCED asks the input method to show even though the request does not come from an
        // explicit user action on the field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     */
    private void closeSoftKeyboard(View mEditText) {
        // Hides the keyboard using the window token of the given view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /**
     * Prepends "历" once and sizes the bar to 20dp per letter plus 50px. Three labels plus "历" make
     * 4 letters, so if 20dp is 60px the height is 4 × 60 + 50 = 290px. The list passed in is
     * modified.
     */
    private void initSideBarLetter(ArrayList<String> letters) {
        if (!letters.contains("历")) {
            letters.add(0, "历");
        }

        gather_brand_letter_sbl.setVisibility(View.VISIBLE);

        Object mTextView = gather_brand_letter_sbl.getLayoutParams();
        ((ViewGroup.LayoutParams) mTextView).height = DeviceUtils.dp2px(mContext, 20) * letters.size() + 50;
        gather_brand_letter_sbl.setLayoutParams((ViewGroup.LayoutParams) mTextView);
        gather_brand_letter_sbl.setLetters(letters.toArray(new String[letters.size()]));
    }

    /**
     * Fetches the models of one series. rlThird is already visible when this runs, and on failure
     * it stays visible with its previous rows.
     */
    private void requestModelsData(String priceseriesid) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("seriesId", priceseriesid);
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).setRetrofitLoading(true).newRetrofitClient().getL(mContext.getString(R.string.get_model_by_series), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onFailure(Throwable e) {
                    DialogUtils.showToast(mContext, mContext.getString(R.string.toast_port_error));
                }

                @Override
                public void onSucceess(ResponseBody string) {
                    Logger.d("BrandSeriesmodels--->");
                    try {
                        String responseData = new String(string.bytes());
                        ModelsListInfo mInfo = NBSGsonInstrumentation.fromJson(new Gson(), responseData, ModelsListInfo.class);

                        if (mInfo != null && "200".equals(mInfo.getCode()) && mInfo.getData() != null) {
                            ArrayList<ModelBean> modelList = getModelsFormatData(mInfo.getData());
                            bindModelList(modelList);
                        } else {
                            // The server message is shown when present, and binding null keeps the
                            // previous models.
                            if (mInfo != null) {
                                Toast.makeText(mContext, mInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            bindModelList(null);
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, mContext.getString(R.string.toast_exception));
        }
    }

    /**
     * Builds one title row per group, with the label stored through setMiitEnduranceMileage,
     * followed by that group's models flagged as non-title rows. Groups with 1 and 2 models give 5
     * rows. Null or empty input returns an empty list.
     */
    private ArrayList<ModelBean> getModelsFormatData(ArrayList<ModelInfo> list) {
        ArrayList<ModelBean> result = new ArrayList<ModelBean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ModelInfo objects = list.get(i);
                List<ModelBean> valueList = objects.getOptions();
                String key = objects.getLabel();
                ModelBean object = new ModelBean();
                object.istitle = true;
                object.setMiitEnduranceMileage(key);
                result.add(object);
                for (int k = 0; k < valueList.size(); k++) {
                    ModelBean datas = valueList.get(k);
                    datas.istitle = false;
                    datas.setModelName(valueList.get(k).getModelName());
                    result.add(datas);
                }
            }
        }
        return result;
    }

}

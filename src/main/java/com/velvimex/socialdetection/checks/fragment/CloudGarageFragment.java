/*
 * Shows one tab of garage records in a swipe-to-refresh list, where the "type" argument picks the
 * source: 1 reads the member's local drafts from SQLite, 0 runs a search, and other values page
 * through a remote list filtered by a status code. A refresh resets pageNumber, clears the adapter
 * and first fetches an entry configuration; its result sets createEnabled, useFastEntry and
 * showConfigDialog before the list itself is loaded. Scrolling to the bottom requests the next
 * page, and a reply is merged only when it matches the page being awaited. EventBus events, tab
 * visibility and onResume also trigger refreshes, and the three flags decide how the create button
 * launches CloudDetectionEntryActivity.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.adapter.CloudGarageListAdapter;
import com.velvimex.socialdetection.checks.bean.CloudCheckInConfigBean;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Implements OnRefreshListener so that the swipe gesture, the reload tap and several events all
 * route through onRefresh.
 */
@NBSInstrumented
public class CloudGarageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_noinfoview_title)
    LinearLayout ll_noinfoview_title;

    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;
    @BindView(R.id.play_manager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    @BindView(R.id.tv_creat_newvaluelist)
    TextView tvCreatNewValuelist;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    @BindView(R.id.rlcheckin)
    RelativeLayout rlcheckin;
    @BindView(R.id.garage_list_lv)
    ListView garageListLv;

    /**
     * Next 1-based page to request. It is reset to 1 on every refresh or search and advanced by
     * one only after a non-empty page is merged.
     */
    private int pageNumber = 1;
    /**
     * Source selector read from the "type" argument: 1 means local drafts, 0 means search, and
     * other values are mapped to a remote status by mapJgbStatus.
     */
    private int listType = 1;
    /**
     * Set in onAttach and cleared in onDetach; loadUserConfig passes it to RetrofitClinetImpl, so
     * that request needs the fragment to be attached.
     */
    private Context context;

    private CYPDBHelper dbHelper;
    /**
     * Table holding the drafts; both the draft query and deleteDraft use this name.
     */
    private final String licenseTableName = "tb_drivingLicense";
    private final String licensePhotoTableName = "tb_drivingLicensePhoto";

    /**
     * Package-visible adapter whose items list is cleared, replaced or appended to directly. Its
     * size is compared with pageNumber to drop stale replies.
     */
    CloudGarageListAdapter adapter;

    /**
     * Member code from the "mbCode" preference, reread in initViews and loadUserConfig and quoted
     * into the draft SQL.
     */
    private String memberCode;
    String searchKeyword = "";
    private View rootView;
    /**
     * Time of the last isRequestThrottled call. It is shared by the 1000 ms scroll check and the
     * 600 ms page-1 check, so each check stamps the time the other one measures from.
     */
    private long lastRequestTime;
    /**
     * Entry flags set by applyCheckInConfig. These defaults hold until a config reply with code
     * "1" arrives, and earlier values stay in place when a later config request fails.
     */
    boolean createEnabled = true;
    boolean showConfigDialog = false;
    boolean useFastEntry = true;

    /**
     * Every method that touches bound views relies on this having run, since inflateView binds
     * them and initViews wires the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(inflater);
        initViews();
        View view = rootView;
        NBSTraceEngine.exitMethod();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 拉取入口配置，根据结果控制按钮显示与新建流程
     */
    private void loadUserConfig() {
        // Runs first in every refresh, and the list load starts from its callbacks. This ensures
        // the entry flags are updated before handleListResponse or showListView decide on the
        // create button.
        HashMap<String, String> params = new HashMap<>();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        params.put("UserType", "0");
        params.put("ParamUser", memberCode);

        // Failure, a code other than "1", and a parse error all still load the list through
        // reloadList, so a config problem does not leave the tab unloaded.
        RetrofitClinetImpl.getInstance(this.context)
                .setShowProgress(false)
                .getClient()
                .getL("api/FunctionManagerAPI/GetUserConfigByUser", params, new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object responseBody) {
                        handleLoadUserConfigResponse((ResponseBody) responseBody);
                    }

                    // Stops the spinner first; for remote lists the list load that follows sets it
                    // again.
                    public void handleLoadUserConfigResponse(ResponseBody responseBody) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        try {
                            String responseStr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            // gson is always a Gson, so parsing goes through
                            // NBSGsonInstrumentation.fromJson.
                            CloudCheckInConfigBean configBean = !(gson instanceof Gson)
                                    ? gson.fromJson(responseStr, CloudCheckInConfigBean.class)
                                    : NBSGsonInstrumentation.fromJson(gson, responseStr, CloudCheckInConfigBean.class);
                            // Only code "1" updates the flags before loading. The branch below
                            // repeats reloadList's choice of endpoint.
                            if (configBean.getCode().equals("1")) {
                                applyCheckInConfig(configBean);
                                if (listType == 0) {
                                    fetchGarageList(listType, searchKeyword, "edApi/searchCopyEDInfo");
                                } else {
                                    loadGarageList(listType, searchKeyword);
                                }
                            } else {
                                reloadList();
                            }
                        } catch (Exception e) {
                            reloadList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        reloadList();
                    }
                });
    }
    /**
     * Search (type 0) uses edApi/searchCopyEDInfo; every other type goes through loadGarageList,
     * which for type 1 ends in the local draft query.
     */
    private void reloadList() {
        if (listType == 0) {
            fetchGarageList(listType, searchKeyword, "edApi/searchCopyEDInfo");
        } else {
            loadGarageList(listType, searchKeyword);
        }
    }

    /**
     * Maps the three config switches onto the entry flags. With newCreatebtn 1, fast 1 and
     * standard 1, a dialog offers request codes 101 and 102. Fast 1 with standard 0 launches 101
     * directly, and fast 0 launches 102. A newCreatebtn other than 1 disables creation and leaves
     * useFastEntry true.
     */
    private void applyCheckInConfig(CloudCheckInConfigBean configBean) {
        if (configBean.getData().getNewCreatebtn() == 1) {
            if (configBean.getData().getFast() == 1) {
                if (configBean.getData().getStandard() == 1) {
                    createEnabled = true;
                    useFastEntry = true;
                    showConfigDialog = true;
                } else {
                    createEnabled = true;
                    useFastEntry = false;
                    showConfigDialog = false;
                }
            } else {
                createEnabled = true;
                useFastEntry = true;
                showConfigDialog = false;
            }
        } else {
            createEnabled = false;
            useFastEntry = true;
            showConfigDialog = false;
        }
    }

    /**
     * Public entry for a new search. It stores the keyword so later pages and reloads reuse it,
     * resets paging, and empties the list before calling the search endpoint with the given type;
     * the 600 ms page-1 throttle still applies.
     */
    public void searchList(int type, String keywork) {
        searchKeyword = keywork;
        pageNumber = 1;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        fetchGarageList(type, keywork, "edApi/searchCopyEDInfo");
    }

    private void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.cloud_garage_fragment, null);
        // getArguments must carry "type", and a missing bundle throws a NullPointerException here.
        // ButterKnife.bind has to run before initViews touches any bound view.
        listType = getArguments().getInt("type");
        pageNumber = 1;
        ButterKnife.bind(this, rootView);

        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(getContext());
        }
    }

    /**
     * Showing needs both the caller's request and createEnabled, so a disabled config overrides
     * any show request; hiding is unconditional.
     */
    private void setCreateButtonVisible(boolean visible) {
        if (visible && createEnabled) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the button, then sizes it to 60 dp square at the parent's bottom.
     */
    private void layoutCreateButton() {
        setCreateButtonVisible(false);
        int btnSize = SystemUtils.dip2px(getContext(), 60);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Type 5 places the button bottom-right with a 20 dp right margin and a 100 dp bottom
        // margin; every other type centres it horizontally.
        if (listType == 5) {
            btnParams.setMargins(0, 0, SystemUtils.dip2px(getContext(), 20), SystemUtils.dip2px(getContext(), 100));
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tvCreatNewValuelist.setLayoutParams(btnParams);
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyView, so onEvent only
     * fires while the view exists.
     */
    private void initViews() {
        layoutCreateButton();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_538eeb);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        adapter = new CloudGarageListAdapter(getActivity());
        garageListLv.setAdapter(adapter);
        // Adds a 250 px blank footer. Because it counts in getCount(), the bottom check below is
        // met only once the footer itself is the last visible position.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
        View footerView = new View(getContext());
        footerView.setLayoutParams(layoutParams);
        garageListLv.addFooterView(footerView);
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops at the end, except for drafts (type 1),
                // which have no paging. The 1000 ms throttle drops repeated triggers and also
                // stamps lastRequestTime.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && listType != 1) {
                    if (!isRequestThrottled(1000)) {
                        if (listType == 0) {
                            fetchGarageList(listType, searchKeyword, "edApi/searchCopyEDInfo");
                        } else {
                            loadGarageList(listType, searchKeyword);
                        }
                    }
                }

                // Swipe refresh is allowed only while the first row sits at the top edge; an empty
                // list disables it.
                if (garageListLv != null && garageListLv.getChildCount() > 0) {
                    boolean firstItemVisible = garageListLv.getFirstVisiblePosition() == 0;
                    boolean topOfFirstVisible = garageListLv.getChildAt(0).getTop() >= garageListLv.getPaddingTop();
                    refreshLayout.setEnabled(firstItemVisible && topOfFirstVisible);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        garageListLv.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        garageListLv.setDividerHeight(0);
    }
    /**
     * Returns true when called again within requestInterval ms, and stamps the time in both
     * branches, so a steady burst stays throttled. For example, with 600 ms and an old stamp,
     * calls at t=0, 400 and 900 return false, true, true, because each gap is measured from the
     * previous call.
     */
    public boolean isRequestThrottled(long requestInterval) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastRequestTime < requestInterval) {
            lastRequestTime = currentTimeMillis;
            return true;
        } else {
            lastRequestTime = currentTimeMillis;
            return false;
        }
    }

    //加载网络车务列表
    public void loadGarageList(final int type, String Key) {
        // Remote status lists use edApi/jgb/queryEDList, while type 1 still short-circuits to the
        // local drafts inside fetchGarageList.
        fetchGarageList(type, Key, "edApi/jgb/queryEDList");
    }

    //加载网络车务列表
    public void fetchGarageList(final int type, String Key, String url) {

        // Drafts ignore url and Key and always reload the member's newest local rows.
        if (type == 1) {
            loadLocalDrafts(type);
        } else {
            //防抖
            if (pageNumber == 1 && (isRequestThrottled(600))) {
                // Reached when page 1 is requested within 600 ms of the last throttle check; the
                // request is dropped and the spinner is left as it was.
                LogComUtil.debug("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");

                return;
            }

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }

            // mapJgbStatus turns listType into the server status code, with "1" as the fallback
            // for types it does not map.
            String jgbStatusKey = mapJgbStatus(type, "1");
            HashMap<String, String> params = new HashMap<>();
            params.put("jgbStatusType", jgbStatusKey);
            params.put("pageNumber", pageNumber + "");
            // A page size of 10 matches the pageNumber * 10 check in handleListResponse.
            params.put("pageSize", "10");
            params.put("reportUrlType", "2");
            params.put("searchContent", Key);
            params.put("thirdMemberCode", "");
            // With no logged-in user the request is still sent, with an empty memberCode.
            params.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean() == null ? "" : CypGlobalBaseInfo.getLoginUserDataBean().getMbCode());

            RetrofitClinetImpl.getInstance(getContext())
                    .setShowProgress(false)
                    .getClient()
                    .postJson(url, params, new CoreRetrofitClient.ResponseCallBack() {
                        @Override
                        public void onSucceess(Object responseBody) {
                            handleGarageListResponse((ResponseBody) responseBody);
                        }

                        public void handleGarageListResponse(ResponseBody responseBody) {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }

                            try {
                                String responseStr = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                ValueGarageListItems listItems = !(gson instanceof Gson)
                                        ? gson.fromJson(responseStr, ValueGarageListItems.class)
                                        : NBSGsonInstrumentation.fromJson(gson, responseStr, ValueGarageListItems.class);
                                // Here code 0 means success, unlike the config reply where "1"
                                // does. On any other code the server message is toasted, and the
                                // empty view appears only if nothing is listed yet.
                                if (listItems.getCode() == 0) {
                                    handleListResponse(listItems);
                                } else {
                                    if (adapter.items.size() == 0) {
                                        showEmptyState(type);
                                    }
                                    Toast.makeText(getContext(), listItems.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // A parse failure keeps the rows already listed and shows the
                                // empty view only for an empty list.
                                if (adapter.items.size() == 0) {
                                    showEmptyState(type);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable err) {
                            // Network failure shows this type's empty or reload view.
                            showEmptyState(type);
                        }
                    });
        }

    }

    /**
     * Stops the spinner and replaces the adapter's items with up to 20 of the current member's
     * newest drafts. It then binds the delete listener again and switches between the list and the
     * empty view by row count.
     */
    private void loadLocalDrafts(final int type) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // 单引号转义，防止拼接进 SQL 的会员号破坏语句
        String escapedMemberCode = String.valueOf(memberCode).replace("'", "''");
        // The table name and member code are concatenated into the SQL, so memberCode has to pass
        // through the escaping above. String.valueOf turns a null code into "null", and a stored
        // code a'b becomes a''b, which the SQL reads as the literal a'b. ORDER BY _id DESC puts
        // the newest draft first.
        String sqlQuery = "SELECT  * FROM '" + licenseTableName + "' WHERE membercode = '" + escapedMemberCode + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> groupedList = dbHelper.queryList(sqlQuery);

        if (adapter == null) {
            adapter = new CloudGarageListAdapter(getActivity());
        }
        adapter.items.clear();
        // The old list is emptied, then the adapter is pointed at the list returned by queryList.
        adapter.items = groupedList;
        adapter.notifyDataSetChanged();
        LogComUtil.debug("draft", "type :" + type + "没进来");

        // Set again on every draft load. After a delete it reloads through loadGarageList with an
        // empty keyword, which for type 1 runs this method again.
        adapter.setOnDeleteItemClickListener(new CloudGarageListAdapter.OndeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(String uu_id) {

                try {
                    deleteDraft(uu_id);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    loadGarageList(type, "");
                } catch (Exception e) {
                    refreshLayout.cancelLongPress();
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // The create button and the list show only when at least one draft exists.
        if (groupedList.size() > 0) {
            setCreateButtonVisible(true);
            showListView();
        } else {
            setCreateButtonVisible(false);
            showEmptyState(type);
        }
    }

    /**
     * Rebinds views if they are null, sets the adapter again and hides the empty view. The create
     * button's click handler is attached here and again in handleListResponse.
     */
    private void showListView() {
        if (garageListLv == null) {
            ButterKnife.bind(this, rootView);
        }

        if (createEnabled) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    startCreateEntry();
                    CheckFilePutUtils.putEvent("cloud_detection_Newly_build");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }

        garageListLv.setAdapter(adapter);
        playManagerNodateFl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches CloudDetectionEntryActivity with request code 101 or 102.
     */
    private void startCreateEntry() {
        // With showConfigDialog set, the user picks the code through the dialog's two buttons: the
        // first gives 101 and the second 102. Otherwise useFastEntry true gives 102 and false
        // gives 101.
        if (showConfigDialog) {
            DialogUtils.showCarconfigDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CloudDetectionEntryActivity.startWithModelCode(getActivity(), "", "", "1", 101);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CloudDetectionEntryActivity.startWithModelCode(getActivity(), "", "", "1", 102);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            if (useFastEntry) {
                CloudDetectionEntryActivity.startWithModelCode(getActivity(), "", "", "1", 102);
            } else {
                CloudDetectionEntryActivity.startWithModelCode(getActivity(), "", "", "1", 101);
            }
        }
    }

    //显示空列表数据
    private void showEmptyState(int type) {
        // Hides the create button, then fills the shared empty view according to type.
        setCreateButtonVisible(false);
        if (playManagerNodateFl == null) {
            ButterKnife.bind(this, rootView);
        }

        // Drafts get a create prompt, which is clickable only when createEnabled is set.
        if (type == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            setCreateButtonVisible(false);
            noinfoviewTitleTv.setText("立即录车");

            if (createEnabled) {
                ll_noinfoview_title.setVisibility(View.VISIBLE);
                ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CheckFilePutUtils.putEvent("cloud_detection_Newly_build");
                        startCreateEntry();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ll_noinfoview_title.setVisibility(View.GONE);
            }
        }
        // A search with nothing on page 1 gets the no-result title.
        if (type == 0 && pageNumber == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("没有搜索结果");
            ll_noinfoview_title.setVisibility(View.GONE);

        }
        // Runs after the search branch, so for every remote type, search included, the title ends
        // as the reload text and a tap calls onRefresh.
        if (type != 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("重新加载");
            ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onRefresh();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    //处理列表数据
    private void handleListResponse(ValueGarageListItems listItems) {
        // The create handler is attached before the stale check, so the button changes even when
        // the page is then discarded.
        refreshLayout.setRefreshing(false);
        if (createEnabled) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    startCreateEntry();
                    CheckFilePutUtils.putEvent("cloud_detection_Newly_build");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }
        // Merges only the awaited page: the reply's page must equal pageNumber, and fewer than
        // pageNumber * 10 items may be listed. For example, pageNumber 2 with 10 items passes (20
        // > 10), while a repeated page-1 reply arriving after page 1 was merged fails, because
        // pageNumber is then 2.
        if (!(listItems.getData().getPageNumber() == pageNumber && pageNumber * 10 > adapter.items.size())) {
            return;
        }
        if (listItems.getData() != null && listItems.getData().getList().size() > 0) {
            setCreateButtonVisible(true);
            playManagerNodateFl.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append.
            if (listItems.getData().getPageNumber() == 1) {
                adapter.items.clear();
                adapter.items.addAll(listItems.getData().getList());

            } else {
                adapter.items.addAll(listItems.getData().getList());
            }
            adapter.notifyDataSetChanged();
            refreshLayout.cancelLongPress();
            // The only place paging advances, so an empty or failed page is requested again on the
            // next scroll.
            pageNumber += 1;
        } else {
            // An empty page keeps existing rows and shows the empty state only when nothing is
            // listed.
            if (adapter.items.size() <= 0) {
                showEmptyState(listType);

            } else {
                playManagerNodateFl.setVisibility(View.GONE);

            }
        }
    }


    //删除本地草稿
    private void deleteDraft(String uu_id) throws Exception {
        // Without a stored member code, nothing is deleted and no exception is thrown.
        if (TextUtils.isEmpty(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""))) {
            return;
        }
        // Exceptions from deleteData reach the caller, which shows the failure toast instead of
        // reloading.
        try {
            HashMap<String, String> deleteMap = new HashMap<>();
            deleteMap.put("key", "uu_id");
            deleteMap.put("keyValue", uu_id);

            dbHelper.deleteData(deleteMap, licenseTableName);


        } catch (Exception e) {
            throw e;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the drafts tab reloads on every resume; remote lists rely on visibility changes and
        // events.
        if (listType == 1) {
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Becoming visible refreshes every type except search, whose content depends on the
            // keyword set by searchList. While the adapter is still null, onRefresh does nothing.
            if (listType != 0) {
                LogComUtil.debug("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + listType + " ：" + getTag());
                onRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager through reflection. If
            // the field is missing or inaccessible, the error is rethrown as a RuntimeException
            // from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        context = null;
    }

    /**
     * EventBus delivers to this method by its onEvent name, and several codes may be checked for
     * one event.
     */
    public void onEvent(JsMyBackEvent jsMyBackEvent) {
        if (jsMyBackEvent != null) {
            // Code 110 resets paging and rows, but only the visible tab reloads its config and
            // list.
            if (jsMyBackEvent.code == 110) {
                pageNumber = 1;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                if (getUserVisibleHint()) {
                    loadUserConfig();
                }
            }

            // Code 113 refreshes the tab regardless of its type.
            if (jsMyBackEvent.code == 113) {

                onRefresh();

            }

            // Code 119 targets only the tab whose type matches. Data "1" shows the create button
            // (still gated by createEnabled) and any other string hides it; data must be a String,
            // or the cast throws.
            if (jsMyBackEvent.code == 119) {
                if (listType == jsMyBackEvent.type)
                    if (((String) jsMyBackEvent.data).equals("1")) {
                        setCreateButtonVisible(true);
                    } else {
                        setCreateButtonVisible(false);

                    }
            }


        }
    }

    /**
     * Resets paging and clears the rows, then starts the config-then-list chain. Before initViews
     * creates the adapter, this does nothing.
     */
    @Override
    public void onRefresh() {
        pageNumber = 1;
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            loadUserConfig();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews, so events stop reaching onEvent once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * For example, 2 maps to "3", 3 to "1", 4 to "2", 5 to "4", and search 0 to "2"; 1 and any
     * other type return defaultType, which the caller passes as "1".
     */
    private String mapJgbStatus(int currentListType, String defaultType) {
        if (currentListType == 2) {
            defaultType = "3";
        } else if (currentListType == 3) {
            defaultType = "1";
        } else if (currentListType == 4) {
            defaultType = "2";
        } else if (currentListType == 5) {
            defaultType = "4";
        } else if (currentListType == 0) {
            defaultType = "2";//搜索
        }
        return defaultType;
    }

    /**
     * Public trace unit of the tracing library; no method in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate, and onCreateView calls exitMethod before returning the
     * view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    /**
     * Session stop is reported before super.onPause, and session start before super.onStart, each
     * keyed by the class name.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}

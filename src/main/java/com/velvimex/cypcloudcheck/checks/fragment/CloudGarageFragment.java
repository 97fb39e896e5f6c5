/*
 * Shows one tab of vehicle check records in a pull-to-refresh list. The "type" argument picks the
 * source: type 1 reads local drafts from SQLite, type 0 runs a server search, and other types page
 * through a server list filtered by status. A refresh first fetches the user's button config in
 * getcheckconfig, which sets isCreateShow, isTwoShow and isprofession. It then loads data through
 * initdata, and a failed config request still loads data. Server pages of 10 are appended to the
 * adapter's details list while pagenum tracks the next page to ask for. The lastClickTime field
 * throttles both load-more and first-page requests.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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
import butterknife.Unbinder;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CloudGarageListAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudCheckInConfigBean;
import com.velvimex.cypcloudcheck.checks.bean.ValueGarageListItems;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Implements OnRefreshListener so the swipe gesture, the empty page's reload click, onResume,
 * visibility changes and event 113 all reach onRefresh.
 */
public class CloudGarageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.garage_list_lv)
    ListView garageListLv;
    @BindView(R.id.tv_creat_new_valuelist)
    TextView tvCreatNewValuelist;
    @BindView(R.id.ll_noinfoview_title)
    LinearLayout ll_noinfoview_title;
    @BindView(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;
    @BindView(R.id.rl_checkin)
    RelativeLayout rlcheckin;
    @BindView(R.id.play_manager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    private Unbinder unbinder;

    CloudGarageListAdapter cloudGarageListAdapter;

    /**
     * Next server page to request, starting at 1. It is reset to 1 on every refresh or search and
     * advanced only after a non-empty page with this number is appended.
     */
    private int pagenum = 1;
    /**
     * Tab kind read from the arguments. handleStringType turns it into the server's jgbStatusType,
     * and the value 1 sends loading to the local draft table instead of the network.
     */
    private int type = 1;// 0 条件搜索 1-5刷新

    /**
     * Draft table read by requestDraftDate and deleted from by deleteDraft.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicenseTable_two = "tb_drivingLicensePhoto";

    private CYPDBHelper dbHelper;
    private View view;
    private String memberCode;
    private Context mContext;
    String queryStr = "";//搜索输入的内容
    /**
     * These three flags are set by handleCheckin from the server config. isCreateShow gates the
     * create button, isTwoShow makes setButtonState open a choice dialog, and isprofession picks
     * request code 102 over 101 when no dialog is shown.
     */
    boolean isCreateShow = true;
    boolean isTwoShow = false;
    boolean isprofession = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getcheckconfig's network client and cleared again in onDetach.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init must run before initView because it inflates the view and binds the fields that
        // initView configures.
        init(inflater);
        initView();


        return view;
    }

    private void getcheckconfig() {
        HashMap<String, String> params = new HashMap<>();
        // The member code is read again from shared preferences before each config request.
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        params.put("UserType", "0");
        params.put("ParamUser", memberCode);
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(false).newRetrofitClient()
                .getL("api/FunctionManagerAPI/GetUserConfigByUser", params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                        // The spinner is stopped before parsing, so it stops whether or not the
                        // body is usable.
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);

                        try {
                            String s = new String(result.bytes());
                            Gson gson = new Gson();
                            CloudCheckInConfigBean cloudCheckInConfigBean = gson.a(s, CloudCheckInConfigBean.class);
                            // Only code "1" applies the config. Any other code, a parse exception
                            // or a network failure falls through to jZrequest, so the list still
                            // loads with the flags left unchanged.
                            if (cloudCheckInConfigBean.getCode().equals("1")) {
                                handleCheckin(cloudCheckInConfigBean);
                                if (type == 0) {
                                    initdata(type, queryStr, "edApi/searchCopyEDInfo");
                                } else {
                                    initdata(type, queryStr);
                                }
                            } else {
                                jZrequest();

                            }


                        } catch (Exception e) {
                            jZrequest();

                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        jZrequest();

                    }
                });

    }

    /**
     * Loads the current tab without touching the config flags. It picks the search endpoint for
     * type 0 and the default list endpoint for every other type.
     */
    private void jZrequest() {
        if (type == 0) {
            initdata(type, queryStr, "edApi/searchCopyEDInfo");
        } else {
            initdata(type, queryStr);
        }
    }

    /**
     * Turns three config switches into the flags. For example, NewCreatebtn 1, Fast 1 and Standard
     * 0 gives create shown, isprofession false and no dialog, so setButtonState opens request code
     * 101. NewCreatebtn 0 hides creation whatever the other two switches say.
     */
    private void handleCheckin(CloudCheckInConfigBean cloudCheckInConfigBean) {

        if (cloudCheckInConfigBean.getData().getNewCreatebtn() == 1) {
            if (cloudCheckInConfigBean.getData().getFast() == 1) {//启用
                if (cloudCheckInConfigBean.getData().getStandard() == 1) {//启用两按钮

                    isCreateShow = true;
                    isprofession = true;
                    isTwoShow = true;//启用两个按钮
                } else {//关闭一ge按钮，且只显示快速检查
                    isCreateShow = true;
                    isprofession = false;
                    isTwoShow = false;
                }

            } else {//禁用创建列表
                isCreateShow = true;
                isprofession = true;
                isTwoShow = false;
            }

        } else {//如果新建按钮关闭 则隐藏创建列表入口
            isCreateShow = false;
            isprofession = true;
            isTwoShow = false;
        }
    }

    //查询调接口
    public void requestSeacherDate(int type, String str) {
        // Public entry point for a search. It stores the text for later load-more pages, restarts
        // at page 1 and empties the list, then calls the search endpoint with the given type. The
        // type field itself is left unchanged.
        this.queryStr = str;
        pagenum = 1;
        cloudGarageListAdapter.details.clear();
        cloudGarageListAdapter.notifyDataSetChanged();
        initdata(type, str, "edApi/searchCopyEDInfo");
    }


    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.cloud_garage_fragment, null);
        // A missing "type" key reads as 0, which is the search tab.
        type = getArguments().getInt("type");

        pagenum = 1;
        //bind 必须写在之前
        ButterKnife.bind(this, view);
        // The database helper is created once and kept when the view is recreated.
        if (dbHelper == null)
            dbHelper = CYPDBHelper.create(getContext());
    }

    /**
     * 是否显示创建查勘
     *
     * @param isShow
     */
    private void setCreatButtonVisible(boolean isShow) {
        // The button shows only when the caller asks for it and the config allows it. isShow true
        // with isCreateShow false still hides it.
        if (isShow && isCreateShow)
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
        else
            tvCreatNewValuelist.setVisibility(View.GONE);
    }

    /**
     * Hides the create button and sizes it to a 60dp square at the bottom. Type 5 pins it to the
     * right with a 20dp right margin and a 100dp bottom margin; every other type centres it
     * horizontally.
     */
    private void setCreateOrderVisible() {
        setCreatButtonVisible(false);
        int size = SystemUtils.dip2Px(getContext(), 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (type == 5) {
            params.setMargins(0, 0, SystemUtils.dip2Px(getContext(), 20), SystemUtils.dip2Px(getContext(), 100));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tvCreatNewValuelist.setLayoutParams(params);
    }

    private void initView() {
        setCreateOrderVisible();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        // onDestroyView passes this same fragment to c on the same EventBus instance.
        EventBus.a().a(this);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        cloudGarageListAdapter = new CloudGarageListAdapter(getActivity());
        garageListLv.setAdapter(cloudGarageListAdapter);
        // Appends a blank 250px-high footer view after the last row. It counts in getCount, so the
        // load-more check below fires when this footer is the last visible position.
        AbsListView.LayoutParams listViewHeaderLayout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
        View headerView = new View(getContext());
        headerView.setLayoutParams(listViewHeaderLayout);
        garageListLv.addFooterView(headerView);
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads more when scrolling stops with the final position, the spacer footer,
                    // in view.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //判断是否是草稿
                        if (type != 1) { //不是草稿,防止多次调用接口
                            // Drafts are one local query and never page. isFastMaxDrop(1000) drops
                            // a repeat within one second, and it shares lastClickTime with
                            // initdata's 600ms check.
                            if (!isFastMaxDrop(1000)) {
                                if (type == 0) {
                                    initdata(type, queryStr, "edApi/searchCopyEDInfo");
                                } else {
                                    initdata(type, queryStr);
                                }
                            }
                        }
                    }
                }
                // 只有列表滚动到顶部时才允许下拉刷新
                if (garageListLv != null && garageListLv.getChildCount() > 0) {
                    // Pull-to-refresh is enabled only when row 0 is the first visible row and its
                    // top is not above the list's top padding. An empty list disables it.
                    boolean firstItemVisible = garageListLv.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = garageListLv.getChildAt(0).getTop() >= garageListLv.getPaddingTop();
                    boolean enable = firstItemVisible && topOfFirstItemVisible;
                    refreshLayout.setEnabled(enable);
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

    private long lastClickTime;

    /**
     * Returns true when called again within dropTime ms of the previous call, and it records the
     * current time on every call, so a steady stream of calls keeps returning true. Example: last
     * call at 10,000 ms, now 10,400 ms and dropTime 600 gives 400 < 600, so it returns true and
     * the mark moves to 10,400.
     */
    public boolean isFastMaxDrop(long dropTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < dropTime) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }


    /**
     * Default list endpoint, used by every non-search server tab.
     */
    public void initdata(int type, String searchContent) {
        initdata(type, searchContent, "edApi/jgb/queryEDList");
    }


    /**
     * The draft tab is read from the local table right away; other tabs post a page request. A
     * first-page request within 600ms of the previous throttle check is dropped, so two close
     * first-page loads produce only one request.
     */
    public void initdata(int type, String searchContent, String URL) {
        if (type == 1) {//草稿
            requestDraftDate(type);
        } else {
            if (pagenum == 1 && isFastMaxDrop(600)) {
                Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");
                return;
            }

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // Starts at "1" and keeps that value for any type handleStringType does not map.
            String status = "1";
            status = handleStringType(type, status);
            HashMap<String, String> params = new HashMap<>();
            params.put("jgbStatusType", status);
            params.put("pageNumber", pagenum + "");
            // This page size of 10 matches the pagenum * 10 check in handleValueListItems, so the
            // two must change together.
            params.put("pageSize", "10");
            params.put("reportUrlType", "2");
            params.put("searchContent", searchContent);
            params.put("thirdMemberCode", "");
            // Sends an empty member code when no login data is held.
            params.put("memberCode", (CypGlobalBaseInfo.getLoginUserDataBean() == null ? "" : CypGlobalBaseInfo.getLoginUserDataBean().getMbCode()));

            RetrofitClinetImpl.getInstance(getContext()).setRetrofitLoading(false).newRetrofitClient().postJson(URL, params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody result) {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                    try {
                        String s = new String(result.bytes());
                        Gson gson = new Gson();
                        ValueGarageListItems items = gson.a(s, ValueGarageListItems.class);
                        // Success here is code 0, unlike the config call's "1". On a non-zero code
                        // or a parse error, the empty page appears only when nothing is listed
                        // yet, so rows already shown stay visible.
                        if (items.getCode() == 0) {
                            handleValueListItems(items);
                        } else {
                            if (cloudGarageListAdapter.details.size() == 0) {
                                shownonetpage(type);
                            }
                            Toast.makeText(getContext(), items.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        if (cloudGarageListAdapter.details.size() == 0) {
                            shownonetpage(type);
                        }
                    }


                }

                @Override
                public void onFailure(Throwable e) {
                    // On a network failure the empty page is shown even when rows are already
                    // listed.
                    shownonetpage(type);

                }
            });
        }
    }



    /**
     * Reads up to 20 drafts for memberCode, highest _id first, and makes them the adapter's whole
     * list. It also attaches the delete handler; a successful delete reloads the draft tab through
     * initdata, which routes back here.
     */
    private void requestDraftDate(final int type) {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        // 单引号转义，防止拼接的会员号破坏 SQL
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "'" + " WHERE membercode = '" + String.valueOf(memberCode).replace("'", "''") + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> listItem = dbHelper.queryBySqlReturnArrayList(sql);
        if (cloudGarageListAdapter == null) {
            cloudGarageListAdapter = new CloudGarageListAdapter(getActivity());
        }
        cloudGarageListAdapter.details.clear();
        // The query result replaces the adapter's list object, so later clear calls act on this
        // list.
        cloudGarageListAdapter.details = listItem;
        cloudGarageListAdapter.notifyDataSetChanged();
        Log.i("draft", "type :" + type + "没进来");
        cloudGarageListAdapter.setOnDeleteClick(new CloudGarageListAdapter.OndeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(String UU_Id) {
                try {
                    deleteDraft(UU_Id);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    initdata(type, "");
                } catch (Exception e) {
                    // Deletion errors come from deleteDraft rethrowing, and they show the failure
                    // toast instead of reloading.
                    refreshLayout.cancelLongPress();
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A non-empty result shows the list and the create button; an empty result shows the draft
        // empty page.
        if (listItem.size() > 0) {
            setCreatButtonVisible(true);
            inflateDraftList();
        } else {
            //没有草稿则显示空页面
            setCreatButtonVisible(false);
            shownonetpage(type);
        }
    }

    /**
     * 加载草稿列表，创建查勘按钮
     */

    private void inflateDraftList() {
        // Binds the views again if the list field is null before they are written to.
        if (garageListLv == null) {
            ButterKnife.bind(this, view);
        }
        if (isCreateShow) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            // Each tap starts the creation flow through setButtonState, then calls
            // CheckFilePutUtils.writeFile with a fixed tag.
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setButtonState();
                    CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                }
            });


        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }
        // The adapter is set again because requestDraftDate may have built a new one.
        garageListLv.setAdapter(cloudGarageListAdapter);
        // INVISIBLE hides the empty page but keeps its layout space.
        playManagerNodateFl.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With isTwoShow, a dialog offers both entries: its first listener passes request code 101 and
     * its second 102. Without the dialog, isprofession picks 102 and its absence picks 101.
     */
    private void setButtonState() {
        //判断是否启用普通版创建列表
        if (isTwoShow)

            DialogUtils.showCarconfigDialog(getActivity(), new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {

                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);

                }
            }, new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {


                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 102);


                }
            });
        else if (isprofession)
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 102);
        else
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);

    }


    /**
     * 显示车辆列表背景图片
     *
     * @param type
     */
    private void shownonetpage(int type) {
        // Fills the empty page by type. Drafts get an entry text and, if creation is allowed, a
        // title click that starts creation. Type 0 on page 1 gets the no-results text with the
        // title hidden. Every non-draft type then sets the reload text and sends title clicks to
        // onRefresh, so for type 0 the reload text is the one left in place.
        setCreatButtonVisible(false);
        if (playManagerNodateFl == null) {
            ButterKnife.bind(this, view);
        }
        if (type == 1) {//草稿
            playManagerNodateFl.setVisibility(View.VISIBLE);
            setCreatButtonVisible(false);
            noinfoviewTitleTv.setText("立即录车");
            if (isCreateShow) {
                ll_noinfoview_title.setVisibility(View.VISIBLE);
                ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                        setButtonState();
                    }
                });
            } else {
                ll_noinfoview_title.setVisibility(View.GONE);
            }
        }
        if (type == 0 && pagenum == 1) {//搜索没有数据
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("没有搜索结果");
            ll_noinfoview_title.setVisibility(View.GONE);
        }


        if (type != 1) {//其他
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("重新加载");
            ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

    }


    /**
     * 加载定损、索赔列表
     * 创建查勘按钮
     *
     * @param items
     */
    private void handleValueListItems(ValueGarageListItems items) {

        // The create button is set up before the guards below, so it is refreshed even when the
        // page is then dropped.
        refreshLayout.setRefreshing(false);
        if (isCreateShow) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setButtonState();
                    CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                }
            });

        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }
        //保证顺序
        if (items.getData().getPageNumber() != pagenum) {
            return;
        }
        // A reply whose page number differs from pagenum has already been dropped above. A page is
        // also dropped here when the list already holds pagenum full pages; for example, pagenum 2
        // with 20 or more rows listed returns without appending.
        if (pagenum * 10 <= cloudGarageListAdapter.details.size()) {
            return;
        }
        if (items.getData() != null && items.getData().getList().size() > 0) {
            // 能获取到列表
            setCreatButtonVisible(true);
            playManagerNodateFl.setVisibility(View.GONE);
            // Page 1 replaces the list and later pages append to it. pagenum advances only after
            // rows are added.
            if (items.getData().getPageNumber() == 1) {
                cloudGarageListAdapter.details.clear();
                cloudGarageListAdapter.details.addAll(items.getData().getList());
            } else {
                cloudGarageListAdapter.details.addAll(items.getData().getList());
            }
            cloudGarageListAdapter.notifyDataSetChanged();
            refreshLayout.cancelLongPress();
            pagenum++;
        } else {
            // An empty page shows the empty view only when nothing is listed yet; otherwise the
            // rows already shown are kept.
            if (cloudGarageListAdapter.details.size() <= 0) {
                shownonetpage(type);
            } else {
                playManagerNodateFl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 删除草稿
     *
     * @param UU_Id 草稿的 uu_id
     */
    private void deleteDraft(String UU_Id) throws Exception {
        // Returns without deleting when the stored member code is empty. Otherwise it deletes the
        // rows whose uu_id matches.
        if (TextUtils.isEmpty(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""))) {//未登录状态
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("key", "uu_id");
            map.put("keyValue", UU_Id);
            dbHelper.delete(map, drivingLicenseTable);
        } catch (Exception e) {
            // The rethrow lets the caller show the failure toast instead of the success toast.
            throw e;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // The draft tab reloads local drafts every time the fragment resumes.
        if (type == 1) {
            onRefresh();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // A tab that becomes visible refreshes, except the search tab. The refresh runs before
        // super records the new hint.
        if (isVisibleToUser && type != 0) {
            Log.i("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + type + " 长度：  ");
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager by reflection after detach. A
            // missing field or an access failure is rethrown as an unchecked exception.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        mContext = null;
    }


    public void onEvent(JsMyBackEvent event) {
        if (event == null) return;
        // Event 110 resets the list and refetches the config; event 113 is a plain refresh; event
        // 119 toggles the create button.
        if (event.EventType == 110) {
            pagenum = 1;
            cloudGarageListAdapter.details.clear();
            cloudGarageListAdapter.notifyDataSetChanged();
            getcheckconfig();
        }
        if (event.EventType == 113) {
            onRefresh();
        }
        if (event.EventType == 119) {
            if (type == event.PageType) {
                // event.object must be a String here; "1" shows the button and any other value
                // hides it, still subject to isCreateShow.
                boolean state = ((String) event.object).equals("1");
                if (state) {
                    setCreatButtonVisible(true);
                } else {
                    setCreatButtonVisible(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {

        // Resets to page 1, empties the list and refetches the config, which then loads the data.
        // Before initView creates the adapter, this does nothing, for example when
        // setUserVisibleHint arrives before onCreateView.
        pagenum = 1;
        if (cloudGarageListAdapter != null) {
            cloudGarageListAdapter.details.clear();
            cloudGarageListAdapter.notifyDataSetChanged();
            getcheckconfig();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the EventBus call in initView, so each view creation is matched by this call
        // when the view goes.
        EventBus.a().c(CloudGarageFragment.this);
    }

    /**
     * Maps the tab type to jgbStatusType: 2 gives "3", 3 gives "1", 4 gives "2", 5 gives "4" and 0
     * gives "2". Type 1 and any unlisted type keep the passed default.
     */
    private String handleStringType(int type, String status) {
        if (type == 2) {//索赔待处理
            status = "3";
        } else if (type == 3) {//定损待处理
            status = "1";
        } else if (type == 4) {//初检审核
            status = "2";
        } else if (type == 5) {//人工核查
            status = "4";
        } else if (type == 0) {//搜索
            status = "2";
        }
        return status;
    }


}

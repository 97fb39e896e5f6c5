/*
 * Shows a paged list of system messages for the current user, fetched from SysMsgService through
 * Retrofit callbacks. launch or launchWithOriginType packs the type, page size, title and filter
 * flag into the Intent. onCreate reads them, builds the views, loads filter categories, starts a
 * refresh and marks the origin type's messages read. onRefresh replaces msgs with the first page,
 * while onLoadMore appends the next page after lastId, the messageId of the last loaded item; both
 * end in updateView, which toggles load-more, the footer and the empty view. Choosing a filter tag
 * changes curType and refreshes, while originType stays fixed for marking read and for the
 * category lookup.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.MsgListAdapter;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.network.SysMsgService;
import com.lanvitor.sysmsglib.ui.TagSelectDropdownWindow;
import com.lanvitor.sysmsglib.ui.TopBarView;
import com.lanvitor.sysmsglib.util.StatusBarUtils;
import com.lanvitor.sysmsglib.util.ToastUtil;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 页面名称  消息列表Activity
 */
@Instrumented
@NBSInstrumented
public class MsgListActivity extends Activity implements NiuXListView.INiuXListViewListener {
    private static final String TAG = "MsgListActivity";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PAGE_SIZE = "key_page_size";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SHOW_FILTER = "key_show_filter";
    private static final String KEY_ORI_TYPE = "key_ori_type";
    /**
     * Number of filter tags per row, handed to TagSelectDropdownWindow when the selector is built.
     */
    private final int NUM_PER_LINE = 3;

    public NBSTraceUnit _nbs_trace;

    public TopBarView topBar;
    public NiuXListView listView;
    private View footer;
    public MsgListAdapter adapter;

    /**
     * Type sent to msgList; it starts from the Intent and is replaced by the value of a chosen
     * filter tag.
     */
    private String curType = ""; //当前选择type
    /**
     * Type used for marking read and for the category lookup; it is not changed after
     * initIntentData.
     */
    private String originType = ""; //消息原type
    /**
     * Cursor for onLoadMore: the messageId of the last item in msgs, or null when msgs is empty.
     * onRefresh requests without it.
     */
    private Long lastId;
    /**
     * Read from the Intent with a default of 20; it is also the threshold for hasMore, since a
     * page shorter than this means there are no further pages.
     */
    private int pageSize;
    private boolean showFilter = false;
    private String title = "";

    /**
     * Backing list shared with the adapter. The callbacks change it in place and then call
     * notifyDataSetChanged through updateView, so it must not be reassigned.
     */
    public List<MsgEntity> msgs = new ArrayList<>();
    public TagSelectDropdownWindow filterSelector;

    /**
     * Filled asynchronously by initFilterSelectorData and passed to the selector when the selector
     * is first built.
     */
    public List<TagSelectDropdownWindow.Option> filterOptions = new ArrayList<>();

    private boolean mIsDestroyed = false;// 页面销毁后不再刷新列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The calls below depend on their order: initIntentData must run before initView, which
        // reads showFilter and title. It must also run before initFilterSelectorData and
        // markAllRead, which send originType.
        setContentView(R.layout.msgsdk_activity_list);
        initIntentData();
        initView();
        initStatusBar();
        initFilterSelectorData();
        listView.startRefresh();

        markAllRead();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Set before super so that callbacks arriving after destruction see it, and updateView
        // then leaves the views alone.
        this.mIsDestroyed = true;
        super.onDestroy();
    }

    /**
     * 构建消息列表页面
     *
     * @param context        调用方传入sdk提供接口所需的Context
     * @param type           消息类型
     * @param pageSize       每页条数
     * @param title          页面顶部标题
     * @param showFilter     是否展示过滤列表
     */
    public static void launch(Context context, String type, int pageSize, String title, boolean showFilter) {
        launchWithOriginType(context, type, "", pageSize, title, showFilter);
    }

    /**
     * 构建消息列表页面
     *
     * @param context      调用方传入sdk提供接口所需的Context
     * @param type         消息类型
     * @param originType   消息原type，用来批量已读分类
     * @param pageSize     每页条数
     * @param title        页面顶部标题
     * @param showFilter   是否展示过滤列表
     */
    public static void launchWithOriginType(Context context, String type, String originType, int pageSize, String title, boolean showFilter) {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PAGE_SIZE, pageSize);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHOW_FILTER, showFilter);
        intent.putExtra(KEY_ORI_TYPE, originType);
        // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initFilterSelectorData() {
        String accountId = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        // Requests the categories for originType under the current user and host app name; the
        // remaining arguments are fixed.
        Call<StdResponse<TypeWrapperEntity>> call = sysMsgService.typeList(accountId, Sdk.getHostInfo().getAppName(), originType, null, true, true, null, null);
        Callback callback = new Callback<StdResponse<TypeWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                // A missing body or data, or a failed request, leaves filterOptions as it was, so
                // the selector may show no tags.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                TypeEntity[] types = response.body().getData().list;
                if (types != null && types.length > 0) {
                    // Each category becomes a tag whose label is its name and whose value is its
                    // code; that code later becomes curType.
                    for (TypeEntity entity : types) {
                        TagSelectDropdownWindow.Option option = new TagSelectDropdownWindow.Option();
                        option.label = entity.name;
                        option.value = entity.code;
                        filterOptions.add(option);
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
                // 请求异常后的回调
            }
        };
        // The call is declared as a Call, so for any non-null call the else branch runs and the
        // request is queued through Retrofit2Instrumentation.enqueue; the same pattern appears in
        // each request method below.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    private void buildFilterSelector() {
        // Built lazily on the first right-button click, from the option list as it stands at that
        // moment.
        filterSelector = new TagSelectDropdownWindow(this, filterOptions, NUM_PER_LINE);
        filterSelector.setOnSelectListener(new TagSelectDropdownWindow.OnSelectListener() {
            @Override
            public void onSeclect(String label, String value) {
                // Only curType changes; originType, used for marking read, keeps its launch value.
                // onRefresh is called directly and replaces the list with the first page of the
                // chosen type.
                curType = value;
                filterSelector.dismiss();
                onRefresh();
            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        curType = intent.getStringExtra(KEY_TYPE);
        // originType is read from KEY_ORI_TYPE and falls back to curType when that extra is null
        // or empty, as launch passes an empty origin type.
        String oriType = intent.getStringExtra(KEY_ORI_TYPE);
        originType = oriType == null || oriType.isEmpty() ? curType : oriType;
        pageSize = intent.getIntExtra(KEY_PAGE_SIZE, 20);
        showFilter = intent.getBooleanExtra(KEY_SHOW_FILTER, false);
        // The title is null when no title extra was given; initView then leaves the top bar title
        // untouched.
        title = intent.getStringExtra(KEY_TITLE);
    }

    private void initStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.msgsdk_bg_normal), 0);
        StatusBarUtils.setLightMode(this);
    }

    private void initView() {
        // The footer is inflated once and reused, so showEmptyFooter adds and removes this same
        // View instance.
        footer = XMLParseInstrumentation.inflate(this, R.layout.msgsdk_footer, null);

        topBar = (TopBarView) findViewById(R.id.topBarView);
        topBar.setOnTopBarButtonClickListener(new TopBarButtonClickListenerImpl());
        // The right button opens the filter selector, so it is shown only when the caller asked
        // for the filter.
        if (showFilter) {
            topBar.setRightButtonVisibility(View.VISIBLE);
        } else {
            topBar.setRightButtonVisibility(View.GONE);
        }
        listView = (NiuXListView) findViewById(R.id.listview);
        listView.setHeaderIcon(null);
        // Load-more starts disabled; updateView enables it once a request returns a full page.
        listView.setPullLoadEnable(false);
        listView.setEmptyHeaderHintText();
        adapter = new MsgListAdapter(this, msgs, title);
        listView.setAdapter(adapter);
        listView.setNiuXListViewListener(this);
        listView.setEmptyView(R.drawable.msgsdk_ic_empty, null, "暂无消息", 2, null, null);
        // The footer is present from the start; updateView removes it while more pages exist.
        listView.addFooterView(footer);

        if (title != null) {
            topBar.setTitleText(title);
        }
    }

    /**
     * 进入消息列表页后清除这边消息的未读标识
     */
    private void markAllRead() {
        String accountId = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        // Marks as read every message of originType for this user and app. A successful response
        // is ignored, and a failure does not affect the list load.
        Call<StdResponse<Void>> markCall = sysMsgService.markMessage(accountId, null, Sdk.getHostInfo().getAppName(), originType, true, null);
        Callback markCallback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                if (t instanceof BizFailureException) {
                    BizFailureException bizError = (BizFailureException) t;
                    StdResponse res = (StdResponse) bizError.getBizDataCast();
                    String errMsg = res.getMsg();
                } else {
                    // Failures other than BizFailureException, such as network errors, are only
                    // printed.
                    t.printStackTrace();
                }
            }
        };
        if (!(markCall instanceof Call)) {
            markCall.enqueue(markCallback);
        } else {
            Retrofit2Instrumentation.enqueue(markCall, markCallback);
        }
    }

    // 没有更多数据时在列表底部加上footer，否则移除
    private void showEmptyFooter(boolean isShow) {
        // isShow is !hasMore from updateView: the footer appears once the last page has been
        // reached and is removed while more pages exist.
        if (isShow) {
            if (listView.getFooterViewsCount() == 1) {
                listView.addFooterView(footer);
            }
        } else {
            listView.removeFooterView(footer);
        }
    }

    private void updateLastId() {
        if (msgs != null && msgs.size() != 0) {
            // Example: if the last loaded message has messageId 4812, lastId becomes 4812 and the
            // next onLoadMore passes it to msgList as the cursor.
            lastId = msgs.get(msgs.size() - 1).messageId;
        } else {
            lastId = null;
        }
    }

    private void updateView(boolean hasMore) {
        // Skips all view work after onDestroy, because callbacks can still arrive once the
        // Activity is gone.
        if (listView != null && !mIsDestroyed) {
            listView.stopRefresh();
            listView.stopLoadMore();
            // Example: with pageSize 20, a page of 20 gives hasMore true, which enables load-more
            // and removes the footer; a page of 7 gives false, which disables load-more and shows
            // the footer.
            listView.setPullLoadEnable(hasMore);
            showEmptyFooter(!hasMore);
            adapter.notifyDataSetChanged();
            // 当列表为空的时候展示空view，否则隐藏
            if (msgs.size() == 0) {
                listView.showEmptyView();
            } else {
                listView.hideEmptyView();
            }
        }
    }

    @Override
    public void onRefresh() {
        String accountId = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        // Passes null in place of lastId so the request starts from the first page of curType.
        Call<StdResponse<MsgWrapperEntity>> listCall = sysMsgService.msgList(accountId, Sdk.getHostInfo().getAppName(), curType, null, pageSize, true);

        Callback listCallback = new Callback<StdResponse<MsgWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<MsgWrapperEntity>> call, Response<StdResponse<MsgWrapperEntity>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    // A missing body or data is handled like a failure with a null Throwable. That
                    // stops the list with load-more disabled, and no toast is shown because null
                    // is not an UnknownHostException.
                    onFailure(call, null);
                    return;
                }
                MsgWrapperEntity msgWrapperEntity = response.body().getData();
                // Cleared only once data has arrived, so a failed refresh keeps the messages
                // already shown.
                msgs.clear();
                boolean hasMore = false;
                if (msgWrapperEntity.list != null) {
                    for (int i = 0; i < msgWrapperEntity.list.size(); i++) {
                        msgs.add(msgWrapperEntity.list.get(i));
                    }
                    // A null list leaves hasMore false and msgs empty, so updateView shows the
                    // empty view.
                    hasMore = msgWrapperEntity.list.size() < pageSize ? false : true;
                }
                updateView(hasMore);
                // Recomputes the cursor from the new first page so that a later onLoadMore
                // continues from its last item.
                updateLastId();
            }

            @Override
            public void onFailure(Call<StdResponse<MsgWrapperEntity>> call, Throwable t) {
                // 请求异常后的回调
                updateView(false);
                // Only an UnknownHostException shows the network toast; any other error only stops
                // the list with load-more disabled.
                if (t instanceof UnknownHostException) {
                    ToastUtil.show(MsgListActivity.this, "网络异常");
                }

            }

        };

        if (!(listCall instanceof Call)) {
            listCall.enqueue(listCallback);
        } else {
            Retrofit2Instrumentation.enqueue(listCall, listCallback);
        }
    }


    @Override
    public void onLoadMore() {
        String accountId = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        // Uses the current lastId as the cursor. When lastId is null, the arguments match those of
        // onRefresh.
        Call<StdResponse<MsgWrapperEntity>> listCall = sysMsgService.msgList(accountId, Sdk.getHostInfo().getAppName(), curType, lastId, pageSize, true);

        Callback listCallback = new Callback<StdResponse<MsgWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<MsgWrapperEntity>> call, Response<StdResponse<MsgWrapperEntity>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    onFailure(call, null);
                    return;
                }
                MsgWrapperEntity msgWrapperEntity = response.body().getData();
                boolean hasMore = false;
                if (msgWrapperEntity.list != null) {
                    for (int i = 0; i < msgWrapperEntity.list.size(); i++) {
                        msgs.add(msgWrapperEntity.list.get(i));
                    }
                    hasMore = msgWrapperEntity.list.size() < pageSize ? false : true;
                }
                // Same cursor rule as updateLastId, applied here before updateView.
                lastId = msgs != null && msgs.size() != 0 ? msgs.get(msgs.size() - 1).messageId : null;
                updateView(hasMore);
            }

            @Override
            public void onFailure(Call<StdResponse<MsgWrapperEntity>> call, Throwable t) {
                // 请求异常后的回调
                updateView(true);
                // The updateView(true) above keeps load-more enabled after a failed page so the
                // user can pull again. lastId is recomputed from the unchanged msgs, so the retry
                // sends the same cursor.
                updateLastId();
            }

        };

        if (!(listCall instanceof Call)) {
            listCall.enqueue(listCallback);
        } else {
            Retrofit2Instrumentation.enqueue(listCall, listCallback);
        }
    }

    /**
     * Handles the top bar buttons: the left one closes the page and the right one opens the filter
     * dropdown below the top bar.
     */
    public class TopBarButtonClickListenerImpl implements TopBarView.TopBarButtonClickListener {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            // The selector is created on first use, so its options are those loaded by the time of
            // the first click.
            if (filterSelector == null) {
                buildFilterSelector();
            }
            filterSelector.showAsDropDown(topBar);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo after the framework's finish call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Records the key press with NBSActionInstrumentation, then returns the framework's normal
        // key handling result.
        NBSActionInstrumentation.onKeyDownAction(paramInt, getClass().getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets its super call with start and end tracing calls keyed
        // by the class name.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

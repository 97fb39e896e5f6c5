/*
 * Shows the configuration of several car models side by side and lets the user pick one. onCreate
 * binds the views and reads the intent extras. It then wires the adapter with a sticky-header
 * decoration and requests configs for the carModels string. The response fills the full item list
 * and a filtered list without alike rows, and builds one tappable header view per model. Touches
 * on the list are also passed to the horizontal scroll view, which the adapter receives too.
 * Tapping a header sets selectedHeader, and submit then routes onward or returns it to the caller
 * depending on enterType, and reports a bury point.
 */
package com.lanvitor.fengche.lib.hscroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.fengche.lib.hscroll.HscrollSdk;
import com.lanvitor.fengche.lib.hscroll.R;
import com.lanvitor.fengche.lib.hscroll.adapter.HsModelConfigAdapter;
import com.lanvitor.fengche.lib.hscroll.api.VinScanApi;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.router.HsScrollRouterSend;
import com.lanvitor.fengche.lib.hscroll.widget.HsScrollView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆配置详情
 */
@NBSInstrumented
public class HsModelConfigActivity extends FCBaseActivity {
    /**
     * Intent extra key for the entry type. The int constants below are its values; initData reads
     * it, and submit and reportBury branch on it. The field is not final, so it can be reassigned.
     */
    public static String ENTER_TYPE = "enterType";
    /**
     * Used when the extra is absent. With this value submit routes to another page instead of
     * returning a result, and reportBury takes its default case.
     */
    public static final int ENTER_TYPE_DEFEAT =0;
    public static final int ENTER_TYPE_ASSESS =1;
    public static final int ENTER_TYPE_PRICE =2;
    public static final int ENTER_TYPE_RECORD =3;

    public NBSTraceUnit _nbs_trace;

    /**
     * Holds the "vin_code" intent extra, which is only passed on to the router jump params in
     * submit.
     */
    private String sendBuryPoint;

    private HsScrollView horizontalScrollView;
    private RecyclerView configValueRecyclerView;
    private EmptyLayout emptyLayout;
    private LinearLayout contentLayout;
    private TextView operateTextView;

    /**
     * 提取配置需要的车型
     */
    private String carModels;
    private HsModelConfigAdapter adapter;

    /**
     * Created in initData from RetrofitFactory and used once, by requestConfig.
     */
    private VinScanApi vinScanApi;
    /**
     * Set on any tap of a header, whether that tap turns the highlight on or off; submit reads its
     * codes and names.
     */
    private HsModelConfigBean.HeadersBean selectedHeader;

    /**
     * 根据传递过来的type值，决定点击"确认选择"做出的处理
     */
    private int enterType;
    /**
     * Read from the "__RouterId__" extra, and -1 when that extra is absent. Non-default entry
     * types pass it to Router.invokeCallback together with the chosen model's params.
     */
    private int routerId;

    /**
     * 是否隐藏车型配置中相同的项
     */
    public boolean isHideSameItems = false;
    /**
     * 车型配置全部数据
     */
    private List<HsModelConfigBean.ItemsBean> items = new ArrayList<>();

    /**
     * 车型配置不相同的数据
     */
    private List<HsModelConfigBean.ItemsBean> nonAlikeItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits after the request is queued, so the whole
        // setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hslib_activity_model_config);
        enableNormalTitle();
        // Order matters: initData uses the views found here, initListeners uses the adapter built
        // in initData, and requestConfig must come last because its callback fills that adapter.
        initViews();
        initData();
        initListeners();
        requestConfig();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        mTitle.setText("识别结果");

        horizontalScrollView = (HsScrollView) findViewById(R.id.hslib_horizontal_touchable_sv);
        configValueRecyclerView = (RecyclerView) findViewById(R.id.hslib_config_value_rv);
        emptyLayout = (EmptyLayout) findViewById(R.id.hslib_empty_layout);
        contentLayout = (LinearLayout) findViewById(R.id.hslib_content_touchable_ll);
        operateTextView = (TextView) findViewById(R.id.hslib_show_operate_tv);
    }

    private void initData() {
        // The loading state stays until the request callback either hides the layout or shows the
        // error.
        emptyLayout.showLoading();

        sendBuryPoint = getIntent().getStringExtra("vin_code");
        carModels = getIntent().getStringExtra("car_models");
        // A missing extra falls back to ENTER_TYPE_DEFEAT, which selects the routing branch in
        // submit.
        enterType = getIntent().getIntExtra(ENTER_TYPE, ENTER_TYPE_DEFEAT);

        routerId = getIntent().getIntExtra("__RouterId__", -1);

        // Starts in hide-same mode, overriding the field's false initializer. The first bind
        // therefore shows nonAlikeItems, and the label offers to show all items.
        operateTextView.setText(R.string.hslib_show_all_item);
        isHideSameItems = true;
        vinScanApi = RetrofitFactory.getInstance().create(VinScanApi.class);
        adapter = new HsModelConfigAdapter(this);

        // The decoration draws sticky section headers from the adapter. The observer drops its
        // cached headers on each onChanged notification, so they follow the current data set.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        configValueRecyclerView.addItemDecoration(decoration);
        configValueRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        configValueRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    private void initListeners() {
        configValueRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every list touch is also fed to the horizontal scroll view. Returning false
                // leaves the event unconsumed, so the RecyclerView still handles its own
                // scrolling.
                horizontalScrollView.onTouchEvent(event);
                return false;
            }
        });
        operateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Flips the mode before swapping lists. In hide mode the label offers "show all"
                // and nonAlikeItems is shown; otherwise the label offers to hide the same items
                // and the full list is shown.
                isHideSameItems = !isHideSameItems;
                if (isHideSameItems) {
                    operateTextView.setText(R.string.hslib_show_all_item);
                    adapter.resetItems(nonAlikeItems);
                } else {
                    operateTextView.setText(R.string.hslib_hide_same_item);
                    adapter.resetItems(items);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void requestConfig() {
        vinScanApi.getConfigByModels(carModels).enqueue(new Callback<StandRespS<HsModelConfigBean>>() {
            @Override
            public void onResponse(Call<StandRespS<HsModelConfigBean>> call, Response<StandRespS<HsModelConfigBean>> response) {
                // Treated as success only when parseResponse returns null and the body carries
                // non-null data. Any other response, like a network failure in onFailure, shows
                // the error state.
                if (StandRespS.parseResponse(response) == null && response.body().getData() != null) {
                    emptyLayout.hide();
                    bindConfig(response.body().getData());
                } else {
                    emptyLayout.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<HsModelConfigBean>> call, Throwable t) {
                emptyLayout.showError();
            }
        });
    }

    private void bindConfig(HsModelConfigBean bean) {
        // A null item list becomes an empty list, so the filter and the adapter always get a list.
        items = bean.getItems() != null ? bean.getItems() : new ArrayList<HsModelConfigBean.ItemsBean>();
        // nonAlikeItems has to be filled before the mode check below chooses which list the
        // adapter shows.
        filterAlikeItems(items);
        if (isHideSameItems) {
            adapter.resetItems(nonAlikeItems);
        } else {
            adapter.resetItems(items);
        }
        // The scroll view is sized by the item count, and only when the server sent an item list.
        if (bean.getItems()!=null){
            horizontalScrollView.setSize(bean.getItems().size());
        }
        adapter.setHscrollView(horizontalScrollView);
        // Headers are built last, after the adapter has the scroll view. That way the header row
        // and the value rows share the same horizontal scroller.
        buildHeaders(bean);
    }

    /**
     * 过滤相同的车型配置项
     *
     * @param items
     */
    private void filterAlikeItems(List<HsModelConfigBean.ItemsBean> items) {
        // Works on a copy, so removing alike entries leaves items untouched, and the remainder is
        // appended to nonAlikeItems. Example: items [A alike, B, C alike] gives a copy of [B],
        // which is appended.
        List<HsModelConfigBean.ItemsBean> list = new ArrayList<>();
        list.addAll(items);
        // 遍历时需要删除元素，故此处用Iterator而不用增强for循环
        Iterator<HsModelConfigBean.ItemsBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isAlike()) {
                iterator.remove();
            }
        }
        nonAlikeItems.addAll(list);
    }

    //根据数据动态生成车型布局
    private void buildHeaders(HsModelConfigBean bean) {
        // With no header list the header row is left as it is, and no model can be tapped.
        if (bean.getHeader()==null){
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Clears old header views so child index i matches headers index i, which the click
        // handler below relies on.
        contentLayout.removeAllViews();
        final List<HsModelConfigBean.HeadersBean> headers = bean.getHeader();
        for (int i = 0; i < headers.size(); i++) {
            HsModelConfigBean.HeadersBean headerBean = headers.get(i);
            // Inflated with a null parent, so it only becomes attached when addView adds it to
            // contentLayout.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.hslib_item_horizontal_table_header, null);
            TextView textView = (TextView) layout.findViewById(R.id.hslib_item_horizontal_table_header_tv);
            textView.setText(headerBean.getModelName());
            // Tags carry the bean and its index; the click handler reads only the position tag.
            textView.setTag(R.id.tag_headerBean, headerBean);
            textView.setTag(R.id.tag_position, i);
            contentLayout.addView(layout);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Walks every header view. The tapped one toggles between selected and
                    // unselected, and all others are cleared, so at most one header is marked at a
                    // time.
                    int position = (int) v.getTag(R.id.tag_position);
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        // Pairs each child with headers.get(i), which holds because buildHeaders
                        // added exactly one child per header, in order.
                        HsModelConfigBean.HeadersBean headerBean = headers.get(i);
                        RelativeLayout layout = (RelativeLayout) contentLayout.getChildAt(i);
                        // Relies on the inflated header layout having its TextView as child 0 and
                        // its check ImageView as child 1.
                        TextView tv = (TextView) layout.getChildAt(0);
                        ImageView iv = (ImageView) layout.getChildAt(1);
                        if (i == position) {
                            selectedHeader = headerBean;
                            if (!headerBean.isSelected()) {
                                confirmTitle();
                                showSelected(iv, tv);
                            } else {
                                resetResultTitle();
                                hideSelected(iv,tv);
                            }
                            // The flag is flipped after the branch has read it. Example: tapping
                            // an unselected header shows the confirm title and the mark, then sets
                            // it selected. Tapping it again resets the title, removes the mark and
                            // sets it unselected.
                            headerBean.setIsSelected(!headerBean.isSelected());
                        } else {
                            headerBean.setIsSelected(false);
                            hideSelected(iv,tv);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Restores the plain title with the result caption; runs when the selected header is tapped a
     * second time.
     */
    private void resetResultTitle() {
        enableNormalTitle();
        mTitle.setText("识别结果");
    }

    /**
     * Runs when a header becomes selected. It switches the title bar to the "确认选择" variant, then
     * puts the result caption back.
     */
    private void confirmTitle() {
        enableNormalTitle("确认选择");
        //注意enableNormalTitle会默认修改默认文本内容
        mTitle.setText("识别结果");
    }

    /**
     * The check icon's visibility and the TextView's selected state together mark the chosen
     * header; hideSelected undoes both.
     */
    private void showSelected(ImageView iv, TextView tv) {
        iv.setVisibility(View.VISIBLE);
        tv.setSelected(true);
    }

    private void hideSelected(ImageView iv, TextView tv) {
        iv.setVisibility(View.GONE);
        tv.setSelected(false);
    }

    @Override
    public void submit() {
        // The default entry sends the chosen model's brand, series and model codes and names, plus
        // carModels and the vin extra, to another page. Every other entry type returns the header
        // both as the activity result and through the router callback, then finishes.
        if (enterType==ENTER_TYPE_DEFEAT){
            HsScrollRouterSend.goOtherPage(
                    HsModelConfigActivity.this,
                    HsScrollRouterSend.setJumpParams(selectedHeader.getBrandCode(),selectedHeader.getBrandName(),
                                                    selectedHeader.getSeriesCode(),selectedHeader.getSeriesName(),
                                                    selectedHeader.getModelCode(),selectedHeader.getModelName(),
                                                    carModels, sendBuryPoint),0
            );
        }else {
            Intent intent = new Intent();
            // The bean itself goes into the intent, which putExtra accepts only for a Parcelable
            // or Serializable type.
            intent.putExtra("headers_bean", selectedHeader);
            setResult(Activity.RESULT_OK, intent);
            Map<String,Object> map = HsScrollRouterSend.setJumpParamsForDFCScanResult(selectedHeader.getBrandCode(), selectedHeader.getBrandName(),
                    selectedHeader.getSeriesCode(), selectedHeader.getSeriesName(),
                    selectedHeader.getModelCode(), selectedHeader.getModelName());
            Router.invokeCallback(routerId,map);
            finish();
        }

        // Runs after either branch. finish only schedules the activity's end, so the report is
        // still sent.
        reportBury();
    }

    private void reportBury() {
        // No bury point is reported until HscrollSdk.init has set the callback.
        if (HscrollSdk.sHscrollInitInterface==null){
            return;
        }
        switch (enterType){
            case ENTER_TYPE_ASSESS:
                //评估入口
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_PG_COMFIRMING_MORECAR");
                break;
            case ENTER_TYPE_PRICE:
                //估价入口
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_GJ_COMFIRMING_MORECAR");
                break;
            case ENTER_TYPE_RECORD:
                //发车入库入口
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_FC_COMFIRMING_MORECAR");
                break;
            // Covers ENTER_TYPE_DEFEAT and any entry value outside the three cases above.
            default:
                HscrollSdk.sHscrollInitInterface.addBury("ERP_APP_SCAN_COMFIRMING_MORECAR");
                break;
        }
    }

    /**
     * This and the lifecycle overrides below only add monitoring calls before or around the super
     * call and otherwise keep the base behavior.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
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
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

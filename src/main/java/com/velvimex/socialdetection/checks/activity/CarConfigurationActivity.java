/*
 * Lets a user review and edit the configuration and defect choices of one report, then save them
 * as a draft or submit them. initData reads the report code and loadConfigItems fetches the items.
 * restoreSelectedValues then copies each item's already-selected required value into its code,
 * name and index, and initRecyclerView lists the items. Tapping an item opens a drawer built by
 * showRequiredValues and showOptionalValues; taps there edit the shared carConfigBean in place
 * through updateValueState, and the OK or cancel handler then keeps or rolls back those edits
 * using the snapshot taken when the drawer opened. submitConfiguration turns the selected values
 * into a JSON request for saveConfigItems, whose reply decides whether the entry screen's checkbox
 * is ticked and which completion event is posted. onDestroy sends a draft save once the list
 * exists.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.adapter.ValuationRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.CarConfigrationRequest;
import com.velvimex.socialdetection.checks.bean.CloudDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.SocialCarConfigrationBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆配置及瑕疵选择
 */
@Route(path = "/cloudcheck/carconfig")
@NBSInstrumented
public class CarConfigurationActivity extends BaseActivity {

    @BindView(R2.id.act_img_back_ll)
    LinearLayout actImgBackLl;
    @BindView(R2.id.auction_xrv)
    XRecyclerView auctionXrv;
    @BindView(R2.id.drawlayout)
    DrawerLayout drawlayout;
    @BindView(R2.id.tv_ok)
    TextView tvOk;
    @BindView(R2.id.arrow)
    ImageView arrow;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.ll_config_options)
    LinearLayout llConfigOptions;

    @BindView(R2.id.cancel)
    TextView cancel;
    /**
     * The drawer panel; item clicks open it, and the OK and cancel handlers close it.
     */
    @BindView(R2.id.ll_drawblecontent)
    RelativeLayout llDrawblecontent;
    /**
     * Tapping this view submits: initClickListeners wires it to submitConfiguration(true).
     */
    @BindView(R2.id.act_select_cb)
    TextView actSelectedCount;
    @BindView(R2.id.act_img_topview)
    RelativeLayout actImgTopview;
    /**
     * Holds the submit area; initData shows it only when canEdit is true.
     */
    @BindView(R2.id.act_img_bottomview)
    RelativeLayout actImgBottomview;
    @BindView(R2.id.act_img_view)
    View actImgView;
    @BindView(R2.id.header)
    RelativeLayout header;
    @BindView(R2.id.tv_title_option)
    TextView tv_title_option;

    @BindView(R2.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R2.id.ll_shortcup_options)
    LinearLayout llShortcupOptions;
    @BindView(R2.id.tv_shortcup_option)
    TextView tv_shortcup_option;
    @BindView(R2.id.rlNodata)
    RelativeLayout rlNodata;
    @BindView(R2.id.tv_reload)
    TextView tvReload;
    /**
     * Hidden by the list's scroll listener whenever the first visible row is at position 0 or 1.
     */
    @BindView(R2.id.faultItemFake)
    View mFakeTabView;
    @BindView(R2.id.valuationConfigurationTitleTv)
    TextView valuationConfigurationTitleTv;


    /**
     * Report code sent as reportCode in both the load request and the save request, and appended
     * to each logged event; initData overwrites it from the intent extras.
     */
    @Autowired
    String tradeCode;
    /**
     * When false, initData hides the bottom submit area and item taps do not open the drawer;
     * initData replaces the default true with the extra.
     */
    @Autowired
    Boolean canEdit = true;

    /**
     * One request object reused by every save; submitConfiguration overwrites its draft flag,
     * report code and check items each time.
     */
    CarConfigrationRequest request = new CarConfigrationRequest();

    int selectedPosition = 0;

    /**
     * Null until the first successful load; submitConfiguration returns without sending while it
     * is null, and each successful load, including one from the reload button, replaces it.
     */
    private ValuationRecyclerViewAdapter adapter;

    /**
     * Shared with the adapter, which redraws from it; the drawer code mutates its items and their
     * values in place rather than copying them.
     */
    SocialCarConfigrationBean carConfigBean;
    /**
     * 10000 marks that no required value has been picked since the drawer opened. The cancel handler
     * compares against it, so any real index must stay below it, and it must not be reset to a
     * valid index between opening and cancelling.
     */
    int chosenValueIndex = 10000;

    /**
     * Snapshot of the tapped item's code and name, taken when the drawer opens and written back by
     * the cancel handler.
     */
    String selectedCode = "";
    String selectedName ="";
    /**
     * Maps an optional value's index in defectValues to the selected state it was toggled to
     * during this drawer opening; showOptionalValues creates a fresh map each time it runs.
     */
    HashMap<Integer,Boolean> valueSelectionStates;

    ArrayList<Integer> selectedIndexes = new ArrayList<>();

    ArrayList<Integer> pendingIndexes = new ArrayList<>();


    /**
     * Writes a logging event, then routes with the report code and edit flag under the keys
     * tradeCode and canEdit, the names initData reads back. Example: launch(a, "R1", false) opens
     * a read-only screen for report R1.
     */
    public static void launch(Activity fromWhereActivity, String code, boolean canEdit) {
        CheckFilePutUtils.writeEvent("cloud_detection_allocation$"+code);
        Bundle bundle = new Bundle();
        bundle.putString("tradeCode", code);
        bundle.putBoolean("canEdit", canEdit);
        IntentUtil.aRouterIntent(fromWhereActivity, "/cloudcheck/carconfig", bundle);
    }

    @Override
    public void initData() {
        setTitleBarVisible(true);
        setTitleText("配置及故障选择");
        setRightButtonVisible(false);
        setRightText("");
        // Reads the extras directly; getExtras() must be non-null, so the screen expects to be
        // opened with a bundle such as the one launch builds.
        tradeCode = getIntent().getExtras().getString("tradeCode");
        canEdit = getIntent().getExtras().getBoolean("canEdit");

        if (canEdit) {
            actImgBottomview.setVisibility(View.VISIBLE);
        } else {
            actImgBottomview.setVisibility(View.GONE);
        }
        // Locked closed so a swipe cannot open the drawer; it opens only through openDrawer in the
        // item click handler.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The load is asynchronous, so the click listeners are attached before any data arrives; a
        // submit tap does nothing until the adapter exists.
        loadConfigItems();
        initClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_configuration;
    }


    /**
     * Does nothing when either view is unbound. Showing it attaches a reload listener that calls
     * loadConfigItems again; hiding it also disables the reload button.
     */
    public void showNoDataView(boolean isShow) {
        if (rlNodata != null && tvReload != null) {
            if (isShow) {
                rlNodata.setVisibility(View.VISIBLE);
                tvReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            loadConfigItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                rlNodata.setVisibility(View.GONE);
                tvReload.setEnabled(false);
            }
        }
    }

    /**
     * Sends a GET with reportCode set to tradeCode and shows a loading indicator while it runs.
     */
    private void loadConfigItems() {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", tradeCode);
        RetrofitClinetImpl.getInstance(this).showLoading(true).getRetrofitClient().executeGet("configFaultApi/getCheckFaultInitial", map, new CoreRetrofitClient.ResponseCallBack<SocialCarConfigrationBean>() {
            @Override
            public void onSucceess(SocialCarConfigrationBean data) {
                handleConfigResponse(data);
            }

            public void handleConfigResponse(SocialCarConfigrationBean data) {
                // Only a reply whose code string is exactly "200" and whose data is non-null is
                // used; anything else, including a null reply, falls to the no-data view, as does
                // a network failure.
                if (data != null && "200".equals(data.getCode()) && data.getData() != null) {
                    showNoDataView(false);
                    carConfigBean = data;
                    // Must run before initRecyclerView so the new adapter sees each item's
                    // restored code, name and confirmindex.
                    restoreSelectedValues();
                    initRecyclerView();
                } else {
                    showNoDataView(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showNoDataView(true);
            }
        });
    }

    // 根据已选中的必选值恢复每个配置项的选中编码、名称和下标
    private void restoreSelectedValues(){
        // Advance, config and defect items get the same treatment: for each required value
        // (valueType 1) already marked selected, the item takes its code, name and position. If
        // several required values are selected, the last one in list order wins. Each of the three
        // lists must be non-null, since the loops iterate them directly.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem : this.carConfigBean.getData().getAdvanceConfigItems()) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defactvalueItem : configItem.defectValues) {
                if (defactvalueItem.valueType==1 && defactvalueItem.selected){
                    configItem.selectCode=defactvalueItem.defectValueCode;
                    configItem.selectName=defactvalueItem.defectValueName;
                    configItem.confirmindex = configItem.defectValues.indexOf(defactvalueItem);
                }
            }
        }
        // Same restore for the plain configuration items.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem : this.carConfigBean.getData().getConfigItems()) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defactvalueItem : configItem.defectValues) {
                if (defactvalueItem.valueType==1 && defactvalueItem.selected){
                    configItem.selectCode=defactvalueItem.defectValueCode;
                    configItem.selectName=defactvalueItem.defectValueName;
                    configItem.confirmindex = configItem.defectValues.indexOf(defactvalueItem);
                }
            }
        }
        // Same restore for the defect items.
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem : this.carConfigBean.getData().getDefectItems()) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defactvalueItem : configItem.defectValues) {
                if (defactvalueItem.valueType==1 && defactvalueItem.selected){
                    configItem.selectCode=defactvalueItem.defectValueCode;
                    configItem.selectName=defactvalueItem.defectValueName;
                    configItem.confirmindex = configItem.defectValues.indexOf(defactvalueItem);
                }
            }
        }

    }


    private void initClickListeners() {
        // Finishing here also runs onDestroy, which saves the current selections as a draft.
        actImgBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeEvent("cloud_detection_Return_three$"+tradeCode);
                finish();
            }
        });
        actSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeEvent("cloud_detection_Submission_one$"+tradeCode);
                submitConfiguration(true);
            }
        });

        // An empty listener makes the drawer panel clickable, so taps on its blank area are
        // consumed instead of reaching the list behind it.
        llDrawblecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Builds one CheckItemsBean per adapter item holding only its selected values, required and
     * optional alike, then converts the request to a JSONObject for saveConfigItems. With an empty
     * item list nothing is sent.
     */
    private void submitConfiguration(boolean isSubmit) {
        // 正式提交时 draft 为 0，保存草稿时为 1
        if(isSubmit){
            request.draft = "0";
        }else{
            request.draft="1";
        }

        request.reportCode = tradeCode;
        // No adapter means no load has succeeded yet, so there is nothing to save; the draft flag
        // and report code are still set on request.
        if (adapter == null){
            return;
        }
        List<SocialCarConfigrationBean.DataBean.ConfigItemsBean>   configItems = adapter.collectAllItems();
        List<CarConfigrationRequest.CheckItemsBean> checkItemsBeans = new ArrayList<>();
        if (configItems != null && configItems.size() > 0) {
            for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : configItems) {
                // Only a real submit enforces required items: the first item with operateType 1
                // and an empty selectCode shows a toast naming it and aborts the whole request,
                // while a draft save skips this check.
                if (isSubmit) {
                    if (item.operateType == 1) {
                        if (item.selectCode == null|| item.selectCode.equals("")) {
                            ToastHelper.getInstance().showToast(item.checkItemName + "未确认，暂时无法提交");
                            return;
                        }
                    }
                }
                CarConfigrationRequest.CheckItemsBean bean = new CarConfigrationRequest.CheckItemsBean();
                bean.checkItemCode = item.checkItemCode;
                bean.checkItemName = item.checkItemName;
                List<CarConfigrationRequest.CheckItemsBean.DefectValuesBean> deletes = new ArrayList<>();
                // Example: values [A selected, B, C selected] yield defectValues [A, C]; an item
                // with no selected values is still sent, with an empty list.
                for (int i = 0; i < item.defectValues.size(); ++i) {
                    CarConfigrationRequest.CheckItemsBean.DefectValuesBean deleteItem = new CarConfigrationRequest.CheckItemsBean.DefectValuesBean();
                    if (item.defectValues.get(i).selected) {
                        SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean defectValue = item.defectValues.get(i);
                        deleteItem.defectValueCode = defectValue.defectValueCode;
                        deleteItem.defectValueName = defectValue.defectValueName;
                        deletes.add(deleteItem);
                    }
                }
                bean.defectValues = deletes;
                checkItemsBeans.add(bean);
            }
            request.checkItems = checkItemsBeans;

            try {
                Gson gson = new Gson();
                // Serialized with Gson and reparsed by org.json because postJsonObject takes a
                // JSONObject; a JSONException is only printed and the save is skipped.
                String json = gson.toJson(request);
                LogComUtil.debug("json", "submit: " + json);
                JSONObject jsonObject = new JSONObject(json);
                saveConfigItems(this,jsonObject,isSubmit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every destruction sends a draft save, including the one after finish() following a
     * successful submit, so a submitted report is followed by a draft request built from the same
     * items. It runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        submitConfiguration(false);
        super.onDestroy();
    }

    /**
     * Posts the JSON to the URL held in a string resource, without a loading indicator. Draft and
     * real saves share one reply handler: on code "200" it updates the entry screen and finishes,
     * and on any other code it shows the server message.
     */
    public void saveConfigItems(Context context, JSONObject jsonObject, final boolean isProductSubmit) {

        RetrofitClinetImpl.getInstance(context).showLoading(false).getRetrofitClient().postJsonObject(context.getString(R.string.car_configuration_social_items_save), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody data) {
                handleSaveResponse(data);
            }

            public void handleSaveResponse(ResponseBody data) {
                CloudDetectionResultBean response = null;
                try {
                    // Reads the whole body as a string and parses it with Gson; IOException and
                    // JsonParseException are printed and nothing else happens.
                    String datas = new String(data.bytes());
                    Gson gson = new Gson();
                    Type type = new TypeToken<CloudDetectionResultBean>() {
                    }.getType();
                    response = gson.fromJson(datas, type);
                    // The code must be non-empty and exactly "200" for the save to count as done.
                    if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                        // Completion is judged from the in-memory items, not from the server
                        // reply; isAllRequiredSelected also calls finish() itself when it finds a
                        // gap.
                        if (isAllRequiredSelected()) {
                            // Walks the application's activity stack and ticks the checkbox on
                            // every CloudDetectionEntryPhotoActivity found, so the entry screen
                            // shows the configuration step as done.
                            Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
                            if (!stack.empty()) {
                                for (int i = 0; i < stack.size(); i++) {
                                    FragmentActivity fragmentActivity = stack.get(i);
                                    if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                                        ((CloudDetectionEntryPhotoActivity) fragmentActivity).cloud_detection_config_choice_cb.setChecked(true);
                                    }
                                }
                            }
                            // Listeners on the RxBus receive the finished flag; the unfinished
                            // branch sends the other flag with the same second argument.
                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, true);
                            RxBus2.get().post(event);
                        } else {
                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, true);
                            RxBus2.get().post(event);
                            //配置选择未完成, 修改复选框至未选中
                            Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
                            // Same walk as above, but the checkbox is cleared.
                            if (!stack.empty()) {
                                for (int i = 0; i < stack.size(); i++) {
                                    FragmentActivity fragmentActivity = stack.get(i);
                                    if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                                        ((CloudDetectionEntryPhotoActivity) fragmentActivity).cloud_detection_config_choice_cb.setChecked(false);
                                    }
                                }
                            }
                        }
                        // Closes the screen after either outcome, which also triggers the draft
                        // save in onDestroy.
                        finish();
                    } else {
                        // A null or empty message shows no toast, so a rejected save can end with
                        // no visible feedback.
                        if (response.getMessage() != null) {
                            if (!response.getMessage().equals("")) {
                                ToastHelper.getInstance().showToast(response.getMessage());
                            }
                        }

                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures only show a toast; the screen stays open and the selections
                // stay in memory.
                ToastHelper.getInstance().showToast("保存失败，请检查网络后重试");
            }
        });

    }

    /**
     * Returns false at the first operateType 1 item whose selectCode is null or empty, finishing
     * the activity on the way out; an empty item list returns true. Example: items [required with
     * code X, required with empty code] give false at the second item.
     */
    private boolean isAllRequiredSelected() {
        boolean isAllSelected = true;
        for (SocialCarConfigrationBean.DataBean.ConfigItemsBean item : adapter.allItems) {
            if (item.operateType == 1) {
                if (item.selectCode == null || item.selectCode.equals("")) {
                    finish();
                    isAllSelected = false;
                    break;
                }
            }
        }
        return isAllSelected;
    }


    private void initRecyclerView() {
        // Vertical list; pull-to-refresh and load-more are switched off below, as the whole item
        // set comes from the one request in loadConfigItems.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        auctionXrv.setLayoutManager(layoutManager);
        auctionXrv.setHasFixedSize(true);
        auctionXrv.setRefreshProgressStyle(22);
        auctionXrv.setLoadingMoreProgressStyle(7);
        auctionXrv.setPullRefreshEnabled(false);
        auctionXrv.setLoadingMoreEnabled(false);
        // A new adapter is built on every successful load, so a reload replaces the old one and
        // its click listener.
        adapter = new ValuationRecyclerViewAdapter(this,carConfigBean);
        auctionXrv.setAdapter(adapter);
        auctionXrv.setItemAnimator(new DefaultItemAnimator());
        auctionXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: when position 1 is the first visible row, the fake tab view is hidden;
                // at position 2 or later this listener leaves it as it is.
                if (layoutManager.findFirstVisibleItemPosition() < 2) {
                    mFakeTabView.setVisibility(View.GONE);

                }
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        adapter.setOnItemClickListener(new ValuationRecyclerViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(final int position, final SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem, View v) {
                // Read-only screens ignore item taps entirely.
                if (canEdit) {
                    drawlayout.openDrawer(llDrawblecontent);
                    LogComUtil.debug("checkcloud", "onclick position " + position);
                    // The snapshot and the sentinel reset happen before the value rows are built,
                    // since a tap on a required row overwrites chosenValueIndex and the item's
                    // code.
                    selectedCode = configItem.selectCode;
                    selectedName = configItem.selectName;
                    chosenValueIndex = 10000;
                    // Both branches build the same rows; they differ only in title text and in the
                    // OK button style, which for a required item is dimmed unless isItemSelected
                    // already holds.
                    if (configItem.operateType == 1) {  // 必选项.
                        tv_title.setText("选择配置项及故障");
                        tv_title_option.setVisibility(View.VISIBLE);
                        llConfigOptions.setVisibility(View.VISIBLE);
                        showRequiredValues(configItem, position);
                        showOptionalValues(configItem, position);

                        if (isItemSelected(configItem)) {
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                        } else {
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
                        }
                    } else {
                        tv_title.setText("选择" + configItem.checkItemName + "描述");
                        tv_title_option.setVisibility(View.VISIBLE);
                        llConfigOptions.setVisibility(View.VISIBLE);
                        showRequiredValues(configItem, position);
                        showOptionalValues(configItem, position);
                        tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                    }

                    // Listeners are replaced on every opening, so OK and cancel act on the item
                    // tapped last.
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isItemSelected(configItem)) {
                                // Commit the drawer's changes. The recorded index becomes the
                                // confirmed one, and each toggled optional value is copied onto
                                // the item. The adapter then redraws from the shared bean. If
                                // isItemSelected is false, nothing is applied and the drawer stays
                                // open.
                                // chosenValueIndex stays 10000 if nothing was tapped in this
                                // opening; the old index is kept then.
                                if (chosenValueIndex != 10000) {
                                    configItem.confirmindex=chosenValueIndex;
                                }
                                drawlayout.closeDrawer(llDrawblecontent);
                                // Row taps already set these flags, so this pass re-applies the
                                // same states; indices absent from the map keep their current
                                // flag.
                                for(Map.Entry<Integer, Boolean> entry : valueSelectionStates.entrySet()){
                                    configItem.defectValues.get(entry.getKey()).selected  = entry.getValue();
                                }
                                adapter.setConfigBean(carConfigBean);
                            }
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawlayout.closeDrawer(llDrawblecontent);
                            // Only when a required value was picked during this opening are the required
                            // selections rolled back. The value at the confirmed index is then
                            // re-marked if a code existed before opening. Optional toggles recorded
                            // in valueSelectionStates are reverted.
                            for(Map.Entry<Integer, Boolean> entry : valueSelectionStates.entrySet()){
                                // Example: optional value 3 toggled on records {3: true}, and this
                                // sets it back to false.
                                configItem.defectValues.get(entry.getKey()).selected = !entry.getValue();
                            }
                            if(chosenValueIndex != 10000){//用户做过操作,且留下了记录.
                               // Clears every required flag, including any selected before the
                               // drawer opened, before the confirmed one is restored below.
                               clearRequiredSelections(configItem);
                                if(selectedCode != null && !(selectedCode.equals(""))){
                                    // Relies on confirmindex pointing at the value confirmed
                                    // earlier, as set by restoreSelectedValues or a previous OK.
                                    configItem.defectValues.get(configItem.confirmindex).selected = true;
                                }
                            }
                            // Runs whether or not anything changed, undoing the code and name that
                            // updateValueState wrote during this opening.
                            configItem.selectCode = selectedCode;  //恢复打开前的选中值
                            configItem.selectName = selectedName;
                            Log.e("==配置==", "==点击取消=="+chosenValueIndex);
                            Log.e("==配置==", "==点击取消=="+selectedCode);
                            Log.e("==配置==", "==点击取消=="+selectedName);
                            adapter.setConfigBean(carConfigBean);
                        }
                    });
                }
            }
        });
    }

    /**
     * With any required value present, only a selected required value counts; otherwise any
     * selected value does. Example: [required A unselected, optional B selected] gives false,
     * while [optional B selected] alone gives true.
     */
    private boolean isItemSelected(SocialCarConfigrationBean.DataBean.ConfigItemsBean config){
        boolean hasSelected = false;
        if (hasRequiredValues(config)){
            for (int j = 0; j < config.defectValues.size(); j++) {
                SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = config.defectValues.get(j);
                if (value.valueType == 1) {  //必选项.
                    if (value.selected) {
                        hasSelected = true;
                    }
                }
            }
        }else{
            for (int j = 0; j < config.defectValues.size(); j++) {
                SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = config.defectValues.get(j);
                if (value.selected) {
                    hasSelected = true;   //可选项
                }
            }
        }
        return hasSelected;
    }

    /**
     * Returns true at the first valueType 1 value; an empty list gives false.
     */
    private boolean hasRequiredValues(SocialCarConfigrationBean.DataBean.ConfigItemsBean config){
        boolean hasPatr = false;
        for (int j = 0; j < config.defectValues.size(); j++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = config.defectValues.get(j);
            if (value.valueType == 1) {
                hasPatr = true;
                return  hasPatr;
            }
        }

        return hasPatr;

    }

    /**
     * Only flags change; selectCode, selectName and the row icons are left to the caller.
     */
    private void clearRequiredSelections(SocialCarConfigrationBean.DataBean.ConfigItemsBean config){
        for (int j = 0; j < config.defectValues.size(); j++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = config.defectValues.get(j);
            if (value.valueType == 1) {
                value.selected = false;
            }
        }
    }

    /**
     * Called when the value named 无 is picked, so every non-required flag resets before the
     * optional rows are rebuilt.
     */
    private void clearOptionalSelections(SocialCarConfigrationBean.DataBean.ConfigItemsBean config){
        for (int j = 0; j < config.defectValues.size(); j++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = config.defectValues.get(j);
            if (value.valueType != 1) {
                value.selected = false;
            }
        }
    }
    /**
     * 展示弹框中的可选项目
     *
     * @param configItem 主页面点击的那一项
     * @param position   点击位置
     */
    private void showOptionalValues(final SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem, int position) {
        selectedPosition = position;

        // A fresh map per build, so toggles recorded before a rebuild are dropped.
        valueSelectionStates  = new HashMap<>();

        // Rows are rebuilt from scratch each time, from the current flags.
        llShortcupOptions.removeAllViews();
        for (int j = 0; j < configItem.defectValues.size(); j++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = configItem.defectValues.get(j);
            if (value.valueType != 1) {
                LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView checkIcon = (ImageView) ll.findViewById(R.id.config_lv_content);
                // The icon's tag holds the row's current state as a Boolean; the click handler
                // flips it and reads it back.
                if (value.selected) {
                    checkIcon.setBackgroundResource(R.mipmap.cloudchck_selected);
                    checkIcon.setTag(true);
                } else {
                    checkIcon.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                    checkIcon.setTag(false);
                }
                TextView tvcontent = (TextView) ll.findViewById(R.id.config_tv_content);
                tvcontent.setText(value.defectValueName);
                // The row's tag is its index in defectValues, which both updateValueState and the
                // map use.
                ll.setTag(j);

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Optional rows react only when the item's shortcan is 1 or the drawer has
                        // no required rows. updateValueState sets shortcan to 0 after the value
                        // named 无 is picked and to 1 after any other selected value, so picking 无
                        // makes these rows ignore taps. Before any pick, shortcan keeps the value
                        // it had from the loaded data.
                        if (configItem.shortcan == 1 || llConfigOptions.getChildCount() <= 0) {
                            int tag = (int) ll.getTag();
                            boolean isChecked = (boolean) checkIcon.getTag();
                            if (isChecked == false) {
                                Log.e("==配置==", "==可选项=="+tag);
                                checkIcon.setTag(true);
                                updateValueState(true, tag, checkIcon, position, configItem);
                            } else {
                                checkIcon.setTag(false);
                                updateValueState(false, tag, checkIcon, position, configItem);
                            }
                            // Records the new state under the value's index in defectValues,
                            // because ll's tag is j; confirm writes it onto the item again.
                            if (valueSelectionStates.containsKey((Integer) ll.getTag())) {
                                // A second toggle in the same opening cancels the first, so the
                                // entry is removed rather than stored.
                                valueSelectionStates.remove((Integer) ll.getTag());
                            } else {
                                valueSelectionStates.put((Integer) ll.getTag(),!isChecked);
                            }
                        }
                    }
                });
                llShortcupOptions.addView(ll);
            }
        }
        // The optional header shows only when at least one optional row was added.
        if (llShortcupOptions.getChildCount() > 0) {
            tv_shortcup_option.setVisibility(View.VISIBLE);
        } else {
            tv_shortcup_option.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyStatusBarMargin() {
        // A fixed 50dp height converted to pixels; the top margin equal to the status bar height
        // keeps the top bar below the status bar.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,SystemUtils.dip2px(this, 50.0f));
        layoutparams.setMargins(0,  getStatusBarHeight(), 0, 0);
        actImgTopview.setLayoutParams(layoutparams);
    }

    /**
     * 展示弹框必选项目
     *
     * @param configItem 主页面点击的那一项
     * @param position   点击位置
     */
    private void showRequiredValues(SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem, int position) {
        final ArrayList<ImageView> checkIcons = new ArrayList<ImageView>();//存放必选项的勾选图标
        llConfigOptions.removeAllViews();
        for (int j = 0; j < configItem.defectValues.size(); j++) {
            SocialCarConfigrationBean.DataBean.ConfigItemsBean.DefectValuesBean value = configItem.defectValues.get(j);
            if (value.valueType == 1) {  //必选项.
                LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView checkIcon = (ImageView) ll.findViewById(R.id.config_lv_content);
                // The tag is the value's index in defectValues, not its position among required
                // rows; checkIcons collects every required icon so a tap can reset them all.
                checkIcon.setTag(j);
                checkIcons.add(checkIcon);
                if (value.selected) {
                    checkIcon.setBackgroundResource(R.mipmap.cloudchck_selected);
                } else {
                    checkIcon.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                }

                TextView tvcontent = (TextView) ll.findViewById(R.id.config_tv_content);
                tvcontent.setText(value.defectValueName);
                ll.setTag(j);

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tapped value's flag before clearRequiredSelections runs; after
                        // the clear it would always read false.
                        int index = (int) checkIcon.getTag();
                        boolean isselected = configItem.defectValues.get(index).selected;
                        // Required values are single choice: every icon and flag is reset, then
                        // the tapped one is toggled. Example: with 0 selected, tapping index 2
                        // leaves only 2 selected and sets chosenValueIndex to 2; tapping 2 again
                        // leaves none selected.
                        for (ImageView iv :checkIcons){
                            iv.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }
                        clearRequiredSelections(configItem);
                        if (isselected == false) {
                            // Only a selection is recorded; deselecting keeps whatever index this
                            // opening recorded earlier.
                            chosenValueIndex = index;
                            Log.e("==配置==", "==必选项=="+chosenValueIndex);
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
                            updateValueState(true, index, checkIcon, position, configItem);
                        } else {
                            // Dimmed OK style while no required value is selected.
                            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
                            updateValueState(false, index, checkIcon, position, configItem);
                        }
                    }
                });
                llConfigOptions.addView(ll);
            }
        }
        if (checkIcons.size() > 0) {
            tv_title_option.setVisibility(View.VISIBLE);
        } else {
            tv_title_option.setVisibility(View.GONE);
        }
    }

    //选中的公共方法
    private void updateValueState(boolean showSelected, int index, ImageView checkIcon, int position, SocialCarConfigrationBean.DataBean.ConfigItemsBean configItem) {
        // A selected value, required or optional, becomes the item's code and name, and its flag
        // is set.
        if (showSelected) {
            checkIcon.setBackgroundResource(R.mipmap.cloudchck_selected);
            configItem.selectCode = configItem.defectValues.get(index).defectValueCode;
            configItem.selectName = configItem.defectValues.get(index).defectValueName;
            configItem.defectValues.get(index).selected = true;
            Log.e("==配置==", "==showItemState=="+configItem.selectCode);
            Log.e("==配置==", "==showItemState=="+configItem.selectName);
            // Picking the value named 无 clears and rebuilds the optional rows, which also starts a
            // new valueSelectionStates map, and then sets shortcan to 0 so those rows ignore taps.
            if (configItem.defectValues.get(index).defectValueName != null && (configItem.defectValues.get(index).defectValueName).equals("无")) {
                //清空可选项选择状态,重新展示可选项.
                clearOptionalSelections(configItem);

                showOptionalValues(configItem, position);
                configItem.shortcan =  0;
            }else{
                // Any other selected value re-enables the optional rows.
                configItem.shortcan =  1;

            }
        } else {
            checkIcon.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
            // Deselecting clears the item's code, which makes it count as unchosen for submit and
            // for isAllRequiredSelected, unless a required value stays selected.
            if (!hasRequiredValues(configItem) || !isItemSelected(configItem)) {
                // On an item with no required values this runs on every deselect. Example: with
                // optional values B and C selected, deselecting C clears the code even though B
                // stays selected.
                configItem.selectCode = "";
                configItem.selectName = "";
            }
            configItem.defectValues.get(index).selected = false;

        }
        // The list redraws after each tap, so it shows drawer edits before OK or cancel decides
        // whether they stay.
        adapter.setConfigBean(carConfigBean);
    }

    @Override
    protected void onRestart() {
        // Tracing begin and end calls bracket super.onRestart(); the other lifecycle overrides
        // below follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they stay null until this call, which comes after
        // super.onCreate().
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the app state monitor before calling super; onStop mirrors it with
        // a stop report.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

}

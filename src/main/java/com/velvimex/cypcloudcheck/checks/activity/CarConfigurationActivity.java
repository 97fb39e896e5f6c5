/*
 * Shows one trade code's check items, lets the user set each item's configuration choice and fault
 * flags in a side drawer, and posts the result back. requeserver loads the rows into bean, and
 * initAuctionRecyclerView lists them. Tapping a row fills the drawer through showOptions and
 * showShortCupOtions, and the drawer's OK and cancel handlers commit or roll back the edits in
 * bean. submit turns bean into request and saveCarConfig posts it; onDestroy also submits, but
 * without the required-item check. The drawer handlers share state through index, selected,
 * selectednum and the temp fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.library.StickyDecoration;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationRecyclerViewAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationBean;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationRequest;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both static starters launch this path, and the ARouter$$Autowired injector fills tradeCode and
 * canEdit from the same extras that init reads again.
 */
@Route(path = "/cloudcheck/carconfig")
public class CarConfigurationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_option)
    TextView tv_title_option;
    @BindView(R.id.ll_drawblecontent)
    RelativeLayout llDrawblecontent;
    @BindView(R.id.ll_config_options)
    LinearLayout llConfigOptions;
    @BindView(R.id.ll_shortcup_options)
    LinearLayout llShortcupOptions;

    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.drawlayout)
    DrawerLayout drawlayout;


    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.act_img_top_view)
    RelativeLayout actImgTopview;
    @BindView(R.id.act_img_back_ll)
    LinearLayout actImgBackLl;
    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.act_img_selected_count)
    TextView actSelectedCount;
    @BindView(R.id.act_img_bottom_view)
    RelativeLayout actImgBottomview;

    @BindView(R.id.auction_xrv)
    XRecyclerView auctionXrv;
    @BindView(R.id.act_img_view)
    View actImgView;

    /**
     * Created anew on each successful load. The scroll, row-tap and cancel handlers all read it,
     * so they need a load to have succeeded first.
     */
    private ValuationRecyclerViewAdapter garageListAdapter;
    @BindView(R.id.fake_tab_view)
    View mFakeTabView;
    @BindView(R.id.valuation_configuration_title_tv)
    TextView valuationConfigurationTitleTv;


    /**
     * Overwritten in init from the launch extras. When false, the bottom bar is hidden and row
     * taps do nothing.
     */
    Boolean canEdit = true;

    StickyDecoration Decoration;

    /**
     * Holds the last successful server response, and every drawer edit writes straight into its
     * rows for submit to read. It stays null until a load succeeds, and submit sends nothing while
     * it is null.
     */
    CarConfigrationBean bean;
    CarConfigrationRequest request=new CarConfigrationRequest();
    /**
     * Row being edited in the drawer, set by showShortCupOtions. The OK and cancel handlers apply
     * their changes to this row.
     */
    int index=0;
    // 10000 means no config option has been picked yet
    int selected=10000;
    /**
     * The row's selectCode and selectName as they were when the drawer opened. Cancel writes them
     * back, and an empty code means no configuration option had been confirmed.
     */
    String tempselectcode="";
    String tempselectvalue="";
    String tradeCode;
    /**
     * Both lists start empty and are handed to the adapter. The scroll handler reads the adapter's
     * configindexs size to tell the configuration section from the fault section.
     */
    ArrayList<Integer> configindexs=new ArrayList<>();
    ArrayList<Integer> defects=new ArrayList<>();

    /**
     * Fault toggles made in the open drawer, keyed by the option's index in the row's DValueList,
     * with the new state as value. It is replaced each time the drawer opens and applied only by
     * OK.
     */
    HashMap<Integer,Boolean>selectednum;
    @Override
    protected int bindLayoutID() {
        return R.layout.car_configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    /**
     * Opens this screen as editable. The string passed to CheckFilePutUtils.writeFile is the
     * prefix, a dollar sign and the trade code; for example, trade code T1 gives
     * cloud_detection_allocation$T1.
     */
    public static void startIntentCarConfigActivity(final Activity self, String tradeCode) {
        CheckFilePutUtils.writeFile("cloud_detection_allocation$"+tradeCode);

        Bundle bundle = new Bundle();
        bundle.putBoolean("canEdit",  true);
        bundle.putString("tradeCode",tradeCode);
        IntentUtil.aRouterIntent(self,"/cloudcheck/carconfig",bundle);
    }

    /**
     * Same as above, but the caller chooses canEdit. Passing false hides the submit bar and makes
     * row taps do nothing.
     */
    public static void startIntentCarConfigActivity(final Activity self, String tradeCode, boolean cannEdit) {
        CheckFilePutUtils.writeFile("cloud_detection_allocation$"+tradeCode);
        Bundle bundle = new Bundle();
        bundle.putString("tradeCode", tradeCode);
        bundle.putBoolean("canEdit", cannEdit);
        IntentUtil.aRouterIntent(self, "/cloudcheck/carconfig", bundle);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // getExtras must be non-null, so the screen has to be started with a bundle like the ones
        // the starters build; a missing canEdit reads as false.
        tradeCode = getIntent().getExtras().getString("tradeCode");
        canEdit = getIntent().getExtras().getBoolean("canEdit");
        if (canEdit) {
            actImgBottomview.setVisibility(View.VISIBLE);
        } else {
            actImgBottomview.setVisibility(View.GONE);
        }
        // Users cannot swipe the drawer open; only a row tap opens it, through openDrawer.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        requeserver();
        setListeners();

    }
    /**
     * Shows or hides the error page. It returns early if either view is null, for calls made while
     * the views are unbound.
     */
    public void showNodatePage(boolean isshow){

        if (rlNodata==null||tvReload==null){
            return;
        }
        if(isshow) {
            rlNodata.setVisibility(View.VISIBLE);
            // Each call that shows the page replaces the reload listener, which reruns the same
            // request.
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        requeserver();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }else{
            rlNodata.setVisibility(View.GONE);
            tvReload.setEnabled(false);

        }
    }
    /**
     * Fetches the rows for tradeCode with faults included. Only code "1" counts as success; any
     * other code, or a transport failure, shows the error page instead.
     */
    private void requeserver() {
        HashMap<String,String>maps=new HashMap<>();
        maps.put("tradeCode",tradeCode);
        maps.put("isGetFaults","true");
        RetrofitClinetImpl.getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .executeGet("api/CarData/GetCarSelectionInit", maps, new CoreRetrofitClient.ResponseCallBack<CarConfigrationBean>() {
                    @Override
                    public void onSucceess(CarConfigrationBean carConfigrationBean) {
                        if (carConfigrationBean.getCode().equals("1")) {
                            showNodatePage(false);
                            bean=carConfigrationBean;
                            // Seeds each row's confirmed choice from the server flags: the
                            // selected configuration item sets selectCode, selectName and
                            // confirmindex. If several items are flagged, the last one wins; rows
                            // with none keep their defaults.
                            for (CarConfigrationBean.DataBean c:bean.getData()) {
                                for (CarConfigrationBean.DataBean.DValueListBean d :c.getDValueList()){
                                    if (d.isConfItem&&d.isIsSelected()){
                                        c.selectCode=d.getDValueCode();
                                        c.selectName=d.getConfValue();
                                        c.confirmindex=c.getDValueList().indexOf(d);
                                    }
                                }
                            }
                            // Rebuilds the list from bean on every successful load, reloads
                            // included.
                            initAuctionRecyclerView();
                        } else {
                            showNodatePage(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showNodatePage(true);
                    }
                });
    }
    private void setListeners() {
        actImgBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, which still saves the current choices without the
                // required check.
                CheckFilePutUtils.writeFile("cloud_detection_Return_three$"+tradeCode);
                finish();
            }
        });
        actSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_Submission_one$"+tradeCode);
                // Submits with the required check on, so a missing required choice stops with a
                // toast and nothing is sent.
                submit(true);
            }
        });

        // Setting even an empty listener makes the drawer panel clickable, so the panel itself
        // takes taps on its blank areas.
        llDrawblecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawlayout.closeDrawer(llDrawblecontent);
                // Configuration taps are undone only if one was made this session, because
                // showItemState already wrote them into bean. Undoing clears every configuration
                // flag of the row, then re-flags the previously confirmed option if there was one.
                if (selected!=10000){

                    setoptionAllFalse(index);
                if (!tempselectcode.equals("")){
                    bean.getData().get(index).getDValueList().get(bean.getData().get(index).confirmindex).setIsSelected(true);
                }
                }
                // Restores the row's code and name. Fault toggles in selectednum are dropped,
                // because only OK applies them.
                bean.getData().get(index).selectCode=tempselectcode;
                bean.getData().get(index).selectName=tempselectvalue;
                garageListAdapter.updateDate(bean.getData());
            }
        });
    }


    /**
     * Builds request from bean and saves it. With isCheckMust true, it stops at the first required
     * row that has no selectCode and shows a toast: the row name plus "not confirmed, cannot
     * submit for now". With false, incomplete rows are sent as they are.
     */
    private void submit(boolean isCheckMust) {
        request.setTradeCode(tradeCode);
        request.setGetFaults(true);
        // With no logged-in user, both creator fields become empty strings.
        request.setCreatorCode(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
        String name=CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "";
        request.setCreator(name);

        // Without loaded rows nothing is posted, so leaving after a failed load sends nothing.
        if (bean!=null&&bean.getData()!=null&&bean.getData().size()>0){
            request.getCheckParts().clear();
            for (CarConfigrationBean.DataBean c:bean.getData()){
                if (isCheckMust){
                    if (c.isMustOpt && (c.selectCode==null||c.selectCode.equals(""))) {
                        ToastHelper.getInstance().showToast(c.getCheckItemName()+"未确认，暂时无法提交");
                        return;
                    }
                }



                CarConfigrationRequest.CheckPartsBean p = new CarConfigrationRequest.CheckPartsBean();
                p.setCheckItemCode(c.getCheckItemCode());
                p.setCheckItemName(c.getCheckItemName());
                p.isMustOpt = c.isMustOpt;
                // Every flagged entry, whether configuration item or fault, becomes one
                // DefectConfs entry. A row with no flagged entries is still sent, with an empty
                // list.
                for (CarConfigrationBean.DataBean.DValueListBean d : c.getDValueList()) {if(d.isIsSelected()){
                    CarConfigrationRequest.CheckPartsBean.DefectConfsBean dd = new CarConfigrationRequest.CheckPartsBean.DefectConfsBean();
                    dd.setDValueCode(d.getDValueCode());
                    dd.setDValueName(d.getConfValue());
                    p.getDefectConfs().add(dd);
                }
                }
                // request is a field, so its checkParts are cleared before the rows are added.
                request.getCheckParts().add(p);

            }
            // The result of gson.a is logged, then parsed into a JSONObject for the post. A
            // JSONException here is only printed, and nothing is sent.
            JSONObject jsonObject=null;
            try {
                Gson gson = new Gson();
                String jsonStr = gson.a(request);
                Log.i("json","submit: "+jsonStr);
                jsonObject=new JSONObject(jsonStr);
                saveCarConfig(CarConfigurationActivity.this,jsonObject,isCheckMust);

            }catch (JSONException e){
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onDestroy() {
            // Runs on every destroy, including after saveCarConfig has finished the screen. It
            // skips the required check, so partial choices are still saved.
            submit(false);
        super.onDestroy();
    }

    /**
     * Posts the JSON to the save endpoint named by a string resource, without the loading
     * indicator. On code "1", it sets the entry photo screen's configuration checkbox to whether
     * every required row has a choice, then closes this screen.
     */
    public void saveCarConfig(Context context, JSONObject object, boolean isCheckMust) {
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.car_configuration_carcheck_items_save), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Type type = new TypeToken<CloudDetectionResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // This local bean is the save result. isallSelect below still reads
                            // the field that holds the rows.
                            CloudDetectionResultBean bean = gson.a(resultStr, type);
                            if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("1")) {

                                // When a required row has no choice, isallSelect itself calls
                                // finish, and finish is called again below.
                                if (isallSelect()){
                                    // Every CloudDetectionEntryPhotoActivity on the app's activity
                                    // stack gets the same checkbox state: checked here, unchecked
                                    // in the else branch.
                                    Stack<FragmentActivity> mActivityStack = BaseApplication.getApplication().getActivityStack();
                                    if (!mActivityStack.empty()) {
                                        for (int g=0;g<mActivityStack.size();g++){
                                            FragmentActivity f=mActivityStack.get(g);
                                            if(f instanceof CloudDetectionEntryPhotoActivity){
                                                ((CloudDetectionEntryPhotoActivity) f).cloud_detection_config_choice_cb.setChecked(true);
                                            }
                                        }
                                    }
                                }else {
                                    Stack<FragmentActivity> mActivityStack = BaseApplication.getApplication().getActivityStack();
                                    if (!mActivityStack.empty()) {
                                        for (int g=0;g<mActivityStack.size();g++){
                                            FragmentActivity f=mActivityStack.get(g);
                                            if(f instanceof CloudDetectionEntryPhotoActivity){
                                                ((CloudDetectionEntryPhotoActivity) f).cloud_detection_config_choice_cb.setChecked(false);
                                            }
                                        }
                                    }
                                }
                                CarConfigurationActivity.this.finish();
                            } else {
                                // A failure response keeps the screen open and shows the server
                                // message. A network failure shows a short toast.
                                ToastHelper.getInstance().showToast(bean.getMessage());
                            }
                        } catch (IOException | JsonParseException e) {
                            // An unreadable body or unparsable JSON is only printed, and the
                            // screen stays open with no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastHelper.getInstance().showToast("保存失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Returns false at the first required row whose selectCode is null or empty, closing the
     * screen first. Otherwise it returns true, including when there are no rows.
     */
    private boolean isallSelect() {
        for (CarConfigrationBean.DataBean c:bean.getData()){
            if (c.isMustOpt && (c.selectCode==null||c.selectCode.equals(""))){
                finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Sets up a plain vertical list with pull-to-refresh and load-more turned off. It then wires
     * the sticky header and the row tap that opens the drawer.
     */
    private void initAuctionRecyclerView() {
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(CarConfigurationActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        auctionXrv.setLayoutManager(linearLayoutManager);
                        auctionXrv.setHasFixedSize(true);
                        auctionXrv.setRefreshProgressStyle(22);
                        auctionXrv.setLoadingMoreProgressStyle(7);
                        auctionXrv.setPullRefreshEnabled(false);
                        auctionXrv.setLoadingMoreEnabled(false);
                        garageListAdapter=new ValuationRecyclerViewAdapter(this,bean.getData(),configindexs,defects);
                       auctionXrv.setAdapter(garageListAdapter);

                        auctionXrv.setItemAnimator(new DefaultItemAnimator());
                        auctionXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // The fake tab acts as a sticky section header once the first
                                // visible position is 2 or more. After one is subtracted,
                                // positions greater than or equal to the configindexs size plus
                                // one belong to the optional fault section. For example, with 3
                                // config rows, a first visible 5 becomes 4 and shows the fault
                                // title, while 4 becomes 3 and shows the configuration title.
                                int position = linearLayoutManager.findFirstVisibleItemPosition();
                                if (position >=2) {
                                    mFakeTabView.setVisibility(View.VISIBLE);
                                    position--;
                                    if (position >= (garageListAdapter.configindexs.size()+1)) {
                                        Log.i("listindex","非必选  position: "+position+"index   :"+garageListAdapter.getTitlePosition(3));
                                        valuationConfigurationTitleTv.setText("故障选择（可选） ");

                                        // The click listener is replaced on every scroll event, so
                                        // it toggles the section currently under the header. Both
                                        // branches set the same up arrow.
                                        mFakeTabView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!garageListAdapter.Istwogrideclose) {
                                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                                } else {
                                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                                }
                                                garageListAdapter.secondOandC();
                                            }
                                        });
                                    } else {
                                        Log.i("listindex","必选  position: "+position+"index   :"+garageListAdapter.getTitlePosition(3));
                                        // Here a tap opens or closes the configuration section
                                        // through firstOandC instead.
                                        mFakeTabView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!garageListAdapter.Isonegrideopen) {
                                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                                } else {
                                                    arrow.setBackgroundResource(R.mipmap.arrow_up);
                                                }
                                                garageListAdapter.firstOandC();
                                            }
                                        });
                                        valuationConfigurationTitleTv.setText("配置选择 ");


                                    }
                                } else {
                                    mFakeTabView.setVisibility(View.GONE);
                                }
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                        garageListAdapter.setOnItemClickListener(new ValuationRecyclerViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(final int position, CarConfigrationBean.DataBean dValueListBean, View view) {
                // When canEdit is false, row taps do nothing.
                if (canEdit){

                    drawlayout.openDrawer(llDrawblecontent);
                    Log.i("checkcloud","onclick position "+position);
            // Remembers the row's current choice for cancel and resets selected, so only taps made
            // in this drawer session count.
            tempselectcode=bean.getData().get(position).selectCode;
            tempselectvalue=    bean.getData().get(position).selectName;
            selected=10000;
                    final boolean isnessarry=bean.getData().get(position).isMustOpt;
            // Required rows show both the single-choice configuration options and the fault
            // toggles, and the OK colour shows whether a configuration option is flagged. Optional
            // rows show only the faults, and their OK is always active.
            if (isnessarry){
                tv_title.setText("选择配置项及故障");
                tv_title_option.setVisibility(View.VISIBLE);
                llConfigOptions.setVisibility(View.VISIBLE);
                // showOptions runs first, but it is showShortCupOtions that sets index and creates
                // a fresh selectednum, which the OK and cancel handlers depend on.
                showOptions(bean.getData().get(position),position);
                showShortCupOtions(bean.getData().get(position),position);
                if (isoptionselected(position)){
                    tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
                }else{
                    tvOk.setBackgroundColor(getResources().getColor(R.color.color_7EA7E7));
                }
            }else{
                tv_title.setText("选择故障描述");
                tv_title_option.setVisibility(View.GONE);
                llConfigOptions.setVisibility(View.GONE);
                showShortCupOtions(bean.getData().get(position),position);
                tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
            }


            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a required row with no flagged configuration option, OK does nothing and
                    // the drawer stays open.
                    if (isoptionselected(position)||!isnessarry){
                        // Uses the drawer's index, set by showShortCupOtions, and selected, which
                        // stays 10000 if no option was tapped this session; the old index is kept then.
                        if (selected!=10000){
                            bean.getData().get(index).confirmindex=selected;
                        }
                        drawlayout.closeDrawer(llDrawblecontent);
                        CarConfigrationBean.DataBean dataBean=bean.getData().get(index);

                        // Applies each pending fault toggle to the row. Keys are DValueList
                        // indexes, so options that were not tapped keep their flags.
                        for (Map.Entry<Integer,Boolean> entry:selectednum.entrySet()){
                                dataBean.getDValueList().get(entry.getKey()).setIsSelected(entry.getValue());
                            
                        }
                            garageListAdapter.updateDate(bean.getData());


                    }
                }
            });

                }
            }

        });

    }

    /**
     * Returns true when any configuration item of the row is flagged as selected; fault entries
     * are not counted.
     */
    private boolean isoptionselected(int position) {

        boolean isselected=false;

        for (CarConfigrationBean.DataBean.DValueListBean d :bean.getData().get(position).getDValueList()){
            if (d.isConfItem){
                if (d.isIsSelected()){
                    isselected=true;
                }
            }
        }
        return isselected;
    }

    /**
     * Clears the selected flag of every configuration item in the row and leaves faults as they
     * are. The returned value is always false.
     */
    private boolean setoptionAllFalse(int position) {

        boolean isselected=false;

        for (CarConfigrationBean.DataBean.DValueListBean d :bean.getData().get(position).getDValueList()){
            if (d.isConfItem){
                    d.setIsSelected(false);
            }
        }
        return isselected;
    }


    /**
     * Rebuilds the fault toggles from the row's non-configuration entries. Unlike a configuration
     * tap, a fault tap changes only the icon and selectednum, and bean is not touched until OK.
     */
    private void showShortCupOtions(CarConfigrationBean.DataBean dataBean, int position) {
        index=position;
        selectednum=new HashMap<>();
        llShortcupOptions.removeAllViews();
        for (int i=0;i<dataBean.getDValueList().size();i++){
            CarConfigrationBean.DataBean.DValueListBean zhuxianbean=dataBean.getDValueList().get(i);if (!zhuxianbean.isConfItem){
                final LinearLayout linearLayout= (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView imageView=(ImageView)linearLayout.findViewById(R.id.config_lv_content);
                // The tag holds the toggle state, which starts from the row's current flag.
                imageView.setTag(zhuxianbean.isIsSelected());
                if (zhuxianbean.isIsSelected()) {
                    imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                }
                TextView textview=(TextView)linearLayout.findViewById(R.id.config_tv_content);
                textview.setText(zhuxianbean.getConfValue());
                // The row tag keeps the entry's index in the whole DValueList, configuration items
                // included, so it can key selectednum directly.
                linearLayout.setTag(i);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isselect = (boolean) imageView.getTag();
                        imageView.setTag(!isselect);
                        if (!isselect) {
                            imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                        } else {
                            imageView.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }
                        // Stores the latest state, so tapping an option twice records its original
                        // value again.
                        selectednum.put((Integer) linearLayout.getTag(),!isselect);
                    }
                });
                llShortcupOptions.addView(linearLayout);
            }
        }
    }



    /**
     * Makes the top bar 50dp high and pushes it down by the value from calculheight().
     */
    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(CarConfigurationActivity.this, 50));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        actImgTopview.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the configuration options as a single choice. A tap clears every icon and every
     * configuration flag of the row, then selects the tapped option, or leaves everything cleared
     * if that option was already selected. Either way bean changes at once, and cancel relies on
     * selected to undo it.
     */
    private void showOptions(final CarConfigrationBean.DataBean dataBean, final int position) {

        final ArrayList<ImageView> imageViews=new ArrayList<>();
        llConfigOptions.removeAllViews();
        for (int i=0;i<dataBean.getDValueList().size();i++){
            CarConfigrationBean.DataBean.DValueListBean zhuxianbean=dataBean.getDValueList().get(i);if (zhuxianbean.isConfItem){
                final LinearLayout linearLayout= (LinearLayout) getLayoutInflater().inflate(R.layout.config_twogride_opitions, null);
                final ImageView imageView=(ImageView)linearLayout.findViewById(R.id.config_lv_content);
                // The image tag holds the entry's DValueList index, which the click handler reads
                // back.
                imageView.setTag(i);
                imageViews.add(imageView);
                if (zhuxianbean.isIsSelected()) {
                    imageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                }
                TextView textview=(TextView)linearLayout.findViewById(R.id.config_tv_content);
                textview.setText(zhuxianbean.getConfValue());
                linearLayout.setTag(i);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index=(int)imageView.getTag();

                        boolean isselect=dataBean.getDValueList().get(index).isIsSelected();
                        for (ImageView i :imageViews){
                            i.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);
                        }
                        setoptionAllFalse(position);
                        if (!isselect) {

                            // selected keeps this index even if the option is later tapped off, so
                            // cancel still restores the earlier choice.
                            selected=index;
                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_538eeb));
                            showItemState(true,index,imageView,position,dataBean);
                        } else {

                            tvOk.setBackgroundColor(getResources().getColor(R.color.color_7EA7E7));
                            showItemState(false,index,imageView,position,dataBean);
                        }
                    }
                });
                llConfigOptions.addView(linearLayout);
            }
        }
    }
    /**
     * Writes the choice into the row. When selected, it sets selectCode and selectName from the
     * entry and flags the entry; when deselected, it empties both and unflags it. The list is
     * refreshed right away.
     */
    private void showItemState(boolean isSelected,int index,ImageView imageView,int position,CarConfigrationBean.DataBean dataBean) {
        if (isSelected) {
            imageView.setBackgroundResource(R.mipmap.cloudchck_selected);

            bean.getData().get(position).selectCode=dataBean.getDValueList().get(index).getDValueCode();
            bean.getData().get(position).selectName=dataBean.getDValueList().get(index).getConfValue();
            dataBean.getDValueList().get(index).setIsSelected(true);
        } else {
            imageView.setBackgroundResource(R.mipmap.form_icon_multiselect_unselected);

            bean.getData().get(position).selectCode="";
            bean.getData().get(position).selectName="";
            dataBean.getDValueList().get(index).setIsSelected(false);
        }
        garageListAdapter.updateDate(bean.getData());
    }
}

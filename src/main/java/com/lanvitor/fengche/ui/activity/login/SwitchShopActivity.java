/*
 * Shows the shops available to the signed-in account in a pull-to-refresh list and switches the
 * account to the shop the user taps. onCreate inflates the layout and binds the views. initViews
 * then builds the two API clients and the adapter before the first loadData, so the callbacks find
 * them set. loadData refills the shared mShops list in place and notifies ShopAdapter, which
 * renders each Shop and asks the login API to check out a shop when its row is tapped. On success
 * the user is sent to the main screen, this screen closes and the result goes back through the
 * router. SwitchShopRouter offers the same switch without this screen and opens a url afterwards.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.belmera.project.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcwidget.badgeview.FCBadgeTextView;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.fengche.api.dashboard.YizhihuanBaseApi;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.Shop;
import com.lanvitor.fengche.ui.activity.BaseActivity;
import com.lanvitor.swp.login.retrofit.RetrofitFactory;
import com.lanvitor.swp.login.util.LoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
@NBSInstrumented
public class SwitchShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.srl)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_shops)
    public RecyclerView mRvShops;

    /**
     * Set in initViews. Row clicks use it to check out a shop, so it must exist before any row can
     * be tapped.
     */
    public LoginApi loginApi;
    /**
     * Set in initViews before the first loadData, which calls getShops on it.
     */
    public YizhihuanBaseApi yizhihuanBaseApi;
    public  ShopAdapter shopAdapter;

    /**
     * Intent extra for an optional tracking id. When it is present and non-empty, it is passed to
     * LoginUtil.addBury after a successful switch.
     */
    private static final String KEY_BURY_ID_ON_CHANGE_SHOP = "buryId";

    /**
     * Backing list for ShopAdapter. It is refilled in place with clear and addAll instead of being
     * reassigned, so the adapter keeps reading this same list. It starts empty, so the list shows
     * no rows until the first response arrives.
     */
    private List<Shop> mShops = new ArrayList<>();

    /**
     * Static entry points for switching from outside this screen. In switchShop, a callbackKey of
     * -1 means no router callback.
     */
    @Instrumented
    public static class SwitchShopRouter {
        public static void openPresent(Context context, int callbackKey, String params) {
            open(context, callbackKey, params);
        }

        /**
         * Goes straight to the main screen through LoginUtil.goMain; this activity is not started
         * here.
         */
        public static void open(Context context, int callbackKey, String params) {
            LoginUtil.goMain(context);
        }

        /**
         * Switches the account to shopCode and then opens url, which arrives percent-encoded; for
         * example "a%2Fb%3Fx%3D1" decodes to "a/b?x=1". shopName only appears in the success
         * toast.
         */
        public static void switchShop(Context context, int callbackKey, String shopCode,
                                      String shopName,
                                      String url) {
            String decode = null;
            try {
                // Decoding happens first so that both branches below open the same decoded url.
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If UTF-8 decoding throws, decode stays null and nothing happens: no switch, no toast
            // and no navigation.
            if (decode == null) {
                return;
            }
            final String finalUrl = decode;
            // The current shop number and token are read once here. The token authorises the
            // checkout request below.
            final AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            String accountInfoShopNo = accountInfo.getShopNo();
            String token = accountInfo.getToken();
            // Already on the requested shop: just open the target url
            if (TextUtils.equals(accountInfoShopNo, shopCode)) {
                // In this branch no request is sent and no router callback is made, even when
                // callbackKey is set.
                Router.start(context, decode);
            } else {
                // A login-check Retrofit client is built just for this one request.
                Call<StandResp<String>> call = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class).checkoutShop(token, shopCode);
                Callback<StandResp<String>> callback = new Callback<StandResp<String>>() {
                    // A non-success HTTP response, an empty body or an error in the body is reported
                    // as a failure, as a transport failure is. Order: router callback, account
                    // module notified of the new shop code, toast, then the decoded url is opened.
                    @Override
                    public void onResponse(Call<StandResp<String>> call, Response<StandResp<String>> response) {
                        if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                            onFailure(call, null);
                            return;
                        }
                        // -1 means the caller registered no callback.
                        if (callbackKey != -1) {
                            Router.invokeCallback(callbackKey, Collections.<String, Object>singletonMap("success", true));
                        }
                        // Tells the account module, through the router's switchShop call, which
                        // shop is now active.
                        IntellijCall.create("account", "switchShop")
                                .put("shopCode", shopCode)
                                .call(context);
                        SCToast.toast(context, "", "已切换至" + shopName, 1000);
                        Router.start(context, finalUrl);
                    }

                    @Override
                    public void onFailure(Call<StandResp<String>> call, Throwable t) {
                        // Reached both on transport errors and from onResponse with a null
                        // throwable. Only the toast is shown: the url is not opened and the router
                        // callback is not invoked.
                        SCToast.toast(context, "", "门店切换失败", 1000);
                    }
                };
                // Both branches enqueue asynchronously, so the callbacks run later and this method
                // returns before the switch completes.
                if (!(call instanceof Call)) {
                    call.enqueue(callback);
                } else {
                    Retrofit2Instrumentation.enqueue(call, callback);
                }
            }
        }
    }

    /**
     * Order matters. The layout must be set before ButterKnife.bind, which looks up srl and
     * rv_shops in it, and initViews needs those bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(com.lanvitor.swp.login.R.layout.activity_switch_shop);
        ButterKnife.bind(this);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The adapter is attached before loadData so that the response callback has an adapter to
     * notify.
     */
    private void initViews() {
        loginApi = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class);
        yizhihuanBaseApi = RetrofitFactory.getYizhihuanBaseInstance().create(YizhihuanBaseApi.class);

        mTitle.setText("选择门店");

        shopAdapter = new ShopAdapter();
        mRvShops.setAdapter(shopAdapter);
        mRvShops.setLayoutManager(new LinearLayoutManager(this));

        // Swipe gestures call onRefresh, which reloads the list.
        mRefreshLayout.setOnRefreshListener(this);

        loadData();
    }

    private void loadData() {
        // A swipe has already turned the spinner on, so it is only started here for loads begun in
        // code, such as the first one.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        Call<StandRespS<List<Shop>>> call = yizhihuanBaseApi.getShops();
        Callback<StandRespS<List<Shop>>> callback = new Callback<StandRespS<List<Shop>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Shop>>> call, Response<StandRespS<List<Shop>>> response) {
                // The spinner stops on every response, including error statuses.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                StandRespS<List<Shop>> body = response.body();
                // Retrofit gives a null body for a non-success HTTP status. Such a response, or
                // one without data, leaves the current list unchanged and shows no error.
                List<Shop> data = body == null ? null : body.getData();
                if (data != null) {
                    // An empty list from the server clears all rows.
                    mShops.clear();
                    mShops.addAll(data);
                    shopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Shop>>> call, Throwable t) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // On a transport failure the error handler route opens with a network error, and
                // the existing rows stay on screen.
                Router.start(SwitchShopActivity.this, RouteIntent.createWithParams("errorHandler", "open",
                        ResponseError.makeRouterParam(ResponseError.networkError())));
            }
        };
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks; they add no screen logic of their own.
     */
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
     * Renders the outer activity's mShops directly, so every change to that list must be followed
     * by a notify call.
     */
    @Instrumented
    public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

        @Override
        public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent but not attached (false), because
            // RecyclerView attaches rows itself.
            LayoutInflater inflater = LayoutInflater.from(SwitchShopActivity.this);
            int layoutId = com.lanvitor.swp.login.R.layout.item_shop;
            View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layoutId, parent, false)
                    : XMLParseInstrumentation.inflate(inflater, layoutId, parent, false);
            return new ShopViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ShopViewHolder holder, int position) {
            // getItem returns null for an index outside the list. In that case the row keeps
            // whatever it showed before.
            final Shop shop = getItem(position);
            if (shop == null) {
                return;
            }
            holder.tvShopName.setText(shop.getShopName());

            // Badge colours follow the count. A count of 0 gives a white badge with
            // badge_zero_text_color text; any other count, such as 3, gives a baselib_red_1 badge
            // with white text.
            int taskCount = shop.getTaskCount();
            holder.btTaskCount.setBadgeCount(taskCount, false);
            holder.btTaskCount.setBackgroundColor(ContextCompat.getColor(SwitchShopActivity.this, taskCount == 0 ? com.lanvitor.swp.login.R.color.white : com.lanvitor.swp.login.R.color.baselib_red_1));
            holder.btTaskCount.setTextColor(ContextCompat.getColor(SwitchShopActivity.this, taskCount == 0 ? com.lanvitor.swp.login.R.color.badge_zero_text_color : com.lanvitor.swp.login.R.color.white));

            // Same colour rule as the task badge.
            int noticeCount = shop.getNoticeCount();
            holder.btNoticeCount.setBadgeCount(noticeCount, false);
            holder.btNoticeCount.setBackgroundColor(ContextCompat.getColor(SwitchShopActivity.this, noticeCount == 0 ? com.lanvitor.swp.login.R.color.white : com.lanvitor.swp.login.R.color.baselib_red_1));
            holder.btNoticeCount.setTextColor(ContextCompat.getColor(SwitchShopActivity.this, noticeCount == 0 ? com.lanvitor.swp.login.R.color.badge_zero_text_color : com.lanvitor.swp.login.R.color.white));

            holder.tvPhone.setText(shop.getPhone());
            holder.tvAddress.setText(shop.getArea());
            holder.tvOrg.setText(shop.getOrganizeName());
            // The divider is hidden on the last row only. With 4 shops, position 3 hides it and
            // positions 0 to 2 show it. After a reload, notifyDataSetChanged rebinds every row, so
            // this check runs again.
            holder.divide.setVisibility(position == mShops.size() - 1 ? View.GONE : View.VISIBLE);

            // A new listener is set at each bind and captures this row's shop, so a recycled row
            // never switches to the shop it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    MethodInfo.onClickEventEnter(view, SwitchShopActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The token is read at tap time, so the switch uses whatever token the account
                    // holds at that moment.
                    Call<StandResp<String>> call = loginApi.checkoutShop(Sdk.getLazyPattern().getAccountInfo().getToken(), shop.getShopCode());
                    Callback<StandResp<String>> callback = new Callback<StandResp<String>>() {
                        @Override
                        public void onResponse(Call<StandResp<String>> call, Response<StandResp<String>> response) {
                            // A non-success HTTP response, an empty body or an error in the body is
                            // handled as a failure. getIntent() still works after
                            // finish(), because finish() only schedules the close. The router id
                            // is -1 when the extra is absent, and then no callback is invoked.
                            if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                                onFailure(call, null);
                                return;
                            }
                            // This context, taken from the tapped view, is used for navigation,
                            // the toast and the account call.
                            Context context = view.getContext();
                            LoginUtil.goMain(context);
                            SCToast.toast(context, "", "已切换至" + shop.getShopName(), 1000);
                            finish();
                            Intent intent = getIntent();
                            int routerId = intent.getIntExtra("__RouterId__", -1);
                            String buryId = intent.getStringExtra(KEY_BURY_ID_ON_CHANGE_SHOP);
                            if (!TextUtils.isEmpty(buryId)) {
                                LoginUtil.addBury(buryId);
                            }
                            if (routerId != -1) {
                                Router.invokeCallback(routerId, Collections.<String, Object>singletonMap("success", true));
                            }
                            // The account module is told last, after the tracking id and the
                            // router callback.
                            IntellijCall.create("account", "switchShop")
                                    .put("shopCode", shop.getShopCode())
                                    .call(context);
                        }

                        @Override
                        public void onFailure(Call<StandResp<String>> call, Throwable t) {
                            // Every failure, including an error body, opens the error handler with
                            // a network error. The user stays on this list and can tap again.
                            Router.start(SwitchShopActivity.this, RouteIntent.createWithParams("errorHandler", "open",
                                    ResponseError.makeRouterParam(ResponseError.networkError())));
                        }
                    };
                    if (!(call instanceof Call)) {
                        call.enqueue(callback);
                    } else {
                        Retrofit2Instrumentation.enqueue(call, callback);
                    }
                    // Click tracking runs right after the request is enqueued, before any response
                    // arrives.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }

        /**
         * Returns null for a negative or too-large position, for example 5 in a list of 5 shops.
         */
        public Shop getItem(int position) {
            if (mShops != null && position >= 0 && position < mShops.size()) {
                return mShops.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return mShops == null ? 0 : mShops.size();
        }

        /**
         * Holds the views of one row. ButterKnife.bind in the constructor fills these fields
         * through the matching row ViewBinding class, so each id must be present in item_shop.
         */
        public class ShopViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_shop_name)
            public TextView tvShopName;
            @BindView(R.id.bt_task)
            public FCBadgeTextView btTaskCount;
            @BindView(R.id.bt_notice)
            public FCBadgeTextView btNoticeCount;
            @BindView(R.id.tv_phone)
            public TextView tvPhone;
            @BindView(R.id.tv_address)
            public TextView tvAddress;
            @BindView(R.id.tv_org)
            public TextView tvOrg;
            @BindView(R.id.divide)
            public View divide;

            public ShopViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}

/*
 * Builds the app environment that the setting and account screen tests run in: preferences, the
 * base Sdk, and the login and setting SDKs, with every host pointed at the one shared
 * AccountServer. The constructor adds a router parse interceptor. Single-intent routes whose
 * module is in the given set become callables that record a Route and return a value from answers;
 * every other route proceeds to the real router. The loggedIn field is the only account store:
 * Sdk's account supplier, both SDKs' account managers and signIn all read or write it. close()
 * removes the interceptor again, and await drives the main looper while a test waits for network
 * answers.
 */
package com.lanvitor.fengche.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.BaseModule;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.MethodCallable;
import com.lanvitor.android.router.core.MethodInfo;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.api.dashboard.LoginApi;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.swp.login.LoginSdk;
import com.lanvitor.swp.login.LoginSdkConfig;
import com.lanvitor.swp.login.retrofit.RetrofitFactory;
import com.lanvitor.swp.login.util.LoginUtil;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.SettingSdkConfig;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import retrofit2.Call;

/**
 * Sets the login and setting SDKs up the way the host app's Application does (yizhihuan mode, all
 * hosts pointing at the account server stand-in on this machine), with an account store kept in
 * the app's preferences. Routes to modules that the host app provides (webv, account, SWPMainPage,
 * message, ...) are recorded by a parse interceptor instead of run.
 */
public final class FengcheAppHost {

    /** One server for the JVM: the SDKs' Retrofit instances keep the first host they are given. */
    public static final AccountServer SERVER;

    static {
        // Runs once per class load, so every host in the JVM shares this server. If start fails,
        // the ExceptionInInitializerError leaves the class unusable, and each later use of it
        // throws NoClassDefFoundError.
        try {
            SERVER = new AccountServer().start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * One intercepted router call: the module and method names, a copy of the arguments the router
     * passed to invoke (its __RouterId__ entry included), and the callback that
     * Router.CallbackManager held for that id. Tests call that callback to hand a result back to
     * the screen.
     */
    public static final class Route {
        public final String module;
        public final String method;
        public final Map<String, Object> params;
        public final Callback callback;

        Route(String module, String method, Map<String, Object> params, Callback callback) {
            this.module = module;
            this.method = method;
            this.params = params;
            this.callback = callback;
        }
    }

    /**
     * Copy-on-write, so routes(module, method) and await conditions can iterate it while invoke
     * appends, without a ConcurrentModificationException.
     */
    public final List<Route> routes = new CopyOnWriteArrayList<>();
    /** What a recorded route answers, by "module/method" (null when absent). */
    public final Map<String, Object> answers = new HashMap<>();
    /**
     * Null means signed out. Assigning this field directly changes the current user seen by Sdk's
     * AccountInfo supplier, by both SDK account managers and by the changePwd call, which reads
     * the id from it.
     */
    public User loggedIn;
    /**
     * Written only by the login SDK's setIsNeedChangePwd, so tests can read what the SDK decided.
     */
    public boolean needChangePwd;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that close() removes exactly the instance this host added.
     */
    private ParseInterceptor interceptor;

    /**
     * recordedModules names the modules whose routes are captured rather than run, for example
     * "account" so that account/exit is recorded instead of leaving the app.
     */
    public FengcheAppHost(Set<String> recordedModules) {
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
        // The supplier is read lazily on each call, so AccountInfo follows loggedIn as it changes.
        // It gives NOT_LOGIN while loggedIn is null, otherwise an AccountInfo built from the id,
        // token, store and login name.
        Sdk.init(app, BuildType.TEST, () -> loggedIn == null ? AccountInfo.NOT_LOGIN
                : new AccountInfo(loggedIn.getId(), loggedIn.getToken(), loggedIn.getStore(), loggedIn.getLoginName()));
        interceptor = chain -> {
            RouteIntent[] intents = chain.routeIntents();
            // Only a chain of exactly one intent is matched. A chain of several intents proceeds
            // to the real router even if one of them names a recorded module.
            if (intents.length == 1 && recordedModules.contains(intents[0].getModuleName())) {
                return record(intents[0]);
            }
            return chain.proceed(intents);
        };
        Router.addParseInterceptor(interceptor);
        initLoginSdk();
        initSettingSdk();
    }

    public void close() {
        Router.removeParseInterceptor(interceptor);
    }

    /**
     * Builds a callable the router can run in place of the real module. It pairs a MethodInfo on a
     * BaseModule named after the route with the route's merged params; its invoke records the call
     * and returns the prepared answer.
     */
    private Callable<?> record(RouteIntent intent) {
        final String module = intent.getModuleName();
        final String method = intent.getMethodName();
        MethodInfo info = new MethodInfo(new BaseModule(module), Object.class, false, Object.class, method) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // Copied, so the recorded params no longer depend on the router's own map.
                Map<String, Object> params = new HashMap<>(args);
                // The router id is the request code under which CallbackManager keeps the caller's
                // callback. A missing entry would throw NullPointerException when it is unboxed to
                // int.
                int requestCode = (Integer) args.get("__RouterId__");
                routes.add(new Route(module, method, params, Router.CallbackManager.getCallback(requestCode)));
                // The key is built as module + "/" + method, so answers.put("account/isLogin",
                // true) makes that route return true. Without a matching entry the route returns
                // null.
                return answers.get(module + "/" + method);
            }
        };
        // Typed params go in first, then raw params, so a raw pair overwrites a typed value under
        // the same key.
        Map<String, Object> params = intent.getParams() == null ? new HashMap<String, Object>() : new HashMap<>(intent.getParams());
        List<String> raw = intent.getRawParams();
        // Raw params are read as alternating key and value entries, and an unpaired trailing key
        // is dropped: ["name","a","pwd"] gives only name=a.
        for (int i = 0; raw != null && i + 1 < raw.size(); i += 2) {
            params.put(raw.get(i), raw.get(i + 1));
        }
        return new MethodCallable<>(info, params);
    }

    /**
     * Returns a new list of the matching routes, in the order they were recorded; later recordings
     * don't change it.
     */
    public List<Route> routes(String module, String method) {
        List<Route> found = new ArrayList<>();
        for (Route r : routes) {
            if (r.module.equals(module) && r.method.equals(method)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    public static void await(BooleanSupplier condition) {
        // A ten-second wall-clock deadline, checked before each round, so a condition that never
        // holds fails with "timed out" rather than hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Also runs what is posted with a delay (the shop-name lookup waits 100 ms to batch).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // The short sleep gives background threads time to deliver their answers to the looper
            // before the next round.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs tasks already due on the main looper, so callbacks queued next to the change that
        // satisfied the condition also run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points every login SDK host at SERVER.url() and maps the account manager onto loggedIn.
     * Cache reads and writes are forwarded to CacheDataUtil.
     */
    private void initLoginSdk() {
        LoginSdk.init(app)
                .setIsYizhihuanMode(true)
                .setBuildStamp("test")
                .setYizhihuanBaseHost(SERVER.url())
                .setLoginHost(SERVER.url())
                .setAgreementHost(SERVER.url())
                .setBasicServerHost(SERVER.url())
                .setAccountManager(new LoginSdkConfig.IAccountManager() {
                    @Override
                    public void setLoginInfo(User user) {
                        loggedIn = user;
                    }

                    @Override
                    public User getLoginInfo() {
                        // Returns an empty User rather than null while signed out.
                        return loggedIn == null ? new User() : loggedIn;
                    }

                    @Override
                    public boolean isLogin() {
                        return loggedIn != null;
                    }

                    @Override
                    public void clearAccountInfo() {
                        loggedIn = null;
                    }

                    @Override
                    public void exitAccount(Context context) {
                        // Only clears the local field; the context is unused and no request is
                        // made.
                        loggedIn = null;
                    }

                    @Override
                    public void setIsNeedChangePwd(boolean isNeedChangePwd) {
                        needChangePwd = isNeedChangePwd;
                    }
                })
                .setSPManager(new LoginSdkConfig.ISPManager() {
                    @Override
                    public long getCacheData(String key, long defaultValue) {
                        return CacheDataUtil.getPrefData(key, defaultValue);
                    }

                    @Override
                    public void putCacheData(String key, long data) {
                        CacheDataUtil.putPrefData(key, data);
                    }

                    @Override
                    public String getCacheData(String key, String defaultValue) {
                        return CacheDataUtil.getPrefData(key, defaultValue);
                    }

                    @Override
                    public void putCacheData(String key, String data) {
                        CacheDataUtil.putPrefData(key, data);
                    }

                    @Override
                    public void putUserIntoUserInfo(User user) {
                        // Reads the "historyUsersInfo" JSON list (defaulting to "[]"), removes any
                        // entry equal to the new one and appends the new one. A repeated login
                        // therefore moves the account to the end instead of duplicating it:
                        // history [A, B] with user A gives [B, A]. Which entries count as equal is
                        // decided by UserInfo.equals.
                        Gson gson = SingleInstanceUtils.getGsonInstance();
                        List<UserInfo> list = gson.fromJson(CacheDataUtil.getPrefData("historyUsersInfo", "[]"),
                                new TypeToken<List<UserInfo>>() {
                                }.getType());
                        UserInfo userInfo = new UserInfo().addUserInfo(user);
                        list.remove(userInfo);
                        list.add(userInfo);
                        CacheDataUtil.putPrefData("historyUsersInfo", gson.toJson(list));
                    }
                });
    }

    private void initSettingSdk() {
        // Created once and captured by the SSO interface below, so every SSO call goes through the
        // same LoginApi.
        final LoginApi api = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class);
        SettingSdk.init(app)
                .setSettingHost(SERVER.url())
                .setBasicServerHost(SERVER.url())
                .setPiebridgeHost(SERVER.url())
                .setIsYizhihuanMode(true)
                .setAccountManager(new SettingSdkConfig.IAccountManager() {
                    @Override
                    public User getLoginInfo() {
                        // Delegates to the login SDK's account manager, so both SDKs report the
                        // same user: an empty User when signed out.
                        return LoginSdk.getConfig().getAccountManager().getLoginInfo();
                    }

                    @Override
                    public void setLoginInfo(User user) {
                        loggedIn = user;
                    }

                    @Override
                    public void clearAccountInfo() {
                        loggedIn = null;
                    }

                    @Override
                    public void goMain(Context context, User user) {
                        LoginActivity.goMain(context, user);
                    }

                    @Override
                    public void goSwipeLogin(Context context, String token, Callback callback) {
                        LoginUtil.goSwipeLogin(context, token, callback);
                    }
                })
                .setSSOInterface(new SettingSdkConfig.SSOInterface() {
                    @Override
                    public Call<com.lanvitor.fengche.lib.base.retrofit.StandRespS<User>> attemptLoginV2(String token, String jPushId, String pushType, String version) {
                        return api.attemptLoginV2(token, jPushId, pushType, version, "robolectric");
                    }

                    @Override
                    public Call<com.lanvitor.fengche.lib.base.retrofit.StandRespS<String>> changePwd(String phone, String oldPassword, String newPassword, String confirm) {
                        // Takes the user id from loggedIn and ignores the phone argument, so it
                        // needs a signed-in user; with loggedIn null it throws
                        // NullPointerException.
                        return api.yizhihuanChangePwd(loggedIn.getId(), oldPassword, newPassword, confirm);
                    }

                    @Override
                    public Call<com.lanvitor.fengche.lib.base.retrofit.StandRespS<User>> logout(String account, String pushId) {
                        return api.logout(account, pushId);
                    }

                    @Override
                    public Call<com.lanvitor.fengche.lib.base.retrofit.StandRespS<String>> checkLoginInputInfo(String phone, String password) {
                        return api.checkLoginInputInfoYizhihuan(phone, password);
                    }

                    @Override
                    public Call<com.lanvitor.android.sdk.network.retrofit.StandResp<Map<String, String>>> getShopNames(List<String> codes) {
                        // The shop codes are sent as one JSON array string, for example ["S11"].
                        return api.getShopNames(SingleInstanceUtils.getGsonInstance().toJson(codes));
                    }
                });
    }

    /** Signs the account in on the server and in the app's account store, as the swipe login ends. */
    public User signIn(String loginName, String password) throws Exception {
        // Two synchronous requests in order: the credential check returns a token, and the login
        // with that token returns the User. The password is then set on that user before it
        // becomes loggedIn, so later steps that read the user's password find it.
        LoginApi api = RetrofitFactory.getLoginCheckInstance().create(LoginApi.class);
        String token = api.checkLoginInputInfoYizhihuan(loginName, password).execute().body().getData();
        User user = api.yizhihuanLogin(token).execute().body().getData();
        user.setPassword(password);
        loggedIn = user;
        return user;
    }
}

/*
 * Builds the module's network clients from static settings shared by the whole process. Callers
 * start at getInstance or a(Context), which resets the address, loading, state-code,
 * common-parameter and HTTPS settings each time. They then chain setters that change those static
 * fields and finish with newRetrofitClient or one of its aliases. Each build collects fresh
 * headers and common parameters from the current login and network state. It also attaches two
 * listeners: one passes every status response through BaseRetrofitCallBackVM, the other logs
 * result codes. Because the settings are static, two chains running at once can overwrite each
 * other's values between reset and build.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.net;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.call.BaseRetrofitCallBackVM;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.NetworkUtils;
import com.velvimex.socialdetection.businesscomponents.api.HttpData;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrofitClinetImpl {
    private static final String TAG = "RetrofitClinetImpl";
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RetrofitClinetImpl instance;
    /**
     * Context from the latest getInstance call; used for headers, network checks and the client
     * builder.
     */
    private static Context mContext;
    private static String url = "https://api.detect-service.example/detect/cloud/";
    /**
     * Connect timeout in milliseconds, where 120000 means 120 seconds; getInstance does not reset
     * it, so a value once set stays for later clients.
     */
    private static Integer timeOut = 120000;
    /**
     * These defaults match what initRetrofitSet restores on every getInstance call.
     */
    private static boolean isParseStateCode = false;
    private static boolean isCommonParams = true;
    private static boolean isLoading = true;
    private static boolean isUseHttps = true;

    private RetrofitClinetImpl() {
    }

    /**
     * Resets the settings on every call, even when the instance already exists, so a chain must
     * begin here and any setter called earlier is lost.
     */
    public static RetrofitClinetImpl getInstance(Context context) {
        initRetrofitSet(context);
        if (instance == null) {
            synchronized (RetrofitClinetImpl.class) {
                if (instance == null) {
                    instance = new RetrofitClinetImpl();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 每次必须初始化
     */
    private static void initRetrofitSet(Context context) {
        mContext = context;
        // The system property "socialdetection.api.url" points the module at another server (a
        // test's local one).
        url = System.getProperty("socialdetection.api.url", "https://api.detect-service.example/detect/cloud/");
        // Restores the flags so settings from an earlier chain do not carry over; timeOut is left
        // untouched.
        isLoading = true;
        isParseStateCode = false;
        isCommonParams = true;
        if ("https://api.detect-service.example/detect/cloud/".startsWith("https://")) {
            isUseHttps = true;
        } else {
            isUseHttps = false;
        }
    }

    /**
     * With no logged-in user, every user field (ids, session, member codes, phone, name) becomes
     * an empty string, while version, fromType and clienttype are still set. businessid and userId
     * both carry the user's uid.
     */
    private Map<String, String> setCommonParameter() {
        Map<String, String> commonParams = new HashMap<>();
        LoginUserBean.DataBean dataBean = CypGlobalBaseInfo.getLoginUserDataBean();
        commonParams.put("businessid", dataBean!=null ?CypGlobalBaseInfo.getLoginUserDataBean().getUid():"");
        commonParams.put("version", "" + AppManager.getInstance(CypAppUtils.getContext()).getVersion());
        commonParams.put("userId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");
        commonParams.put("sessionId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        commonParams.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
        String appCode = CypAppUtils.getAppCode();
        // For example, an app code of "1" or an empty one leaves the shopMemberCode key out
        // entirely rather than sending it empty.
        if (!TextUtils.isEmpty(appCode) && !appCode.equals("1")) {
            commonParams.put("shopMemberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "");
        }
        commonParams.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        commonParams.put("fromType", "android");
        commonParams.put("clienttype", "0");
        commonParams.put("username", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "");
        // ip is the Wi-Fi address when on Wi-Fi, the local address on another connection, and
        // empty when offline.
        commonParams.put("ip", NetworkUtils.isNetworkConnected(mContext) ? (NetworkUtils.isWifi(mContext) ? NetworkUtils.getWifiIpAddress(mContext) : NetworkUtils.getLocalIpAddress()) : "");
        return commonParams;

    }


    /**
     * HttpParams headers are merged last, so on a shared key their value replaces the one from
     * HttpData.
     */
    private Map<String, String> setHeader() {
        Map<String, String> header = new HashMap<>();
        HttpParams httpParams = new HttpParams();
        header.putAll(HttpData.getHeader(mContext));
        header.putAll(httpParams.initHttpHeader());
        return header;
    }

    /**
     * Reads the static settings at call time and makes a new client on each call, so headers and
     * common parameters reflect the login and network state of that moment.
     */
    public CoreRetrofitClient newRetrofitClient() {
        Map<String, String> header = setHeader();
        Map<String, String> commonParam = setCommonParameter();
        CoreRetrofitClient.Builder builder = new CoreRetrofitClient.Builder(mContext)
                .baseUrl(url)
                .addHeader(header)
                .addCommonParameters(commonParam)
                .addLoading(isLoading)
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addIsAddCommonParams(isCommonParams)
                .addParseStateCode(isParseStateCode)
                .addIsUseHttps(isUseHttps);
        CoreRetrofitClient client = builder.build();
        // Every status response goes to a new plain BaseRetrofitCallBackVM, where only code 10004
        // triggers anything (its onReLogin).
        client.setRetrofitCallBackStatusCode(new ICallBackStatusCode() {

            @Override
            public void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse coreBaseRetrofitCallBackResponse) {
                BaseRetrofitCallBackVM coreRetrofitCallBackResponse = new BaseRetrofitCallBackVM(mContext);
                coreRetrofitCallBackResponse.onResponse(coreBaseRetrofitCallBackResponse);
            }
        });

        // Result codes and messages are only written to the log here.
        client.setRetrofitCallBackResultCode(new ICallBackResultCode() {

            @Override
            public void getCallBackResultCode(String code, String msg) {
                LogComUtil.i(TAG, "getCallBackResultCode: " + code + "--" + msg);
            }
        });
        return client;
    }


    /**
     * Each setter changes the shared static field and returns this for chaining; it must come
     * after getInstance, which would otherwise reset it.
     */
    public RetrofitClinetImpl setIsUseHttps(boolean isUseHttps) {
        RetrofitClinetImpl.isUseHttps = isUseHttps;
        return this;
    }

    /**
     * Holds until the next getInstance call resets the address from the system property or its
     * default.
     */
    public RetrofitClinetImpl setRetrofitBaseURL(String url) {
        RetrofitClinetImpl.url = url;
        return this;
    }

    public RetrofitClinetImpl setRetrofitIsAddCommonParams(boolean isCommonParams) {
        RetrofitClinetImpl.isCommonParams = isCommonParams;
        return this;
    }

    public RetrofitClinetImpl setRetrofitLoading(boolean isLoading) {
        RetrofitClinetImpl.isLoading = isLoading;
        return this;
    }

    public RetrofitClinetImpl setRetrofitParseStateCode(boolean isParseStateCode) {
        RetrofitClinetImpl.isParseStateCode = isParseStateCode;
        return this;
    }

    /**
     * Read as milliseconds by newRetrofitClient; for example 30000 gives a 30-second connect
     * timeout, and it survives later getInstance calls.
     */
    public RetrofitClinetImpl setRetrofitTimeOut(Integer timeOut) {
        RetrofitClinetImpl.timeOut = timeOut;
        return this;
    }

    // The callers name the settings and the build in other forms too.
    public static RetrofitClinetImpl a(Context context) {
        // Same as getInstance, including the reset of settings.
        return getInstance(context);
    }

    /**
     * Sets the loading flag, like setShowLoading, showLoading, setShowProgress and configure
     * below.
     */
    public RetrofitClinetImpl a(boolean isLoading) {
        return setRetrofitLoading(isLoading);
    }

    /**
     * Sets the parse-state-code flag, like setFlag below.
     */
    public RetrofitClinetImpl c(boolean isParseStateCode) {
        return setRetrofitParseStateCode(isParseStateCode);
    }

    /**
     * Builds a new client, as do build, getClient, getRetrofitClient and getService.
     */
    public CoreRetrofitClient a() {
        return newRetrofitClient();
    }

    public RetrofitClinetImpl setShowLoading(boolean isLoading) {
        return setRetrofitLoading(isLoading);
    }

    public RetrofitClinetImpl showLoading(boolean isLoading) {
        return setRetrofitLoading(isLoading);
    }

    public RetrofitClinetImpl setShowProgress(boolean isLoading) {
        return setRetrofitLoading(isLoading);
    }

    public RetrofitClinetImpl configure(boolean isLoading) {
        return setRetrofitLoading(isLoading);
    }

    public RetrofitClinetImpl setFlag(boolean isParseStateCode) {
        return setRetrofitParseStateCode(isParseStateCode);
    }

    public RetrofitClinetImpl setTimeout(Integer timeOut) {
        return setRetrofitTimeOut(timeOut);
    }

    public RetrofitClinetImpl setBaseUrl(String url) {
        return setRetrofitBaseURL(url);
    }

    public RetrofitClinetImpl baseUrl(String url) {
        return setRetrofitBaseURL(url);
    }

    /** The client has no such setting (errors reach the caller's callback): kept for the chain. */
    public RetrofitClinetImpl setShowErrorToast(boolean showErrorToast) {
        return this;
    }

    /** The loading dialog of the client has no such setting: kept for the chain. */
    public RetrofitClinetImpl setCancelable(boolean cancelable) {
        return this;
    }

    /** Every call of the client goes to the server (no cache): kept for the chain. */
    public RetrofitClinetImpl setCacheEnabled(boolean cacheEnabled) {
        return this;
    }

    /**
     * Each call builds a new client; nothing is kept between calls.
     */
    public CoreRetrofitClient build() {
        return newRetrofitClient();
    }

    public CoreRetrofitClient getClient() {
        return newRetrofitClient();
    }

    public CoreRetrofitClient getRetrofitClient() {
        return newRetrofitClient();
    }

    public CoreRetrofitClient getService() {
        return newRetrofitClient();
    }
}

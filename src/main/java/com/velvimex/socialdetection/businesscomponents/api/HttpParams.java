/*
 * Supplies the HTTP client's defaults: an empty set of base parameters, a fixed domain and headers
 * built fresh on each call. The headers carry a JSON content type, tokens stored in preferences,
 * fields of the logged-in user, the channel, the gzip flag, screen size and device vendor and
 * model. A missing token or an absent login user becomes an empty string rather than leaving the
 * header out.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ChannelHelper;
import com.velvimex.socialdetection.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParams  extends AbsHttpParams {
    /**
     * Defaults to true, so the no-argument constructor reports gzip as on.
     */
    private boolean mGzip = true;

    public HttpParams(boolean gzip) {
        mGzip = gzip;
    }

    public HttpParams() {
    }

    @Override
    public Map initBasicsParams() {
        return new HashMap();
    }

    @Override
    public Map initHttpHeader() {

        Map<String, String> headers = new HashMap();
        headers.put("app", CypAppUtils.getAppCode());
        headers.put("Content-Type", "application/json");

        headers.put("X-Lanvitor-ServiceChain", "env-1000100");
        // Each token is read from shared preferences and is an empty string when none is stored.
        headers.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "accessToken",""));
        headers.put("token", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token",""));
        headers.put("xrzToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"xrzToken", ""));
        headers.put("Lanvitor-Security-Token", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"jgb_detection_Token", ""));

        // With no logged-in user these user headers are all empty strings; the user bean getter is
        // called again for each header.
        headers.put("businessid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");
        try {
            // The user name is URL-encoded as UTF-8, so non-ASCII names are sent in
            // percent-escaped form.
            headers.put("username", URLEncoder.encode(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        headers.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        headers.put("shopId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getShopId()+"" : "");
        headers.put("onlineid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        headers.put("clienttype", "0");

        headers.put("ClientID", SharedPrefersUtils.getClientId());
        headers.put("s", ChannelHelper.getChannel());
        // Header "z" is "1" when gzip is on and "0" otherwise.
        headers.put("z", mGzip?"1":"0");
        headers.put("ll", "");
        headers.put("at", "app");
        headers.put("ow", "0");
        // Height then width joined by an underscore, so 1920 and 1080 give "1920_1080".
        headers.put("sc", String.valueOf(DeviceUtils.getScreenHeight()).concat("_").concat(String.valueOf(DeviceUtils.getScreenWidth())));
        headers.put("e", "1");

        headers.put("dn", SIMCardInfoUtils.getVendor());
        headers.put("pm", SIMCardInfoUtils.getPhoneModel());
        headers.put("sdkVersion", "4.7.0");

        // Logs only the header names, not their values.
        L.i("initHttpHeader==" + headers.keySet().toString());

        return headers;
    }

    @Override
    public String initDomain() {
        // Fixed base URL returned to the client; it ends with a slash.
        return "https://api.vendor.example/detect/cloud/";
    }

}

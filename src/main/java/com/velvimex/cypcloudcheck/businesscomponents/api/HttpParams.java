/*
 * Overrides AbsHttpParams to supply the base domain, a common header map and an empty
 * basic-parameter map. initHttpHeader builds a new map on each call from the logged-in user, the
 * app code, device and channel data. Changes to the user or to ACHIEVE_COMPETITORS therefore
 * appear the next time the headers are built.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.text.TextUtils;

import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ChannelHelper;
import com.velvimex.cypcloudcheck.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户请求头信息
 */
public class HttpParams extends AbsHttpParams {
    /**
     * Sent as header "z": 1 when true, 0 when false; the no-argument constructor leaves it true.
     */
    private boolean mGzip = true;

    /**
     * Static and mutable, so it is shared by all instances; whatever is assigned is URL-encoded
     * into the "al" header on the next initHttpHeader call.
     */
    public static String ACHIEVE_COMPETITORS = "";

    public HttpParams() {
    }

    public HttpParams(boolean useZip) {
        this.mGzip = useZip;
    }

    /**
     * 设置请求域名
     *
     * @return String
     */
    @Override
    public String initDomain() {
        return "https://api.carcheck.example/";
    }

    /**
     * 设置请求头
     *
     * @return Map
     */
    @Override
    public Map initHttpHeader() {
        HashMap maps = new HashMap();

        maps.put("app", CypAppUtils.getAppCode());
        // Each user-derived header falls back to "" when no user is logged in, so the key is still
        // present.
        maps.put("businessid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");
        try {
            // URL-encoded as UTF-8 so non-ASCII names fit in header text; Java always supports
            // UTF-8, so the catch is not expected to run.
            maps.put("username", URLEncoder.encode(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String appCode = CypAppUtils.getAppCode();
        // shopmembercode is added only when the app code is non-empty and not "1".
        if(!(TextUtils.isEmpty(appCode)) && !(appCode.equals("1"))){
            maps.put("shopmembercode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "");
        }
        maps.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        maps.put("shopId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? "" + CypGlobalBaseInfo.getLoginUserDataBean().getShopId() : "");
        maps.put(APIParams.API_ONLINE_ID, CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");

        maps.put("clienttype", "0");
        maps.put("ClientID", SharedPrefersUtils.getClientId());
        maps.put("s", ChannelHelper.getChannel());
        maps.put(APIParams.API_MEMBER_CODE, CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
        maps.put("z", String.valueOf(mGzip ? 1 : 0));//1:表示开启gzip压缩 0:表示关闭gzip压缩
        // Falls back to a fixed longitude,latitude pair when no location is known.
        maps.put("ll", !TextUtils.isEmpty(CypAppUtils.getLocation()) ? CypAppUtils.getLocation() : "116.38,39.90");//经纬度

        maps.put("at", "app");
        maps.put("ow", "0");
        // Height comes first, so a 1920 by 1080 screen gives "1920_1080".
        maps.put("sc", String.valueOf(DeviceUtils.getScreenHeight()) + "_" + String.valueOf(DeviceUtils.getScreenWidth()));
        maps.put("e", "1");
        try {
            maps.put("al", URLEncoder.encode(ACHIEVE_COMPETITORS, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        maps.put("dn", SIMCardInfoUtils.getVendor());
        maps.put("pm", SIMCardInfoUtils.getPhoneModel());
        maps.put("sdkVersion", "3.0.74");
        // 只记录键名，避免会话信息写入日志
        L.i("initHttpHeader==" + maps.keySet().toString());
        return maps;
    }


    @Override
    public Map initBasicsParams() {
        // Returns a new empty map, so no basic parameters are contributed.
        HashMap maps = new HashMap();
        return maps;
    }
}

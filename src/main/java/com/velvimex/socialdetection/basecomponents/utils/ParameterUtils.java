/*
 * Builds the shared request parameters and signature strings for network calls through one lazily
 * created instance. mapParames gathers login, app-version and IP fields from the context stored by
 * init or setmContext, so that call must come first. getSig() passes that map to getSig(Map),
 * which sorts, trims and joins the entries, then hashes them with a fixed suffix. The two
 * reflection helpers turn an entity's declared fields into string maps. The file helpers wrap an
 * upload file in a progress-reporting body under a multipart-style key.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.DefaultProgressListener;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.UploadFileRequestBody;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

/**
 * @Description: 封装post、get方法基础参数
 */
public class ParameterUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ParameterUtils instance;

    /**
     * Set only through setmContext or init; mapParames reads it for the version name and network
     * state, so it must be set before mapParames, getSig() or getParams() run.
     */
    private Context mContext;

    private ParameterUtils() {

    }

    public static ParameterUtils getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ParameterUtils.class) {
                if (instance == null)
                    instance = new ParameterUtils();

            }
        }
        return instance;
    }

    public Map<String, RequestBody> addProgressRequestBodyMap(String key, File file, Handler mHandler) {
        Map<String, RequestBody> params = new HashMap<>();
        UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, new DefaultProgressListener(mHandler, 1));
        // The key carries a closing quote and a filename clause, so a part header written as
        // name="<key>" comes out as name="img"; filename="photo.jpg" for key img and file
        // photo.jpg.
        params.put(key + "\"; filename=\"" + file.getName(), uploadFileRequestBody);
        return params;
    }


    /**
     * sig生成
     *
     * @return
     */
    public String getSig(Map<String, String> mapParams) {
        String md5Sig = "";
        Set<String> paraSet = mapParams.keySet();
        List<String> listParam = new ArrayList<String>(paraSet);
        // Keys are sorted in case-sensitive natural String order, with uppercase before lowercase,
        // so the same map always yields the same string whatever the HashMap iteration order.
        Collections.sort(listParam);

        StringBuilder param = new StringBuilder();
        for (String key : listParam) {
            // A key whose value is null is left out entirely; an empty value still adds "key=".
            if (mapParams.get(key) != null) {
                String value = mapParams.get(key);
                param.append(key).append("=");
                // Each value is cut to its first 50 characters, and pairs are joined with no
                // separator: {b="2", a="1"} becomes "a=1b=2".
                if (value.length() > 50) {
                    value = value.substring(0, 50);
                }
                param.append(value);
            }
        }
        String temp = param.toString();
        LogComUtil.i("md5Sig--->before", temp);
        // If no value was non-null the joined string is empty and "" is returned without hashing;
        // otherwise the fixed suffix is appended, the result is hashed with MD5.GetMD5Code and
        // then lowercased.
        if (!TextUtils.isEmpty(param.toString())) {
            String secretKey = "android_secretKey";
            String md5String = MD5.GetMD5Code(temp + secretKey);
            md5Sig = md5String.toLowerCase();
            LogComUtil.i("md5Sig--->", md5Sig);
        }
        return md5Sig;
    }

    /**
     * 获取sig，要求key全小写
     *
     * @param mapParams
     * @return
     */

    public String getSig2(Map<String, String> mapParams) {
        Map<String, String> mapParamsCopy = new HashMap<String, String>();
        //先把所有key小写
        Set<String> keys = mapParams.keySet();
        if (keys != null) {
            // Keys are lowercased into a copy, so two keys that differ only in case collapse into
            // one, and which value survives depends on HashMap iteration order. Every value must
            // be non-null, because toString is called on it.
            for (Object key : keys) {
                Object vlue = mapParams.get(key);

                String Key = key.toString();
                String lowerKey = Key.toLowerCase();

                mapParamsCopy.put(lowerKey, vlue.toString());
            }
        }
        Set<String> paraSet = mapParamsCopy.keySet();
        List<String> listParam = new ArrayList<String>(paraSet);
        // Because the keys are already lowercased, the sort order ignores the caller's key casing,
        // unlike getSig(Map).
        Collections.sort(listParam);

        StringBuilder param = new StringBuilder();
        for (String key : listParam) {
            param.append(key).append("=");
            // Uses the same 50-character cut and separator-free joining as getSig(Map).
            if (mapParamsCopy.get(key).length() > 50) {
                String s;
                s = mapParamsCopy.get(key);
                s = s.substring(0, 50);
                param.append(s);
            } else {
                param.append(mapParamsCopy.get(key));
            }

        }

        String temp = param.toString();
        LogComUtil.i("md5Sig--->before", temp);
        String md5Sig = "";
        if (!TextUtils.isEmpty(param.toString())) {
            String secretKey = "android_secretKey";
            String md5String = MD5.GetMD5Code(temp + secretKey);
            // Unlike getSig(Map), the hash is not lowercased, so its letter case is whatever
            // MD5.GetMD5Code returns.
            md5Sig = md5String;
        }

        LogComUtil.i("md5Sig--->", md5Sig);

        return md5Sig;
    }

    public Context getmContext() {
        return mContext;
    }


    public Map<String, String> mapParames() {

        Map<String, String> map = new HashMap<String, String>();
        LoginUserBean.DataBean loginUserDataBean = CypGlobalBaseInfo.getLoginUserDataBean();
        // Login fields are added only when a user bean exists; otherwise the map holds just
        // version, fromType and ip.
        if (loginUserDataBean != null) {
            String mUserId = CypGlobalBaseInfo.getLoginUserDataBean().getBusId();
            String mSessionId = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
            String mMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            String mBusinessId = CypGlobalBaseInfo.getLoginUserDataBean().getBusinessId();
            // A missing user id, session id or member code becomes "" so it still takes part in
            // signing. businessid gets no such default and may be stored as null, which
            // getSig(Map) then leaves out.
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = "";
            }


            if (TextUtils.isEmpty(mSessionId)) {
                mSessionId = "";
            }

            if (TextUtils.isEmpty(mMemberCode)) {
                mMemberCode = "";
            }

            map.put("userId", mUserId);

            map.put("sessionId", mSessionId);
            map.put("memberCode", mMemberCode);
            // The same member code is stored under a second key name.
            map.put("UserMemberCode", mMemberCode);
            map.put("businessid", mBusinessId);
        } else {
            LogComUtil.i("mUserInfo--->", "mapParames is null " + "");
        }
        String version = DisplayUtil.getVersionName(mContext);
        String ipAddress = "";
        // ip stays "" when offline; on Wi-Fi the Wi-Fi address is used, otherwise the local
        // interface address.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            if (NetworkUtils.isWifi(mContext))
                ipAddress = NetworkUtils.getWifiIpAddress(mContext);
            else
                ipAddress = NetworkUtils.getLocalIpAddress();
        }

        map.put("version", version);
        map.put("fromType", "android");
        map.put("ip", ipAddress);
        return map;
    }
    /**
     * 获取post请求参数
     */
    public  HashMap<String, String> setPostRequestParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> param = new HashMap<String, String>();
        // getDeclaredFields returns only the fields declared on the entity's runtime class,
        // private and static ones included and inherited ones excluded, so static fields end up in
        // the map too.
        Field[] field = entity.getClass().getDeclaredFields();
        for (int j = 0; j < field.length; j++) { // 遍历所有属性
            Field fieldItem = field[j];
            fieldItem.setAccessible(true);
            String curFieldName = fieldItem.getName();
            String curFieldValue = "";
            // Only a field named $change is skipped; every other field is put, with a null value
            // stored as "".
            if ("$change".equals(curFieldName)) {
                continue;
            }
            try {
                if (fieldItem.get(entity) != null) {
                    curFieldValue = fieldItem.get(entity).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put(curFieldName, curFieldValue);
        }
        return param;
    }

    // 将urlEntity类的所有字段，值加入到HashMap中
    public HashMap<String, String> setRequestWholeParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Unlike setPostRequestParams, a null entity gives an empty map, and no field name is
        // skipped.
        if (entity == null)
            return param;

        Field[] field = entity.getClass().getDeclaredFields();
        if (field == null || field.length <= 0)
            return param;

        for (int j = 0; j < field.length; j++) { // 遍历所有属性
            Field fieldItem = field[j];
            fieldItem.setAccessible(true);
            String curFieldName = fieldItem.getName();
            String curFieldValue = "";
            try {
                if (fieldItem.get(entity) != null) {
                    curFieldValue = fieldItem.get(entity).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put(curFieldName, curFieldValue);
        }
        return param;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }



    /**
     * sig生成
     *
     * @return
     */
    public String getSig(String allString) {
        // There is no empty check here: even "" is hashed with the fixed suffix, and the result is
        // lowercased as in getSig(Map).
        String md5Sig = MD5.GetMD5Code(allString + "android_secretKey");
        md5Sig = md5Sig.toLowerCase();
        LogComUtil.i("md5Sig--->", md5Sig);
        return md5Sig;
    }

    /**
     * sig生成
     *
     * @return
     */
    public String getSig() {
        // Signs only the base parameters from mapParames, so mContext must already be set.
        Map<String, String> mapParams = mapParames();
        String sig = getSig(mapParams);
        return sig;
    }

    // The callers name these in other forms too.
    public void init(Context context) {
        // Stores the context that mapParames reads later.
        setmContext(context);
    }

    public Map<String, String> getParams() {
        return mapParames();
    }

    public Map<String, RequestBody> createFileBody(String key, File file, Handler handler) {
        return addProgressRequestBodyMap(key, file, handler);
    }
}

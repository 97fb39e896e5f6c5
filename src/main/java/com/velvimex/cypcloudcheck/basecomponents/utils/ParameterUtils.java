/*
 * Builds the parameter maps and signatures used for network requests, plus a multipart body that
 * reports upload progress. A single shared instance holds a Context, which mapParames passes to
 * its version and network helper calls; that Context stays null until setmContext is called.
 * mapParames gathers the common fields from the logged-in user and the device. The getSig variants
 * sort the key=value pairs, cut each value to 50 characters, append a fixed suffix and take the
 * MD5 hash of the result. Two reflection helpers turn the declared fields of an entity into a
 * name-to-string map.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.progress.DefaultProgressListener;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.progress.UploadFileRequestBody;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;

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
 * 请求参数工具
 */
public class ParameterUtils {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ParameterUtils parameterUtils;

    private ParameterUtils() {
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Context read by mapParames; it is null until setmContext runs.
     */
    private Context mContext;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ParameterUtils getInstance() {
        if (parameterUtils == null) {
            synchronized (ParameterUtils.class) {
                if (parameterUtils == null) {
                    parameterUtils = new ParameterUtils();
                }
            }
        }
        return parameterUtils;
    }

    /**
     * 获取验签
     */
    public String getSig2(Map<String, String> mapParames) {
        // Keys are lowercased before signing, so keys that differ only in case collapse into one
        // entry, and which value survives depends on HashMap iteration order. Every value has
        // toString called on it, so unlike getSig this method has no handling for null values.
        Map<String, String> mapSign = new HashMap<String, String>();
        Set<String> set2 = mapParames.keySet();
        if (set2 != null) {
            for (Object key : set2) {
                Object v = mapParames.get(key);
                mapSign.put(key.toString().toLowerCase(), v.toString());
            }
        }
        Set<String> set = mapSign.keySet();
        List<String> keyList = new ArrayList<>(set);
        // Natural String order sorts lowercase keys alphabetically. For example, {b:"2", a:"1"}
        // gives "a=1b=2", with no separator between pairs.
        Collections.sort(keyList);
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            // A 60-character value contributes only its first 50 characters to the signed text.
            sb.append(key).append("=").append(mapSign.get(key).length() > 50 ? mapSign.get(key).substring(0, 50) : mapSign.get(key));//长度超过50的只取50个字符
        }
        String secretKey = sb.toString();
        Log.i("md5Sig--->before", secretKey);
        String md5Sig = "";
        // An empty map yields an empty signature rather than a hash of the suffix alone.
        if (!TextUtils.isEmpty(secretKey)) {
            // The hash is returned as MD5.GetMD5Code produces it, while the getSig overloads
            // lowercase it.
            md5Sig = MD5.GetMD5Code(secretKey + "android_secretKey");
        }
        Log.i("md5Sig--->", md5Sig);
        return md5Sig;
    }

    /**
     * Keys keep their original case, so uppercase keys such as "UserMemberCode" sort before
     * all-lowercase ones. An entry with a null value is left out entirely, key included.
     */
    public String getSig(Map<String, String> mapParames) {
        Set<String> set = mapParames.keySet();
        List<String> keyList = new ArrayList<>(set);
        Collections.sort(keyList);
        StringBuilder sb = new StringBuilder();
        for (String key : keyList) {
            if (mapParames.get(key) != null) {
                String value = mapParames.get(key);
                sb.append(key).append("=")
                        .append(value.length() > 50 ? value.substring(0, 50) : value);//长度超过50的只取50个字符
            }
        }
        String secretKey = sb.toString();
        Log.i("md5Sig--->before", secretKey);
        String md5Sig = "";
        if (!TextUtils.isEmpty(secretKey)) {
            md5Sig = MD5.GetMD5Code(secretKey + "android_secretKey").toLowerCase();
            Log.i("md5Sig--->", md5Sig);
        }
        return md5Sig;
    }

    /**
     * Hashes the given string plus the suffix directly, with no sorting, truncation or empty
     * check, so even an empty argument produces a hash.
     */
    public String getSig(String secretKey) {

        StringBuilder sb = new StringBuilder();
        String md5Sig = MD5.GetMD5Code(secretKey + "android_secretKey").toLowerCase();
        Log.i("md5Sig--->", md5Sig);
        return md5Sig;
    }

    /**
     * Signs the common parameters built by mapParames, under the rules of getSig(Map).
     */
    public String getSig() {
        Map<String, String> mapParames = mapParames();
        return getSig(mapParames);
    }

    /**
     * 参数封装 UserMemberCode
     */
    public Map<String, String> mapParames() {
        // When no user is logged in, the map holds only version, fromType and ip.
        Map<String, String> mapParames = new HashMap<String, String>();
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            String userId = CypGlobalBaseInfo.getLoginUserDataBean().getBusId();
            String sessionId = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
            String memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            String businessid = CypGlobalBaseInfo.getLoginUserDataBean().getBusinessId();
            // Null or empty user fields become "", so getSig still includes them as "key=".
            // businessid is not normalised, so it may be null, and getSig then drops it.
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = "";
            }
            if (TextUtils.isEmpty(memberCode)) {
                memberCode = "";
            }
            //添加通用参数
            mapParames.put("userId", userId);
            mapParames.put("sessionId", sessionId);
            mapParames.put("memberCode", memberCode);
            // The same member code is sent under two keys, and both take part in the signature.
            mapParames.put("UserMemberCode", memberCode);
            mapParames.put("businessid", businessid);
        } else {
            Log.i("mUserInfo--->", "mapParames is null ");
        }
        String version = DisplayUtil.getVersionName(mContext);
        // ip stays "" with no connection. Otherwise it comes from the Wi-Fi address or the local
        // address, depending on the network type.
        String wifiIpAddress = "";
        if (NetworkUtils.isNetworkConnected(mContext)) {
            if (NetworkUtils.isWifi(mContext)) {
                wifiIpAddress = NetworkUtils.getWifiIpAddress(mContext);
            } else {
                wifiIpAddress = NetworkUtils.getLocalIpAddress();
            }
        }
        //添加通用参数
        mapParames.put("version", version);
        mapParames.put("fromType", "android");
        mapParames.put("ip", wifiIpAddress);
        return mapParames;
    }


    /**
     * 获取参数post
     *
     * @param entity 以entity中传过来的参数对象为准
     */

    public HashMap<String, String> setPostRequestParams(URLBuilder.URLEntity entity) {
        // Reads only the fields declared on the entity's own class, not inherited ones, and static
        // fields are included. Null values become "". A failed read is printed and leaves "". A
        // field named "$change" is skipped.
        HashMap<String, String> map_field_values = new HashMap<String, String>();
        Class<?> cls = entity.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            String name = field.getName();
            if (!"$change".equals(name)) {
                String field_value = "";
                try {
                    if (field.get(entity) != null) {
                        field_value = field.get(entity).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map_field_values.put(name, field_value);
            }
        }
        return map_field_values;
    }

    /**
     * Same mapping as setPostRequestParams, except that a null entity returns an empty map and no
     * field name is skipped.
     */
    public HashMap<String, String> setRequestWholeParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> map_field_values = new HashMap<String, String>();

        if (entity == null) {
            return map_field_values;
        }
        Class<?> cls = entity.getClass();
        Field[] fields = cls.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                String name = field.getName();
                String field_value = "";
                try {
                    if (field.get(entity) != null) {
                        field_value = field.get(entity).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map_field_values.put(name, field_value);
            }
        }
        return map_field_values;

    }


    public Map<String, RequestBody> addProgressRequestBodyMap(String key, File mFile, Handler uiHandler) {
        Map<String, RequestBody> stringRequestBodyHashMap = new HashMap<>();
        RequestBody requestBody = new UploadFileRequestBody(mFile, new DefaultProgressListener(uiHandler, 1));
        // The key embeds a closing quote and a filename attribute. When it is placed inside a
        // Content-Disposition name="..." header, key "file" with "a.jpg" becomes name="file";
        // filename="a.jpg".
        stringRequestBodyHashMap.put(key + "\"; filename=\"" + mFile.getName(), requestBody);
        return stringRequestBodyHashMap;
    }
}

/*
 * Downloads the table of key-to-address entries and stores it in the local database when its
 * version changes. The version is kept in SharedPreferences, and an unchanged version leaves the
 * database alone. A new version is saved, and each object in "urls" becomes a ConfigBean inserted
 * through GreenDaoManager, where BaseLogic.queryConfigUrl looks addresses up by key. getRequestUrl
 * ignores its arguments and returns one of two fixed addresses, chosen by
 * ApplicationConfig.DEV_PATH_TYPE.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.ConfigBean;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.http.JSONMsg;
import com.renvenix.technician.diagnose.sdk.network.interfaces.BaseInterface;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置相关接口，主要负责配置表的下发保存
 *
 */
public class ConfigLogic extends BaseInterface {

    //正式服 接口地址
    private String OFFICIAL_CONFIG_URL = System.getProperty("diagnose.config.url", "https://base.api.service.example/?action=config_service.urls&app_id=YOUR_APP_ID&config_no=0.0.0");
    //测试 接口地址
    private String TEST_CONFIG_URL= "";



    public ConfigLogic(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl(HttpMethod method, String url, Map<String, String> biz_data) {
        // DEV_PATH_TYPE 1 selects the official address; any other value selects TEST_CONFIG_URL,
        // which is an empty string.
        if(ApplicationConfig.DEV_PATH_TYPE == 1)
            return OFFICIAL_CONFIG_URL;
        else return TEST_CONFIG_URL;
    }

    /**
     * 初始化config 配置表
     */
    public void initConfigInfo(){
        // The official address is passed directly whatever DEV_PATH_TYPE is, and no business
        // parameters are sent.
        syncRequestServer(OFFICIAL_CONFIG_URL, HttpMethod.GET, null, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String result) {
                L.e("jdoe","配置下发............code="+code+" msg=="+msg);
                if(code == 0){
                    JSONMsg msgData = new JSONMsg();
                    try {
                        msgData.decode(new JSONObject(result));
                        JSONObject jsonObject = msgData.getJsonObject();
                        if(jsonObject != null){
                            L.e("jdoe","配置下发............jsonObject="+jsonObject.toString());
                            //获取配置版本
                            int version = jsonObject.optInt("version");
                            // optInt gives 0 when "version" is missing or not a number, and that 0
                            // is compared with the stored version like any other value.
                            if(SharedPreferencesUtils.getInstance(mContext).getConfigVersion() != version){
                                L.e("jdoe","如果本地配置下发的版本!=线上的，则更新本地数据库");
                                // The new version is stored before the urls are read. If the list
                                // is empty or no element parses, a later run with the same version
                                // still skips the insert.
                                SharedPreferencesUtils.getInstance(mContext).setConfigVersion(version);
                                JSONArray jsonArray = jsonObject.optJSONArray("urls");
                                if(jsonArray != null && jsonArray.length() !=0){
                                    List<ConfigBean> configBeans = new ArrayList<>();
                                    ConfigBean configBean;
                                    // An element that is not an object is skipped, and the others
                                    // are still inserted.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonArray.optJSONObject(i);
                                        if(jsonArray.optJSONObject(i)!= null) {
                                            JSONObject indexObject = jsonArray.optJSONObject(i);
                                            configBean = FastJsonTools.getBean(indexObject.toString(), ConfigBean.class);
                                            if(configBean!= null) {
                                                // Ids follow array positions, skipped elements
                                                // included, so [obj, "x", obj] yields ids 0 and 2.
                                                configBean.setId(Long.parseLong(String.valueOf(i)));
                                                configBeans.add(configBean);
                                            }
                                        }
                                    }
                                    if(!configBeans.isEmpty()) {
                                        GreenDaoManager.getInstance().insertConfigBeanList(configBeans);
                                    }
                                }
                            }else {
                                L.e("jdoe","本地数据库中已存在配置下发数据");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, and no version is saved if parsing
                        // fails before setConfigVersion.
                        e.printStackTrace();
                    }
                }else {
                    L.e("jdoe","配置下发失败................");
                }
            }
        });
    }

}

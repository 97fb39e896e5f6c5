/*
 * Sets up the app-wide Host at startup. init loads a Host from the assets file via AssetsHostUtil
 * into localHost, then builds a merged Host and stores it in Host.INSTANCE. The merge walks a
 * fixed list of keys, taking an override from an environment map when it is non-empty and the
 * local file's value otherwise. init must run before getHost is called while Host.INSTANCE is
 * still empty, since the merge reads localHost. getHostMap separately reads a hosts file, chosen
 * by the BUILD_TYPE meta value, into a key-value map.
 */
package com.belmera.project.host;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.belmera.base.libs.utils.GsonUtil;
import com.belmera.project.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 功能简介: host 配置文件 初始化
 */
public class HostUtils implements IHost {

    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static final HostUtils INSTANCE = new HostUtils();

    private HostUtils() {

    }

    /**
     *
     * 读取配置 JSON 数据
     *
     * @param file 处理文件名称
     * @return 文件内容
     */
    private static String getFileContentsByFileName(String file) {
        StringBuilder s;
        try {

            InputStream e = BaseApplication.getContext().getAssets().open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(e, "UTF-8"));
            s = new StringBuilder();

            String line;
            while((line = reader.readLine()) != null) {
                s.append(line);
            }

            reader.close();
        } catch (Exception e) {
            throw new NullPointerException(String.format("There was an error parsing the file \'%s\'", file));
        }

        return s.toString();
    }

    public static HostUtils getInstance() {
        return INSTANCE;
    }

    public static void init() {
        HostUtils i = getInstance();
        i.initLocalHostMap();
        i.makeMixConfigHost();
    }

    /**
     * 实例化 Host
     */
    private Host localHost;
    private void initLocalHostMap() {

        // Stops a second init from re-reading the assets file; the first loaded Host is kept.
        if (localHost != null) {
            return ;
        }
        localHost = AssetsHostUtil.getInstance().getHost();
    }

    /**
     * An empty or missing override falls back to the local value; for example, key sso with no
     * entry in mEnvMap puts localEnv into mHostMap.
     */
    private void insertEnvByKey(String key,String localEnv,Map<String, String> mEnvMap,ArrayMap<String, String> mHostMap) {
        if (TextUtils.isEmpty(mEnvMap.get(key))) {
            mHostMap.put(key, localEnv);
        } else {
            mHostMap.put(key, mEnvMap.get(key));
        }
    }
    /**
     * 设置全局 host
     */
    private void makeMixConfigHost() {

        Host.INSTANCE = getHost();


    }

    @Override
    public Host getHost() {
        // Returns the cached instance once it has an H5Setting, so the merge runs only on the
        // first call or after a result that lacked H5Setting.
        if (!Host.INSTANCE.isEmptyHost()) {
            return Host.INSTANCE;
        }

        // Nothing is put into this map, so each insertEnvByKey below takes the local file's value.
        Map<String, String> mEnvMap = new HashMap<>();
        ArrayMap<String, String> mHostMap = new ArrayMap<>();

        Host host = new Host();

        insertEnvByKey("baseUrl",localHost.getServerHost(),mEnvMap,mHostMap);
        host.setServerHost(mHostMap.get("baseUrl"));

        insertEnvByKey("sso",localHost.getLoginHost(),mEnvMap,mHostMap);
        host.setLoginHost(mHostMap.get("sso"));

        insertEnvByKey("H5Setting",localHost.getH5Setting(),mEnvMap,mHostMap);
        host.setH5Setting(mHostMap.get("H5Setting"));

        insertEnvByKey("ReactNative",localHost.getReactNativeHost(),mEnvMap,mHostMap);
        host.setReactNativeHost(mHostMap.get("ReactNative"));


        insertEnvByKey("msgcenter",localHost.getMsgCenterServerHost(),mEnvMap,mHostMap);
        host.setMsgCenterServerHost(mHostMap.get("msgcenter"));

        insertEnvByKey("azeroth",localHost.getAzeroth(),mEnvMap,mHostMap);
        host.setAzeroth(mHostMap.get("azeroth"));

        insertEnvByKey("file",localHost.getFileServerHost(),mEnvMap,mHostMap);
        host.setFileServerHost(mHostMap.get("file"));

        insertEnvByKey("cashier",localHost.getCashierHost(),mEnvMap,mHostMap);
        host.setCashierHost(mHostMap.get("cashier"));

        insertEnvByKey("datacenterLogCenter",localHost.getDatacenterLogCenter(),mEnvMap,mHostMap);
        host.setDatacenterLogCenter(mHostMap.get("datacenterLogCenter"));

        insertEnvByKey("xiwangmu",localHost.getXiwangmuHost(),mEnvMap,mHostMap);
        host.setXiwangmu(mHostMap.get("xiwangmu"));

        insertEnvByKey("versionUpdateUrl",localHost.getVersionUpdate(),mEnvMap,mHostMap);
        host.setVersionUpdate(mHostMap.get("versionUpdateUrl"));


        // Publishes the merged Host; if the file had no H5Setting, the next getHost call rebuilds
        // it again.
        Host.INSTANCE = host;
        return Host.INSTANCE;
    }

    public Map<String, String> getHostMap() {

        String mFilePath ;
        // Build types other than dev and pre, including a missing value, fall through to the
        // production file.
        String buildType = BaseApplication.readMetaValue("BUILD_TYPE");
        if(TextUtils.equals(buildType, "dev"))
            mFilePath = "devaHosts.json";//开发地址
        else if(TextUtils.equals(buildType, "pre"))
            mFilePath = "prepubHosts.json";//预发地址
        else {
            TextUtils.equals(buildType, "prod");
            mFilePath = "productHosts.json";//线上地址
        }

        return  GsonUtil.GsonToMaps(getFileContentsByFileName(mFilePath));
    }
}

/*
 * Builds the process-wide Host from the hosts asset and publishes it in Host.INSTANCE. init must
 * run first: it loads the asset Host once into the host field, then getHost copies it key by key
 * into a new Host. getHostMap separately reads a hosts asset chosen by the BUILD_TYPE meta value
 * into a string map.
 */
package com.lanvitor.app.yizhihuan.host;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.belmera.project.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class HostUtils implements IHost {

    /**
     * Eager singleton; the constructor is private, so every caller shares this instance and its
     * host field.
     */
    private final static HostUtils instance = new HostUtils();
    private Host host;

    public static HostUtils getInstance() {
        return instance;
    }

    private HostUtils() {
    }

    /**
     * Order matters: applyHost reads host through getHost, which dereferences the field loaded on
     * the line before.
     */
    public static void init() {
        instance.loadAssetHost();
        instance.applyHost();
    }

    private void loadAssetHost() {
        // This guard keeps the asset read to once per process even if init is called again.
        if (host != null) {
            return;
        }
        host = AssetsHostUtil.getInstance().getHost();
    }

    private void applyHost() {
        Host.INSTANCE = getHost();
    }

    @Override
    public Host getHost() {
        // Returns early when an H5Setting is present, so a Host placed in INSTANCE elsewhere is
        // kept untouched and host is never read.
        if (!Host.INSTANCE.isEmptyHost()) {
            return Host.INSTANCE;
        }

        // hostMap starts empty here, so each putHostValue call below falls through to the asset
        // value; e.g. host.getServerHost() goes straight into newHost as baseUrl.
        Map<String, String> hostMap = new HashMap<>();
        ArrayMap<String, String> newHosts = new ArrayMap<>();
        Host newHost = new Host();

        putHostValue("baseUrl", host.getServerHost(), hostMap, newHosts);
        newHost.setServerHost(newHosts.get("baseUrl"));

        putHostValue("sso", host.getLoginHost(), hostMap, newHosts);
        newHost.setLoginHost(newHosts.get("sso"));

        putHostValue("H5Setting", host.getH5Setting(), hostMap, newHosts);
        newHost.setH5Setting(newHosts.get("H5Setting"));

        putHostValue("ReactNative", host.getReactNativeHost(), hostMap, newHosts);
        newHost.setReactNativeHost(newHosts.get("ReactNative"));

        putHostValue("msgcenter", host.getMsgCenterServerHost(), hostMap, newHosts);
        newHost.setMsgCenterServerHost(newHosts.get("msgcenter"));

        putHostValue("azeroth", host.getAzeroth(), hostMap, newHosts);
        newHost.setAzeroth(newHosts.get("azeroth"));

        putHostValue("file", host.getFileServerHost(), hostMap, newHosts);
        newHost.setFileServerHost(newHosts.get("file"));

        putHostValue("cashier", host.getCashierHost(), hostMap, newHosts);
        newHost.setCashierHost(newHosts.get("cashier"));

        putHostValue("datacenterLogCenter", host.getDatacenterLogCenter(), hostMap, newHosts);
        newHost.setDatacenterLogCenter(newHosts.get("datacenterLogCenter"));

        putHostValue("xiwangmu", host.getXiwangmuHost(), hostMap, newHosts);
        newHost.setXiwangmu(newHosts.get("xiwangmu"));

        putHostValue("f2e", host.getF2e(), hostMap, newHosts);
        newHost.setF2e(newHosts.get("f2e"));

        Host.INSTANCE = newHost;
        return Host.INSTANCE;
    }

    /**
     * A key's entry in hostMap wins only when non-empty. An entry mapped to "" or null still
     * yields the asset value, which may itself be null.
     */
    private void putHostValue(String hostKey, String hostValueFromAsset, Map<String, String> hostMap, ArrayMap<String, String> out) {
        if (TextUtils.isEmpty(hostMap.get(hostKey))) {
            out.put(hostKey, hostValueFromAsset);
        } else {
            out.put(hostKey, hostMap.get(hostKey));
        }
    }

    /**
     * 自定义host
     */
    public Map<String, String> getHostMap() {

        // Unknown or missing BUILD_TYPE values fall back to productHosts.json; "prod" picks the
        // same file explicitly.
        String buildType = BaseApplication.readMetaValue("BUILD_TYPE");
        String fileName = "productHosts.json";
        if (TextUtils.equals(buildType, "dev")) {
            fileName = "devaHosts.json";
        } else if (TextUtils.equals(buildType, "pre")) {
            fileName = "prepubHosts.json";
        } else if (TextUtils.equals(buildType, "prod")) {
            fileName = "productHosts.json";
        }

        String jsonData = readAssetFile(fileName);
        Gson gson = SingleInstanceUtils.getGsonInstance();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The TypeToken carries the Map<String, String> generic type so Gson knows both keys and
        // values are strings.
        return (Map<String, String>) (!(gson instanceof Gson) ? gson.fromJson(jsonData, type) : NBSGsonInstrumentation.fromJson(gson, jsonData, type));
    }

    /**
     * Reads the named asset as UTF-8, joining lines with no separator; any error becomes a
     * NullPointerException naming fileName.
     */
    private static String readAssetFile(String fileName) {
        try {
            InputStream is = BaseApplication.getContext().getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            reader.close();
            return out.toString();
        } catch (Exception e) {
            throw new NullPointerException(String.format("There was an error parsing the file '%s'", fileName));
        }
    }


}

/*
 * Builds the app's host map, which maps host keys to values, from bundled JSON assets, from a map
 * saved in SharedPreferences, or from a remote config service. setup stores the Application and
 * Config, opens the preferences file and creates the Retrofit HostService. setup must run before
 * getHostMap, showConfig or scanLackRNHost, because all three read that shared static state.
 * getHostMap merges the sources according to the build type. showConfig offers local asset files
 * and remote environments in a picker, saves the chosen map and hands the merged result to a
 * listener. scanLackRNHost checks the host keys in each .rnjson asset against both the debug and
 * the release maps.
 */
package com.lanvitor.android.sdk.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.config.model.Env;
import com.lanvitor.android.sdk.config.model.Host;
import com.lanvitor.android.sdk.config.model.ModuleHost;
import com.lanvitor.android.sdk.config.model.TestNativeName;
import com.lanvitor.android.sdk.config.service.BaseResponse;
import com.lanvitor.android.sdk.config.service.HostService;
import com.lanvitor.android.sdk.config.view.IPickerModel;
import com.lanvitor.android.sdk.config.view.LackHostActivity;
import com.lanvitor.android.sdk.config.view.OptionPicker;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.android.sdk.network.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.compat.HostCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Instrumented
@NBSInstrumented
public class SCConfig {
    private static final String TAG = "SCConfig";
    /**
     * Used as the only converter of the Retrofit client built in setup, so every HostService
     * response is parsed by a Gson that has NullStringToEmptyAdapterFactory registered.
     */
    private static final StandRespGsonConverterFactory GSON_CONVERT_INSTANCE = StandRespGsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create());

    public static final String ACTION_SCAN_HOST_LIST = "ACTION_SCAN_HOST_LIST";
    public static final String EXTRA_SCAN_HOST_LIST = "EXTRA_SCAN_HOST_LIST";

    /**
     * getTestDefaultHost chooses one of these asset names by build type; PRODUCT names the same
     * file as PRODUCT_HOSTS.
     */
    private interface TestDefaultEnv {
        String TEST = "devaHosts.json";
        String PRE = "prepubHosts.json";
        String PRODUCT = "productHosts.json";
    }

    /**
     * Base URL of HostService unless the system property config.center.url is set when setup runs.
     */
    private static final String CONFIG_CENTER_HOST = "http://config-center.example";
    private static final String DEFAULT_PRODUCT_HOSTS = "defaultProductHosts.json";
    private static final String PRODUCT_HOSTS = "productHosts.json";

    /**
     * SharedPreferences key that holds the picked host map as one JSON object string.
     */
    private static final String TEST_CENTER_HOSTS = "testCenterHosts";

    /**
     * All static state is written by setup and shared by every caller; volatile lets other threads
     * see the references once they are published.
     */
    private static volatile Application sApplication;
    private static volatile SharedPreferences sSharedPreferences;
    private static volatile HostService mHostService;
    private static volatile SCConfig sInstance;
    private static volatile Config sConfig;

    /**
     * with() returns a single instance, so there is one listener at a time; each showConfig call
     * replaces it.
     */
    private OnHostPickedListener mOnHostPickedListener;

    /**
     * Key and token pair sent with every HostService request through getConfigAppType.
     */
    public static class AppType {
        private final String mKey;
        private final String mToken;

        /**
         * Predefined app types; DFC is also the fallback when no Config has been set.
         */
        public static AppType DFC = new AppType("dafengche", "YOUR_DFC_TOKEN");
        public static AppType CN = new AppType("cheniu", "YOUR_CN_TOKEN");
        public static AppType TGC = new AppType("destiny", "YOUR_TGC_TOKEN");
        public static AppType WB = new AppType("workbench", "YOUR_WB_TOKEN");
        public static AppType POS = new AppType("pos", "YOUR_POS_TOKEN");
        public static AppType MCGJ = new AppType("mcgj", "YOUR_MCGJ_TOKEN");
        public static AppType GUANGHUI = new AppType("guanghui", "YOUR_GUANGHUI_TOKEN");
        public static AppType INFINITI = new AppType("infiniti", "YOUR_INFINITI_TOKEN");
        public static AppType YONGDA = new AppType("yongda", "YOUR_YONGDA_TOKEN");

        public AppType(String key, String token) {
            mKey = key;
            mToken = token;
        }

        public String getKey() {
            return mKey;
        }

        public String getToken() {
            return mToken;
        }
    }

    public enum BuildType {
        DEBUG, BETA, PREVIEW, RELEASE
    }

    /**
     * Supplied by the host app in setup; getBuildType decides whether debug or release host
     * sources are used.
     */
    public interface Config {
        BuildType getBuildType();

        AppType getAppType();

        String getTestDefaultHost();

        String getAppVersion();
    }

    /**
     * Returning null for the test host makes getTestDefaultHost fall back to its build-type
     * mapping.
     */
    public static abstract class ConfigAdapter implements Config {
        @Override
        public String getTestDefaultHost() {
            return null;
        }

        @Override
        public String getAppVersion() {
            return "";
        }
    }

    /**
     * Every build type except RELEASE counts as debug, PREVIEW included; this is false before
     * setup has run.
     */
    public static boolean isConfigDebug() {
        return sConfig != null && BuildType.RELEASE != sConfig.getBuildType();
    }

    public static AppType getConfigAppType() {
        if (sConfig != null) {
            return sConfig.getAppType();
        } else {
            return AppType.DFC;
        }
    }

    /**
     * Returns null before setup, whereas a ConfigAdapter returns "" once it is set.
     */
    public static String getConfigAppVersion() {
        if (sConfig != null) {
            return sConfig.getAppVersion();
        } else {
            return null;
        }
    }

    public static Config getConfig() {
        return sConfig;
    }

    /**
     * Cache object returned by getHostMap; it is refilled on each call, so holders of the
     * reference see the latest merge.
     */
    private static volatile Map<String, String> sHostMap = new HashMap<>();
    private static volatile Gson sGson;

    /**
     * The base URL is read only here, so changing the system property afterwards has no effect
     * until setup is called again.
     */
    public static void setup(Application application, Config config) {
        sApplication = application;
        sConfig = config;

        // DB_TEST_HOST_CENTER is declared further down, but as a compile-time constant it can be
        // used here.
        sSharedPreferences = application.getSharedPreferences(DB_TEST_HOST_CENTER, Context.MODE_PRIVATE);
        Retrofit retrofit = new Retrofit.Builder()
                .client(SingleInstanceUtils.getOkhttpClientInstance())
                .baseUrl(System.getProperty("config.center.url", CONFIG_CENTER_HOST))
                .addConverterFactory(GSON_CONVERT_INSTANCE)
                .build();

        mHostService = retrofit.create(HostService.class);
    }

    private static final String DB_TEST_HOST_CENTER = "testCenterHosts.db";

    /**
     * Double-checked locking; the volatile sInstance makes the second null check see a fully
     * constructed object.
     */
    public static SCConfig with() {
        if (sInstance == null) {
            synchronized (SCConfig.class) {
                if (sInstance == null) {
                    sInstance = new SCConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Plain Gson without the null-string adapter, used for assets and preferences rather than for
     * network responses.
     */
    private static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * Recomputes the merge from assets and preferences on every call; nothing is cached between
     * calls except the returned map object.
     */
    public Map<String, String> getHostMap() {
        Map<String, String> map = mergeHost(sApplication);
        sHostMap.clear();
        sHostMap.putAll(map);
        return sHostMap;
    }

    /**
     * In debug builds a non-empty saved map replaces the asset map entirely rather than key by
     * key: asset {a:1,b:2} and saved {a:9} give {a:9}. In release builds, product hosts overlay
     * the defaults: defaults {a:1,b:2} and product {b:3} give {a:1,b:3}.
     */
    private Map<String, String> mergeHost(Context context) {
        Map<String, String> map = new HashMap<>();
        if (isConfigDebug()) {
            Gson gson = getGson();
            String host = getHostFromAsset(context, getTestDefaultHost());
            Map<String, String> assetHosts;
            // getHostFromAsset returns null when the asset cannot be read, and that case yields an
            // empty map.
            if (TextUtils.isEmpty(host)) {
                assetHosts = new HashMap<>();
            } else {
                assetHosts = gson.fromJson(host, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            Map<String, String> dbHosts = getHostFromDb();
            if (dbHosts.size() > 0) {
                map.putAll(dbHosts);
            } else {
                map.putAll(assetHosts);
            }

        } else {
            Gson gson = getGson();

            // The release path ignores both the saved preferences and getTestDefaultHost.
            String defaultHosts = getHostFromAsset(context, "defaultProductHosts.json");
            Map<String, String> defaultStrings;
            if (TextUtils.isEmpty(defaultHosts)) {
                defaultStrings = new HashMap<>();
            } else {
                defaultStrings = gson.fromJson(defaultHosts, new TypeToken<Map<String, String>>() {
                }.getType());
            }

            String hosts = getHostFromAsset(context, "productHosts.json");
            Map<String, String> strings;
            if (TextUtils.isEmpty(hosts)) {
                strings = new HashMap<>();
            } else {
                strings = gson.fromJson(hosts, new TypeToken<Map<String, String>>() {
                }.getType());
            }

            map.putAll(defaultStrings);
            map.putAll(strings);
        }
        return map;
    }

    /**
     * Same result as the debug branch of mergeHost, but independent of the current build type, so
     * scanLackRNHost can check both sets in any build.
     */
    private Map<String, String> getDebugHostMap() {
        Gson gson = getGson();
        Map<String, String> map = new HashMap<>();
        String host = getHostFromAsset(sApplication, getTestDefaultHost());
        Map<String, String> assetHosts;
        if (TextUtils.isEmpty(host)) {
            assetHosts = new HashMap<>();
        } else {
            assetHosts = gson.fromJson(host, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        Map<String, String> dbHosts = getHostFromDb();
        if (dbHosts.size() > 0) {
            map.putAll(dbHosts);
        } else {
            map.putAll(assetHosts);
        }
        return map;
    }

    /**
     * Same result as the release branch of mergeHost, independent of the current build type.
     */
    private Map<String, String> getReleaseHostMap() {
        Gson gson = getGson();
        Map<String, String> map = new HashMap<>();
        String defaultHosts = getHostFromAsset(sApplication, "defaultProductHosts.json");
        Map<String, String> defaultStrings;
        if (TextUtils.isEmpty(defaultHosts)) {
            defaultStrings = new HashMap<>();
        } else {
            defaultStrings = gson.fromJson(defaultHosts, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        String hosts = getHostFromAsset(sApplication, "productHosts.json");
        Map<String, String> strings;
        if (TextUtils.isEmpty(hosts)) {
            strings = new HashMap<>();
        } else {
            strings = gson.fromJson(hosts, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        map.putAll(defaultStrings);
        map.putAll(strings);
        return map;
    }

    /**
     * 检测入口：缺失入口
     * 扫描当前所有rnjson，根据rnjson进行配置遍历
     */
    public void scanLackRNHost(Context context) {
        if (!isConfigDebug()) {
            //非Debug环境下默认指向正式环境
            Toast.makeText(context, "仅支持测试环境下扫描", Toast.LENGTH_SHORT).show();
            return;
        }
        // One ModuleHost is parsed from each .rnjson file at the asset root.
        List<ModuleHost> rnJsonList = scanRNJson(context);
        ArrayList<ModuleHost> debugList = new ArrayList<>();
        ArrayList<ModuleHost> releaseList = new ArrayList<>();

        for (ModuleHost rnJson : rnJsonList) {
            // Modules that declare no hosts are skipped before their list is iterated.
            if (rnJson.getHosts() == null) {
                continue;
            }
            List<String> debugMissList = new ArrayList<>();
            List<String> releaseMissList = new ArrayList<>();

            //debug的缺失
            Map<String, String> debugHostMap = SCConfig.with().getDebugHostMap();
            // Both maps are rebuilt for every module, so assets and preferences are re-read on
            // each iteration; the debug check uses the saved map whenever one exists.
            for (String rnHost : rnJson.getHosts()) {
                if (!debugHostMap.containsKey(rnHost)) {
                    debugMissList.add(rnHost);
                }
            }

            if (!debugMissList.isEmpty()) {
                // A copy carries only the missing keys and leaves the parsed module untouched; for
                // example, hosts [a,b,c] against a map holding only a give a copy with [b,c].
                ModuleHost missHdbug = rnJson.copy();
                missHdbug.setHosts(debugMissList);
                debugList.add(missHdbug);
            }


            //release的缺失
            Map<String, String> releaseHostMap = SCConfig.with().getReleaseHostMap();
            for (String rnHost : rnJson.getHosts()) {
                if (!releaseHostMap.containsKey(rnHost)) {
                    releaseMissList.add(rnHost);
                }
            }

            if (!releaseMissList.isEmpty()) {
                ModuleHost missRelease = rnJson.copy();
                missRelease.setHosts(releaseMissList);
                releaseList.add(missRelease);
            }

        }

        // Both lists are always sent, even when empty, so the activity can show that nothing is
        // missing.
        Intent intent = new Intent(context, LackHostActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_LACK_DEBUG", debugList);
        intent.putParcelableArrayListExtra("EXTRA_LACK_RELEASE", releaseList);
        context.startActivity(intent);
    }

    /**
     * Only the top-level asset directory is listed; if listing throws IOException, no modules are
     * returned.
     */
    private List<ModuleHost> scanRNJson(Context context) {
        List<ModuleHost> list = new ArrayList<>();
        List<String> targetFiles = new ArrayList<>();
        try {
            String[] files = context.getAssets().list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].endsWith(".rnjson")) {
                    targetFiles.add(files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String fileName : targetFiles) {
            String hosts = getHostFromAsset(context, fileName);
            list.add(getGson().fromJson(hosts, ModuleHost.class));
        }
        return list;
    }


    /**
     * Lines are concatenated without separators, which keeps JSON valid because line breaks are
     * only whitespace there; returns null if the asset cannot be opened or read.
     */
    private static String getHostFromAsset(Context context, String fileName) {
        String configHostJson = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            configHostJson = sb.toString();
        } catch (IOException e) {
            String msg = "请将host配置文件放置于asset文件夹中，并命名为：" + fileName;
        }
        return configHostJson;
    }

    /**
     * A test host from Config takes priority; otherwise DEBUG and BETA map to devaHosts.json,
     * PREVIEW to prepubHosts.json and RELEASE to productHosts.json. Without a Config the result is
     * productHosts.json.
     */
    public static String getTestDefaultHost() {
        if (sConfig != null) {
            String bundledHost = sConfig.getTestDefaultHost();
            if (bundledHost != null) {
                return bundledHost;
            }
            switch (sConfig.getBuildType()) {
                case DEBUG:
                case BETA:
                    return TestDefaultEnv.TEST;
                case PREVIEW:
                    return TestDefaultEnv.PRE;
                default:
                    return TestDefaultEnv.PRODUCT;
            }
        } else {
            return PRODUCT_HOSTS;
        }
    }

    /**
     * Called after a pick with the freshly merged map from getHostMap.
     */
    public interface OnHostPickedListener {
        void onHostPicked(Map<String, String> map);
    }

    /**
     * The listener is stored before the request, so it is in place when a later pick saves hosts;
     * the callbacks show toasts, relying on Retrofit's default main-thread callback delivery on
     * Android.
     */
    public void showConfig(final Context context, final OnHostPickedListener onHostPickedListener) {
        mOnHostPickedListener = onHostPickedListener;
        Call<BaseResponse<List<Env>>> envs = mHostService.getEnvs(getConfigAppType().getKey(), getConfigAppType().getToken());
        envs.enqueue(new Callback<BaseResponse<List<Env>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Env>>> call, Response<BaseResponse<List<Env>>> response) {
                BaseResponse<List<Env>> data = response.body();
                List<Env> env = data == null ? null : data.getData();
                // A missing body, for example after a non-2xx response, and a body without data
                // are both reported with the HTTP code and message.
                if (env == null) {
                    String msg = "获取配置失败：" + "code " + response.code() + ", message: " + response.message();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                showInner(context, env);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Env>>> call, Throwable t) {
                String msg = "获取配置失败：" + " cause" + t.getCause() + ", message: " + t.getMessage();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Local asset entries are listed before the remote environments.
     */
    private void showInner(final Context context, List<Env> envList) {
        List<IPickerModel> models = new ArrayList<>();
        List<TestNativeName> nativeList = scanNativeTestJson(context);
        models.addAll(nativeList);
        models.addAll(envList);
        new OptionPicker(context)
                .withData(models)
                .withOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(String type, String name) {
                        // For a local entry, the type string is used as the asset file name to
                        // load.
                        if (TestNativeName.checkNativeName(name)) {
                            dealWithClickNativeTestHost(context, type);
                        } else {
                            getHostDataByEnv(context, type, name);
                        }
                    }
                })
                .show();
    }

    /**
     * Saves the asset's map with "test" as the default H5Setting. In RELEASE builds getHostMap
     * ignores preferences, so the map given to the listener then does not reflect this pick.
     */
    private void dealWithClickNativeTestHost(Context context, String fileName) {
        Map<String, String> map;
        String hostsJson = getHostFromAsset(context, fileName);
        if (TextUtils.isEmpty(hostsJson)) {
            map = new HashMap<>();
        } else {
            map = getGson().fromJson(hostsJson, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        saveHostToDb(map, "test");
        if (mOnHostPickedListener != null) {
            mOnHostPickedListener.onHostPicked(getHostMap());
        }
        Toast.makeText(context, "环境成功切换至：" + fileName + "， 重启应用后生效", Toast.LENGTH_LONG).show();
    }

    private void getHostDataByEnv(final Context context, final String envType, final String envName) {
        // An empty environment type ends the call silently, with no request and no toast.
        if (TextUtils.isEmpty(envType)) {
            return;
        }
        Call<BaseResponse<List<Host>>> hostsDataByEnv = mHostService.getHosts(getConfigAppType().getKey(), getConfigAppType().getToken(), envType);
        hostsDataByEnv.enqueue(new Callback<BaseResponse<List<Host>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Host>>> call, Response<BaseResponse<List<Host>>> response) {
                BaseResponse<List<Host>> body = response.body();
                List<Host> data = body == null ? null : body.getData();
                if (data == null) {
                    String msg = "获取配置失败：" + "code " + response.code() + ", message: " + response.message();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Duplicate keys in the response keep the value of the last entry.
                Map<String, String> map = new HashMap<>(data.size());
                for (Host temp : data) {
                    map.put(temp.getKey(), temp.getValue());
                }
                String dbKey;
                // The environment type only chooses the H5Setting default: "PRO" gives online,
                // "PREPUB" gives prepub, anything else gives test.
                switch (envType) {
                    case "PRO":
                        dbKey = "online";
                        break;
                    case "PREPUB":
                        dbKey = "prepub";
                        break;
                    default:
                        dbKey = "test";
                        break;
                }
                saveHostToDb(map, dbKey);
                if (mOnHostPickedListener != null) {
                    mOnHostPickedListener.onHostPicked(getHostMap());
                }
                Toast.makeText(context, "环境成功切换至：" + envName + "， 重启应用后生效", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Host>>> call, Throwable t) {
                String msg = "获取配置失败：" + " cause" + t.getCause() + ", message: " + t.getMessage();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @NonNull
    private Map<String, String> getHostFromDb() {
        Gson gson = getGson();
        // The "{}" default yields an empty map when nothing has been saved, which sends the debug
        // merge to the asset hosts.
        String json = sSharedPreferences.getString(TEST_CENTER_HOSTS, "{}");
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Changes the caller's map in place, then replaces the whole saved map rather than merging
     * with it; apply updates the in-memory preferences at once, so an immediate getHostMap sees
     * the new values.
     */
    private void saveHostToDb(@NonNull Map<String, String> map, String defaultH5Setting) {
        Gson gson = getGson();

        //按HostCompat.KEY_MAP把源key的值补到尚未配置的对应key上
        Map<String, Set<String>> convertMap = HostCompat.KEY_MAP;
        convertMap = Collections.unmodifiableMap(convertMap);

        // Each source key with a non-empty value is copied to those of its target keys that are
        // absent; for example, a source s mapped to {t} with map {s:x} gains t:x, but a t that is
        // already present, even as "", is kept.
        for (String sourceKey : convertMap.keySet()) {
            String value = map.get(sourceKey);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            Set<String> strings = convertMap.get(sourceKey);
            if (strings == null) {
                continue;
            }
            for (String targetKey : strings) {
                if (map.containsKey(targetKey)) {
                    continue;
                }
                map.put(targetKey, value);
            }
        }

        //为空则赋默认值
        if (!map.containsKey("H5Setting")) {
            // An existing H5Setting is kept even when its value is empty.
            map.put("H5Setting", defaultH5Setting);
        }

        String json = gson.toJson(map);
        sSharedPreferences.edit().putString(TEST_CENTER_HOSTS, json).apply();
    }

    /**
     * Matches root assets that start with "local" and end with "Hosts.json"; the name drops the
     * five-character ".json", so "localDevHosts.json" becomes "localDevHosts".
     */
    private List<TestNativeName> scanNativeTestJson(Context context) {
        List<TestNativeName> list = new ArrayList<>();
        try {
            String[] files = context.getAssets().list("");
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                if (file.startsWith("local") && file.endsWith("Hosts" + ".json")) {
                    String name = file.substring(0, file.length() - 5);
                    list.add(new TestNativeName(file, name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}

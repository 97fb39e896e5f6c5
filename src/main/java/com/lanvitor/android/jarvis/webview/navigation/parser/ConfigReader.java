/*
 * Reads two JSON files from the app's assets, a default navigation config and an override config,
 * parses each with Gson into a NavigationConfig and caches both in static fields. getConfig lays
 * the override over the default through mergeConfig, which turns both objects into JSON trees,
 * merges the override's keys into the default tree with GsonUtil and parses the result back into a
 * NavigationConfig. The reader is a lazily created singleton, while the cached configs are static
 * and shared by every caller.
 */
package com.lanvitor.android.jarvis.webview.navigation.parser;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.navigation.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 导航控件配置文件读取器.
 *
 */
@Instrumented
@NBSInstrumented
public class ConfigReader {

    /**
     * Parsed default asset; set only by a successful parse, so while it is null the next call
     * reads the asset again.
     */
    private static NavigationConfig sDefaultConfig;
    /**
     * Raw parse of the override asset, not the merged result; cached the same way as the default.
     */
    private static NavigationConfig sConfig;
    /**
     * Volatile so a thread seeing a non-null value in the unlocked check also sees the fully
     * constructed reader.
     */
    private static volatile ConfigReader sReaderInstance;


    private static final String DEFAULT_CONFIG_FILE_NAME = "JarvisWebViewNavagation_config_default.json";
    private static final String CONFIG_FILE_NAME = "JarvisWebViewNavagation_config.json";

    private ConfigReader() {
    }

    public static ConfigReader getInstance() {
        if (sReaderInstance == null) {
            synchronized (ConfigReader.class) {
                if (sReaderInstance == null) {
                    sReaderInstance = new ConfigReader();
                }
            }
        }
        return sReaderInstance;
    }

    /**
     * 获取默认的文件配置.
     *
     * @return 默认的文件配置.
     */
    private NavigationConfig getsDefaultConfig(Context context) {
        // A missing or unreadable default asset leaves the field null, so the read is repeated on
        // every call.
        if (sDefaultConfig == null) {
            sDefaultConfig = readConfig(context, DEFAULT_CONFIG_FILE_NAME);
        }

        return sDefaultConfig;
    }


    /**
     * Returns null when the asset cannot be opened or read; only IOException is caught here.
     */
    private NavigationConfig readConfig(Context context, String name) {
        NavigationConfig navigationConfig = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators; in JSON a line break only separates tokens, so
            // dropping it does not change the parse.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            navigationConfig = NBSGsonInstrumentation.fromJson(new Gson(), stringBuilder.toString(), NavigationConfig.class);
        } catch (IOException e) {
            Logger.d(e);
            return null;
        } finally {
            // Runs even when reading throws, so the stream opened above is closed on the failure
            // path as well.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.d(e);
                }
            }

        }
        return navigationConfig;
    }

    /**
     * 获取配置文件.
     *
     * @return 配置文件
     */
    public NavigationConfig getConfig(Context context) {
        // When the override asset is missing the field stays null, so the read and the
        // BuriedPointHelper call run again on each call, with null passed each time.
        if (sConfig == null) {
            sConfig = readConfig(context, CONFIG_FILE_NAME);
            BuriedPointHelper.addBuriedPoint(context, sConfig);
        }

        // 配置文件与默认配置文件进行合并.
        return mergeConfig(getsDefaultConfig(context), sConfig, false);
    }


    /**
     * When config is null and isForceNoNull is false, the default object itself is returned, so a
     * caller changing it alters the cached default seen by later calls; otherwise the result is a
     * newly parsed object.
     */
    public NavigationConfig mergeConfig(NavigationConfig defaultConfig, NavigationConfig config, boolean isForceNoNull) {

        if (config == null) {
            if (!isForceNoNull) {
                return defaultConfig;
            }
        }

        Gson gson = new Gson();
        // Gson omits null fields when building a tree by default, so keys the override leaves out
        // or sets to null are absent from jsonObject and cannot replace the default's values.
        JsonObject defaultJsonObject = gson.toJsonTree(defaultConfig).getAsJsonObject();
        JsonObject jsonObject = gson.toJsonTree(config).getAsJsonObject();
        try {
            // 将配置合并进默认配置对象中
            GsonUtil.extendJsonObject(defaultJsonObject, jsonObject);
        } catch (GsonUtil.JsonObjectExtensionConflictException e) {
            // A conflict is only printed; the tree is still parsed below in whatever state the
            // merge left it.
            e.printStackTrace();
        }
        if (isForceNoNull) {
            // Both branches parse the merged tree the same way, so the flag only matters for the
            // null check above.
            return NBSGsonInstrumentation.fromJson(gson, defaultJsonObject, NavigationConfig.class);
        } else {
            return NBSGsonInstrumentation.fromJson(gson, defaultJsonObject, NavigationConfig.class);
        }
    }

}

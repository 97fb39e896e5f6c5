/*
 * Loads the host configuration from a JSON asset and turns it into a Host. The asset name is fixed
 * once at class load from the SDK build type. getHost then reads the file, parses it as a
 * JSONObject, converts it back to a string and lets Gson fill a Host. Read failures and parse
 * failures both surface as NullPointerException.
 */
package com.lanvitor.app.yizhihuan.host;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.belmera.project.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AssetsHostUtil implements IHost {

    /**
     * Set once in the static block and shared by every instance, so the chosen file cannot change
     * while the process runs.
     */
    private static final String hostsFileName;

    static {
        hostsFileName = Sdk.getHostInfo().getBuildType().select(
                "devaHosts.json", "devaHosts.json", "prepubHosts.json", "productHosts.json");
    }

    public static AssetsHostUtil getInstance() {
        return new AssetsHostUtil();
    }

    public AssetsHostUtil() {
    }

    @Override
    public Host getHost() {
        return parseHost();
    }


    private Host parseHost() {
        JSONObject hostJson = readHostJson();
        Gson gson = new Gson();
        // Gson fills only fields whose names equal JSON keys, so "sso" lands in Host.sso and
        // unknown keys are dropped.
        String json = !(hostJson instanceof JSONObject) ? hostJson.toString() : NBSJSONObjectInstrumentation.toString(hostJson);
        return !(gson instanceof Gson) ? gson.fromJson(json, Host.class) : NBSGsonInstrumentation.fromJson(gson, json, Host.class);
    }

    /**
     * 读取host文件
     *
     * @return JSONObject
     */
    private static JSONObject readHostJson() {
        String fileName = hostsFileName;
        try {
            return NBSJSONObjectInstrumentation.init(readAssetFile(fileName));
        } catch (JSONException e) {
            throw new NullPointerException(String.format("The file '%s' contains invalid JSON data", fileName));
        }
    }

    /**
     * Lines are joined without separators, so a file holding { and then "sso":"a"} yields
     * {"sso":"a"}; JSON parsing is unaffected.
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
            throw new NullPointerException(String.format("There was an error parsing the file '%s'", hostsFileName));
        }
    }
}

/*
 * Builds a Host from a JSON file in the app's assets, choosing the file by the SDK's build type.
 * getHost reads the whole file into one string, parses it with JSONObject, then maps it onto Host
 * fields with Gson. Each call re-reads the file and returns a new Host. Read and parse failures
 * surface as NullPointerException with a message.
 */
package com.belmera.project.host;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.BaseApplication;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件 host 工具类
 */
@Instrumented
@NBSInstrumented
public class AssetsHostUtil implements IHost {

  /**
   * Fixed once at class load from the SDK's build type; the array passed to select holds the
   * development file twice, then the pre-release and production files.
   */
  private static final String DEFAULT_FILENAME =
            Sdk.getHostInfo()
                    .getBuildType()
                    .select(new String[]{
                            "devaHosts.json", //开发
                            "devaHosts.json",
                            "prepubHosts.json",//预发
                            "productHosts.json"});//线上

    private static String getFileContentsByFileName(String file) {
        StringBuilder s;
        try {

          InputStream e = BaseApplication.getContext().getAssets().open(file);
          BufferedReader reader = new BufferedReader(new InputStreamReader(e, "UTF-8"));
          s = new StringBuilder();

          String line;
          // Lines are appended without their line breaks; JSON treats those as whitespace, so the
          // parse result is unchanged.
          while((line = reader.readLine()) != null) {
            s.append(line);
          }

          reader.close();
        } catch (Exception e) {
          throw new NullPointerException(String.format("There was an error parsing the file \'%s\'", new Object[]{DEFAULT_FILENAME}));
        }

        return s.toString();
    }

    private Host getHostByBuildType() {
        JSONObject localJsonConfig = makeLocalJsonHost();
        // Round-trips through a string so Gson can fill Host's private fields by matching JSON
        // keys to field names.
        return new Gson().fromJson(localJsonConfig.toString(), Host.class);
    }

    public static AssetsHostUtil getInstance() {
        // Returns a fresh object on each call; the class keeps no per-instance state.
        return new AssetsHostUtil();
    }

    private static JSONObject makeLocalJsonHost() {
        String foundationJSONFile = DEFAULT_FILENAME;

        try {
            return new JSONObject(getFileContentsByFileName(foundationJSONFile));
        } catch (JSONException e) {
            throw new NullPointerException(String.format("The file \'%s\' contains invalid JSON data", new Object[]{foundationJSONFile}));
        }
    }

    @Override
    public Host getHost() {
      return this.getHostByBuildType();
    }
}

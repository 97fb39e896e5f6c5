/*
 * Runs off the main thread to find the asset folder under "rnbundle" whose name equals the
 * component name, read its module_info.json, and have RNUtils copy that bundle into app storage
 * using the name, branch, version and hosts from the JSON. If the folder contains the small bundle
 * file, that file is copied instead and then merged by name. The Boolean result goes to
 * onPostExecute, which starts the activity through RNManager on true or shows a short toast on
 * false. No matching folder, or any exception along the way, yields false.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 解压线程，负责将bundle从assets目录中拷贝到应用内部的私有目录
 */
@NBSInstrumented
public class DecompressionTask extends AsyncTask<Void, Void, Boolean> {

    private final Context mContext;
    private final RNManager mRNManager;
    private final String mComponentName;

    public DecompressionTask(RNManager RNManager, Context context, String pack) {
        mRNManager = RNManager;
        mContext = context;
        mComponentName = pack;
    }

    @Override
    protected Boolean doInBackground(Void[] params) {
        RNUtils.log("bundle不存在，手动查找释放");


        try {
            AssetManager assetManager = mContext.getAssets();
            String RNBundleDir = "rnbundle";
            String[] list = assetManager.list(RNBundleDir);

            // Only the first folder whose name equals mComponentName exactly is processed, because
            // the return inside this branch ends the search.
            for (String aList : list) {
                if (TextUtils.equals(aList, mComponentName)) {
                    InputStream inputStream = mContext.getAssets().open(RNBundleDir + File.separator + aList + File.separator + "module_info.json");

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    StringBuilder sb = new StringBuilder();
                    String line;

                    // readLine strips line breaks, so the lines are joined with no separator; the
                    // JSON is parsed from that single string.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(sb.toString());

                    // getString throws if any of these four keys is missing, which lands in the
                    // catch below and makes the task return false.
                    String name = jsonObject.getString("name");
                    String version = jsonObject.getString("version");
                    String branch = jsonObject.getString("branch");
                    String hosts = jsonObject.getString("hosts");

                    // Defaults to the full bundle filename and switches to the small one only if
                    // that file is listed in the component folder.
                    String bundleName = UpdaterContext.RN_STORED_JS_FILENAME;

                    String[] fileList = mContext.getAssets().list(RNBundleDir + File.separator + aList);

                    for (String file : fileList) {
                        if (TextUtils.equals(file, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                            RNUtils.log("释放min包");
                            bundleName = UpdaterContext.RN_STORED_JS_SMALL_FILENAME;
                            break;
                        }
                    }

                    boolean success = RNUtils.copyLocalAssetsBundle(mContext, name, branch, version, hosts, bundleName);

                    // The merge runs only when the small file was copied and the copy reported
                    // success; its outcome does not change the returned value.
                    if (TextUtils.equals(bundleName, UpdaterContext.RN_STORED_JS_SMALL_FILENAME) && success) {
                        RNUtils.mergeBundleByName(mContext, name);
                    }
                    return success;
                }
            }

        } catch (Exception e) {
            RNUtils.log(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the main thread after doInBackground returns, so it can start the activity or
        // show the toast directly.
        if (aBoolean) {
            mRNManager.startActivity(mContext);
        } else {
            Toast.makeText(mContext, "本地bundle不存在", Toast.LENGTH_SHORT).show();
        }
    }
}

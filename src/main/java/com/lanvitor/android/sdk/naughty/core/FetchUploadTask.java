/*
 * Reports the locally installed JS bundles to the update server and acts on its reply.
 * onPreExecute resolves the private bundle directory on the UI thread. doInBackground reads each
 * packaged module_info.json, passes router data to RNManager, and copies bundles that have no
 * stored version or an older one. It then calls getBundlesInfo to build the dependency JSON and
 * posts it. onPostExecute reads the returned items, and updateAndMergeBundle looks each one up in
 * that same JSON before configuring the shared UpdaterContext, so mPackageStr links the post and
 * the later lookup.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源更新上报线程，负责获取本地的bundle信息并生成json串，之后上报服务器
 *
 */
@NBSInstrumented
public class FetchUploadTask extends AsyncTask<Void, Void, JSONObject> {

    private final Context mContext;
    /**
     * Set in onPreExecute, which AsyncTask runs before doInBackground, so getBundlesInfo can rely
     * on it.
     */
    private File mBundlesDestDir;
    private List<BundleModel> mBundleModels;
    /**
     * Stays null if getBundlesInfo fails before assigning it; doInBackground treats that as a
     * reason to cancel.
     */
    private String mPackageStr;

    public FetchUploadTask(Context context) {
        mContext = context;
    }

    /**
     * Builds two descriptions from the bundle directory plus the preference records: mPackageStr,
     * a JSON object of env and dependencies that is posted to the server, and a bracketed module
     * list that is handed to RNManager.handleModulesData.
     */
    private void getBundlesInfo() {
        RNUtils.log("开始收集所有的bundle信息");

        try {
            // Every entry in the private bundle directory is treated as a bundle name; its branch
            // and version come from preferences, not from the directory contents.
            String[] subFileNames = mBundlesDestDir.list();
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("{\n");
            sbuffer.append("  \"env\": \"" + RNManager.getEnv() + "\",\n");
            sbuffer.append("  \"dependencies\": {\n");
            mBundleModels = new ArrayList<>(16);
            StringBuffer mData = new StringBuffer();
            mData.append("[");
            for (int i=0;i<subFileNames.length;i++) {
                String fileName = subFileNames[i];
                BundleModel model = new BundleModel();
                model.setName(fileName);
                String branchVersion = UpdaterContext.getBranchVersion(mContext, model.getName());
                // Stored records look like "master&&1.2.0&&"; split drops trailing empty parts,
                // giving ["master","1.2.0"]. Entries with no record split to one empty part and
                // are skipped entirely.
                String[] arrays = branchVersion.split(UpdaterContext.RN_VERSION_BRANCH_SPLIT);
                if (arrays.length >= 2) {
                    model.setBranch(arrays[0]);
                    String version = arrays[1];
                    model.setVersion(version);
                    model.setHasMin(false);
                    // 查找文件列表判断是否有min包
                    String[] assets = mContext.getAssets().list("rnbundle" + File.separator + fileName);
                    for (String file : assets) {
                        if (TextUtils.equals(file, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                            model.setHasMin(true);
                            break;
                        }
                    }
                    mBundleModels.add(model);

                    mData.append("{");
                    mData.append("name:\"" + model.getName() + "\",");
                    mData.append("branch:\"" + model.getBranch() + "\",");
                    if (TextUtils.isEmpty(model.getHosts())) {
                        mData.append("version:\"" + model.getVersion() + "\"");
                    } else {
                        mData.append("version:\"" + model.getVersion() + "\",");
                        mData.append("hosts:\"" + model.getHosts() + "\"");
                    }
                    mData.append("}");

                    // The master branch is written as a plain string ("home": "1.2.0"), and any
                    // other branch as an object with version and branch; updateAndMergeBundle
                    // reads both shapes.
                    if ("master".equals(model.getBranch())) {
                        sbuffer.append("    \"" + model.getName() + "\": \"" + model.getVersion() + "\"");
                    } else {
                        sbuffer.append("    \"" + model.getName() + "\": {\n");
                        sbuffer.append("        \"version\": \"" + model.getVersion() + "\",\n");
                        sbuffer.append("        \"branch\": \"" + model.getBranch() + "\"\n");
                        sbuffer.append("    }");
                    }
                    // The separator depends on the index, so if a later entry is skipped the
                    // output can end in ",\n". For example, with [a, b] where b has no record, a
                    // gets a trailing comma, which the check below removes.
                    if (i < (subFileNames.length - 1)) {
                        sbuffer.append(",\n");
                        mData.append(",\n");
                    } else {
                        sbuffer.append("\n");
                    }
                }
            }
            if (sbuffer.toString().endsWith(",\n")) {
                sbuffer.setLength(sbuffer.length() - 2);
                sbuffer.append("\n");
            }
            if (mData.toString().endsWith(",\n")) {
                mData.setLength(mData.length() - 2);
            }
            sbuffer.append("  }\n");
            sbuffer.append("}");
            mPackageStr = sbuffer.toString();
            RNUtils.log(mPackageStr);

            mData.append("]");
            // Called on the background thread with the module list, which may be just "[]" when no
            // entry had a record.
            RNManager.getInstance().handleModulesData(mData.toString());

        } catch (IOException e) {
            // An IOException from the asset listing leaves mPackageStr unassigned and skips
            // handleModulesData.
            RNUtils.log("FetchUploadTask" + e.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // getDir creates the folder if needed, so the listing in getBundlesInfo sees an existing
        // directory.
        mBundlesDestDir = mContext.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE);
    }

    // 释放assets中的bundle，之后上报本地bundle信息
    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            String RNBundleDir = "rnbundle";
            // Every subfolder of assets/rnbundle must contain module_info.json with name, branch
            // and version; a missing file or key throws and ends the whole loop via the generic
            // catch.
            String[] list = mContext.getAssets().list(RNBundleDir);
            for (String pack : list) {
                InputStream inputStream = mContext.getAssets().open(RNBundleDir + File.separator + pack + File.separator + "module_info.json");
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(sb.toString());
                BundleModel model = new BundleModel();
                model.setName(jsonObject.getString("name"));
                model.setBranch(jsonObject.getString("branch"));
                String version = jsonObject.getString("version");
                model.setVersion(version);
                if (jsonObject.has("hosts")) {
                    model.setHosts(jsonObject.getString("hosts"));
                }
                if (jsonObject.has("nativeRouter")) {  // 有路由数据，则采集数据
                    RNManager.handleRouterData(model.getName(), jsonObject.getString("nativeRouter"));
                }
                model.setHasMin(false); // 默认设置为没有最小包
                String[] assets = mContext.getAssets().list(RNBundleDir + File.separator + pack);
                for (String file : assets) {
                    if (TextUtils.equals(file, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                        model.setHasMin(true);
                        break;
                    }
                }
                // 释放的时候要区分是min包还是完整包
                String name = model.getName();
                String s_version = model.getVersion();
                String branch = model.getBranch();
                String hosts = model.getHosts();
                // A copy happens when preferences hold no record for the name, or when the stored
                // version compares lower than the packaged one.
                if (UpdaterContext.hasNeedCopy(mContext, name, s_version)) {
                    RNUtils.log("释放Bundle：" + name);
                    if (model.isHasMin()) {
                        RNUtils.log("开始拷贝（min）：" + name);
                        boolean success = RNUtils.copyLocalAssetsBundle(mContext, name, branch, s_version, hosts, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
                        if (success) {
                            // The merge follows only a successful copy of the min package; full
                            // packages are copied without merging.
                            RNUtils.mergeBundleByName(mContext, name);
                        }
                    } else {
                        RNUtils.log("开始拷贝（完整）：" + name);
                        RNUtils.copyLocalAssetsBundle(mContext, name, branch, s_version, hosts, UpdaterContext.RN_STORED_JS_FILENAME);
                    }
                } else {
                    RNUtils.log("本地已释放，不需要拷贝：" + name);
                }
            }

            // 所有模块的路由数据采集完成
            RNManager.completeRouterData();

        } catch (RouterException e1) {
            // Router failures are rethrown unchecked, so they escape doInBackground instead of
            // being logged like other errors.
            throw new RuntimeException(e1);
        } catch (Exception e) {
            // Other failures stop the remaining packages but still fall through to reporting
            // whatever is already on disk.
            RNUtils.log("FetchUploadTask:" + e.getMessage());
        }
        getBundlesInfo();
        // Empty only when getBundlesInfo hit an IOException before assigning mPackageStr; the task
        // is cancelled so onPostExecute is not called.
        if (TextUtils.isEmpty(mPackageStr)) {
            cancel(true);
            return null;
        }
        String postJson = RNUtils.postJson(Api.HOST_BUNDLE, mPackageStr);
        JSONObject result = null;
        try {
            // A null response would throw here, be caught below and yield a null result, the same
            // as an empty body.
            if (!postJson.isEmpty()) {
                result = NBSJSONObjectInstrumentation.init(postJson);
            } else {
                RNUtils.log("接收更新数据为空. Aborting");
            }
        } catch (Exception e) {
            RNUtils.log(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Null covers post failures, empty replies and parse errors; nothing is updated in any of
        // those cases.
        if (result == null) {
            return;
        }
        try {
            // Expected reply: success true with data.items as an array, or success false with a
            // debug flag and a string data message.
            boolean success = result.getBoolean("success");
            if (success) {
                JSONObject data = result.getJSONObject("data");
                JSONArray items = data.getJSONArray("items");
                if (items.length() > 0) {
                    updateAndMergeBundle(items);
                }
            } else {
                boolean isDebug = result.getBoolean("debug");
                if (isDebug) {
                    // Runs on the UI thread, as onPostExecute always does, so a Toast is allowed
                    // here.
                    Toast.makeText(mContext, result.getString("data"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RNUtils.log(e.getMessage());
        }
    }

    /**
     * 向更新线程发送更新通知
     */
    private void updateAndMergeBundle(JSONArray data) throws JSONException {
        // Every item is configured on this one shared singleton; checkForUpdates reads the fields
        // before the next iteration overwrites them.
        UpdaterContext updaterContext = UpdaterContext.getInstance(mContext);
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            String name = jsonObject.getString("name");
            String repository = jsonObject.getString("repository");
            String miniRepository = jsonObject.getString("miniRepository");
            String branch = jsonObject.getString("branch");
            String version = jsonObject.getString("version");
            // getString throws when a key is missing, and the JSONException ends all remaining
            // items in onPostExecute's catch.
            String hosts = jsonObject.getString("hosts");

            // mPackageStr is parsed again for each item and holds the same snapshot that was
            // posted.
            JSONObject packageData = NBSJSONObjectInstrumentation.init(mPackageStr);
            JSONObject dependencies = packageData.getJSONObject("dependencies");
            JSONObject dependency = dependencies.optJSONObject(name);
            // For a non-master entry, optJSONObject finds the object and its version is used; for
            // a master entry, the value is a plain string. For example, "home": "1.2.0" gives
            // localVersion 1.2.0.
            String localVersion = dependency != null ? dependency.optString("version", null) : dependencies.optString(name, null);
            if (localVersion == null) {
                // Items for bundles that are not installed locally are ignored.
                continue;
            }

            // An empty miniRepository selects the full package and repository URL; otherwise the
            // min package and miniRepository are used. In both cases the locally recorded version
            // is copied first.
            if (TextUtils.isEmpty(miniRepository)) {
                boolean success = RNUtils.copyLocalAssetsBundle(mContext, name, branch, localVersion, hosts, UpdaterContext.RN_STORED_JS_FILENAME);
                if (success) {
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(repository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts)
                            .checkForUpdates();
                }
            } else {
                boolean success = RNUtils.copyLocalAssetsBundle(mContext, name, branch, localVersion, hosts, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
                if (success) {
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(miniRepository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts)
                            .checkForUpdates();
                }
            }
        }
    }
}

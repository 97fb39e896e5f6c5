package com.lanvitor.android.sdk.naughty.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.model.BaseBundle;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleList;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the bundle manager calls and the bundle server requests, and reports results through
 * LambdaCallback.
 */
public class RNBundleManager {
    public static class HistoryBundleResponse {
        public Code code;

        public enum Code {
            DOWNLOAD, SUCCESS, FAILED
        }

        private HistoryBundleResponse(Code code) {
            this.code = code;
        }
    }

    private Context mContext;

    public RNBundleManager(Context context) {
        mContext = context;
    }

    /**
     * Reports DOWNLOAD synchronously before the switch starts, then exactly one SUCCESS or FAILED
     * when the manager answers.
     */
    public void changeBundleVersion(BundleDetailModel bundle, LambdaCallback<HistoryBundleResponse> callback) {
        RNBundle bundleInfo = new RNBundle();
        bundleInfo.name = bundle.getName();
        bundleInfo.repository = bundle.getRepository();
        bundleInfo.miniRepository = bundle.getMiniRepository();
        bundleInfo.branch = bundle.getBranch();
        bundleInfo.version = bundle.getVersion();
        callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.DOWNLOAD));
        BundleManager.changeBundleVersion(bundleInfo, new com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccess) {
                // A null result counts as failure.
                if (isSuccess != null && isSuccess) {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.SUCCESS));
                } else {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED));
                }
            }
        });
    }

    /**
     * Unlike changeBundleVersion, no DOWNLOAD state is sent; only SUCCESS or FAILED.
     */
    public void changeLocalBundleVersion(String bundleName, String version,
                                         LambdaCallback<HistoryBundleResponse> callback) {
        BundleManager.changeLocalBundleVersion(bundleName, version, new com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.SUCCESS));
                } else {
                    callback.onCallback(new HistoryBundleResponse(HistoryBundleResponse.Code.FAILED));
                }
            }
        });
    }

    /**
     * Fetches the version history of one bundle; the callback runs on the main thread with an
     * empty list if the request or parse fails.
     */
    @SuppressLint("StaticFieldLeak")
    public void requireBundleHistory(final String bundleName, final LambdaCallback<List<BundleDetailModel>> callback) {
        new AsyncTask<Void, Void, Void>() {
            final List<BundleDetailModel> dataBeans = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                String res = RNUtils.getJSON(String.format(Api.HOST_BUNDLE_HISTORY, bundleName));
                try {
                    // An empty response yields an empty list; a null response throws and is logged
                    // by the catch.
                    if (!res.isEmpty()) {
                        BundleList bundleList = FastJsonInstrumentation.parseObject(res, BundleList.class);
                        dataBeans.addAll(bundleList.getData().getItems());
                    }
                } catch (Exception e) {
                    RNUtils.log(e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (callback != null) {
                    callback.onCallback(dataBeans);
                }
            }
        }.execute();
    }

    /**
     * Reads the currently active bundles on the calling thread, then asks the server for each
     * one's latest version.
     */
    @SuppressLint("StaticFieldLeak")
    public void requireBundleList(final LambdaCallback<List<BundleModel>> callback) {
        final List<BaseBundle> postParamList = new ArrayList<>();
        for (RNModuleInfo item : BundleManager.getEffectBundles()) {
            BundleModel bundle = new BundleModel();
            bundle.setName(item.name);
            bundle.setVersion(item.version);
            bundle.setBranch(item.branch);
            postParamList.add(bundle);
        }

        new AsyncTask<Void, Void, Void>() {
            final List<BundleModel> bundleList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                StringBuilder sb = new StringBuilder();
                // Builds the body by hand, for example {"dependencies": {"a": "1.0"}}; names and
                // versions are not escaped, so a quote in one breaks the JSON.
                sb.append("{\n").append("  " + "\"dependencies\": {\n");
                for (int i = 0; i < postParamList.size(); i++) {
                    BaseBundle bundle = postParamList.get(i);
                    sb.append("    ").append("\"").append(bundle.getName()).append("\"").append(":").append(" ").append("\"").append(bundle.getVersion()).append("\"");
                    // The last entry has no trailing comma, since strict JSON rejects one.
                    if (i < postParamList.size() - 1) {
                        sb.append(",\n");
                    } else {
                        sb.append("\n");
                    }
                }
                sb.append("  }\n").append("}");
                String res = RNUtils.postJson(Api.HOST_BUNDLE_LATEST_VERSION, sb.toString());
                try {
                    // Items parsed before an error are kept; the rest are dropped and the partial
                    // list is still delivered.
                    if (!res.isEmpty()) {
                        JSONArray items = new JSONObject(res).getJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            BundleModel bundle = new BundleModel();
                            bundle.setName(item.getString("name"));
                            // The current version is read locally per name rather than taken from
                            // the posted list.
                            bundle.setVersion(RNUtils.getVersion(bundle.getName()));
                            bundle.setNewVersion(item.getString("version"));
                            bundle.setDate(item.getString("createdAt"));
                            bundleList.add(bundle);
                        }
                    }
                } catch (Exception e) {
                    RNUtils.log(e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (callback != null) {
                    callback.onCallback(bundleList);
                }
            }
        }.execute();
    }

    /**
     * Calls finishCallback with null whether the reset succeeded or not.
     */
    public void resetAllAssetBundle(final LambdaCallback<Void> finishCallback) {
        BundleManager.resetAllAssetBundle(new com.lanvitor.android.jarvis.rn.bundle.manager.LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                finishCallback.onCallback(null);
            }
        });
    }
}

/*
 * Reports the React Native bundles in the app's private N3JSBundle directory to the data
 * collection framework. notifyCommitData builds one BundleBean per entry in that directory, fills
 * in branch and version from UpdaterContext, and passes the list with pluginConfig to
 * commitManager.
 */
package com.lanvitor.android.plugin.rn;

import android.content.Context;

import com.lanvitor.android.plugin.rn.bean.BundleBean;
import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RnBundlePlugin extends BasePlugin {
    public RnBundlePlugin(Context context) {
        super(context);
    }

    @Override
    public void notifyCommitData() {

        List<BundleBean> data = collectBundles();
        if (data != null)
            commitManager.commitDataList(data, pluginConfig);
    }

    private List<BundleBean> collectBundles() {

        List<BundleBean> list = new ArrayList<>();
        File bundleDir = context.getDir("N3JSBundle", Context.MODE_PRIVATE);
        // Each entry name is used as a bundle name. Its stored string is split on "&&" into branch
        // and then version, so "main&&1.4.0" gives branch main and version 1.4.0. With fewer than
        // two parts, neither field is set.
        for (String name : bundleDir.list()) {

            BundleBean bundleBean = new BundleBean();
            bundleBean.setName(name);
            String branchAndVersion = UpdaterContext.getBranchVersion(context, name);
            String[] branchAndVersionSplit = branchAndVersion.split("&&");
            if (branchAndVersionSplit.length >= 2) {
                bundleBean.setBranch(branchAndVersionSplit[0]);
                bundleBean.setVersion(branchAndVersionSplit[1]);
            }

            // Bundles for which hasNeedCopy returns true for this name and version are left out of
            // the report.
            if (!UpdaterContext.hasNeedCopy(context, bundleBean.getName(), bundleBean.getVersion())) {
                list.add(bundleBean);
            }
        }
        return list;
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig(2,
                "rnBundle",
                Long.MAX_VALUE);
    }
}

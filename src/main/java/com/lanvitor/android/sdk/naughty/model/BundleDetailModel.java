package com.lanvitor.android.sdk.naughty.model;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleDetailModel;

import java.util.Arrays;

/**
 * @description bundle历史: the debug tool's bundle model, under the name the RN container uses.
 */
public class BundleDetailModel extends ToolsBundleDetailModel {

    /** The bundle manager's form of this version, to switch to it. */
    public RNBundle transformRNBundle() {
        RNBundle bundle = new RNBundle();
        bundle.name = getName();
        bundle.version = getVersion();
        bundle.branch = getBranch();
        bundle.repository = getRepository();
        bundle.miniRepository = getMiniRepository();
        // A null or empty string leaves bundle.hosts as RNBundle sets it. Otherwise "a,b" gives a
        // fixed-size list ["a", "b"], untrimmed, so "a, b" keeps " b".
        if (getHosts() != null && !getHosts().isEmpty()) {
            bundle.hosts = Arrays.asList(getHosts().split(","));
        }
        return bundle;
    }
}

/*
 * Plain holder of one version string and its environment name.
 */
package com.lanvitor.android.mista.bundle.model;

@SuppressWarnings("unused")
public final class H5BundleArg {
    public String version;
    public String env;
}

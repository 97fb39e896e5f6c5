/*
 * Plain holder for one bundle's name, download URL, environment and version.
 */
package com.lanvitor.android.mista.bundle.model;

public final class H5ZipConfig {
    public String name;
    public String url;
    public String env;
    public String version;
}

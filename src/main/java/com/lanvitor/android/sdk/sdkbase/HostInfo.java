/*
 * Snapshot of facts about the host app, taken once when it is constructed: the application, the
 * build type, the app name and scheme read through `Utils.getConfiguration` from the two meta-data
 * keys below, and the version code and name. Every field is final, so later changes in the app are
 * not reflected until a new instance is built, as `Sdk.init` does.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

import androidx.annotation.NonNull;

public final class HostInfo
{
    private static final String META_DATA_KEY_SCHEME = "com.lanvitor.sdk.scheme";

    private static final String META_DATA_KEY_APP_NAME = "com.lanvitor.sdk.appName";

    private final Application mApplication;

    private final BuildType mBuildType;

    private final String mAppName;

    private final String mScheme;

    private final int mVersionCode;

    private final String mVersionName;

    public HostInfo(final Application application, final BuildType buildType)
    {
        // The application and build type are passed through `Utils.requireNonNull` before anything
        // else is read from them.
        this.mApplication = Utils.requireNonNull(application);
        this.mBuildType = Utils.requireNonNull(buildType);
        this.mAppName = Utils.getConfiguration(application, META_DATA_KEY_APP_NAME, true);
        this.mScheme = Utils.getConfiguration(application, META_DATA_KEY_SCHEME, true);
        this.mVersionCode = Utils.getVersionCode(this.mApplication);
        this.mVersionName = Utils.getVersionName(this.mApplication);
    }

    @NonNull
    public String getAppName()
    {
        return this.mAppName;
    }

    @NonNull
    public Application getApplication()
    {
        return this.mApplication;
    }

    @NonNull
    public BuildType getBuildType()
    {
        return this.mBuildType;
    }

    @NonNull
    public String getScheme()
    {
        return this.mScheme;
    }

    public int getVersionCode()
    {
        return this.mVersionCode;
    }

    public String getVersionName()
    {
        return this.mVersionName;
    }
}

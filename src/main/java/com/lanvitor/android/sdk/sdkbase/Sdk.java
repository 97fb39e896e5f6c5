/*
 * Static entry point of the SDK. It holds the `HostInfo` and the `LazyInitial` account provider
 * set by `init`, and it exposes the account event registry and notifier singletons. `getHostInfo`
 * and `getLazyPattern` return null until `init` has run, and calling `init` again replaces both
 * values.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanvitor.android.utils.GlobalPool;

public final class Sdk
{
    private static HostInfo sHostInfo;

    private static LazyInitial sLazyInitial;

    public static AccountLogEvent.Notifier accountNotifier()
    {
        return AccountLogEvent.Notifier.INSTANCE;
    }

    public static AccountLogEvent accountObservable()
    {
        return AccountLogEvent.INSTANCE;
    }

    public static GlobalPool defaultGroup()
    {
        return GlobalPool.group("sdk");
    }

    public static HostInfo getHostInfo()
    {
        return sHostInfo;
    }

    public static LazyInitial getLazyPattern()
    {
        return sLazyInitial;
    }

    public static void init(
        final Application application, final BuildType buildType, final LazyInitial lazyInitial)
    {
        // The host info is built before the provider is checked, so a rejected `lazyInitial` still
        // leaves the new host info in place.
        sHostInfo = new HostInfo(application, buildType);
        sLazyInitial = Utils.requireNonNull(lazyInitial);
    }

    public interface LazyInitial
    {
        @NonNull
        AccountInfo getAccountInfo();
    }
}

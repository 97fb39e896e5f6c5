/*
 * Prepares a Robolectric app for share tests, with shared static state that must be undone after
 * each test. setUp initialises the Sdk with a fixed test account and routes the Rx io and
 * main-thread schedulers to the trampoline. It can also strip the four app-id meta-data keys from
 * the app's own package, and it registers three packages as installed. recordWeChat writes a
 * recording IWXAPI proxy into ShareEngine's static WeChat field through reflection. tearDown
 * resets the Rx hooks, clears ActionQueue's working queue and nulls all three engine fields, so
 * none of this leaks into the next test.
 */
package com.lanvitor.android.sdk.pureshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test host: the app ids from the app's manifest (or none), the share apps installed, one thread for Rx; the
 * channels' result screens are the manifest's.
 */
public final class ShareTestHost {
    /**
     * Only static helpers; no instances.
     */
    private ShareTestHost() {
    }

    public static Application setUp(boolean withAppIds) {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.init(app, BuildType.TEST, () -> new AccountInfo("u1", "token", "shop", "phone"));
        // The trampoline runs scheduled work at once on the calling thread, so Rx chains finish
        // before the call under test returns and assertions need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // This is the shadow's own stored record for the app package, so changes to its metaData
        // are what later package lookups of this app see.
        ApplicationInfo own = pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the manifest declares no meta-data; the empty Bundle keeps the
        // removal loop and later reads from failing on null.
        if (own.metaData == null) {
            own.metaData = new Bundle();
        }
        // With withAppIds false the four id keys are removed, so the code sees an app with no ids
        // configured; with true the manifest's values stay.
        if (!withAppIds) {
            for (String key : new String[]{"QQ_APPID", "WECHAT_APPID", "DINGDING_APPID", "DOUYIN_APPID"}) {
                own.metaData.remove(key);
            }
        }
        // Each package gets an enabled ApplicationInfo, so package-manager queries find it
        // installed and enabled.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.alibaba.android.rimet"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.enabled = true;
            pm.installPackage(info);
        }
        return app;
    }

    /**
     * The Rx handlers, the ActionQueue singleton and the engine fields are all static, so without
     * this the next test would inherit them.
     */
    public static void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ActionQueue.INSTANCE.clearWorkingQueue();
        for (String name : new String[]{"sIWXAPIEngine", "sTenCentEngine", "sIDDApiEngine"}) {
            engineField(name).set(null, null);
        }
    }

    /** Puts WeChat's side of the hand-over in place: every request the app sends is kept in sent. */
    public static void recordWeChat(final List<BaseReq> sent) throws Exception {
        // The proxy records the argument of each sendReq call; methods returning boolean answer
        // true, int ones answer 0 and all others get null.
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE
                            : method.getReturnType() == int.class ? 0 : null;
                });
        // The engine fields are static, so the receiver passed to set is null.
        engineField("sIWXAPIEngine").set(null, wechat);
    }

    /**
     * getDeclaredField also finds private fields and throws NoSuchFieldException for an unknown
     * name; setAccessible lets get and set reach private fields.
     */
    private static Field engineField(String name) throws Exception {
        Field field = ShareEngine.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

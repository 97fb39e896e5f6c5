/*
 * Adds the app's network monitoring plugin as an OkHttp network interceptor to the React Native
 * networking layer. init registers activity lifecycle callbacks, and each created ReactActivity
 * gets a listener on its React instance manager, reached by reading the private mDelegate field
 * through reflection. When the React context is initialised, the listener reads NetworkingModule's
 * private mClient, builds a copy with the interceptor added and writes it back. From then on,
 * requests sent by that module pass through the plugin.
 */
package com.lanvitor.android.plugin.rn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.network.NetworkingModule;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.NetworkPlugin;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public class RnNetWorkCollectHelper {
    private static RnNetWorkCollectHelper instance;

    /**
     * Double-checked creation, so only the first call registers callbacks. Later calls, even with
     * another Application, do nothing.
     */
    public static void init(Application application) {

        if (instance == null) {
            synchronized (RnNetWorkCollectHelper.class) {
                if (instance == null) {
                    instance = new RnNetWorkCollectHelper(application);
                }
            }
        }
    }

    private RnNetWorkCollectHelper(Application application) {

        // Only onActivityCreated acts; the other lifecycle callbacks are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                handleActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void handleActivity(Activity activity) {

        if (activity instanceof ReactActivity) {

            hookNetworkInterceptor(activity);
        }

    }

    // Replaces the OkHttpClient of React Native's NetworkingModule with a copy that carries the network plugin as interceptor
    private void hookNetworkInterceptor(Activity activity) {

        ReactActivity reactActivity = (ReactActivity) activity;
        Class activityClazz = reactActivity.getClass();
        // The plugin is passed to addNetworkInterceptor, so it must be an OkHttp Interceptor.
        // Without a plugin registered under "network", no hook is installed.
        final NetworkPlugin networkPlugin = (NetworkPlugin) Cuckoo.getPluginManager().getPluginByCode("network");
        if (networkPlugin == null) {

            return;
        }
        try {
            // The field can be declared on a superclass of the concrete activity, so the lookup
            // walks up the class chain.
            Field fieldDelegate = findDeclaredField(activityClazz, "mDelegate");
            fieldDelegate.setAccessible(true);
            ReactActivityDelegate reactActivityDelegate = (ReactActivityDelegate) fieldDelegate.get(reactActivity);
            // The module's client can be swapped only after the context exists, so the change is
            // deferred to this callback instead of running in onActivityCreated.
            ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {

                    try {

                        NetworkingModule nativeModule = context.getCatalystInstance().getNativeModule(NetworkingModule.class);
                        Class mClientClazz = nativeModule.getClass();
                        Field fieldmClient = mClientClazz.getDeclaredField("mClient");
                        fieldmClient.setAccessible(true);
                        OkHttpClient okHttpClient = okHttpClient = (OkHttpClient) fieldmClient.get(nativeModule);
                        // newBuilder starts from the existing client's settings and interceptors,
                        // so the copy behaves like the original plus the monitoring interceptor.
                        OkHttpClient.Builder okHttpBuilder = okHttpClient.newBuilder();
                        OkHttpClient copyOkHttpClient = okHttpBuilder.addNetworkInterceptor(networkPlugin).build();
                        fieldmClient.set(nativeModule, copyOkHttpClient);
                    } catch (Exception e) {
                        // Reflection or lookup failures are printed and swallowed, so the app
                        // keeps running with the unmodified client.
                        e.printStackTrace();
                    }
                }
            };
            reactActivityDelegate.getReactInstanceManager().addReactInstanceEventListener(reactInstanceEventListener);


        } catch (Exception e) {
            // Any failure while reading the delegate or adding the listener is printed and
            // ignored, and the activity continues without the hook.
            e.printStackTrace();
        }
    }

    /**
     * Tries getDeclaredField on the class and then on each superclass. Returns the first match, or
     * null once the chain ends without one.
     */
    private Field findDeclaredField(Class<?> theClass, String fieldName) {
        while (true) {
            try {
                return theClass.getDeclaredField(fieldName);
            } catch (Exception e) {
                theClass = theClass.getSuperclass();
                if (theClass == null) {
                    return null;
                }
            }
        }
    }

}

/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the React context from the host's packages (their native modules and view managers, and
 * the UI manager over them) and loads the host's bundle file into it.
 */
public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final boolean mUseDeveloperSupport;
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private Activity mCurrentActivity;

    public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String jsBundleFile,
            boolean useDeveloperSupport, NativeModuleCallExceptionHandler exceptionHandler) {
        mApplicationContext = applicationContext;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        mUseDeveloperSupport = useDeveloperSupport;
        mExceptionHandler = exceptionHandler;
    }

    /**
     * Runs synchronously on the caller's thread, unlike React Native, which builds the context on
     * a background thread; the bundle is only recorded.
     */
    public void createReactContextInBackground() {
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        context.setNativeModuleCallExceptionHandler(mExceptionHandler);
        List<NativeModule> modules = new ArrayList<>();
        mViewManagers.clear();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
            mViewManagers.addAll(reactPackage.createViewManagers(context));
        }
        modules.add(new UIManagerModule(context, mViewManagers));
        context.initializeWithModules(modules);
        if (mJSBundleFile != null) {
            context.getCatalystInstance().loadScriptFromFile(mJSBundleFile, mJSBundleFile, false);
        }
        mCurrentReactContext = context;
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ReactInstanceEventListener listener : mListeners) {
                listener.onReactContextInitialized(context);
            }
        });
    }

    public void recreateReactContextInBackground() {
        createReactContextInBackground();
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<ViewManager> getViewManagers() {
        return mViewManagers;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    public boolean getUseDeveloperSupport() {
        return mUseDeveloperSupport;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
            mCurrentActivity = null;
        }
    }

    /**
     * Only drops the context, unlike React Native, which also tears it down with its modules.
     */
    public void destroy() {
        mCurrentReactContext = null;
        mHasStartedCreatingInitialContext = false;
    }

    /**
     * Finishes the activity directly, unlike React Native, which first offers the back press to
     * JavaScript.
     */
    public void onBackPressed() {
        if (mCurrentActivity != null) {
            mCurrentActivity.finish();
        }
    }

    /**
     * Empty here; React Native hands the result to the context's activity event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty here; React Native opens its developer menu.
     */
    public void showDevOptionsDialog() {
    }
}

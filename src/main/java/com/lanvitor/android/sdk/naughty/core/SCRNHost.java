package com.lanvitor.android.sdk.naughty.core;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.lanvitor.android.sdk.naughty.exception.SCExceptionManager;

/**
 * The RN host of the container's screens and fragments: a module's exceptions go to
 * SCExceptionManager, and the host tells whether its bundle is byte code.
 */
public abstract class SCRNHost extends ReactNativeHost {

    protected SCRNHost(Application application) {
        super(application);
    }

    /**
     * Subclasses return true when their bundle is byte code; by default it is not.
     */
    public boolean isByteCodeBundle() {
        return false;
    }

    @Override
    protected NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler() {
        // A new handler on every call, so native module exceptions go to SCExceptionManager.
        return new SCExceptionManager();
    }
}

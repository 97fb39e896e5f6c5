/*
 * Declares the one-method callback that the update manager calls with an empty string to continue.
 */
package com.velvimex.core.base.versionupgrade;

public interface InterfaceVersion {

    interface CallBackCommon {
        void getCallBackCommon(Object obj);
    }
}

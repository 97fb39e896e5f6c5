/*
 * Lets an implementer be switched between debug and non-debug behaviour.
 */
package com.lanvitor.android.sdk.config.view;

public interface IDebug {

    public void setDebug(boolean isDebug);
}

package com.lanvitor.android.sdk.prome.check;

/**
 * Performs one upgrade check and reports the result through the listener it is given.
 */
public interface CheckPolicy {

    /**
     * call this interface to check upgrade
     */
    void checkUpgrade(CheckListener listener);

}

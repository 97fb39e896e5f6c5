/*
 * Declares detachFromView, the one teardown call every presenter must implement.
 */
package com.lanvitor.fengche.crm;

public interface BasePresenter {


    void detachFromView();
}

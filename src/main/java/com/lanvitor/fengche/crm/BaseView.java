/*
 * Declares how a view is handed its presenter, whose type T each view chooses.
 */
package com.lanvitor.fengche.crm;

public interface BaseView<T> {

    void setPresenter(T presenter);

}

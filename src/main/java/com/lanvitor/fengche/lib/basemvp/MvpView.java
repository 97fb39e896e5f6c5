/*
 * Lets a view create the presenter it needs, typed by its generic parameter.
 */
package com.lanvitor.fengche.lib.basemvp;

public interface MvpView<V extends MvpPresenter> {

    /**
     * @return 实例化需要的新presenter
     */
    V createPresenter();

}

/*
 * Contract a presenter offers: attach a view, create from an Intent, destroy.
 */
package com.lanvitor.fengche.lib.multipic.base;

import android.content.Intent;

public interface IBasePresenter<T extends IBaseView> {

    void setView(T view);

    void onCreate(Intent intent);

    void onDestroy();

}

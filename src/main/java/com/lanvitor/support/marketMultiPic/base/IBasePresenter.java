/*
 * Declares the lifecycle hooks a presenter receives: creation with an Intent, attaching its view,
 * and destruction.
 */
package com.lanvitor.support.marketMultiPic.base;

import android.content.Intent;

public interface IBasePresenter<T extends IBaseView> {
    void onCreate(Intent intent);
    void setView(T view);
    void onDestroy();
}

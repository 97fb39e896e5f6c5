/*
 * View contract a presenter drives: attach a presenter, close the screen, toggle a progress dialog
 * with text, and show plain, success or warning toasts by text or resource id.
 */
package com.lanvitor.fengche.lib.multipic.base;

public interface IBaseView<T extends IBasePresenter> {

    void setPresenter(T presenter);

    void finishView();

    void operateProgressDialog(boolean show, String text);

    void showSuccessToast(String text);

    void showToast(CharSequence text);

    void showWarningToast(String text);

    void showToast(CharSequence text, int time);

    void showToast(int resId);

    void showToast(int resId, int time);

}

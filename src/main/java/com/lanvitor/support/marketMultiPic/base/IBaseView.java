package com.lanvitor.support.marketMultiPic.base;

/**
 * Contract the presenter uses to drive its view, so the presenter never touches Android widgets
 * directly.
 */
public interface IBaseView<T extends IBasePresenter> {
    /***
     * 设置Presenter
     * @param presenter
     */
    void setPresenter(T presenter);

    /***
     * 关闭当前显示的view
     */
    void finishView();

    /***
     * 是否显示加载框，用于在请求时显示给用户等待的dialog
     * @param show
     * @param message 对应提示语
     */
    void operateProgressDialog(boolean show, String message);


    /***
     * 显示提示
     * @param message
     */
    void showSuccessToast(String message);


    /**
     * Shows a message using the warning toast style, which is separate from the success toast.
     */
    void showWarningToast(String message);

    /***
     * 显示toast
     * @param txt
     */
    void showToast(CharSequence txt);
    /**
     * duration is passed through to the toast call unchanged.
     */
    void showToast(CharSequence txt, int duration);
    /**
     * resId is resolved to text using the view's own Context.
     */
    void showToast(int resId);
    void showToast(int resId, int duration);
}

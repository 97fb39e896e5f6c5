package com.tencent.tauth;

/** Stand-in for the QQ open SDK (not served by a registry): the result listener of a QQ share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

package com.velvimex.socialdetection.basecomponents.retrofit.view;

public interface IMainView {
    /**
     * Receives the first list entry's name from MainPressenterImpl after a successful load.
     */
    void addMainResult(String mainResult);
}

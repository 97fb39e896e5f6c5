package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (stubs/com/iflytek): told the result of creating an engine object. */
public interface InitListener {
    void onInit(int code);
}

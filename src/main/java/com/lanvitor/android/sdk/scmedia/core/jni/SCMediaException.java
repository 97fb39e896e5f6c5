package com.lanvitor.android.sdk.scmedia.core.jni;

/**
 * cpp调用失败时抛出的异常，统一处理
 */
public class SCMediaException extends Exception {
}

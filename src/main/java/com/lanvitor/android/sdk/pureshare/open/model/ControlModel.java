/*
 * Holds one per-button rule: a prevent flag and a toast message.
 */
package com.lanvitor.android.sdk.pureshare.open.model;

public class ControlModel {
    public int prevent; //是否阻止接下来的操作
    public String message; //要提示的内容
}

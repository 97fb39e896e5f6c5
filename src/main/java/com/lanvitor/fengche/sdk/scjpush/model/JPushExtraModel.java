/*
 * Constant key naming the protocol entry in push message extras.
 */
package com.lanvitor.fengche.sdk.scjpush.model;

public class JPushExtraModel {

    public static final String EXTRA_PROTOCOL = "protocol";

}

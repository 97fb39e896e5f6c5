/*
 * Constant key names for the fields of a push message: title, content, extras, message id and the
 * push SDK it came from.
 */
package com.lanvitor.fengche.sdk.scjpush.model;

public class JPushModel {

    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    public static final String KEY_EXTRAS = "n_extras";
    public static final String KEY_MSGID = "msg_id";
    public static final String KEY_WHICH_PUSH_SDK = "rom_type";
}

package cn.jpush.android.api;

/** Stand-in for JPush's alias/tag operation result (see JPushInterface). */
public class JPushMessage {
}

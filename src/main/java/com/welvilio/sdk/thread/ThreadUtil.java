/*
 * Declares an empty final class with no members.
 */
package com.welvilio.sdk.thread;

public final class ThreadUtil {
}

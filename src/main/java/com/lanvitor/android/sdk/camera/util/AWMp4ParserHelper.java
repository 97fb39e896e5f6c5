/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvitor.android.sdk.camera.util;

public class AWMp4ParserHelper {
}

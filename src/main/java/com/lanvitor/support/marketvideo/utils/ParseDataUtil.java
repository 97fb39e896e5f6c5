/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvitor.support.marketvideo.utils;

public class ParseDataUtil {

}

/*
 * Declares an empty class with only a public no-argument constructor.
 */
package com.velvimex.socialdetection.cameras.utils;

public class Utils {

    public Utils() {

    }
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvitor.android.sdk.alltrack.lib.visual;

public class A {
}

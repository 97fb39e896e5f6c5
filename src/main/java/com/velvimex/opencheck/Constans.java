/*
 * Holds one shared string constant, referenced by name through the class.
 */
package com.velvimex.opencheck;

public class Constans {
    public final static String CMD_GET_SERIAL = "aa057f012e";

}

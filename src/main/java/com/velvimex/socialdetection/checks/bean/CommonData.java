/*
 * Holds one static flag shared across the process; because it is static, Java serialization never
 * saves it.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CommonData implements Serializable{

    public static boolean isHomeKey= false;

}

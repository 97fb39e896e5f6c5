/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SocialuploadImageBean implements Serializable {

}

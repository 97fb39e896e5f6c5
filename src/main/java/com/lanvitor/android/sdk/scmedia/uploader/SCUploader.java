/*
 * Declares an empty uploader class with no fields or methods.
 */
package com.lanvitor.android.sdk.scmedia.uploader;

public class SCUploader {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvitor.android.sdk.scanguy.vin.camera;

public class VinCameraConfigManager {

}

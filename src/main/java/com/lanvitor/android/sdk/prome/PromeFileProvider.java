/*
 * Subclasses the AndroidX FileProvider unchanged, giving the library its own provider class.
 */
package com.lanvitor.android.sdk.prome;

import androidx.core.content.FileProvider;

public class PromeFileProvider extends FileProvider {
}

/*
 * FileProvider subclass that adds no members, so all its behavior is inherited from androidx
 * FileProvider.
 */
package com.lanvitor.android.jarvis.webview.rn;

import androidx.core.content.FileProvider;

public class RNCWebViewFileProvider extends FileProvider {
}

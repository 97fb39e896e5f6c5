/*
 * Adds nothing to androidx FileProvider, so it inherits all of that class's file-sharing behaviour
 * unchanged.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import androidx.core.content.FileProvider;

public class JarvisWebviewFileProviderFileProvider extends FileProvider {
}

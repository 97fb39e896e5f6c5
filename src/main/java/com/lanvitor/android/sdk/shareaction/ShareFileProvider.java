package com.lanvitor.android.sdk.shareaction;

import androidx.core.content.FileProvider;

/**
 * Subclassed so the SDK gets its own provider class name for handing pictures to WeChat.
 */
public class ShareFileProvider extends FileProvider {
}

/*
 * Replaces the system clipboard's primary clip with plain text labelled "naughty"; it uses
 * RNManager's application, so that must be set before the first call.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvitor.android.sdk.naughty.RNManager;

public class ClipboardManagerUtil {
    public static void setText(String text) {
        ClipboardManager manager = (ClipboardManager) RNManager.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("naughty", text));
    }
}

/*
 * Reads text from or writes text to the system clipboard and reports the outcome through
 * Router.invokeCallback under the caller's request code instead of returning a value. Each answer
 * is a map built by DataUtil.generateResult from a ResponseCode and a message. A null context
 * throws at once, while exceptions raised while using the clipboard service are caught and
 * answered as REQUEST_FAILED.
 */
package com.lanvitor.android.sdk.morty.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取或者复制字符串到剪切板
 */
public class ClipBoard {

    public static void get(Context context, int requestCode) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        try {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

            // A missing clipboard service is reported as a request failure, not as an empty
            // clipboard.
            if (null == cm) {
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取剪切板内容失败", null));
            } else {
                ClipData clipData = cm.getPrimaryClip();
                // A null clip is answered the same way as an empty clipboard.
                if (null != clipData) {
                    // Only the first clip item is read. A non-text item yields null text, and the
                    // resulting exception lands in the catch as REQUEST_FAILED.
                    String clipboardText = clipData.getItemAt(0).getText().toString();
                    if (!TextUtils.isEmpty(clipboardText)) {
                        // On success the data map holds the text under the key content.
                        Map<String, Object> result = new HashMap<>(1);
                        result.put("content", clipboardText);
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", result));
                    } else {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "剪贴板中无内容", null));
                    }
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_EXIST_ERROR, "剪贴板中无内容", null));
                }
            }
        } catch (Exception e) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取剪贴板内容失败", null));
        }
    }

    public static void save(Context context, int requestCode, String content) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }

        // Null and empty content are refused with MISSING_PARAMETER before the clipboard service
        // is touched.
        if (TextUtils.isEmpty(content)) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "复制的内容不能为空", null));
            return;
        }
        // The result map echoes the content and later receives a boolean result flag, so the
        // caller sees both on success and on failure.
        Map<String, Object> result = new HashMap<>(3);
        result.put("content", content);

        try {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (null == clipboard) {
                result.put("result", false);
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "保存到剪切板失败", result));
            } else {
                // The flag is set before the clip is written, and if setPrimaryClip throws, the
                // catch overwrites it with false.
                result.put("result", true);

                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, content);
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(mClipData);

                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "保存成功", result));
            }
        } catch (Exception e) {
            result.put("result", false);
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "保存到剪切板失败", result));
        }
    }
}

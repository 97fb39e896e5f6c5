/*
 * Delegates to UriUtil.getPath, so a null or unreadable Uri gives null.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.net.Uri;

public class RealPathFromUriUtils {
    public static String getRealPathFromUri(Context context, Uri uri) {
        return UriUtil.getPath(context, uri);
    }
}

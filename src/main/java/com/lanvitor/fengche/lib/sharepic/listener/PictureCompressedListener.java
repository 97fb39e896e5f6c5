/*
 * Callbacks for one compressPictures batch: the start list, then the result list or a failure.
 */
package com.lanvitor.fengche.lib.sharepic.listener;

import android.net.Uri;

import java.util.ArrayList;

public interface PictureCompressedListener {
    
    void onStart(ArrayList<Uri> uris);
    void onSuccess(ArrayList<Uri> uris);
    void onFailure(String path, Throwable throwable);
}

/*
 * Callbacks through which share reports the start, the imminent launch and any failure of a share.
 */
package com.lanvitor.fengche.lib.sharepic.listener;

import android.net.Uri;

import java.util.ArrayList;

public interface ShareListener {

    void onStart(ArrayList<Uri> uris);
    void onSuccess(ArrayList<Uri> uris);
    void onFailure(String path);
}

/*
 * A Processor whose asynchronous entry returns without calling the listener and whose synchronous
 * entry returns null, so callers get no processed MediaEntity from either path.
 */
package com.lanvitor.android.sdk.media.processor;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * 水印
 */
public class WaterMarkProcessor implements Processor {

    @Override
    public void asyncProcess(Context context, MediaEntity inMediaEntity,PhoenixOption option, OnProcessorListener listener) {
        //do nothing
    }

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity inMediaEntity,PhoenixOption option) {
        return null;
    }
}

package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * Under the unified management of the resource processor, if it needs to be extended, then create a new processor class implementation
 * handle related operations, such as compression and convert thumbnail
 */
public interface Processor {

    /**
     * Synchronize processing and convert resources to a generic MediaEntity structure
     *
     * @param media   Pending resources.
     * @param option  operation option
     * @return MediaEntity
     */
    MediaEntity syncProcess(Context context, MediaEntity media, PhoenixOption option);

    /**
     * Asynchronous processing, complex operation suggestions for asynchronous scenes, such as video compression, etc.
     */
    void asyncProcess(Context context, MediaEntity media, PhoenixOption option, OnProcessorListener listener);

}

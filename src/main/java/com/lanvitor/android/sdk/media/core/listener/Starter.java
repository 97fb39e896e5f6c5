package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

/**
 * selection start interface
 */
public interface Starter {

    /**
     * start and turn to selection
     */
    void start(Context activity, int requestCode);
}

package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.List;

/**
 * Selected notification
 */
public interface OnPickerListener {

    /**
     * success
     *
     * @param list Effective list of results
     */
    void onPickSuccess(List<MediaEntity> list);

    /**
     * failed
     */
    void onPickFailed(String code);
}

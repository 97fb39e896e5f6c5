/*
 * Adds speech-to-text to a MediaEntity synchronously; the asynchronous variant does nothing. The
 * entity comes back unchanged unless the option's audio transformer has both a user token and a
 * host and the entity already has an online path, so upload must run first.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

public class AudioToTextProcessor implements Processor {

    @Override
    public void asyncProcess(Context context, final MediaEntity mediaEntity, PhoenixOption option, OnProcessorListener listener) {

    }

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption phoenixOption) {
        if (phoenixOption.getAudioTransformer() == null || TextUtils.isEmpty(phoenixOption.getAudioTransformer().getUserToken()) ||
                TextUtils.isEmpty(phoenixOption.getAudioTransformer().getHost())) {
            return mediaEntity;
        }
        if (TextUtils.isEmpty(mediaEntity.getOnlinePath())) {
            return mediaEntity;
        }

        String host = null;
        if (phoenixOption.getAudioTransformer() != null && !TextUtils.isEmpty(phoenixOption.getAudioTransformer().getHost())) {
            // The recognition endpoint path is appended to the configured host, and the uploaded
            // file's URL is sent with a fixed "pcm" format and a 16000 Hz rate.
            host = phoenixOption.getAudioTransformer().getHost() + "/speech/speechRecognize.json";
            mediaEntity.setAudioText(TextTransformer.syncAudioToText(host, phoenixOption.getAudioTransformer().getUserToken(),
                    mediaEntity.getOnlinePath(), "pcm", 16000));
        }

        return mediaEntity;
    }
}

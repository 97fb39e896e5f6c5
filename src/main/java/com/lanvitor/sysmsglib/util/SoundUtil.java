/*
 * Plays short sound resources through one lazily created, shared SoundPool limited to a single
 * stream. On Lollipop and later, create builds the pool with notification usage and music content
 * attributes. Earlier versions use the legacy constructor. loadAndPlay loads a resource and plays
 * it once loading completes.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundUtil {
    private SoundUtil() {
    }

    private static SoundPool sSoundPool;

    public static SoundPool create() {
        if (sSoundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder attrs = new AudioAttributes.Builder().setUsage(
                        AudioAttributes.USAGE_NOTIFICATION).setLegacyStreamType(
                        AudioManager.STREAM_MUSIC).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                sSoundPool = new SoundPool.Builder().setAudioAttributes(attrs.build()).setMaxStreams(
                        1).build();
            } else {
                sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
        }

        return sSoundPool;
    }

    public static void loadAndPlay(Context context, int resId) {
        sSoundPool = create();

        final int soundId = sSoundPool.load(context, resId, 1);
        sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The play arguments are full volume on both channels, priority 1, no loop and
                // normal rate.
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        });
    }
}

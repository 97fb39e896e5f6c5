/*
 * Exposes an audio playback widget to React Native under the name SRNAudioPlayer. Props set from
 * JavaScript are passed straight to the widget. The three JavaScript commands map to integer ids,
 * which receiveCommand turns back into start, pause or stop calls. In the other direction, each
 * view gets a callback that wraps playback start, pause and stop in a PlayEvent, which JavaScript
 * receives through the onPlayEvent handler.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lanvitor.android.sdk.media.widget.audio.AudioPlayView;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * PlayView ReactNative 封装
 *
 */
public class AudioPlayViewManager extends SimpleViewManager<AudioPlayView> {

    /**
     * Command ids shared by getCommandsMap and receiveCommand; both must use the same values, and
     * a duplicate value would not compile as a switch case.
     */
    private static final int AUDIO_CONTROL_EVENT_START = 1;
    private static final int AUDIO_CONTROL_EVENT_PAUSE = 2;
    private static final int AUDIO_CONTROL_EVENT_STOP = 3;

    @ReactProp(name = "disableSeekWithoutPlay")
    public void disableSeekWithoutPlay(AudioPlayView view, boolean isDisableSeekWithoutPlay) {
        view.setIsDisableSeekWithoutPlay(isDisableSeekWithoutPlay);
    }

    /**
     * The color arrives as the raw JavaScript string and is not converted here.
     */
    @ReactProp(name = "bgColor")
    public void setBackground(AudioPlayView view, String bgColor) {
        view.setBackground(bgColor);
    }

    @ReactProp(name = "maxWidth")
    public void setMaxWidth(AudioPlayView view, int maxWidth) {
        view.setMaxWidth(maxWidth);
    }

    @ReactProp(name = "src")
    public void setDataSource(AudioPlayView view, String dataSource) {
        view.setDataSource(dataSource);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Maps the command names JavaScript calls to the ids above; for example, calling
        // pausePlaying from JavaScript arrives in receiveCommand as 2.
        return MapBuilder.of(
                "startPlaying", AUDIO_CONTROL_EVENT_START,
                "pausePlaying", AUDIO_CONTROL_EVENT_PAUSE,
                "stopPlaying", AUDIO_CONTROL_EVENT_STOP);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers PlayEvent as a direct event, so a JavaScript component receives it through its
        // onPlayEvent prop.
        return MapBuilder.of(
                PlayEvent.EVENT_NAME,
                MapBuilder.of("registrationName", "onPlayEvent")
        );
    }

    @Override
    public AudioPlayView createViewInstance(final ThemedReactContext context) {
        // Each view gets its own callback, which captures this view and the context; every event
        // carries the view's id, so React Native routes it to the matching component.
        final AudioPlayView audioPlayView = new AudioPlayView(context);
        audioPlayView.setCallback(new AudioPlayView.Callback() {
            @Override
            public void onPlayStart() {
                context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_START));
            }

            @Override
            public void onPlayPause() {
                context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_PAUSE));
            }

            @Override
            public void onPlayStop() {
                context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new PlayEvent(audioPlayView.getId(), PlayEvent.PLAY_EVENT_STOP));
            }
        });
        return audioPlayView;
    }

    @Override
    public void receiveCommand(AudioPlayView view, int commandId, @Nullable ReadableArray args) {
        // The base class sees the command first; ids other than 1 to 3 then match no case and do
        // nothing here.
        super.receiveCommand(view, commandId, args);
        switch (commandId) {
            case AUDIO_CONTROL_EVENT_START:
                view.startPlaying();
                break;
            case AUDIO_CONTROL_EVENT_PAUSE:
                view.pausePlaying();
                break;
            case AUDIO_CONTROL_EVENT_STOP:
                view.stopPlaying();
                break;
        }
    }

    @Override
    public String getName() {
        return "SRNAudioPlayer";
    }
}

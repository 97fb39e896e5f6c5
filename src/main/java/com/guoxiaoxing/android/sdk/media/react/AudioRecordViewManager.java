/*
 * Exposes an audio recording widget to React Native as SRNAudioRecord, through a group manager so
 * the widget can hold child views. Each new widget is bound to the current Activity and has upload
 * and transform turned on. It reports back through two direct events: a ClickEvent from its
 * record-press callback (onRecordPress) and a RecordEvent when recording ends (onRecordFinish).
 */
package com.guoxiaoxing.android.sdk.media.react;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

import java.util.Map;

/**
 * AudioRecordView ReactNative 封装
 *
 */
public class AudioRecordViewManager extends ViewGroupManager<AudioRecordView> {

    private static final String TAG = "AudioRecord";

    @ReactProp(name = "icon")
    public void setImageIcon(AudioRecordView view, String url) {
        view.setImageIcon(url);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                RecordEvent.EVENT_NAME,
                MapBuilder.of("registrationName", "onRecordFinish"),
                ClickEvent.EVENT_NAME,
                MapBuilder.of("registrationName", "onRecordPress")
        );
    }


    @Override
    public AudioRecordView createViewInstance(ThemedReactContext context) {
        final AudioRecordView audioRecordView = new AudioRecordView(context);
        // getCurrentActivity() can return null when no Activity is attached; the value is passed
        // on as it is.
        audioRecordView.setActivity(context.getCurrentActivity());
        audioRecordView.enableUpload(true);
        audioRecordView.enableTransform(true);
        audioRecordView.setOnRecordPress(() -> context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                new ClickEvent(audioRecordView.getId())));
        audioRecordView.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordSuccess(String audioUrl, String audioText) {
                // Success and error share one event type: on success the error fields are empty
                // strings, and on error the URL and text are, so JavaScript can tell the outcomes
                // apart by which fields are non-empty.
                context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RecordEvent(audioRecordView.getId(), audioUrl, audioText, "", ""));
            }

            @Override
            public void onRecordError(String errorCode, String errorMessage) {
                context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RecordEvent(audioRecordView.getId(), "", "", errorCode, errorMessage));

            }
        });
        return audioRecordView;
    }

    @Override
    public String getName() {
        return "SRNAudioRecord";
    }
}

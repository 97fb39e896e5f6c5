/*
 * Exposes AudioRecordView to React Native under the name SRNAudioRecord. Each view is created with
 * upload and transform turned on. Its press and result callbacks send ClickEvent and RecordEvent
 * through the UIManagerModule event dispatcher, tagged with the view's id. The exported constants
 * map these event names to the props onRecordPress and onRecordFinish, and the icon prop sets the
 * view's image.
 */
package com.lanvitor.android.sdk.media.audio;

import android.util.Log;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.guoxiaoxing.android.sdk.media.react.ClickEvent;
import com.guoxiaoxing.android.sdk.media.react.RecordEvent;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * 录音控件的 React Native 视图管理器
 */
public class AudioRecordManager extends SimpleViewManager<AudioRecordView> {

    private final static String TAG = "AudioRecord";
    @Override
    public String getName() {
        return "SRNAudioRecord";
    }

    @Override
    protected AudioRecordView createViewInstance(final ThemedReactContext reactContext) {
        final AudioRecordView audioRecordView = new AudioRecordView(reactContext);
        // Uses the activity that is current when the view is created.
        audioRecordView.setActivity(reactContext.getCurrentActivity());
        audioRecordView.enableUpload(true);
        audioRecordView.enableTransform(true);

        audioRecordView.setOnRecordPress(new AudioRecordView.OnRecordPress() {
            @Override
            public void onRecordPress() {
                Log.d(TAG, "AudioRecordView is click");
                // The UIManagerModule is looked up again on every press instead of being kept.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new ClickEvent(audioRecordView.getId()));
            }
        });

        // On success the event carries empty code and message strings, and on error it carries
        // empty paths. The receiver can tell the two apart by which fields are filled.
        audioRecordView.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordSuccess(String localFilePath, String remoteFileUrl) {
                // 发送事件
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RecordEvent(audioRecordView.getId(), localFilePath, remoteFileUrl, "", ""));
            }

            @Override
            public void onRecordError(String code, String message) {
                // 发送事件
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RecordEvent(audioRecordView.getId(), "", "", code, message));
            }
        });

        return audioRecordView;
    }

    /**
     * 设定图片
     */
    @ReactProp(name = "icon")
    public void setImageIcon(AudioRecordView audioRecordView, String url) {
        audioRecordView.setImageIcon(url);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Pairs each event name with the registration name under which React Native delivers it to
        // the view's props.
        return MapBuilder.<String, Object>of(
                "RecordEvent",
                MapBuilder.of("registrationName", "onRecordFinish"),
                "ClickEvent",
                MapBuilder.of("registrationName", "onRecordPress")
        );
    }
}

/*
 * Decides whether the web page may play a video, asking the user first when the device is not on
 * Wi-Fi. On Wi-Fi, or once the user has accepted in this handler instance, the result "0" is set
 * at once. Otherwise an alert dialog is shown, and the result is set only when a button is
 * pressed, so the reply to the page waits until then. The acceptance is kept in an instance field,
 * so it lasts as long as the same handler object is reused.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc: 控制播放视频
 *     method: open/wirelessCheckPlayVideo
 *     params:
 *     {
 *
 *     }
 * 
 *     result:
 *     {
 *          "result": 0代表成功，1代表失败
 *     }
 * </pre>
 */
public class InterceptPlayVideoHandler extends JarvisWebviewSystemsHandler {

    private static final String RESULT = "result";

    /**
     * Set true by the positive button and never reset here, so after one acceptance later requests
     * skip the dialog even when off Wi-Fi.
     */
    private boolean isAllowedPlayVideo = false;

    @Override
    public void dealEvent(JarvisWebviewFragment host, JarvisWebviewData<Map, Map> param) {

        final FragmentActivity activity = host.getActivity();

        if (activity == null) {
            return;
        }

        final boolean isNetworkWifi = NetUtil.getNetworkType(activity) == NetUtil.NetworkType.NETWORK_WIFI;
        // Final because both dialog listeners fill it later, after dealEvent has already returned.
        final Map<String, String> resultMap = new HashMap<>(2);

        if (!isNetworkWifi && !isAllowedPlayVideo) {
            // 非Wi-Fi环境并点击取消，取消播放视频
            // 非Wi-Fi环境允许播放视频，允许播放视频
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.jarvis_webview_play_video_alert)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports "1" and leaves the permission flag unchanged, so the
                            // next request asks again.
                            resultMap.put(RESULT, "1");

                            param.setResult(resultMap);

                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting reports "0" and records the choice, so later requests on
                            // this instance skip the dialog.
                            resultMap.put(RESULT, "0");

                            isAllowedPlayVideo = true;

                            param.setResult(resultMap);

                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .show();
        } else {
            // On Wi-Fi, or after a prior acceptance, playback is allowed without a prompt.
            resultMap.put(RESULT, "0");

            param.setResult(resultMap);
        }
    }
}

package com.lanvitor.android.webview.component.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.webview.helper.utils.NetTowerUtil;

import java.util.HashMap;
import java.util.Map;

public class ModuleHandler extends Handler {
    /**
     * Static, so one confirmation covers every instance for the life of the process, and nothing
     * in this class resets it.
     */
    private static boolean playWithoutWifiConfirmed = false;
    private Context context;


    ModuleHandler(TowerFragment towerFragment) {
        super(towerFragment);
        // Taken once here, so the fragment should already be attached when this handler is built.
        // Every command uses this context.
        context = towerFragment.getContext();
    }

    public boolean interceptEvent(String event, Tower<Map, Object> towerDelegate) {
        String[] cmdSplits = event.split("://");
        if (cmdSplits.length <= 1) {
            return false;
        }
        // Only exact paths match, so a query string or trailing slash falls to default and returns
        // false.
        switch (cmdSplits[1]) {
            case "open/wirelessDeviceData":
                getWirelessDeviceData(towerDelegate);
                break;
            case "open/wirelessCheckPlayVideo":
                checkPlayVideo(towerDelegate);
                break;
            case "open/wirelessCopy":
                copyToClipboard(towerDelegate);
                break;
            case "open/systemUrl":
                openSystemUrl(towerDelegate);
                break;
            default:
                return false;
        }

        return true;
    }

    private void openSystemUrl(Tower<Map, Object> towerDelegate) {
        try {
            // Any failure, including no activity able to handle the intent, is caught and printed.
            // No result is ever sent back to the delegate here.
            String data = MapUtil.optString(towerDelegate.getData(), "url", "");
            Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            context.startActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyToClipboard(Tower<Map, Object> towerDelegate) {
        String content = MapUtil.optString(towerDelegate.getData(), "content", "");
        ClipboardManager clipboardManager;

        // Sends "0" when the clip is set and "1" if getting the service or setting the clip
        // throws. A result is sent in both cases.
        final Map resultMap = new HashMap<String, Object>();
        try {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label is null, so only the text content goes onto the clipboard.
            ClipData clip = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(clip);
            resultMap.put("result", "0");
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("result", "1");
        }

        towerDelegate.setResult(resultMap);
    }

    private void getWirelessDeviceData(Tower<Map, Object> towerDelegate) {
        // Every value is a string. The network entry is NetTowerUtil's numeric state turned into
        // text.
        final Map newMap = new HashMap<String, String>();
        newMap.put("systemName", "Android");
        newMap.put("systemVersion", Build.VERSION.RELEASE);
        newMap.put("model", android.os.Build.MODEL);
        newMap.put("network", String.valueOf(NetTowerUtil.getNetworkState(context)));

        towerDelegate.setResult(newMap);
    }

    private void checkPlayVideo(final Tower<Map, Object> towerDelegate) {
        boolean isWifiConnected = NetTowerUtil.isWIFIConnected(context);
        final Map resultMap = new HashMap<String, String>();

        // wifi 环境下或wifi未连接但已经点击过确定，允许播放视频
        if (isWifiConnected || playWithoutWifiConfirmed) {
            resultMap.put("result", "0");
            towerDelegate.setResult(resultMap);
        } else {
            // The delegate gets its result only from a button press, so until one is pressed
            // nothing is sent.
            new AlertDialog.Builder(context)
                    .setMessage("您正在使用非WiFi网络播放视频，将会产生流量费用，确定播放？")
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel sends "1" and leaves the flag unset, so the dialog appears
                            // again on the next check.
                            resultMap.put("result", "1");
                            towerDelegate.setResult(resultMap);
                            dialog.dismiss();
                        }
                    }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resultMap.put("result", "0");
                    // Set before the result is sent, so every later check in this process skips
                    // the dialog even without WiFi.
                    playWithoutWifiConfirmed = true;
                    towerDelegate.setResult(resultMap);
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * Intercept event from js
     *
     * @param event event from js
     * @return is event intercept
     */
    @Override
    protected boolean interceptEvent(String event) {
        // Always declines, so events routed through the plain dispatch path never reach the four
        // commands above.
        return false;
    }
}

/*
 * Serves the CapturePicBridge request by reading the picker type from the request data and
 * branching on it.
 */
package com.lanvitor.android.h5.bridges.img;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;

public class CapturePicBridgeImp implements CapturePicBridge {


    @Override
    public void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower) {
        String pickerType = tower.getData().getPickerType();
        // A null picker type is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch (pickerType == null ? "" : pickerType) {
            case "camera":
            case "album":
            default:
                break;
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "CapturePicBridge";
    }
}

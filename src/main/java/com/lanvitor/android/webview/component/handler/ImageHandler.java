/*
 * Serves three JavaScript image calls (crop, pick or capture, and browse) by handing each to an
 * ImageComponent. interceptEvent registers a Jockey callback for a known name. Each callback turns
 * the payload map into a request item, attaches the raw map through injectPayloadData, and wraps
 * the item and its completion listener in a Tower passed to the component. The handler never
 * answers the page itself, so replying is left to the component through that Tower.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.h5.utils.MapUtil;

import java.util.ArrayList;
import java.util.Map;

public class ImageHandler extends Handler {

    private ImageComponent imageComponent;

    ImageHandler(TowerFragment towerFragment, ImageComponent imageComponent) {
        super(towerFragment);
        this.imageComponent = imageComponent;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Without a component no event is claimed, so nothing is registered and these names stay
        // unhandled here.
        if(imageComponent == null){
            return false;
        }

        boolean isFind = true;
        switch (event) {
            case "CutImageBridge":
                registerCutImageBridge();
                break;
            case "CapturePicBridge":
                registerCapturePicBridge();
                break;
            case "BrowsePicBridge":
                registerBrowsePicBridge();
                break;
            default:
                isFind = false;
                break;
        }

        return isFind;
    }

    private void registerBrowsePicBridge() {
        getJockey().on("BrowsePicBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, OnCompletedListener onCompletedListener) {
                ArrayList pics = MapUtil.optArrayList(map, "pics");
                int index = MapUtil.optInt(map, "index", 0);
                int canDelt = MapUtil.optInt(map, "enableDelete", 0);
                boolean enableDelete = false;
                // Any nonzero value enables deletion: 2 gives true, while 0 or a missing key gives
                // false.
                if (canDelt != 0) {
                    enableDelete = true;
                }
                ArrayList<String> picList = new ArrayList<>();
                // A missing pics list yields an empty list, and each element is cast to String, so
                // a non-string entry throws ClassCastException.
                if (pics != null) {
                    for (String url : (ArrayList<String>) pics) {
                        picList.add(url);
                    }
                }
                BrowseImageItem browseImageItem = new BrowseImageItem(picList, index, enableDelete);
                browseImageItem.injectPayloadData(map);

                // The listener travels with the item, so when and whether the call completes is up
                // to the component.
                Tower towerDelegate = new Tower(browseImageItem, onCompletedListener);
                imageComponent.onBrowsePics(towerDelegate);
            }
        });
    }

    private void registerCapturePicBridge() {
        getJockey().on("CapturePicBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, OnCompletedListener onCompletedListener) {
                int maxPicCount = MapUtil.optInt(map, "maxPicCount", 0);
                int startNum = MapUtil.optInt(map, "startNum", 0);
                // A missing type defaults to PICK_TYPE_ALL, while count, start number and picker
                // type default to 0, 0 and an empty string.
                String from = MapUtil.optString(map, "type", PickImageItem.PICK_TYPE_ALL);
                String pickerType = MapUtil.optString(map, "pickerType", "");
                PickImageItem pickImageItem = new PickImageItem(maxPicCount, startNum, from, pickerType);
                pickImageItem.injectPayloadData(map);

                Tower towerDelegate = new Tower(pickImageItem, onCompletedListener);
                imageComponent.onPickPic(towerDelegate);
            }
        });
    }

    private void registerCutImageBridge() {
        getJockey().on("CutImageBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, OnCompletedListener onCompletedListener) {
                // Absent dimensions default to 0 and an absent image URL to an empty string, and
                // no range check is made here before the item is built.
                int width = MapUtil.optInt(map, "width", 0);
                int height = MapUtil.optInt(map, "height", 0);
                String imageUrl = MapUtil.optString(map, "imageUrl", "");
                CutImageItem cutImageItem = new CutImageItem(imageUrl, width, height);
                cutImageItem.injectPayloadData(map);

                Tower towerDelegate = new Tower(cutImageItem, onCompletedListener);
                imageComponent.onCutImage(towerDelegate);
            }
        });
    }
}

/*
 * A background element built on the dynamic image element. Its height and image URL are picked
 * from maps keyed by a count. The count comes from an AutoHeightCountInterface stored in the view
 * root's extra data under "AutoHeightCountInterface". That provider is looked up lazily and cached
 * on first success. initSize sets the view root's size from the chosen height.
 */
package com.lanvitor.android.marketing.tangramui.background;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.image.ImageElementDynamic;

import java.util.Map;

public class BackgroundElement extends ImageElementDynamic {

    /**
     * This field is public, so a provider assigned here directly skips the extra-data lookup.
     */
    public AutoHeightCountInterface mHeightCountInterface;

    public BackgroundElement(Context context, DynamicViewRoot viewRoot, ElementData data) {
        super(context, viewRoot, data);
    }

    /**
     * When no provider is stored, this returns null, and the lookup runs again on every later
     * call.
     */
    public AutoHeightCountInterface getHeightCountInterface(){
        if(mHeightCountInterface == null){
            Object object = getViewRoot().getExtraData("AutoHeightCountInterface");
            if(object instanceof AutoHeightCountInterface){
                mHeightCountInterface = (AutoHeightCountInterface) object;
            }
        }
        return mHeightCountInterface;
    }

    public void initAutoImageUrl(@NonNull Map<String, Object> autoImageUrl) {
        if (getHeightCountInterface() != null) {
            // A count of 3 looks up key "3". A missing key or a value that is not a String leaves
            // the image unset, with no fallback.
            Object object = autoImageUrl.get(String.valueOf(getHeightCountInterface().getCount()));
            if (object instanceof String) {
                String url = (String) object;
                setImageURI(url, getViewRoot().getRenderCallback());
            }
        }

    }

    public void initSize(int width, @NonNull Map<String, Integer> autoHeight) {
        // -1 marks "no height found yet". A stored value of -1 therefore also falls through to the
        // default key.
        int height = -1;

        if(getHeightCountInterface() != null){
            Integer integer = autoHeight.get(String.valueOf(getHeightCountInterface().getCount()));
            if (integer != null) {
                height = integer;
            }
        }

        // Key "9" is the fallback. For count 4 with map {"9":300}, the height is 300. If neither
        // key is present, rendering fails with IllegalArgumentException.
        if (height == -1) {
            Integer integer = autoHeight.get(String.valueOf(9));
            if (integer != null) {
                height = integer;
            } else {
                throw new IllegalArgumentException("autoHeightParamsError");
            }
        }
        getViewRoot().setSize(width, height);
    }
}

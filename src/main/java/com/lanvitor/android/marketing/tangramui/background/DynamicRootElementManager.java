/*
 * Renders the "Background" root element. It creates a BackgroundElement, sets the view root's
 * scale coefficient and size, applies private props, then adds the element to the root. There are
 * two sizing modes. Without "autoHeight", the design is scaled uniformly to fit within
 * maxWidth×maxHeight. With it, the width is fitted to maxWidth, and the height is chosen from the
 * scaled autoHeight map by the element's count. Props are set by methods marked @ElementProp, with
 * sizes given in design units and scaled by the root's coefficient.
 */
package com.lanvitor.android.marketing.tangramui.background;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.HashMap;
import java.util.Map;

public class DynamicRootElementManager extends ElementManager<BackgroundElement> {

    @Override
    public String getName() {
        return "Background";
    }

    /**
     * A null return picks the fixed-size branch in renderView. Any Map here, even one with no
     * usable values, picks the auto-height branch.
     */
    private Map<String, Integer> getAutoHeightMap(ElementData elementData) {
        if (elementData.getPrivateProps() != null) {
            Object object = elementData.getPrivateProps().get("autoHeight");
            if (object instanceof Map) {
                return parseObjectMapToInteger((Map<String, Object>) object);
            }
        }
        return null;
    }

    /**
     * Converts numeric values to Integer. Doubles are rounded, so 120.6 becomes 121, and Longs are
     * narrowed. Strings, nulls and other types are dropped. A null input yields an empty map
     * rather than null.
     */
    public static Map<String, Integer> parseObjectMapToInteger(Map<String,Object> objectMap) {
        Map<String, Integer> map = new HashMap<>();
        if (objectMap != null) {
            for (String key : objectMap.keySet()) {
                Object object = objectMap.get(key);
                if(object instanceof Integer) {
                    map.put(key, (Integer) object);
                } else if(object instanceof Long) {
                    map.put(key, ((Long)object).intValue());
                } else if(object instanceof Double) {
                    map.put(key, (int) Math.round(((Double)object)));
                }
            }
        }
        return map;
    }

    /**
     * Values are replaced in place, and the same map is returned. With coefficient 0.5, 300
     * becomes 150.
     */
    public Map<String, Integer> getScaledMap(Map<String, Integer> autoHeightMap, float scaledCoefficient) {
        if (autoHeightMap != null) {
            for (String key : autoHeightMap.keySet()) {
                if(autoHeightMap.get(key) != null) {
                    autoHeightMap.put(key, Math.round(autoHeightMap.get(key) * scaledCoefficient));
                }
            }
        }
        return autoHeightMap;
    }

    @Override
    public BackgroundElement createViewInstance(Context context, DynamicViewRoot parent, ElementData data) {
        return new BackgroundElement(context, parent, data);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        // The element is created first because the auto-height branch sizes the root through it.
        BackgroundElement element = createViewInstance(context, viewRoot, elementData);

        Map<String, Integer> autoHeight = getAutoHeightMap(elementData);
        if (autoHeight == null) {
            // Uses the smaller of the two fit ratios, so the whole design stays inside both
            // limits, then scales width and height by that ratio.
            viewRoot.setScaledCoefficient(getZoomCoefficient(viewRoot.getMaxHeight(), viewRoot.getMaxWidth(), elementData.getHeight(), elementData.getWidth()));
            viewRoot.initSize(viewRoot.getScaledInt(elementData.getWidth()), viewRoot.getScaledInt(elementData.getHeight()));
        } else {
            // Fits width only. With maxWidth 1080 and a design width of 750, the coefficient is
            // 1.44, and every autoHeight entry is scaled by it before initSize picks one, which
            // may throw if no key matches.
            viewRoot.setScaledCoefficient(Float.valueOf(viewRoot.getMaxWidth()) / elementData.getWidth());
            autoHeight = getScaledMap(autoHeight, viewRoot.getScaledCoefficient());
            element.initSize(viewRoot.getScaledInt(elementData.getWidth()), autoHeight);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        element.setLayoutParams(layoutParams);

        updatePrivateProps(element, elementData.getPrivateProps());//请保持该句在addView前显示调用

        viewRoot.addView(element);

    }

    @ElementProp(name = "backgroundColor")
    @Override
    public void setBackGroundColor(BackgroundElement backgroundElement, String backGroundColor) {
        // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        backgroundElement.setBackgroundColor(Color.parseColor(backGroundColor));
    }

    @ElementProp(name = "imageUrl")
    public void setImageUrl(BackgroundElement backgroundElement, String url) {

        // The image load reports to the view root's render callback, so the root hears when the
        // image finishes or fails.
        backgroundElement.setImageURI(url, backgroundElement.getViewRoot().getRenderCallback());
    }

    @ElementProp(name = "borderRadius")
    public void setBorderRadius(BackgroundElement backgroundElement, int radius) {
        // The radius is given in design units and is converted with the root's current
        // coefficient, which renderView sets before the props are applied.
        backgroundElement.setRadius(backgroundElement.getViewRoot().getScaledInt(radius));
    }

    @ElementProp(name = "autoImageUrl")
    public void setAutoImageUrl(BackgroundElement backgroundElement, Map<String, Object> autoImageUrl) {
        // The URL is chosen by the element's count; with no provider or no matching key, no image
        // is set.
        backgroundElement.initAutoImageUrl(autoImageUrl);
    }

    /**
     * The first local holds maxHeight/dataHeight and the second maxWidth/dataWidth; the smaller
     * one is returned. For a 600×1000 limit and a 400×500 design, 1000/500 = 2.0 and 600/400 =
     * 1.5, so the result is 1.5.
     */
    private float getZoomCoefficient(int maxHeight, int maxWidth, int dataHeight, int dataWidth) {
        float scaledWidth = Float.valueOf(maxHeight)/dataHeight;
        float scaledHeight = Float.valueOf(maxWidth)/dataWidth;
        if (scaledWidth >= scaledHeight) {
            return scaledHeight;
        } else {
            return scaledWidth;
        }
    }
}

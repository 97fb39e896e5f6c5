/*
 * Binds "CarImage" elements to CarImageElementDynamic. createViewInstance builds the view, and the
 * @ElementProp setters pass border, radius, image URL and background properties to it. Border size
 * and radius go through the view root's getScaledInt first. No gravity, radii-list or visibility
 * properties are declared here, so the layout uses the view's own center-inside scale type.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage;

import android.content.Context;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

public class CarImageElementManager extends ElementManager<CarImageElementDynamic> {


    @ElementProp(name = "borderColor")
    public void setBorderColor(CarImageElementDynamic element, String value) {
        element.setBorderColor(value);
    }

    @ElementProp(name = "borderRadius")
    public void setBorderRadius(CarImageElementDynamic element, int value) {
        // One scaled radius is applied to all four corners, because no per-corner property is
        // declared for this element.
        element.setRadius(element.getViewRoot().getScaledInt(value));
    }

    @ElementProp(name = "borderSize")
    public void setBorderSize(CarImageElementDynamic element, int value) {
        element.setBorderSize(element.getViewRoot().getScaledInt(value));
    }


    @ElementProp(name = "imageUrl")
    public void setImageUrl(CarImageElementDynamic element, String value) {
        // The view root's render callback goes with the URL. The view reports the result 300 ms
        // after Fresco finishes, and a null callback falls back to a load that reports nothing.
        element.setImageURI(value, element.getViewRoot().getRenderCallback());
    }

    @Override
    @ElementProp(name = "backgroundColor")
    public void setBackGroundColor(CarImageElementDynamic element, String value) {
        // The base handling runs first, then the view's overlay color is set to the same string.
        super.setBackGroundColor(element, value);
        element.setOverlayColor(value);
    }

    @Override
    public CarImageElementDynamic createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new CarImageElementDynamic(context, viewRoot, elementData);
    }

    @Override
    public String getName() {
        // The element type name this manager is registered under, which differs from
        // ImageElementManager's "Image".
        return "CarImage";
    }
}

/*
 * Lets a child view expose its root, source data and generated output data to the canvas.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.List;

public interface ViewElement {
    DynamicViewRoot getViewRoot();

    List<ElementData> getGeneratedElementData();

    ElementData getOriginElementData();
}

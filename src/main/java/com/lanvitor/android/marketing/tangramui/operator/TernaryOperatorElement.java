/*
 * Holds one TernaryOperator element and, once told whether its condition holds, parses one of two
 * JSON-encoded child element lists from its private props and hands them to the view root for
 * rendering. The manager constructs it and calls renderElements, and the public constants name the
 * private-prop keys and operator types that the manager reads.
 */
package com.lanvitor.android.marketing.tangramui.operator;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Tangram的三目运算符
 */
public class TernaryOperatorElement extends FrameLayout implements ViewElement {

    private DynamicViewRoot mViewRoot;
    private ElementData mElementData;
    private Gson gson = new Gson();
    /**
     * Reused buffer for the chosen children; it is cleared at the start of every renderElements
     * call so that repeated calls don't accumulate entries.
     */
    private final List<ElementData> mFinalElements = new ArrayList<>();

    public static final String PRIVATE_PROPS_TEXT_LENGTH_LIMIT = "textLimit";
    public static final String TERNARY_OPERATOR_TEXT_LENGTH_LIMIT = "TextLengthLimit";
    public static final String TERNARY_OPERATOR_TEXT_CHINESE_LENGTH_LIMIT = "ChineseTextLengthLimit";
    public static final String PRIVATE_PROPS_TEXT_CONTENT = "textContent";

    public TernaryOperatorElement(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super(context);
        this.mViewRoot = viewRoot;
        this.mElementData = elementData;
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        return null;
    }

    @Override
    public ElementData getOriginElementData() {
        return mElementData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }

    /**
     * satisfied selects the beforeElements JSON, otherwise afterElements; if either prop isn't a
     * String, it returns before touching the view root, leaving the list empty.
     */
    public void renderElements(boolean satisfied) {
        mFinalElements.clear();
        Object tempBeforeElements = mElementData.getPrivateProp("beforeElements");
        Object tempAfterElements = mElementData.getPrivateProp("afterElements");
        if (!(tempBeforeElements instanceof String) || !(tempAfterElements instanceof String)) {
            String error = "Json Error :" + mElementData.getPrivateProps();
            return;
        }
        String beforeElements = (String) tempBeforeElements;
        String afterElements = (String) tempAfterElements;
        String elements = satisfied ? beforeElements : afterElements;
        // The anonymous TypeToken subclass keeps the List<ElementData> generic type, so Gson
        // builds ElementData items rather than maps.
        Type type = new TypeToken<List<ElementData>>() {
        }.getType();
        List<ElementData> elementDataList = gson.fromJson(elements, type);
        // Gson returns null for empty input; in that case an empty list still goes to addView.
        if (elementDataList != null) {
            mFinalElements.addAll(elementDataList);
        }
        mViewRoot.addView(mFinalElements);
    }
}

/*
 * Base for element renderers: a subclass builds one view type from ElementData, and renderView
 * creates it, gives it root-generated FrameLayout params, scales size and margins through the
 * root, applies the type's private props and adds it to the root. Private props are routed by
 * ElementManagersPropsUpdater to this manager's public methods marked with ElementProp, including
 * the backgroundColor and rotation setters declared here.
 */
package com.lanvitor.android.marketing.tangramcore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.base.ElementManagersPropsUpdater;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicNumber;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.Map;

public abstract class ElementManager<V extends View> {

    public abstract V createViewInstance(Context context, DynamicViewRoot root, ElementData data);

    /**
     * Width, height and margins come unscaled from the data and are multiplied by the root's
     * coefficient; for example a width of 100 at coefficient 1.5 becomes 150 pixels.
     */
    public void updatePublicProps(V view, ElementData data, DynamicNumber numRatio) {
        setSize(view,
                numRatio.getScaledInt(data.getWidth()),
                numRatio.getScaledInt(data.getHeight()));
        setPosition(view, data.getCoordinateSystem(),
                numRatio.getScaledInt(data.getHorizontalMargin()),
                numRatio.getScaledInt(data.getVerticalMargin()));
    }

    /**
     * Edits the view's existing params in place, so they must already be set; any negative size
     * means wrap content.
     */
    public void setSize(V view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height >= 0) {
            params.height = height;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (width >= 0) {
            params.width = width;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
    }

    public void setPosition(V view, String coordinateSystem, int x, int y) {
        // The cast requires FrameLayout params, which renderView installs before this runs.
        // LeftTop keeps the default gravity so margins count from the top-left; RightBottom pins
        // the view to the bottom-end corner so margins count from there; any other value leaves
        // the params unchanged.
        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) view.getLayoutParams());
        if ("LeftTop".equals(coordinateSystem)) {
            lp.leftMargin = x;
            lp.topMargin = y;
        } else if ("RightBottom".equals(coordinateSystem)) {
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            lp.rightMargin = x;
            lp.bottomMargin = y;
        }
        view.setLayoutParams(lp);
    }

    @ElementProp(name = "backgroundColor")
    public void setBackGroundColor(V v, String colorStr) {
        // Strings that Color.parseColor rejects leave the current background unchanged.
        try {
            v.setBackgroundColor(Color.parseColor(colorStr));
        } catch (IllegalArgumentException iae) {
            // Empty to ignore IllegalArgumentException
        }
    }

    @ElementProp(name = "rotation")
    public void setRotation(V v, float rotation) {
        v.setRotation(rotation);
    }

    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData data) {
        // Params must be set before updatePublicProps, since setSize and setPosition edit them in
        // place.
        V view = createViewInstance(context, viewRoot, data);
        view.setLayoutParams(viewRoot.generateNormalLayoutParams());
        updatePublicProps(view, data, viewRoot);
        updatePrivateProps(view, data.getPrivateProps());
        viewRoot.addView(view, view.getLayoutParams());
    }

    public abstract String getName();

    public void updatePrivateProps(V view, @Nullable Map<String, Object> props) {
        if (props == null) {
            return;
        }
        ElementManagersPropsUpdater.updateProps(this, view, props);
    }
}

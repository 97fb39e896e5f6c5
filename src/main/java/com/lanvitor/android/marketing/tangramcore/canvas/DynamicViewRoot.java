/*
 * Canvas FrameLayout that renders a list of ElementData by handing each item to the manager
 * registered for its type, scaling element sizes through its own zoom coefficient. renderView
 * posts the rebuild to the view's message queue, clearing old children first, and when a callback
 * is given wraps it in a CallbackQueue whose start is posted after the children are added, so
 * callbacks obtained through getRenderCallback during creation count toward the result. A new
 * render detaches the previous queue so a stale render cannot report to its caller.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DynamicViewRoot extends FrameLayout implements DynamicNumber {
    public int mActualWidth;
    public int mActualHeight;
    public int mMaxHeight;
    public int mMaxWidth;
    public float mZoomCoefficient = 1F;

    public CallbackQueue mCurrentCallbackQueue = null;

    public DynamicViewRoot(Context context) {
        super(context);
    }

    public DynamicViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicViewRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on each render; the max size is captured from the current width and height only while
     * max height is still 0, so the first captured dimensions stick.
     */
    private void init() {
        mActualWidth = mActualHeight = 0;
        if (getMaxHeight() == 0) {
            setMaxHeight(getHeight());
            setMaxWidth(getWidth());
        }
    }

    public void addView(List<ElementData> childrenData) {
        for (int i = 0; i < childrenData.size(); i++) {
            ElementData data = childrenData.get(i);
            ElementManager mgr = ParseBridge.getElementManger(data);
            // Types without a registered manager are skipped silently.
            if (mgr == null) {
                continue;
            }
            mgr.renderView(getContext(), this, data);
        }
    }

    public FrameLayout.LayoutParams generateNormalLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public List<ElementData> generateOutputElementData() {
        List<ElementData> dataList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Output is the concatenation of each ViewElement child's list in child order; other
            // children and null lists add nothing.
            if (!(child instanceof ViewElement)) {
                continue;
            }
            List<ElementData> tempList = ((ViewElement) child).getGeneratedElementData();
            if (tempList == null) {
                continue;
            }
            dataList.addAll(tempList);
        }
        return dataList;
    }

    public View getElementByData(ElementData data) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ViewElement)) {
                continue;
            }
            ElementData originData = ((ViewElement) child).getOriginElementData();
            if (originData == null) {
                continue;
            }
            // Matching uses equals against each child's origin data, returning the first hit or
            // null when none matches.
            if (data.equals(originData)) {
                return child;
            }
        }
        return null;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    @Override
    public float getScaledCoefficient() {
        return mZoomCoefficient;
    }

    @Override
    public void setScaledCoefficient(float zoomCoefficient) {
        mZoomCoefficient = zoomCoefficient;
    }

    @Override
    public float getScaledFloat(float actualValue) {
        return actualValue * getScaledCoefficient();
    }

    @Override
    public int getScaledInt(int actualValue) {
        // Rounds after scaling, e.g. 7 at coefficient 1.5 is 10.5 and becomes 11.
        return Math.round(actualValue * getScaledCoefficient());
    }


    public void initSize(int widthLimit, int heightLimit) {
        setSize(widthLimit, heightLimit);
    }

    public void renderView(List<ElementData> elements) {
        renderView(elements, null);
    }

    public void resetView() {
        removeAllViews();
    }

    public void setSize(int width, int height) {
        mActualWidth = width;
        mActualHeight = height;
        // Edits the existing params, so this root must already have layout params, typically from
        // being attached to a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    @Nullable
    public RenderCallback getRenderCallback() {
        // Returns null when the current render has no callback; otherwise each call adds one more
        // result that must report before the final callback fires.
        return mCurrentCallbackQueue == null ?
                null : mCurrentCallbackQueue.generateCallback();
    }

    public void renderView(List<ElementData> elements, RenderCallback callback) {
        Objects.requireNonNull(elements, "ElementData could not be null");
        // Detaching stops the old queue from notifying its caller even if its callbacks still
        // report.
        if (mCurrentCallbackQueue != null) {
            mCurrentCallbackQueue.detach();
            mCurrentCallbackQueue = null;
        }
        if (callback != null) {
            mCurrentCallbackQueue = new CallbackQueue(new RenderCallback() {
                @Override
                public void drawFailed(String reason) {
                    callback.drawFailed(reason);
                }

                @Override
                public void drawSucceed() {
                    // Redraws, then waits 500 ms before telling the caller the render succeeded.
                    invalidate();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.drawSucceed();
                        }
                    }, 500L);
                }
            });
        }
        // Captured so the posted work refers to this render's queue, not one installed by a later
        // call.
        final CallbackQueue queue = mCurrentCallbackQueue;
        post(new Runnable() {
            @Override
            public void run() {
                init();
                resetView();
                addView(elements);
                if (queue != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer renderView call replaces the current queue, so a superseded
                            // queue is never started and its final callback never fires.
                            if (queue == mCurrentCallbackQueue) {
                                queue.start();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Arbitrary keyed values attached to the canvas through the methods below; a later put with
     * the same key replaces the earlier value.
     */
    public final Map<String, Object> mExtraDataMap = new HashMap<>();

    public void putExtraData(String type, Object data) {
        mExtraDataMap.put(type, data);
    }

    public Object getExtraData(String type) {
        return mExtraDataMap.get(type);
    }

    public void removeExtraData(String type) {
        mExtraDataMap.remove(type);
    }
}

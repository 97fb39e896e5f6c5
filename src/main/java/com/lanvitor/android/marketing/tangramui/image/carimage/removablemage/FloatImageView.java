/*
 * Shows a translucent floating copy of a dragged car image element over a DynamicViewRoot,
 * highlights the other visible car images under the touch point, and on release swaps image URLs
 * with the one underneath. The constructor snapshots the root's other visible
 * CarImageElementDynamic children once. After that, addView attaches the preview, moveView follows
 * the touch and auto-scrolls, and cancelView removes it and performs the swap. Touch coordinates
 * are read relative to the dragged element, so all three methods must receive events from that
 * element's touch stream.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.removablemage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramui.TangramUI;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementDynamic;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class FloatImageView extends SimpleDraweeView {

    private int mWidth;
    private int mHeight;
    private final List<CarImageElementDynamic> mOtherCarImageList = new ArrayList<>();
    private DynamicViewRoot mViewRoot;
    private CarImageElementDynamic mCarElement;

    public FloatImageView(Context context, DynamicViewRoot ui, CarImageElementDynamic ce) {
        super(context, new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build());
        init(context, ui, ce);
    }

    private void init(Context context, DynamicViewRoot ui, CarImageElementDynamic ce) {
        // The preview is a square of scaled size; moveView subtracts half of each side so the
        // touch point sits at its centre.
        mWidth = ui.getScaledInt(320);
        mHeight = ui.getScaledInt(320);
        this.mViewRoot = ui;
        this.mCarElement = ce;
        setAlpha(0.85f);
        FrameLayout.LayoutParams layoutParams = mViewRoot.generateNormalLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);
        // The drop-target list is filled only here, so car images that become visible or are added
        // after construction are never considered.
        mOtherCarImageList.clear();
        for (int i = 0; i < mViewRoot.getChildCount(); i++) {
            final View view = mViewRoot.getChildAt(i);
            // The dragged element itself is excluded so it can never be its own drop target.
            if (view instanceof CarImageElementDynamic && view != mCarElement) {
                CarImageElementDynamic v = (CarImageElementDynamic) view;
                if (v.isActualVisible()) {
                    mOtherCarImageList.add(v);
                }
            }
        }
    }

    public void addView(MotionEvent event) {
        // This guards against attaching the same view twice when addView is called again on a live
        // preview.
        if (mViewRoot.indexOfChild(this) < 0) {
            mViewRoot.addView(this, getLayoutParams());
        }

        setImageURI(mCarElement.getImageUrl());
        setOtherCarImageBorder();
        moveView(event);
    }

    public void moveView(MotionEvent event) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        // Adding the element's left/top turns element-relative touch coordinates into root
        // coordinates. For example, left 100 and event x 40 give x 140; with width 320, leftMargin
        // becomes 140 - 160 = -20.
        int x = (int) (mCarElement.getLeft() + event.getX());
        int y = (int) (mCarElement.getTop() + event.getY());
        layoutParams.leftMargin = (int) (x - 0.5 * mWidth);
        layoutParams.topMargin = (int) (y - 0.5 * mHeight);
        setLayoutParams(layoutParams);
        checkIsAttachView(x, y);

        // Auto-scroll the enclosing ScrollView when the dragged image reaches its visible edge
        ScrollView sv = null;
        if (mViewRoot.getParent() instanceof LinearLayout
                && mViewRoot.getParent().getParent() instanceof ScrollView) {
            sv = (ScrollView) mViewRoot.getParent().getParent();
        }
        if (sv != null) {
            // svy0 is the visible top of the scroll view expressed in root coordinates. The view
            // scrolls up by 10 px while the root's top is hidden and the preview reaches that
            // line. It scrolls down while the root extends past the visible bottom and the preview
            // reaches it.
            int svy0 = sv.getScrollY() - mViewRoot.getTop();
            if (svy0 > 0 && getTop() <= svy0) {
                sv.smoothScrollBy(0, -10);
            } else if ((mViewRoot.getBottom() >= sv.getScrollY() + sv.getHeight())
                    && (getBottom() >= svy0 + sv.getHeight())) {
                sv.smoothScrollBy(0, 10);
            }
        }
    }

    private void checkIsAttachView(int x, int y) {
        for (CarImageElementDynamic ce : mOtherCarImageList) {
            // Bounds are inclusive, so a point on a shared edge marks both neighbours here, while
            // findAttachedView returns only the first one in list order.
            if (x >= ce.getLeft() && x <= ce.getRight()
                    && y >= ce.getTop() && y <= ce.getBottom()) {
                ce.setTargetMaskLayer();
            } else {
                ce.clearTargetMaskLayer();
            }
        }
    }

    private CarImageElementDynamic findAttachedView(int x, int y) {
        for (CarImageElementDynamic ce : mOtherCarImageList) {
            if (x >= ce.getLeft() && x <= ce.getRight()
                    && y >= ce.getTop() && y <= ce.getBottom()) {
                return ce;
            }
        }
        return null;
    }

    /**
     * 更改竞品图片的属性
     */
    public void setOtherCarImageBorder() {
        for (CarImageElementDynamic ce : mOtherCarImageList) {
            ce.setTargetBorderColor();
        }
    }

    /**
     * 更改竞品图片的属性
     */
    public void cancelOtherCarImage() {
        for (CarImageElementDynamic ce : mOtherCarImageList) {
            ce.clearTargetMaskLayer();
            ce.clearTargetBorderColor();
        }
    }

    /**
     * 取消view
     */
    public void cancelView(MotionEvent event) {
        // Highlights are cleared from every candidate before the drop target is resolved.
        mViewRoot.removeView(this);
        cancelOtherCarImage();
        int x = (int) (mCarElement.getLeft() + event.getX());
        int y = (int) (mCarElement.getTop() + event.getY());

        CarImageElementDynamic attachCe = findAttachedView(x, y);
        if (attachCe != null) {
            TangramUI.bury("APP_PUZZLE_CHANGE-LOCATION");
            // The target's URL is saved first, because the next line overwrites it.
            String un = attachCe.getImageUrl();
            attachCe.changeImageUrl(mCarElement.getImageUrl());
            mCarElement.changeImageUrl(un);
            mCarElement.layout(0, 0, 0, 0);
            attachCe.layout(0, 0, 0, 0);
        }
    }
}

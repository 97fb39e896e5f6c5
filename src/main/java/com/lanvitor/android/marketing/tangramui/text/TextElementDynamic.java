/*
 * Text view for the Text element, with an optional outline drawn beneath the normal text. The
 * manager configures it through public setters. setStrokeColor or setStrokeWidth creates the
 * outline paint, and onDraw then copies the current text paint's size, typeface, flags and alpha
 * into it before each draw.
 */
package com.lanvitor.android.marketing.tangramui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

/**
 * Text Element View
 */
public class TextElementDynamic extends AppCompatTextView implements ViewElement {

    private DynamicViewRoot mViewRoot;
    private ElementData mData;
    private TextPaint mStrokePaint;

    public TextElementDynamic(Context context, DynamicViewRoot viewRoot, ElementData data) {
        super(context);
        this.mViewRoot = viewRoot;
        this.mData = data;
        init();
    }

    /**
     * Top gravity and no font padding keep the text flush with the element's top edge; END
     * ellipsis trims overflow unless fitWidth clears it.
     */
    private void init() {
        setGravity(Gravity.TOP);
        setIncludeFontPadding(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        // Always a single entry: a copy of this element's own data.
        List<ElementData> lsit = new ArrayList<>(1);
        lsit.add(getOriginElementData().copy());
        return lsit;
    }

    @Override
    public ElementData getOriginElementData() {
        return mData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mStrokePaint != null) {
            TextPaint paint = this.getPaint();
            mStrokePaint.setTextSize(paint.getTextSize());
            mStrokePaint.setTypeface(paint.getTypeface());
            mStrokePaint.setFlags(paint.getFlags());
            mStrokePaint.setAlpha(paint.getAlpha());
            String s = getText().toString();
            // The outline is centred horizontally across the full view width at the text baseline,
            // and then super.onDraw paints the filled text over it.
            canvas.drawText(s, (getWidth() - mStrokePaint.measureText(s)) / 2,
                    getBaseline(), mStrokePaint);
        }
        super.onDraw(canvas);
    }

    public void setDeleteLine() {
        // Because onDraw copies the paint flags, the strike-through also appears in the outline.
        int flags = this.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
        getPaint().setFlags(flags);
    }

    public void setStrokeColor(@ColorInt int color) {
        // Either stroke setter creates the paint on first use, so calling only one still enables
        // the outline, with the other attribute left at its default.
        if (mStrokePaint == null) {
            mStrokePaint = new TextPaint();
        }
        mStrokePaint.setColor(color);
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int width) {
        if (mStrokePaint == null) {
            mStrokePaint = new TextPaint();
        }
        mStrokePaint.setStrokeWidth(width);
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }
}

/*
 * Pairs a CompoundAttr with the content drawn for it: either text with its TextPaint, an in-memory
 * Bitmap, or an image File. Which one it holds depends on the constructor used. The content fields
 * that constructor does not set stay null.
 */
package com.lanvitor.support.marketMultiPic.bean;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.io.File;

public class CompoundElement {
    private CompoundAttr mCompoundAttr;
    private Bitmap mPicBitmap;
    private CharSequence mText;
    private TextPaint mTxtPaint;
    private float mSpacingmult = 1.0f;//文字上下行间距的比例
    public float getSpacingmult() {
        return mSpacingmult;
    }
    public void setSpacingmult(float spacingmult) {
        mSpacingmult = spacingmult;
    }
    /**
     * The picture of this element.
     * 待合成图片文件
     */
    private File mPicFile;

    public CompoundElement(CompoundAttr compoundAttr, TextPaint textPaint, CharSequence text) {
        mCompoundAttr = compoundAttr;
        mTxtPaint = textPaint;
        mText = text;
    }

    public CompoundElement(CompoundAttr compoundAttr, Bitmap bitmap) {
        this.mCompoundAttr = compoundAttr;
        this.mPicBitmap = bitmap;
    }

    public CompoundElement(CompoundAttr compoundAttr, File file) {
        this.mCompoundAttr = compoundAttr;
        this.mPicFile = file;
    }

    public CompoundAttr getCompoundAttr() {
        return mCompoundAttr;
    }

    public Bitmap getPicBitmap() {
        return mPicBitmap;
    }

    public File getPicFile() {
        return mPicFile;
    }

    public CharSequence getText() {
        return mText;
    }

    public TextPaint getTxtPaint() {
        return mTxtPaint;
    }

}

/*
 * Pairs a CompoundAttr with the content to draw for it: an image file, a ready bitmap, or a text
 * with its paint. Each constructor fills only its own content fields and leaves the others null,
 * so the kind of content can be told by which getter returns a non-null value.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.io.File;

/**
 * 根据 compoundList 获取的元素 以及其属性
 *
 */
public class CompoundElement {

    /**
     * 位图 文件
     */
    private File         mPicFile;
    /**
     * 控制 合图逻辑的 字段
     */
    private CompoundAttr mCompoundAttr;
    /**
     * 图片 bitmap
     */
    private Bitmap       mPicBitmap;
    /**
     * 文字 合成信息
     */
    private CharSequence mText;
    /**
     * 字体  Paint
     */
    private TextPaint    mTxtPaint;
    /**
     * 行间距
     */
    private float        mSpacingmult = 1.0f;

    /**
     * @param mCompoundAttr 属性，控制合成规则
     */
    public CompoundElement(CompoundAttr mCompoundAttr, File mPicFile) {
        this.mCompoundAttr = mCompoundAttr;
        this.mPicFile = mPicFile;
    }

    public CompoundElement(CompoundAttr mCompoundAttr, Bitmap mPicBitmap) {
        this.mCompoundAttr = mCompoundAttr;
        this.mPicBitmap = mPicBitmap;
    }

    /**
     * Text elements keep the caller's TextPaint and CharSequence; the line spacing multiplier
     * starts at 1.0 and can be changed with setSpacingmult.
     */
    public CompoundElement(CompoundAttr mCompoundAttr, TextPaint mPaint, CharSequence mText) {
        this.mCompoundAttr = mCompoundAttr;
        this.mTxtPaint = mPaint;
        this.mText = mText;
    }

    public float getSpacingmult() {
        return mSpacingmult;
    }

    public void setSpacingmult(float mSpacingmult) {
        this.mSpacingmult = mSpacingmult;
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

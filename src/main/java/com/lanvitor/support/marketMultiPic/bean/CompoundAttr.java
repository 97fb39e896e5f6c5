/*
 * Describes one element of a composed picture: its kind, anchor position, and size and margins
 * given in design-screen pixels. Callers build it with chained setters that each return this.
 * calcActualSize then turns those design values into device pixels with one scale factor, taken
 * from the real screen width or height. It overwrites the stored size and margins in place, and
 * callers read the results through the getters after that step.
 */
package com.lanvitor.support.marketMultiPic.bean;

import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;

/**
 * 合成要素属性
 */
public class CompoundAttr {

    /**
     * Element kinds stored through setType. Every value from 1 to 28 is used exactly once, with 28
     * placed out of numeric order after 20.
     */
    public static final int TYPE_LABEL = 1;                //标签
    public static final int TYPE_LOGO_ICON = 2;            //logo
    public static final int TYPE_DISCOUNT_PRICE = 3;       //特惠价
    public static final int TYPE_ORIGINAL_PRICE = 4;       //原车价
    public static final int TYPE_DISCOUNT_BG = 5;          //活动背景图
    public static final int TYPE_DESCRIPTION = 6;          //车辆描述
    public static final int TYPE_REPS_ICON = 7;            //销售顾问头像
    public static final int TYPE_REPS_NAME = 8;            //销售顾问名字
    public static final int TYPE_REPS_MOBILE = 9;          //销售顾问电话
    public static final int TYPE_SUMMARY = 10;             //文案
    public static final int TYPE_QR_CODE = 11;             //二维码
    public static final int TYPE_CAR = 12;                 //车图
    public static final int TYPE_TITLE = 13;               //标题（黄车封面模板标题）
    public static final int TYPE_TITLE_BG = 14;            //标题背景（黄车封面模板）
    public static final int TYPE_QR_DESCRIPTION = 15;      //二维码描述（如：长按保存二维码）
    public static final int TYPE_LOGO_BANNER = 16;          //logo底图（如：限时特卖）
    public static final int TYPE_TITLE_LOGO_TEXT = 17;     //标题Logo的文字部分（如：on）
    public static final int TYPE_BIG_LOGO = 18;            //闲鱼的大logo图片
    public static final int TYPE_SALES_CONSULTANT = 19;    //销售顾问圆环
    public static final int TYPE_CAR_DESCRIPTION = 20;     //车辆类型
    public static final int TYPE_CAR_DESCRIPTION_DES = 28;     //车辆类型文案描述
    public static final int TYPE_OWL_SUMMARY_BG = 21;      //猫头鹰文案底图
    public static final int TYPE_OWL_PRICE = 22;           //猫头鹰价格部分
    public static final int TYPE_OWL_SLOGAN_DSC = 23;      //猫头鹰价格部分Slogan text
    public static final int TYPE_OWL_SLOGAN_30_PERCENT = 24;//猫头鹰Slogan Logo部分
    public static final int TYPE_OWL_QR_OWL = 25;          //猫头鹰 猫头鹰部分
    public static final int TYPE_OWL_QR_SLOGAN = 26;       //猫头鹰二维码 logo部分
    public static final int TYPE_OWL_QR_DESCRIPTION = 27;  //猫头鹰二维码 底部标签

    /**
     * Anchor positions for setPos, numbered clockwise from Top at 0 to LeftTop at 7.
     */
    public static final int Top = 0;
    public static final int RightTop = 1;
    public static final int Right = 2;
    public static final int RightBottom = 3;
    public static final int Bottom = 4;
    public static final int LeftBottom = 5;
    public static final int Left = 6;
    public static final int LeftTop = 7;

    /**
     * Chooses which screen dimension drives the scale factor in calcActualSize.
     */
    public static final int DEPEND_ON_WIDTH = 1;// 适配依据在宽
    public static final int DEPEND_ON_HEIGHT = 2;// 适配依据在高
    private int mScaleDependOn = DEPEND_ON_WIDTH;
    private int mDesignScreenWidth;
    private int mDesignScreenHeight;
    /**
     * Stays 1 unless setScaleFactor or calcActualSize changes it. If mScaleDependOn matches
     * neither constant, calcActualSize keeps this value and scales by it.
     */
    private float mScaleFactor = 1;
    private int marginTop;
    private int marginRight;
    private int marginLeft;
    private int marginBottom;
    /**
     * Not read anywhere in this class; it is only exposed through isFixedMargin and
     * setFixedMargin.
     */
    private boolean mIsFixedMargin = true;
    private int mPos;
    private int mType;
    private int mWidth;
    private int mHeight;

    public CompoundAttr() {}

    /**
     * 计算元素在实际屏幕中显示的尺寸
     */
    public void calcActualSize() {
        // The matching design dimension must be set to a non-zero value first. Float division by
        // zero gives an infinite or NaN factor, and the int casts below then give meaningless
        // sizes.
        if (mScaleDependOn == DEPEND_ON_WIDTH) {
            // 根据宽适配
            mScaleFactor = ScreenUtil.getWidth(MultiPicManager.getInstance().getContext()) * 1f / mDesignScreenWidth;
        } else if (mScaleDependOn == DEPEND_ON_HEIGHT) {
            // 根据高适配
            mScaleFactor = ScreenUtil.getHeight(MultiPicManager.getInstance().getContext())* 1f / mDesignScreenHeight;
        }

        // Example: a design width of 750 on a screen 1080 pixels wide gives a factor of 1.44, so a
        // width of 100 becomes 144 and a margin of 25 becomes 36; the int cast drops fractions.
        // Because the fields are overwritten, a second call scales them again (144 becomes 207),
        // so call this once per attribute.
        mWidth = (int) (mWidth * mScaleFactor);
        mHeight = (int) (mHeight * mScaleFactor);

        marginLeft = (int) (marginLeft * mScaleFactor);
        marginRight = (int) (marginRight * mScaleFactor);
        marginTop = (int) (marginTop * mScaleFactor);
        marginBottom = (int) (marginBottom * mScaleFactor);
    }

    public int getDesignScreenHeight() {
        return mDesignScreenHeight;
    }

    public int getDesignScreenWidth() {
        return mDesignScreenWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getPos() {
        return mPos;
    }

    public int getScaleDependOn() {
        return mScaleDependOn;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isFixedMargin() {
        return mIsFixedMargin;
    }

    /**
     * Setters return this so one expression can configure an attribute. They store raw design
     * values, which only calcActualSize converts.
     */
    public CompoundAttr setDesignScreenHeight(int designScreenHeight) {
        mDesignScreenHeight = designScreenHeight;
        return this;
    }

    public CompoundAttr setDesignScreenWidth(int designScreenWidth) {
        mDesignScreenWidth = designScreenWidth;
        return this;
    }

    public CompoundAttr setFixedMargin(boolean fixedMargin) {
        mIsFixedMargin = fixedMargin;
        return this;
    }

    public CompoundAttr setHeight(int height) {
        mHeight = height;
        return this;
    }

    public CompoundAttr setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public CompoundAttr setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public CompoundAttr setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public CompoundAttr setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public CompoundAttr setPos(int pos) {
        mPos = pos;
        return this;
    }

    public CompoundAttr setScaleDependOn(int scaleDependOn) {
        mScaleDependOn = scaleDependOn;
        return this;
    }

    /**
     * A factor set here only lasts when mScaleDependOn matches neither dependency constant.
     * Otherwise calcActualSize replaces it with a factor computed from the screen.
     */
    public CompoundAttr setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
        return this;
    }

    public CompoundAttr setType(int type) {
        mType = type;
        return this;
    }

    public CompoundAttr setWidth(int width) {
        mWidth = width;
        return this;
    }
}

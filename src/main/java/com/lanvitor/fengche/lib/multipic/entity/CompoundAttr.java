/*
 * Describes one element to place when composing an image: which kind of element it is (the TYPE_
 * codes), where it sits relative to the center picture (the position codes), its size and margins
 * in design pixels, and how to scale them to the device screen. Callers chain the setters, each of
 * which returns this, to fill in design values. They then call calcActualSize once, which converts
 * width, height and the four margins in place to screen pixels. After that, the getters return the
 * scaled values.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;

/**
 * 控制合成逻辑的属性
 *
 */
@SuppressWarnings("ALL")
public class CompoundAttr {

    //标识 位于车描述的下面一个元素
    public static final int TYPE_CAR_DESCRIPTION_DES = 28;
    //标识 车二维码描述下面的元素（猫眼二维码）
    public static final int TYPE_OWL_QR_DESCRIPTION = 27;
    //标识 猫眼二维码下面描述文字
    public static final int TYPE_OWL_QR_SLOGAN = 26;
    //标识 猫眼二维码 猫眼元素
    public static final int TYPE_OWL_QR_OWL = 25;
    //标识 猫眼封面展示30%的元素
    public static final int TYPE_OWL_SLOGAN_30_PERCENT = 24;
    //标识 猫眼封面展示熊易购描述信息
    public static final int TYPE_OWL_SLOGAN_DSC = 23;
    //标识 猫眼封面展示真实价格
    public static final int TYPE_OWL_PRICE = 22;
    //标识 猫眼封面展示标题背景
    public static final int TYPE_OWL_SUMMARY_BG = 21;
    //标识 车描述文字的合成
    public static final int TYPE_CAR_DESCRIPTION = 20;
    //标识 销售顾问 集合的合成元素
    public static final int TYPE_SALES_CONSULTANT = 19;
    //标识 悬浮在图片左下面有背景的 logo标识
    public static final int TYPE_BIG_LOGO = 18;
    //标识 显示logo和 文案的标题
    public static final int TYPE_TITLE_LOGO_TEXT = 17;
    //标识 店铺Logo后面的黄色背景图片
    public static final int TYPE_LOGO_BANNER = 16;
    //标识 为二维码添加描述的样式（新）
    public static final int TYPE_QR_DESCRIPTION = 15;
    //标识 图片描述后面的title背景
    public static final int TYPE_TITLE_BG = 14;
    //标识 图片描述
    public static final int TYPE_TITLE = 13;
    //标识 元素为车辆图片
    public static final int TYPE_CAR = 12;
    //标识 图片合成元素为 二维码
    public static final int TYPE_QR_CODE = 11;
    //标识 车摘要文案
    public static final int TYPE_SUMMARY = 10;
    //标识 顾问电话号码
    public static final int TYPE_REPS_MOBILE = 9;
    //标识 顾问姓名
    public static final int TYPE_REPS_NAME = 8;
    //标识 顾问图标
    public static final int TYPE_REPS_ICON = 7;
    //标识 车辆描述文案元素
    public static final int TYPE_DESCRIPTION = 6;
    //标识 折扣的黄色背景元素
    public static final int TYPE_DISCOUNT_BG = 5;
    //标识 原始价格
    public static final int TYPE_ORIGINAL_PRICE = 4;
    //标识 折扣价
    public static final int TYPE_DISCOUNT_PRICE = 3;
    //标识 店铺标识元素
    public static final int TYPE_LOGO_ICON = 2;
    //标识 文案标签元素
    public static final int TYPE_LABEL = 1;

    //右上角
    public static final int RightTop = 1;
    //右下角
    public static final int RightBottom = 3;
    //左下角
    public static final int LeftBottom = 5;
    //左上角
    public static final int LeftTop = 7;
    //center图片正上方
    public static final int Top = 0;
    //center图片正下方
    public static final int Bottom = 4;
    //center图片右 【该 pos专属新街贴标、达到logo】
    public static final int Right = 2;
    //center图片左 【暂无】
    public static final int Left = 6;

    //以宽度为依赖设置scale
    public static final int DEPEND_ON_WIDTH = 1;
    //以高度为依赖设置scale
    public static final int DEPEND_ON_HEIGHT = 2;

    /**
     * 插入到 templet中的位置
     * 该字段随着设计的变化而变化
     */
    private int mPos;
    /**
     * 模板 属于什么类型
     */
    private int mType;
    /**
     * 宽度
     */
    private int mWidth;
    /**
     * 高度
     */
    private int mHeight;
    /**
     * 上方间距
     */
    private int marginTop;
    /**
     * 底部间距
     */
    private int marginBottom;
    /**
     * 左边框间距
     */
    private int marginLeft;
    /**
     * 右边框间距
     */
    private int marginRight;
    /**
     * 设计给出的图片宽度
     */
    private int mDesignScreenWidth;
    /**
     * 设计给出的图片高度
     */
    private int mDesignScreenHeight;
    /**
     * 屏幕适配依赖属性值 类型
     */
    private int mScaleDependOn = DEPEND_ON_WIDTH;
    /**
     * 屏幕缩放因子
     */
    private float mScaleFactor = 1.0f;
    /**
     * 屏幕适配 是否 固定 外边距
     */
    private boolean mIsFixedMargin = true;

    /**
     * 根据 缩放因子 计算 实际的 像素
     */
    public void calcActualSize() {
        //状态位于 宽度适配
        if (mScaleDependOn == DEPEND_ON_WIDTH) {
            // Width-based scaling divides the current screen width by the design width, so the
            // design width must be set to a nonzero value first; for example, a screen of 1080
            // over a design of 750 gives 1.44.
            mScaleFactor = 1.0f * ScreenUtil.getWidth() / mDesignScreenWidth;
            //状态位于 高度适配
        } else if (mScaleDependOn == DEPEND_ON_HEIGHT) {
            // Height-based scaling does the same with heights; for example, a screen of 1920 over
            // a design of 1334 gives about 1.439.
            mScaleFactor = 1.0f * ScreenUtil.getHeight() / mDesignScreenHeight;
        }
        // If mScaleDependOn matches neither constant, neither branch runs and the stored factor
        // (default 1.0, or one given through setScaleFactor) is used. Each value is multiplied and
        // then truncated by the int cast: with a factor of 1.44, a width of 100 becomes 144 and a
        // margin of 15 becomes 21, not 22.
        mWidth = (int) (mWidth * mScaleFactor);
        mHeight = (int) (mHeight * mScaleFactor);

        // Margins are scaled by the same factor as the size whatever mIsFixedMargin holds, since
        // this method does not read it.
        marginLeft = (int) (marginLeft * mScaleFactor);
        marginRight = (int) (marginRight * mScaleFactor);
        marginTop = (int) (marginTop * mScaleFactor);
        // Results overwrite the design values, so a second call would scale the already scaled
        // numbers again; set the design values afresh before recomputing.
        marginBottom = (int) (marginBottom * mScaleFactor);
    }

    public int getType() {
        return mType;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getDesignScreenHeight() {
        return mDesignScreenHeight;
    }

    public int getDesignScreenWidth() {
        return mDesignScreenWidth;
    }

    public int getScaleDependOn() {
        return mScaleDependOn;
    }

    /**
     * Returns the factor last computed by calcActualSize, or the one stored through setScaleFactor
     * if calcActualSize has not run.
     */
    public float getScaleFactor() {
        return mScaleFactor;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns the value given to setPos unchanged; this class does not check it against the
     * position constants.
     */
    public int getPos() {
        return mPos;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isFixedMargin() {
        return mIsFixedMargin;
    }

    /**
     * Setters store the raw value and return this, so an element can be described in one chained
     * expression; the values stay in design pixels until calcActualSize converts them.
     */
    public CompoundAttr setHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public CompoundAttr setType(int mType) {
        this.mType = mType;
        return this;
    }

    public CompoundAttr setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public CompoundAttr setMarginTop(int marginTop) {
        this.marginTop = marginTop;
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

    public CompoundAttr setDesignScreenHeight(int mDesignScreenHeight) {
        this.mDesignScreenHeight = mDesignScreenHeight;
        return this;
    }

    /**
     * A factor set here is replaced by calcActualSize whenever mScaleDependOn is DEPEND_ON_WIDTH
     * or DEPEND_ON_HEIGHT.
     */
    public CompoundAttr setScaleFactor(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
        return this;
    }

    public CompoundAttr setPos(int mPos) {
        this.mPos = mPos;
        return this;
    }

    public CompoundAttr setDesignScreenWidth(int mDesignScreenWidth) {
        this.mDesignScreenWidth = mDesignScreenWidth;
        return this;
    }

    /**
     * Defaults to DEPEND_ON_WIDTH; DEPEND_ON_HEIGHT scales from the height ratio and then needs
     * setDesignScreenHeight.
     */
    public CompoundAttr setScaleDependOn(int mScaleDependOn) {
        this.mScaleDependOn = mScaleDependOn;
        return this;
    }

    public CompoundAttr setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public CompoundAttr setFixedMargin(boolean mIsFixedMargin) {
        this.mIsFixedMargin = mIsFixedMargin;
        return this;
    }
}

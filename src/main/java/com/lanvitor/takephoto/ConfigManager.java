/*
 * Holds shared settings and callbacks for the photo-taking and picking screens in one lazily
 * created instance. The values are the selection limit, the default album position, colors, the
 * permission tip text, button-visibility flags and the listener objects. Code obtains the instance
 * through getInstence, then stores values through the setters and reads them back through the
 * getters. The fields are plain and the setters are unsynchronized, so a value written on one
 * thread has no visibility guarantee on another.
 */
package com.lanvitor.takephoto;

import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;

public class ConfigManager {
    /**
     * Volatile is needed for the double-checked locking in getInstence, so that another thread
     * never sees a reference to a partly constructed object.
     */
    private static volatile ConfigManager instance = null;

    private ImagePresenter imagePresenter;//总控制类


    /**
     * Defaults to 30; setMaxPhotoNum refuses zero or negative values, so this stays at least 1.
     */
    private int maxPhotoNum = 30;//最大图片选择数


    /**
     * Defaults to 0; setPicIndex stores any int without a range check.
     */
    private int picIndex = 0;//相册默认位置

    /**
     * 文字颜色#e63939
     */
    public String color = "#e63939";

    /**
     * Null until a non-null value is set; its setter rejects null, so once set it cannot be
     * cleared.
     */
    private IVideoAndPhotoOperation iVideoAndPhotoOperation;
    /**
     * 相册头底色
     */
    private String headBgColor = "#0073DD";
    private OperaterCompleteInf operaterCompleteInf;

    private String alertTipString = "请开放相机/定位权限: 手机设置-隐私-相机/位置信息 \n-车牛(打开)";

    /**
     * 是否显示滤镜按键
     */
    private boolean needShowBlurBtn = true;
    /**
     * 是否现实打贴标按键
     */
    private boolean needShowTagBtn = true;
    /**
     * 是否显示车牛图标
     */
    private boolean isShowCarGuide = true;


    /**
     * The first check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static ConfigManager getInstence() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {

    }

    public String getAlertTipString() {
        return alertTipString;
    }

    public String getColor() {
        return color;
    }

    public String getHeadBgColor() {
        return headBgColor;
    }

    public IVideoAndPhotoOperation getIVideoAndPhotoOperation() {
        return iVideoAndPhotoOperation;
    }

    public ImagePresenter getImagePresenter() {
        return imagePresenter;
    }

    public int getMaxPhotoNum() {
        return maxPhotoNum;
    }

    public OperaterCompleteInf getOperaterCompleteInf() {
        return operaterCompleteInf;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public boolean isNeedShowBlurBtn() {
        return needShowBlurBtn;
    }

    public boolean isNeedShowTagBtn() {
        return needShowTagBtn;
    }

    public boolean isShowCarGuide() {
        return isShowCarGuide;
    }


    public void setAlertTipString(String alertTipString) {
        this.alertTipString = alertTipString;
    }

    /**
     * Returns the singleton so calls can be chained; the other setters return void.
     */
    public ConfigManager setColor(String color) {
        this.color = color;
        return instance;
    }

    public void setHeadBgColor(String headBgColor) {
        this.headBgColor = headBgColor;
    }

    /**
     * A null argument throws IllegalArgumentException and keeps the previous value.
     */
    public void setIVideoAndPhotoOperation(IVideoAndPhotoOperation iVideoAndPhotoOperation) {
        if (iVideoAndPhotoOperation == null) {
            throw new IllegalArgumentException("The IVideoAndPhotoOperation should be implment");
        }
        this.iVideoAndPhotoOperation = iVideoAndPhotoOperation;
    }

    public void setImagePresenter(ImagePresenter imagePresenter) {
        this.imagePresenter = imagePresenter;
    }

    public void setMaxPhotoNum(int maxPhotoNum) {
        // For example, 0 or -1 throws a RuntimeException and leaves the previous limit in place.
        if (maxPhotoNum <= 0) {
            throw new RuntimeException(" maxPhotoNum 必须 >0");
        }
        this.maxPhotoNum = maxPhotoNum;
    }

    public void setNeedShowBlurBtn(boolean needShowBlurBtn) {
        this.needShowBlurBtn = needShowBlurBtn;
    }

    public void setNeedShowTagBtn(boolean needShowTagBtn) {
        this.needShowTagBtn = needShowTagBtn;
    }

    public void setOperaterCompleteInf(OperaterCompleteInf operaterCompleteInf) {
        this.operaterCompleteInf = operaterCompleteInf;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public void setShowCarGuide(boolean showCarGuide) {
        isShowCarGuide = showCarGuide;
    }


}

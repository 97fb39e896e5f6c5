package com.lanvitor.android.sdk.scmedia.editor.videochartlet;

/**
 * 视频合成贴片命令行参数配置类
 * 支持视频贴片的合成，图片视频的合成
 */
public class SCVideoChartletParam {
    //1 视频，0 图片
    public int mediaType;
    /**
     * Flips the picture horizontally when true.
     */
    public boolean isMirror;
    //输入视频/图片的地址
    public String inputVideoPath;
    //贴图的地址
    public String chartletPath;
    //音频文件路径
    public String bgmPath;
    //输出视频的地址
    public String outputVideoPath;

    /**
     * Output size. 0 means the size is chosen from the aspect ratio.
     */
    public int outputVideoWidth;
    public int outputVideoHeight;
    //裁剪
    public int cropWidth;
    /**
     * cropWidth and cropHeight form a target aspect ratio. A cropWidth of 0 disables cropping.
     */
    public int cropHeight;
    //单位 s
    public int videoDuration;
}

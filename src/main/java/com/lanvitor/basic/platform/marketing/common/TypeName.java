/*
 * String keys shared by the panel: TYPE_ values name content types and OPERATION_ values name
 * actions within a type. They must match the keys used in ShareParams share types, in operation
 * lists, in the channel configure JSON and in ShareOperation, because lookups compare these
 * strings exactly.
 */
package com.lanvitor.basic.platform.marketing.common;

public class TypeName {
    /**
     * 内容分享面板类型
     */
    public static final String TYPE_SCCPoster = "SCCPoster";                // 海报

    public static final String TYPE_SCCMultiPicture = "SCCMultiPicture";    // 多图

    /**
     * The value carries a suffix that the constant name lacks; configuration must use the value,
     * not the constant name.
     */
    public static final String TYPE_SCCVideoShare = "SCCVideoShareVC";      // 视频

    public static final String TYPE_SCCVlog = "SCCVlog";                    // VLOG

    public static final String TYPE_SCCLink = "SCCLink";                    // 文案

    public static final String TYPE_SCCSpecialCar = "SCCSpecialCar";                    // 专项文案


    /**
     * 内容分享面板操作
     */
    public static final String OPERATION_SCCMSWechatSession = "SCCMSWechatSession";             // 微信

    public static final String OPERATION_SCCMSWechatTimeline = "SCCMSWechatTimeline";           // 朋友圈

    public static final String OPERATION_SCCMSSaveAlbum = "SCCMSSaveToAlbum";                   // 保存本地

    public static final String OPERATION_SCCMSSaveToShare = "SCCMSSaveToShare";                 // 保存到分享

    public static final String OPERATION_SCCMSCopyLink = "SCCMSCopyLink";                       // 复制推广链接

    public static final String OPERATION_SCC_WeChatSession_Link = "SCCWeChatSessionLink";       // 直接点击微信分享链接

    public static final String OPERATION_SCCMSPreview = "SCCMSPreview";                         // 预览功能

    public static final String OPERATION_SCCDouYinFollowersGroup = "SCCDouYinFollowersGroup";   // 抖音粉丝群功能

}

package com.lanvitor.takephoto.widget.video;

/**
 * 类描述：播放回调接口
 *
 */
public interface UserActionStandard extends UserAction {

    //点击了播放
    int ON_CLICK_START_THUMB = 101;
    //点击了视频区域
    int ON_CLICK_BLANK = 102;

}

/*
 * Video event payload holding the selectable photo list and the selected photos.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.util.List;

public class VideoEvent {

    public List<String> allPhoto; //可选择的全部照片
    public List<String> selectedPhoto; //已经选中的照片

}

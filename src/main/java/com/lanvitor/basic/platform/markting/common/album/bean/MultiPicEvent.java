/*
 * Event payload carrying all selectable photos and the currently selected ones.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.util.List;

public class MultiPicEvent {

    public List<String> allPhoto; //可选择的全部照片
    public List<String> selectedPhoto; //已经选中的照片

}

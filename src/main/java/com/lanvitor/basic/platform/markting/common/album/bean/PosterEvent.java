/*
 * Poster event payload: the full photo list to pick from and the chosen photos.
 */
package com.lanvitor.basic.platform.markting.common.album.bean;

import java.util.List;

public class PosterEvent {
    public List<String> allPhoto; //可选择的全部照片
    public List<String> selectedPhoto; //已经选中的照片
}

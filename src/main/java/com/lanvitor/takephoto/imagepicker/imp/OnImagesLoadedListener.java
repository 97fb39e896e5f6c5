package com.lanvitor.takephoto.imagepicker.imp;

import com.lanvitor.takephoto.imagepicker.Folder;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/**
 *
 * 从外存当中获取到的图片数据返回接口
 */

public interface OnImagesLoadedListener {

    //加载所有图片
    void onImagesLoaded(List<ImageItem> imageItems);

    //加载分类
    void onImagesFolderSortLoaded(List<Folder> folderItems);
}

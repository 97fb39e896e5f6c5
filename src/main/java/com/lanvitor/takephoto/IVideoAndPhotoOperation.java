/*
 * Callback that receives the chosen image items once a selection is made.
 */
package com.lanvitor.takephoto;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

/**
 * 视频，拍照录像接口
 */
public interface IVideoAndPhotoOperation {

    void onSelect(List<ImageItem> selectImages);

}

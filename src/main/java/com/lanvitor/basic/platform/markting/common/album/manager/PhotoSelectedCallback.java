/*
 * Callback that receives the chosen PhotoBean list once photo selection finishes.
 */
package com.lanvitor.basic.platform.markting.common.album.manager;

import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.List;

/**
 * @desc 照片选择后的回调
 */
public interface PhotoSelectedCallback {
    void selectedPhotos(List<PhotoBean> selectedPhotos);
}

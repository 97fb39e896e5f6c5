package com.lanvitor.android.sdk.media.rx;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.model.MediaFolder;

import java.util.List;

/**
 * 观察者接口
 */

public interface ObserverListener {
    /**
     * 文件更新一个选择的数据
     */
    void observerUpSelectsData(List<MediaEntity> data);

    /**
     * 文件更新文件夹和数据
     */
    void observerUpFoldersData(List<MediaFolder> images);
}

/*
 * Process-wide holder for the context used when opening the album. getInstance lazily creates one
 * instance under a class lock, openAlbum records the caller's context, and clear drops it. The
 * singleton keeps that context until clear runs, so clear should be called when leaving the
 * screen.
 */
package com.lanvitor.basic.platform.markting.common.album.manager;

import android.content.Context;

import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;

import java.util.List;

/**
 * @desc: 相册图片管理
 */
public class AlbumManager {

    private static AlbumManager mInstance;
    private Context mContext;

    private AlbumManager() {

    }

    public static AlbumManager getInstance() {
        if (mInstance == null)
            synchronized (AlbumManager.class) {
                if (mInstance == null)
                    mInstance = new AlbumManager();
            }
        return mInstance;
    }

    /**
     * 退出，解绑
     */
    public void clear() {
        mContext = null;
    }

    //==============================================================================================
    //
    //                                          相册打开
    //
    //==============================================================================================

    /**
     * 打开相册公共入口
     *
     * @param maxCount        最大选图张数
     * @param columnCount     每行显示列数
     * @param mSelectedPhotos 当前已选图片列表
     */
    public void openAlbum(Context context, int maxCount, int columnCount, List<PhotoBean> mSelectedPhotos) {
        // A null context leaves the previously stored one in place.
        if (context != null)
            mContext = context;
    }
}

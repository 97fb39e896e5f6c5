package com.lanvitor.fengche.lib.multipic.external;

import android.content.Context;

import com.lanvitor.fengche.lib.multipic.entity.ExternalPic;

import java.util.List;

/**
 * Description：添加特殊处理图片
 */
public interface AddExtPicsListener {

    /**
     * 实现该方法，达到给图片添加其他类型功能的目的。
     *
     * @param context
     * @param picPaths         原始图片路径
     * @param addExtPicsResult 添加其他图片的回调
     */
    void OnAddPics(Context context, List<String> picPaths, DataCallback<List<ExternalPic>> addExtPicsResult);

    /**
     * 是否支持附加页面
     *
     * @return true->支持 false->不支持
     */
    boolean isSupportAddPics();
}

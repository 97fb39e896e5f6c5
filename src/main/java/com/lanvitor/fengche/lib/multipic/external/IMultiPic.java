/*
 * Entry point for the multi-picture flow. Each register method takes one collaborating service or
 * listener and returns IMultiPic, so registrations can be chained. start then launches the flow
 * with a context, picture paths and a multi-car flag.
 */
package com.lanvitor.fengche.lib.multipic.external;

import android.content.Context;

import com.lanvitor.lib.maket.copydialog.CopyDialogService;

import java.util.List;

/**
 * Description：提供给运营的接口
 */
public interface IMultiPic {
    /**
     * 服务接口注册
     */
    IMultiPic registerTemplateService(ITemplateService templateService);

    IMultiPic registerCompressService(CompressionService compressService);

    IMultiPic registerCarInfoService(ICarInfoService infoService);

    IMultiPic registerExtPicsListener(AddExtPicsListener extPicsListener);

    IMultiPic registerShareCarListener(ShareCarListener shareCarListener);

    /**
     * Takes a list, unlike the other register methods, which each take a single object.
     */
    IMultiPic registerLabelsListeners(List<AddLabelsListener> labelsListener);

    IMultiPic registerCopyDialogService(CopyDialogService dialogService);

    IMultiPic registerBury(IBury bury);

    /**
     * 启动多图运营
     *
     * @param ctx
     * @param picPaths   图片地址
     * @param isMultiCar 是否是多车模式
     */
    void start(Context ctx, List<String> picPaths,boolean isMultiCar);
}

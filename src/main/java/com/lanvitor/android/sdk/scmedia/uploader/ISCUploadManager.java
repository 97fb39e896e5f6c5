package com.lanvitor.android.sdk.scmedia.uploader;

import android.content.Context;

import java.util.List;

/**
 * 上传管理.
 */

public interface ISCUploadManager {


    /**
     * 初始化,创建一些必须的东西
     */
    void init(final Context context);

    /**
     * <p>创建一个上传任务.</p>
     * <p><b>注意：</b>同一个UUID下，同一个文件只能同时存在一个任务，并且不能在这个任务完成之前开启同一文件的上传任务</p>
     *
     * @param key               随意一组字符串标识，但必须是惟一的，如当前用户使用UUID 或Token等
     * @param filePath          文件在本地存储的地址，不能为空，且文件存在
     * @param compressLevel     压缩优先级 0-3，3的优先级最高
     * @param isSectionUpload   是否支持分段上传
     * @param uploadStatusCheck 上传状态变化UI监听回调，不能为空
     * @return 任务是否已存在
     */
    boolean upload(
            String key,
            String filePath,
            int compressLevel,
            boolean isSectionUpload,
            ISCUploadCallback uploadStatusCheck
    );

    /**
     * <P>查询上传任务状态信息.</P>
     *
     * @param key       随意一组字符串标识，但必须是惟一的，如当前用户使用UUID 或Token等
     * @param filePath  文件在本地存储的地址, key 和 filePath 两个条件中必须填写一个,如果只是传入 key 则根据key查询,如果只是用传入 filePath,则根据filePath查询
     * @return 上传任务列表
     */
    List<SCUploadStatusInfo> queryState(String key, String filePath);

    /**
     * <p> 暂停一个上传任务</p>
     *
     * @param key      随意一组字符串标识，但必须是惟一的，如当前用户使用UUID 或Token等
     * @param filePath 文件在本地存储的地址
     * @return 是否成功
     */
    boolean pause(String key, String filePath);

    /**
     * <P>取消一个上传任务,取消成功删除任务不需要再重新启动</P>
     *
     * @param key      随意一组字符串标识，但必须是惟一的，如当前用户使用UUID 或Token等
     * @param filePath 文件在本地存储的地址
     * @return 是否成功
     */
    boolean cancel(String key, String filePath);
}

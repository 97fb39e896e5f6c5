/*
 * Fetches compression parameters, delivering the CompressionParamsDTO list through a DataCallback
 * rather than a return value.
 */
package com.lanvitor.fengche.lib.multipic.external;

import com.lanvitor.fengche.lib.multipic.entity.CompressionParamsDTO;

import java.util.List;

/**
 * Description：压缩服务
 */
public interface CompressionService {
    void downloadCompressionStrategy(DataCallback<List<CompressionParamsDTO>> callback);
}

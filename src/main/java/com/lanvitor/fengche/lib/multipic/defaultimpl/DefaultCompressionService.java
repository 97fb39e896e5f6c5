/*
 * Gets the list of compression parameter sets by handing the caller's callback straight to
 * LokiClient, so results and failures arrive exactly as LokiClient delivers them.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.entity.CompressionParamsDTO;
import com.lanvitor.fengche.lib.multipic.external.CompressionService;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.network.LokiClient;

import java.util.List;

public class DefaultCompressionService implements CompressionService {
  @Override
  public void downloadCompressionStrategy(DataCallback<List<CompressionParamsDTO>> callback) {
    LokiClient.getCompressStrategy(callback);
  }
}

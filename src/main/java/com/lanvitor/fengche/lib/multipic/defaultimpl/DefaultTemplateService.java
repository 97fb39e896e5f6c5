/*
 * Default template service that forwards both template requests straight to MarketClient, which
 * does the network work and delivers results to the given callback.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.ITemplateService;
import com.lanvitor.fengche.lib.multipic.network.MarketClient;

import java.util.List;

/**
 * 模板处理类
 */
public class DefaultTemplateService implements ITemplateService {
    @Override
    public void applyOnlineTemplate(int actions, List<String> picNames, List<String> labelList,
                                    String frameId, boolean tangeche,
                                    DataCallback<OnlineTemplatePic> callback) {
        // Nothing is returned; the outcome arrives only through callback.
        MarketClient.getOnlineTemplatePics(picNames, labelList, frameId, tangeche, callback);
    }

    @Override
    public void onGetTemplates(List<String> tagId, String brand, String model, DataCallback<PicTemplate> callback) {
        // Tag ids, brand and model are passed on unchanged.
        MarketClient.getPicTemplate(tagId, brand, model, callback);
    }
}

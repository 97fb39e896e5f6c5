/*
 * Implements the template service for the Tgc2b configuration by passing each call to
 * Tgc2bMarketClient with the caller's callback.
 */
package com.lanvitor.fengche.lib.multipic.specimpl;

import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.ITemplateService;
import com.lanvitor.fengche.lib.multipic.network.Tgc2bMarketClient;

import java.util.List;

public class Tgc2bTemplateService implements ITemplateService {
    @Override
    public void onGetTemplates(List<String> picTags, String carType, String source, final DataCallback<PicTemplate> callback) {
        // The caller's callback is handed straight to the client, so the client's results arrive
        // unchanged.
        Tgc2bMarketClient.getPicTemplate(picTags, carType, source, callback);
    }

    @Override
    public void applyOnlineTemplate(int type, List<String> ids, List<String> urls, String token, boolean isTangeche, final DataCallback<OnlineTemplatePic> callback) {
        // The ids, URLs, token and tangeche flag are passed on, while the type argument is not
        // sent.
        Tgc2bMarketClient.getOnlineTemplatePics(ids, urls, token, isTangeche, callback);
    }


}

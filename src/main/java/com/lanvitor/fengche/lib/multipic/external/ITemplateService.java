package com.lanvitor.fengche.lib.multipic.external;

import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;

import java.util.List;

/**
 * Description：车辆模版接口
 */
public interface ITemplateService {
    /**
     * 应用在线模板
     */
    void applyOnlineTemplate(int templateId, List<String> carIds, List<String> picUrls, String screenSign,
                             boolean isMultiPic, DataCallback<OnlineTemplatePic> onApplyResult);

    /**
     * 获取可应用于在线服务的模板
     *
     * @param carIds
     * @param type           分享内容类型  0->多车 1->单车
     * @param isMultiCars
     * @param onTemplateResult
     */
    void onGetTemplates(List<String> carIds, String type, String isMultiCars, DataCallback<PicTemplate> onTemplateResult);
}

package com.lanvitor.basic.platform.marketing.network.api;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @Description: 达芬奇组件接口
 */
public interface DaVinCiAPI {
    
    /**
     * 营销分享系列组件 - 获取抖音分享按钮是否显示
     *
     * @return StandRespS<DouYinStatusBean>
     */
    @GET("/api/auth/share/dyShareIconStatus.json")
    Call<StandRespS<DouYinStatusBean>> dyStatus();
    
}

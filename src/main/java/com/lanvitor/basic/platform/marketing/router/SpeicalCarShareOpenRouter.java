/*
 * Opens the share screen for one or more cars, limited to the single SCCSpecialCar channel. It
 * builds ShareParams with the defaults, that channel list, the parsed car ids and the template id,
 * stores it in MarketingShareDataManager, and then starts MartketingShareActivity.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.ui.MartketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.util.Arrays;
import java.util.List;

/**
 * 享卖分享路由：
 */

public class SpeicalCarShareOpenRouter {

    public static void openShareModule(Activity activity,
                                       int requestCode,
                                       String carIds,
                                       String specialCarTemplateId) {


        ShareParams.Builder builder = new ShareParams.Builder();
        builder.setDefault();
        List<String> channels = Arrays.asList("SCCSpecialCar");
        builder.addParams(ParamsName.SHARE_CHANNELS, channels);
        if (!TextUtils.isEmpty(carIds)) {
            // carIds is a comma-separated string; for example, "12,34" gives ["12","34"]. Parts
            // are not trimmed, and Arrays.asList gives a fixed-size list.
            List<String> carIdList = Arrays.asList(carIds.split(","));
            builder.addParams("carIds", carIdList);
        }
        // The template id is added even when it is null or empty, unlike carIds.
        builder.addParams("specialCarTemplateId", specialCarTemplateId);
        MarketingShareDataManager.getInstance().init(builder.build());
        Intent intent = new Intent(activity, MartketingShareActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens the share screen for a video, limited to the SCCVlog channel. It builds ShareParams with
 * the defaults, a car id list and the URL and path values, stores it in MarketingShareDataManager,
 * and then starts MartketingShareActivity.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.ui.MartketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VlogShareOpenRouter {
    public static void openShareModule(Activity activity,
                                       int requestCode,
                                       String carId,
                                       String shareUrl,
                                       String blurShareUrl,
                                       String videoPath) {


        ShareParams.Builder builder = new ShareParams.Builder();
        builder.setDefault();
        List<String> channels = Arrays.asList("SCCVlog");
        builder.addParams(ParamsName.SHARE_CHANNELS, channels);
        // carIds is always added, as an empty list when carId is blank, so the key is present even
        // when no car is given.
        List<String> carIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(carId)) {
            carIdList.add(carId);
        }
        builder.addParams("carIds", carIdList);
        // These three values are added without emptiness checks, so null or empty values are
        // passed on as given.
        builder.addParams("blurShareUrl", blurShareUrl);
        builder.addParams("shareUrl", shareUrl);
        builder.addParams("videoPath", videoPath);
        MarketingShareDataManager.getInstance().init(builder.build());
        Intent intent = new Intent(activity, MartketingShareActivity.class);
        activity.startActivity(intent);
    }
}

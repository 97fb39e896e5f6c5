package com.velvimex.socialdetection.checks.camera;

import android.os.Bundle;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

/**
 * Takes the photo of one valuation picture (extras: valuationInfo, valuationGroupPos,
 * valuationPos, valuationFlag 40012 to take, 40013 to retake): the photo's path becomes that
 * picture's local path, and the list gets the valuation back as RxBusTradingHallEvent(flag).
 */
public class ValuationCameraActivity extends PhotoCameraActivity {
    private ValuationInfoBean.DataBean valuationInfo;
    private int groupPos;
    private int pos;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras missing from the intent read as 0, so groupPos and pos must name an existing
        // category and picture of this valuation.
        valuationInfo = (ValuationInfoBean.DataBean) extras.getSerializable("valuationInfo");
        groupPos = extras.getInt("valuationGroupPos");
        pos = extras.getInt("valuationPos");
        flag = extras.getInt("valuationFlag");
    }

    @Override
    protected void onPhotoSaved(String path) {
        valuationInfo.getImageCategories().get(groupPos).getImageInfos().get(pos).setLocalPhotoPath(path);
        // Posted before finish so the list gets the updated valuation, with its take or retake
        // flag, as the camera closes.
        RxBus2.get().post(new RxBusTradingHallEvent(flag, valuationInfo));
        finish();
    }
}

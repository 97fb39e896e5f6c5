package com.velvimex.socialdetection.checks.camera;

import android.os.Bundle;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;

/**
 * Takes (or retakes) one entry photo (extras: dataBean, otherModelDataBean, groupPos, indexPos,
 * cloudFlag): the photo's path becomes that image's local path, and the entry screens get both
 * beans back as RxBusTradingHallEvent(cloudFlag).
 */
public class CloudDetectionCameraActivity extends PhotoCameraActivity {
    private CloudDetectionInfoBean.DataBean dataBean;
    private CloudDetectionInfoBean.DataBean otherModelDataBean;
    private int groupPos;
    private int indexPos;
    private int cloudFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five extras are expected. getInt gives 0 for a missing position.
        Bundle extras = getIntent().getExtras();
        dataBean = (CloudDetectionInfoBean.DataBean) extras.getSerializable("dataBean");
        otherModelDataBean = (CloudDetectionInfoBean.DataBean) extras.getSerializable("otherModelDataBean");
        groupPos = extras.getInt("groupPos");
        indexPos = extras.getInt("indexPos");
        cloudFlag = extras.getInt("cloudFlag");
    }

    @Override
    protected void onPhotoSaved(String path) {
        // groupPos and indexPos must point at an existing image of dataBean, or this throws.
        dataBean.getList().get(groupPos).getImageInfos().get(indexPos).setLocalPhotoPath(path);
        // The beans came through the intent as copies, so only this event carries the new path
        // back. It is posted before finishing.
        RxBus2.get().post(new RxBusTradingHallEvent(cloudFlag, dataBean, otherModelDataBean));
        finish();
    }
}

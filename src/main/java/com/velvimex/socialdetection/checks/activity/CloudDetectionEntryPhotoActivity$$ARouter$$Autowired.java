/*
 * Copies seven string extras from the launch Intent into CloudDetectionEntryPhotoActivity's fields
 * when ARouter injects the activity, after fetching ARouter's SerializationService. Each missing
 * extra leaves its field null, because getStringExtra takes no default, so the activity must check
 * for null before using any of these values.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudDetectionEntryPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryPhotoActivity substitute = (CloudDetectionEntryPhotoActivity)target;
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
    substitute.EvaNo = substitute.getIntent().getStringExtra("EvaNo");
    substitute.detectionFlag = substitute.getIntent().getStringExtra("detectionFlag");
  }
}

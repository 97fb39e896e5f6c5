/*
 * Copies the launch Intent's extras into CloudDetectionEntryActivity's fields when ARouter injects
 * the activity, and fetches ARouter's SerializationService first. The string fields become null
 * for any missing extra, while flagback and modelCode fall back to 0, so callers must treat 0 as
 * meaning no value was given.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudDetectionEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryActivity substitute = (CloudDetectionEntryActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.flagback = substitute.getIntent().getIntExtra("flagback", 0);
    substitute.reservationsCode = substitute.getIntent().getStringExtra("reservationsCode");
    substitute.detectionFlag = substitute.getIntent().getStringExtra("detectionFlag");
    substitute.modelCode = substitute.getIntent().getIntExtra("modelCode", 0);
  }
}

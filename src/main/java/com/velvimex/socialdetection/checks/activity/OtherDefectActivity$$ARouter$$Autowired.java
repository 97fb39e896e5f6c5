/*
 * ARouter injector for OtherDefectActivity: inject gets the serialization service from ARouter,
 * casts the target, and copies the vtype and reportcode intent string extras into its @Autowired
 * fields.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OtherDefectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherDefectActivity t = (OtherDefectActivity)target;
    t.vtype = t.getIntent().getStringExtra("vtype");
    t.reportcode = t.getIntent().getStringExtra("reportcode");
  }
}

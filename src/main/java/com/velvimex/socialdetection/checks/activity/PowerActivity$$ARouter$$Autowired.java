/*
 * Copies the "vtype" and "reportcode" string extras of the launching intent into the matching
 * fields of a PowerActivity, and looks up the router's SerializationService on every injection.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PowerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PowerActivity, or this cast throws ClassCastException.
    PowerActivity substitute = (PowerActivity)target;
    substitute.vtype = substitute.getIntent().getStringExtra("vtype");
    substitute.reportcode = substitute.getIntent().getStringExtra("reportcode");
  }
}

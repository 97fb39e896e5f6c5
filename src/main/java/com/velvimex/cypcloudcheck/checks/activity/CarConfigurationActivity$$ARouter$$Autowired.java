/*
 * Fills a CarConfigurationActivity's tradeCode and canEdit fields from the extras of its launch
 * intent when inject is called with that activity. The cast means any other target type throws
 * ClassCastException, and a missing canEdit extra yields false.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarConfigurationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    CarConfigurationActivity substitute = (CarConfigurationActivity)target;
    substitute.tradeCode = substitute.getIntent().getStringExtra("tradeCode");
    substitute.canEdit = substitute.getIntent().getBooleanExtra("canEdit", false);
  }
}

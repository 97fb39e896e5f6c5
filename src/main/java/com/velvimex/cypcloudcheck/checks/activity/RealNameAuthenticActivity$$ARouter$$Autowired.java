/*
 * Copies the "intentFlag" string extra of the target activity's launching intent into its
 * intentFlag field when inject is called, after fetching a SerializationService through
 * ARouter.a().a.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RealNameAuthenticActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    // The cast throws ClassCastException if inject receives anything other than a
    // RealNameAuthenticActivity.
    RealNameAuthenticActivity substitute = (RealNameAuthenticActivity)target;
    substitute.intentFlag = substitute.getIntent().getStringExtra("intentFlag");
  }
}

/*
 * Copies the string extra "intentFlag" from the launching Intent into the activity's intentFlag
 * field when the router calls inject. The target is cast to RealNameAuthenticActivity, so any
 * other object throws ClassCastException, and a missing extra leaves the field null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RealNameAuthenticActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealNameAuthenticActivity substitute = (RealNameAuthenticActivity)target;
    substitute.intentFlag = substitute.getIntent().getStringExtra("intentFlag");

  }
}

/*
 * Fills the vtype and reportcode fields of an AppearanceActivity from the string extras of its
 * launching intent, after looking up a SerializationService; inject casts target, so it must be an
 * AppearanceActivity.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppearanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppearanceActivity substitute = (AppearanceActivity)target;
    substitute.vtype = substitute.getIntent().getStringExtra("vtype");
    substitute.reportcode = substitute.getIntent().getStringExtra("reportcode");
  }
}

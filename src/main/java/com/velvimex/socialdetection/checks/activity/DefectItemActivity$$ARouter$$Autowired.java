/*
 * Fills DefectItemActivity's photoArea field from the launching intent's "photoArea" string extra
 * when ARouter injects into that activity.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DefectItemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DefectItemActivity substitute = (DefectItemActivity)target;
    // getStringExtra returns null when the extra is absent, which leaves photoArea null for the
    // activity's init.
    substitute.photoArea = substitute.getIntent().getStringExtra("photoArea");
  }
}

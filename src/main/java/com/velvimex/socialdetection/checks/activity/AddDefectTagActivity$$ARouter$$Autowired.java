/*
 * Fills AddDefectTagActivity's routed fields from its launch intent when ARouter's inject is
 * called. tabIndex comes from the "tabIndex" int extra and is 0 if absent; reportCode comes from
 * the "reportCode" string extra and is null if absent.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddDefectTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDefectTagActivity substitute = (AddDefectTagActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", 0);
    substitute.reportCode = substitute.getIntent().getStringExtra("reportCode");
  }
}

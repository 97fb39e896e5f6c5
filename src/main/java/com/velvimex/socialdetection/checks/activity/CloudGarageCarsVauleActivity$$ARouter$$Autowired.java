/*
 * Fills CloudGarageCarsVauleActivity.type from the launching intent's "type" int extra when
 * ARouter injects into that activity.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudGarageCarsVauleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudGarageCarsVauleActivity substitute = (CloudGarageCarsVauleActivity)target;
    // A missing extra gives 0 here, not 1. initView injects after its own read of the extra, so
    // this value is the one that stays.
    substitute.type = substitute.getIntent().getIntExtra("type", 0);
  }
}

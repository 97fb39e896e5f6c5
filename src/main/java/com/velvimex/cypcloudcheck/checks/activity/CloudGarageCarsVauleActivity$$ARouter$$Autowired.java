/*
 * Writes the launching intent's "type" int extra into the activity's type field, using 0 when
 * absent; init runs this after its own read, so this value is the one kept.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudGarageCarsVauleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    CloudGarageCarsVauleActivity substitute = (CloudGarageCarsVauleActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", 0);
    
  }
}

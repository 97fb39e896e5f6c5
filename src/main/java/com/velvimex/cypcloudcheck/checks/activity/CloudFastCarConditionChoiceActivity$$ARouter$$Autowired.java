/*
 * Fills the target activity's reportCode field from the "reportCode" string extra of its launching
 * intent when ARouter injection is invoked on it, after fetching the serialization service.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudFastCarConditionChoiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    CloudFastCarConditionChoiceActivity substitute = (CloudFastCarConditionChoiceActivity)target;
    substitute.reportCode = substitute.getIntent().getStringExtra("reportCode");
    
  }
}

/*
 * Copies the intent's "reportCode" string extra into the reportCode field of the target activity,
 * which inject casts to CloudFastCarConditionChoiceActivity; the field ends up null when the extra
 * is absent, and any other target type fails the cast.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudFastCarConditionChoiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudFastCarConditionChoiceActivity substitute = (CloudFastCarConditionChoiceActivity)target;
    substitute.reportCode = substitute.getIntent().getStringExtra("reportCode");
  }
}

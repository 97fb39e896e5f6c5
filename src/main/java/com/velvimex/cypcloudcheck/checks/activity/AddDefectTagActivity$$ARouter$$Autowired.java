/*
 * Copies the tabIndex int extra (0 when absent) and the reportCode string extra (null when absent)
 * from the target activity's intent into its package-private fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddDefectTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    // target must be an AddDefectTagActivity, or the cast throws.
    AddDefectTagActivity substitute = (AddDefectTagActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex",0);
    substitute.reportCode = substitute.getIntent().getStringExtra("reportCode");
  }
}

/*
 * When ARouter runs injection for FireDefectActivity, fills its vtype and reportcode fields from
 * same-named string extras of the launching intent. A missing extra leaves the field null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FireDefectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FireDefectActivity substitute = (FireDefectActivity)target;
    substitute.vtype = substitute.getIntent().getStringExtra("vtype");
    substitute.reportcode = substitute.getIntent().getStringExtra("reportcode");
  }
}

/*
 * ARouter injector for DefectItemValueActivity: inject copies the "photoArea" and "checkItemValue"
 * string extras into the matching fields, each null when absent; checkItemValue later becomes the
 * toolbar title, and both values go to the adapter.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DefectItemValueActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    DefectItemValueActivity substitute = (DefectItemValueActivity)target;
    substitute.photoArea = substitute.getIntent().getStringExtra("photoArea");
    substitute.checkItemValue = substitute.getIntent().getStringExtra("checkItemValue");
  }
}

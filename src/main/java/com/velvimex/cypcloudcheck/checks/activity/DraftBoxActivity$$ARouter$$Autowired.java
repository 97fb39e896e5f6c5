/*
 * Copies the launching intent's "uu_id" string extra into a DraftBoxActivity's uu_id field; inject
 * casts its argument, so any other target type throws ClassCastException, and an absent extra
 * leaves uu_id null.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DraftBoxActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    DraftBoxActivity substitute = (DraftBoxActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
  }
}

/*
 * Fills DraftBoxActivity's router-injected field from its launching intent. Only uu_id is set,
 * read as the string extra under the same key, which gives null when the extra is absent.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DraftBoxActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DraftBoxActivity substitute = (DraftBoxActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
  }
}

/*
 * When ARouter injects an InteriorActivity, copies the string extras "vtype" and "reportcode" from
 * its launching intent into the matching fields, and looks up the SerializationService from
 * ARouter.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InteriorActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InteriorActivity substitute = (InteriorActivity)target;
    substitute.vtype = substitute.getIntent().getStringExtra("vtype");
    substitute.reportcode = substitute.getIntent().getStringExtra("reportcode");
  }
}

/*
 * Copies the "vType" and "evaluationNo" string extras of the starting intent into the matching
 * fields of a ValuationListActivity when ARouter injects it, after first fetching the router's
 * SerializationService into a field.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ValuationListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ValuationListActivity substitute = (ValuationListActivity)target;
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.evaluationNo = substitute.getIntent().getStringExtra("evaluationNo");
  }
}

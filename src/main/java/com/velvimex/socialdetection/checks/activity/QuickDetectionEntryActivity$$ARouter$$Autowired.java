/*
 * Fills the three @Autowired string fields of QuickDetectionEntryActivity from Intent extras of
 * the same names when ARouter.inject is called on it; the keys match those launch writes, and an
 * absent extra leaves its field null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuickDetectionEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuickDetectionEntryActivity substitute = (QuickDetectionEntryActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
  }
}

/*
 * Copies the launch extras from the detail activity's Intent into that activity's package-visible
 * fields; ArchivesCarDetailActivity.onCreate triggers it through ARouter right after
 * super.onCreate. Each value is read by the same key that the activity's start helpers put into
 * the Bundle, so a key renamed on one side must be renamed on the other.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    ArchivesCarDetailActivity substitute = (ArchivesCarDetailActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    // A missing extra leaves the string fields null, toolbarHide false and the three int fields 0,
    // because those are the defaults passed to the Intent getters.
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", 0);
    substitute.evalStatus = substitute.getIntent().getIntExtra("evalStatus", 0);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", 0);
    substitute.ReportCode = substitute.getIntent().getStringExtra("ReportCode");
    substitute.EvaluationNo = substitute.getIntent().getStringExtra("EvaluationNo");
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
  }
}

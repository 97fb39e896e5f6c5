/*
 * Copies the launch Intent's extras into the fields of an ArchivesCarDetailActivity, using each
 * field's own name as the extra key. inject takes the target as a plain Object and casts it, then
 * reads every key in turn. A string extra that is absent leaves its field null. An absent boolean
 * extra becomes false, and an absent int extra becomes 0.
 */
package com.velvimex.socialdetection.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every call, but none of the reads below pass
    // through it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ArchivesCarDetailActivity; any other object makes this cast throw
    // ClassCastException.
    ArchivesCarDetailActivity substitute = (ArchivesCarDetailActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    // serviceType, evalStatus and flagConfig all fall back to 0 when the launching Bundle did not
    // put them, as openCarDetail does.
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

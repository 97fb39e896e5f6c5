/*
 * Copies launch extras from the target activity's intent into its public fields when ARouter
 * injection runs, so the activity sees the values its route caller passed. Absent string extras
 * arrive as null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SocialDetectionEntryActivity$$ARouter$$Autowired
  implements ISyringe
{
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target)
  {
    this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SocialDetectionEntryActivity activity = (SocialDetectionEntryActivity)target;
    activity.uu_id = activity.getIntent().getStringExtra("uu_id");
    activity.mReportCode = activity.getIntent().getStringExtra("mReportCode");
    activity.vType = activity.getIntent().getStringExtra("vType");
    activity.carId = activity.getIntent().getStringExtra("carId");
    // A missing int extra reads as 0, and the activity later turns a zero flagback into 100.
    activity.requestCode = activity.getIntent().getIntExtra("requestCode", 0);
    activity.flagback = activity.getIntent().getIntExtra("flagback", 0);
    activity.reservationsCode = activity.getIntent().getStringExtra("reservationsCode");
    activity.detectionFlag = activity.getIntent().getStringExtra("detectionFlag");
    activity.modelCode = activity.getIntent().getIntExtra("modelCode", 0);
  }
}

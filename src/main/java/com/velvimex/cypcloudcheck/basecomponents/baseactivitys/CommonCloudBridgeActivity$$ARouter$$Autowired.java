/*
 * Copies the launching Intent's extras into the matching fields of a CommonCloudBridgeActivity
 * when ARouter injects it. It uses the same keys that startCloudBridgeIntent writes into its
 * Bundle. The activity calls this injection before super.onCreate, so the fields are filled before
 * any base-class creation code runs.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonCloudBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    CommonCloudBridgeActivity substitute = (CommonCloudBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.evalNo = substitute.getIntent().getStringExtra("evalNo");
    substitute.reportNo = substitute.getIntent().getStringExtra("reportNo");
    // An absent int extra becomes 0 and an absent boolean becomes false. Absent string extras
    // leave their fields null.
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", 0);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", 0);
    substitute.isReadConfig = substitute.getIntent().getBooleanExtra("isReadConfig", false);
    substitute.isShowToolBar = substitute.getIntent().getBooleanExtra("isShowToolBar", false);
    substitute.isShowBottomBtn = substitute.getIntent().getBooleanExtra("isShowBottomBtn", false);
  }
}

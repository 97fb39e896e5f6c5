/*
 * Copies the launch Intent's extras into the public fields of CommonCloudBridgeActivity, reading
 * each extra under the same key as its field name. inject runs from that activity's onCreate,
 * through ARouter, before the superclass setup. Absent strings come out null, the two ints fall
 * back to 0 and the three booleans fall back to false.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonCloudBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonCloudBridgeActivity substitute = (CommonCloudBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.evalNo = substitute.getIntent().getStringExtra("evalNo");
    substitute.reportNo = substitute.getIntent().getStringExtra("reportNo");
    // An absent serviceType reads as 0 here, while startCloudBridgeIntent writes -1 whenever it is
    // called without a bean.
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", 0);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", 0);
    substitute.isReadConfig = substitute.getIntent().getBooleanExtra("isReadConfig", false);
    substitute.isShowToolBar = substitute.getIntent().getBooleanExtra("isShowToolBar", false);
    substitute.isShowBottomBtn = substitute.getIntent().getBooleanExtra("isShowBottomBtn", false);
  }
}

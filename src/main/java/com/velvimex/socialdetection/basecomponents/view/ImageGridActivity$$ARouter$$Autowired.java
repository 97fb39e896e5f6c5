/*
 * Restores an ImageGridActivity's photoNum field from the launching intent's "photoNum" int extra,
 * using 0 when the extra is missing. It looks up the router's serialization service first.
 */
package com.velvimex.socialdetection.basecomponents.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageGridActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageGridActivity substitute = (ImageGridActivity)target;
    substitute.photoNum = substitute.getIntent().getIntExtra("photoNum", 0);
  }
}

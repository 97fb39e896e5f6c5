/*
 * Fills an ImageGridActivity's fields from its launching Intent: inject casts the target and
 * copies the "photoNum" int extra into it, using 0 when that extra is absent.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageGridActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.a().a(SerializationService.class);
    ImageGridActivity substitute = (ImageGridActivity)target;
    substitute.photoNum = substitute.getIntent().getIntExtra("photoNum", 0);
  }
}

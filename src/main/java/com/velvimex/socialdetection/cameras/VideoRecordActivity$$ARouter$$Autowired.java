/*
 * Copies the String extras "mDirpath", "vType" and "videoList" from the launching Intent into the
 * same-named fields of the VideoRecordActivity passed to inject. It first fetches a
 * SerializationService through ARouter and stores it in a field.
 */
package com.velvimex.socialdetection.cameras;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoRecordActivity substitute = (VideoRecordActivity)target;
    substitute.mDirpath = substitute.getIntent().getStringExtra("mDirpath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.videoList = substitute.getIntent().getStringExtra("videoList");
  }
}

/*
 * Copies the launching intent's "vtype" and "reportcode" string extras into the matching fields of
 * a WaterFallDefectActivity when ARouter's injection runs on it.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaterFallDefectActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;


    @Override
    public void inject(Object target) {


        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a WaterFallDefectActivity, or this cast throws.
        WaterFallDefectActivity activity = (WaterFallDefectActivity)target;
        activity.vtype = activity.getIntent().getStringExtra("vtype");
        activity.reportcode = activity.getIntent().getStringExtra("reportcode");
    }
}

/*
 * Fills a DefecterActivity's vtype and reportcode fields from the string extras of the same names
 * when ARouter injects it. A missing extra leaves its field null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DefecterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    @SuppressWarnings("unchecked")
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DefecterActivity substitute = (DefecterActivity)target;
        substitute.vtype = substitute.getIntent().getStringExtra("vtype");
        substitute.reportcode = substitute.getIntent().getStringExtra("reportcode");
    }
}

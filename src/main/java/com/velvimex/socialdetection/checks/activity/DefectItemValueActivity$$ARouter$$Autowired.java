/*
 * Fills a DefectItemValueActivity's photoArea and checkItemValue fields from the string extras
 * with the same names in its launching intent when ARouter injects it. A missing extra leaves its
 * field null.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DefectItemValueActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    @SuppressWarnings("unchecked")
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DefectItemValueActivity substitute = (DefectItemValueActivity)target;
        substitute.photoArea = substitute.getIntent().getStringExtra("photoArea");
        substitute.checkItemValue = substitute.getIntent().getStringExtra("checkItemValue");
    }
}

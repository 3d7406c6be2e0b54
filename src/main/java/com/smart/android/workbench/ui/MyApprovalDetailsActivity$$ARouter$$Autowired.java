/*
 * Copies the launching intent's long extra "mid" into the activity's mid field, keeping the
 * field's current value when that extra is absent.
 */
package com.smart.android.workbench.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyApprovalDetailsActivity$$ARouter$$Autowired {
 private SerializationService serializationService;

     public  void inject(Object target) {
         serializationService = ARouter.getInstance().navigation(SerializationService.class);
         MyApprovalDetailsActivity substitute = (MyApprovalDetailsActivity)target;
         substitute.mid = substitute.getIntent().getLongExtra("mid", substitute.mid);
     }
}

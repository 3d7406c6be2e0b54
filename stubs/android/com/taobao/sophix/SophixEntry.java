// Stand-in for the Sophix hot-fix SDK (com.aliyun.ams:alicloud-android-hotfix, not served here):
// names the real Application class that SophixApplication creates and hands the process over to.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<? extends android.app.Application> value();
}

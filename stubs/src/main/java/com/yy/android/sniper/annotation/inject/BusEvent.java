// Stand-in for the host app's sniper annotations: marks an RxBus handler that an $$EventBinder calls.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BusEvent {
    boolean sync() default false;

    boolean mainThread() default false;

    String busName() default "";

    int busType() default 0;
}

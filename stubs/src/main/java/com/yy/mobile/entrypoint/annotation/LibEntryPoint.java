// Stand-in for the host app's entry-point annotation: the order in which the host starts plug-ins.
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LibEntryPoint {
    int priority() default 0;
}

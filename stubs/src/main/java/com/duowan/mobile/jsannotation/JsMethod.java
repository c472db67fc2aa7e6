// Stand-in for the host app's JS annotations: a method that pages call as module.methodName.
package com.duowan.mobile.jsannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String module();

    String methodName();

    String description() default "";
}

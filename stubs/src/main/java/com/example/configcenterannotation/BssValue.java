// Stand-in for the host app's config-center annotations: the property (and key in it) of a field.
package com.example.configcenterannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BssValue {
    String property();

    String key() default "";
}

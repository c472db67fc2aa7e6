// Stand-in for the host app's Darts (sniper) annotations: registers a core for its interface.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DartsRegister {
    Class<?> dependent();

    boolean lazyLoad() default true;
}

// Stand-in for the host app's Darts (sniper) annotations: marks a module's Darts set-up method.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DartsInitialize {
    boolean automatic() default true;
}

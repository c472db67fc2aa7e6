// Stand-in for the host app's config-center annotations: names the config block a class is filled from.
package com.example.configcenterannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BssConfig {
    String name();

    String bssCode();
}

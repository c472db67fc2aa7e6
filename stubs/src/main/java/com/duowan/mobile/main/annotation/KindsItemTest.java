// Stand-in for the host app's A/B experiment framework (Kinds): marks one test of a layer.
package com.duowan.mobile.main.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KindsItemTest {
    int value();
}

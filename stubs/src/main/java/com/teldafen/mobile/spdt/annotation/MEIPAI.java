// Stand-in for the host app's business-line marker: names the Meipai line in statistics and splits.
package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MEIPAI {
}

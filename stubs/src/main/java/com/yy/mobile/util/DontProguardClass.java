// Stand-in for the host app's marker of classes that shrinking must keep (read by reflection, e.g.
// Gson).
package com.yy.mobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontProguardClass {
}

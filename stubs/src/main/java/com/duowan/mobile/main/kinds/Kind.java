// Stand-in for the host app's A/B experiment framework (Kinds): an experiment's abstract type.
package com.duowan.mobile.main.kinds;

public interface Kind {
}

// Stand-in for the host app's A/B experiment framework (Kinds): makes the selected test of a Kind.
package com.duowan.mobile.main.kinds.wrapper;

import com.duowan.mobile.main.kinds.Kind;

public abstract class KindWrapper<T extends Kind, V> {
    public abstract T current();
}

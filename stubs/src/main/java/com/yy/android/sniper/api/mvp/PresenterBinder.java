// Stand-in for the host app's sniper MVP: the base of generated Name$$PresenterBinder classes,
// which make the presenter for a view.
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    P bindPresenter(V view);
}

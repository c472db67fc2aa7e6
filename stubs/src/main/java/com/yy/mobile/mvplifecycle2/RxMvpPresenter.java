// Stand-in for the host app's MVP lifecycle: a presenter whose streams end at a chosen lifecycle
// event (bindUntilEvent), as RxLifecycle does for activities.
package com.yy.mobile.mvplifecycle2;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

import io.reactivex.subjects.BehaviorSubject;

public class RxMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    private final BehaviorSubject<MvpPresenterEvent> lifecycle = BehaviorSubject.create();

    public <T> LifecycleTransformer<T> bindUntilEvent(MvpPresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(MvpPresenterEvent.CREATE);
    }

    @Override
    protected void onDetachView() {
        super.onDetachView();
        lifecycle.onNext(MvpPresenterEvent.DETACH);
    }

    @Override
    public void onDestroy() {
        // DESTROY ends the streams bound to DETACH as well.
        lifecycle.onNext(MvpPresenterEvent.DETACH);
        lifecycle.onNext(MvpPresenterEvent.DESTROY);
        super.onDestroy();
    }
}

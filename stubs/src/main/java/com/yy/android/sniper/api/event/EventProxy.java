// Stand-in for the host app's sniper events: the base of the generated $$EventBinder classes. Their
// bindEvent adds RxBus subscriptions that feed mProjectConsumer; unBindEvent disposes them.
package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class EventProxy<T> implements EventBinder<T> {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();
    protected final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            projectEventConsume(event);
        }
    };

    public abstract void projectEventConsume(Object event);

    @Override
    public void unBindEvent() {
        if (invoke.compareAndSet(true, false)) {
            for (Disposable disposable : mSniperDisposableList) {
                disposable.dispose();
            }
            mSniperDisposableList.clear();
            target = null;
        }
    }
}

// Stand-in for the host app's RxBus: an event bus that hands each posted event to the subscribers
// of its type, synchronously on the posting thread; sticky events are kept for later subscribers.
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> sticky = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postStick(Object event) {
        sticky.put(event.getClass(), event);
        post(event);
    }

    public void postDelay(Object event, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> post(event), delayMillis);
    }

    public <T> Observable<T> register(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Observable<T> register(Class<T> type, boolean fromProject) {
        return register(type);
    }

    public <T> Observable<T> register(Class<T> type, boolean fromProject, boolean sync) {
        return register(type);
    }

    public <T> Observable<T> registerSticky(Class<T> type) {
        Object event = sticky.get(type);
        return event == null ? register(type) : register(type).startWith(type.cast(event));
    }

    public void removeSticky(Class<?> type) {
        sticky.remove(type);
    }
}

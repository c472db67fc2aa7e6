// Stand-in for the host app's sniper events: subscribes a target's @BusEvent handlers to RxBus.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}

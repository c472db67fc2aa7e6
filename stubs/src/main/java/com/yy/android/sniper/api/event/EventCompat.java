// Stand-in for the host app's sniper events: an object whose $$EventBinder is bound and unbound.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}

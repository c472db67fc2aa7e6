// Stand-in for the host app's sniper events: an EventCompat with nothing to bind.
package com.yy.mobile.sniper;

import com.yy.android.sniper.api.event.EventCompat;

public class EmptyEventCompat implements EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}

// Stand-in for the host app's core layer: a core whose $$EventBinder it binds itself.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}

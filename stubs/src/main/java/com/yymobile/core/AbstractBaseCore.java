// Stand-in for the host app's core layer: a core whose $$EventBinder it binds itself.
package com.yymobile.core;

import io.reactivex.Single;
import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /** Sends a request through the ent core; its answer comes back as an ent receive event. */
    protected void sendEntRequest(IEntProtocol request) {
        ICoreManagerBase.getEntCore().send(request);
    }

    /** Sends a request through the ent core; the answer of the given class comes back once. */
    protected <T extends IEntProtocol> Single<T> sendEntRequest(Class<T> answer, IEntProtocol request) {
        return ICoreManagerBase.getEntCore().sendAsSingle(answer, request);
    }
}

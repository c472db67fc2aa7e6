/*
 * Subscribes the anchor's PK component, once, to ChangeToMeiPaiPkTemplateArgs. Each such event is
 * forwarded to onPkStateChange while the binder is bound.
 */
package com.teldafen.mobile.meipai.pk.ui;

import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class MeiPaiPkHostComponent$$EventBinder extends EventProxy<MeiPaiPkHostComponent> {
    public void projectEventConsume(Object event) {
        if (null != event && invoke.get() && event instanceof ChangeToMeiPaiPkTemplateArgs) {
            target.onPkStateChange((ChangeToMeiPaiPkTemplateArgs) event);
        }
    }

    @Override
    public void bindEvent(MeiPaiPkHostComponent target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ChangeToMeiPaiPkTemplateArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
}

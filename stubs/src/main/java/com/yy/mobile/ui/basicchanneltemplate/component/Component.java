// Stand-in for the host app's live-room components: a component is an MVP support fragment in the
// room's container. Its @Autowired fields are filled from its arguments (ARouter) in onCreate.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends MvpFragment<P, V> implements IComponent {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return rootOf(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    static AbstractComponentContainer rootOf(Fragment component) {
        Fragment parent = component.getParentFragment();
        return parent instanceof AbstractComponentContainer ? (AbstractComponentContainer) parent : null;
    }

    /** Ends a stream when the component's view leaves the window; call it once the view is made. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindView(getView());
    }
}

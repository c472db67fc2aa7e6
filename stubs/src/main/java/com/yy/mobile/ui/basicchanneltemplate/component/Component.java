// Stand-in for the host app's live-room components: a component is an MVP support fragment in the
// room's container. Its @Autowired fields are filled from its arguments (ARouter) in onCreate; its
// streams can end at a lifecycle event (bindUntilEvent).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends MvpFragment<P, V> implements IComponent {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE);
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

    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();

    /** Ends a stream at the given event of this fragment's lifecycle. */
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycle.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycle.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    /** The fragment's view; throws while there is none. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** Ends a stream when the component's view leaves the window; call it once the view is made. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindView(getView());
    }

    /** Shows a short toast over the room. */
    public void toast(String message) {
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** A handler on the main thread for the component's delayed work. */
    public android.os.Handler getHandler() {
        return handler;
    }
}

// Stand-in for the host app's MVP framework: a presenter sees its view (a fragment) between the
// fragment's onCreate and onDestroy. MvpFragment and MvpDialogFragment make and drive it.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.mvp.PresenterBinder;

public class MvpPresenter<V extends MvpView> {
    private V view;

    public V getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** Called when the view's fragment loses its view (onDestroyView). */
    protected void onDetachView() {
    }

    void detachView() {
        onDetachView();
    }

    void destroy() {
        onDestroy();
        view = null;
    }

    /**
     * The presenter for a view: its generated Name$$PresenterBinder when there is one, else the
     * class its @DelegateBind names, else a plain presenter; made, attached to the view and created.
     */
    static <P extends MvpPresenter<V>, V extends MvpView> P create(V view, Bundle savedInstanceState) {
        P presenter = attach(view);
        presenter.onCreate(savedInstanceState);
        return presenter;
    }

    /** The presenter made and attached to the view, not yet created. */
    static <P extends MvpPresenter<V>, V extends MvpView> P attach(V view) {
        P presenter = make(view);
        MvpPresenter<V> base = presenter;
        base.view = view;
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private static <P extends MvpPresenter<V>, V extends MvpView> P make(V view) {
        try {
            Class<?> binder = Class.forName(view.getClass().getName() + "$$PresenterBinder");
            return ((PresenterBinder<P, V>) binder.getDeclaredConstructor().newInstance()).bindPresenter(view);
        } catch (ClassNotFoundException e) {
            // no generated binder
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DelegateBind bind = view.getClass().getAnnotation(DelegateBind.class);
        try {
            Class<?> clz = bind != null ? bind.presenter() : MvpPresenter.class;
            return (P) clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The arguments of the view's fragment, if the view is a fragment. */
    public Bundle getArguments() {
        return view instanceof Fragment ? ((Fragment) view).getArguments() : null;
    }
}

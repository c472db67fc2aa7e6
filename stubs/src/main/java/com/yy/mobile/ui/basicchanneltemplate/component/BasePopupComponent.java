// Stand-in for the host app's live-room components: a component shown as a dialog over the room,
// whose bus events are bound from its creation to its end.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpDialogFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class BasePopupComponent extends MvpDialogFragment<MvpPresenter<MvpView>, MvpView> implements IComponent, EventCompat {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return Component.rootOf(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /** The context the popup is shown in. */
    public Context getContent() {
        return getContext();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }

    /** The popup's bus events are bound from its onCreate to its onDestroy. */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /** The dialog's content view; throws while there is none. */
    public final android.view.View requireView() {
        android.view.View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView().");
        }
        return view;
    }

    /** The context the component is attached to. */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private android.os.Handler handler;

    /** A handler on the main thread for the popup's delayed work. */
    public android.os.Handler getHandler() {
        if (handler == null) {
            handler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return handler;
    }

    /** Whether the popup's dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}

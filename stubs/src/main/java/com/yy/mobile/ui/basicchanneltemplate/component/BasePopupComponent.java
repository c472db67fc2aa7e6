// Stand-in for the host app's live-room components: a component shown as a dialog over the room.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpDialogFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class BasePopupComponent extends MvpDialogFragment<MvpPresenter<MvpView>, MvpView> implements IComponent {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return Component.rootOf(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /** The context the component is attached to. */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}

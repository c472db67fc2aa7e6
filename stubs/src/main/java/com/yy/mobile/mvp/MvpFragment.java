// Stand-in for the host app's MVP framework: a support Fragment that makes its presenter in
// onCreate and ends it in onDestroy.
package com.yy.mobile.mvp;

import android.os.Bundle;
import com.yy.mobile.ui.widget.BaseFragment;

public class MvpFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseFragment implements MvpView {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the fragment holds its presenter before the presenter's onCreate runs
        presenter = MvpPresenter.attach((V) this);
        mPresenter = presenter;
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /** The presenter, as subclasses read it. */
    protected P mPresenter;
}

// Stand-in for the host app's MVP framework: a support Fragment that makes its presenter in
// onCreate and ends it in onDestroy.
package com.yy.mobile.mvp;

import android.os.Bundle;
import com.yy.mobile.ui.widget.BaseFragment;

public class MvpFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseFragment implements MvpView {
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the fragment holds its presenter before the presenter's onCreate runs
        mPresenter = MvpPresenter.attach((V) this);
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /** The presenter, as subclasses read it. */
    protected P mPresenter;
}

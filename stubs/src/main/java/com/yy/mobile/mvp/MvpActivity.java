// Stand-in for the host app's MVP framework: a support FragmentActivity that makes its presenter
// (as MvpFragment does) in onCreate and ends it in onDestroy.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MvpActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = MvpPresenter.create((V) this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}

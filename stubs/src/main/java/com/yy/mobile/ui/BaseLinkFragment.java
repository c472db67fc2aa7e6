// Stand-in for the host app's base MVP fragment of the channel (link) pages.
package com.yy.mobile.ui;

import com.yy.mobile.mvp.MvpFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends MvpFragment<P, V> {
}

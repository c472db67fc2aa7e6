// Stand-in for the host app's MVP lifecycle: the presenter events that RxMvpPresenter emits.
package com.yy.mobile.mvplifecycle2;

public enum MvpPresenterEvent {
    CREATE, DETACH, DESTROY
}

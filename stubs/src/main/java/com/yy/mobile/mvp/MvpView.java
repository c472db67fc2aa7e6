// Stand-in for the host app's MVP framework: the view side that a presenter talks to.
package com.yy.mobile.mvp;

public interface MvpView {
}

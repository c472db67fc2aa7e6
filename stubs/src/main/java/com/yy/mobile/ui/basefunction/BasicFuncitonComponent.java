// Stand-in for the host app's basic-function component (the room's bottom function bar); the host
// shows it, a plug-in only names its class.
package com.yy.mobile.ui.basefunction;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class BasicFuncitonComponent extends Component<MvpPresenter<MvpView>, MvpView> {
}

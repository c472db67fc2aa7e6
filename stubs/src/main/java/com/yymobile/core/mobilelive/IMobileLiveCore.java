// Stand-in for the host app's mobile live core: whether the signed-in user is live; a plug-in
// registers its own implementation with Darts.
package com.yymobile.core.mobilelive;

import com.yymobile.core.IBaseCore;

public interface IMobileLiveCore extends IBaseCore {
    boolean isLoginUserMobileLive();

    MobileLiveType getMobileLiveType();
}

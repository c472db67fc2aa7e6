// Stand-in for the host app's mobile live core: the host alone never counts the user as live.
package com.yymobile.core.mobilelive;

public class MobileLiveCoreImpl implements IMobileLiveCore {
    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }

    @Override
    public MobileLiveType getMobileLiveType() {
        return isLoginUserMobileLive() ? MobileLiveType.LIVING : MobileLiveType.NOT_LIVING;
    }
}

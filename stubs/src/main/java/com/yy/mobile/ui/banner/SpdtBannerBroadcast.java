// Stand-in for the host app's banner: the SPDT interface whose per-app actual gives the banners.
package com.yy.mobile.ui.banner;

import io.reactivex.Flowable;

public interface SpdtBannerBroadcast {
    Flowable<BannerInfo> register();
}

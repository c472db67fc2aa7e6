// Stand-in for the host app's live-room templates: the config of the audience room after the live has ended.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public class MeiPaiOverBaseConfig extends ContainerConfig {
}

// Stand-in for the host app's live-room templates: the config of the audience room with a line (lianmai) guest.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public class MeiPaiMultiBaseConfig extends ContainerConfig {
}

// Stand-in for the host app's start-live templates: the config of the anchor's room while live.
package com.yy.mobile.pluginstartlive.template.meipai.config;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public class MPLiveFormalBaseConfig extends ContainerConfig {
}

// Stand-in for the host app's live-room templates: a room's config. Its class picks the component
// list; a plug-in's config subclass (ComponentsFactory.mConfigExtendMap) gives the components their
// arguments.
package com.duowan.mobile.entlive.domain;

public class ContainerConfig {
}

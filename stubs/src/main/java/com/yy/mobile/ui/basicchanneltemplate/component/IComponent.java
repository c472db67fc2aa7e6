// Stand-in for the host app's live-room components: what the room's container knows of a
// component (a support fragment that it adds into a container view).
package com.yy.mobile.ui.basicchanneltemplate.component;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

public interface IComponent {
    /** The container that holds this component; null while it is not in one. */
    AbstractComponentContainer getRoot();

    /** True if the component took the back press. */
    boolean onBackPressed();
}
